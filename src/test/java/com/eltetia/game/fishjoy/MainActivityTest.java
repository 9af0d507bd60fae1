/*
 * Checks MainActivity's start-up overlays on the Unity player, the splash removal with its
 * developer-mode warning, the status bar style switch and moving the task back. It reads the
 * UnitySendMessage calls logged under the "Unity" tag.
 */
package com.eltetia.game.fishjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

public class MainActivityTest extends GameTest {

    @Test
    public void startLaysOverlaysOverThePlayerAndGreetsTheGame() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // Three overlays are present at start: a splash image at the display's real size, a banner
        // frame at bottom centre, and a vertical layer at the full real height.
        assertEquals(3, player.getChildCount());

        ImageView splash = (ImageView) player.getChildAt(0);
        assertEquals(R.drawable.icon_lancher, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(size.x, splash.getLayoutParams().width);
        assertEquals(size.y, splash.getLayoutParams().height);

        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) player.getChildAt(1).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bannerParams.gravity);

        LinearLayout layer = (LinearLayout) player.getChildAt(2);
        assertEquals(LinearLayout.VERTICAL, layer.getOrientation());
        assertEquals(size.y, layer.getLayoutParams().height);

        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The height must be positive, so the second greeting carries a real value.
        assertTrue(statusBar > 0);
        assertEquals(Arrays.asList("Entry.OnAgreePrivacyProtocol()", "Entry.OnUpdateStatusBarHeight(" + statusBar + ")"),
                unityMessages());
    }

    @Test
    public void hideSplashRemovesItAndWarnsOnlyWithDeveloperModeAndAdb() throws Exception {
        // Developer mode alone is not enough. With ADB off no OnShowDev follows, and only the two
        // start messages remain.
        setDevAndAdb(1, 0);
        hideSplash();
        // Once the splash image is gone, the banner frame becomes child 0.
        assertEquals(2, player.getChildCount());
        assertFalse(player.getChildAt(0) instanceof ImageView);
        assertEquals(2, unityMessages().size());

        setDevAndAdb(1, 1);
        hideSplash();
        // The third message appears only when both settings are on.
        assertEquals("Entry.OnShowDev()", unityMessages().get(2));
    }

    @Test
    public void checkDevAndAdbAnswersTheWarning() throws Exception {
        // checkDevAndADB answers through OnShowWarning with both settings ANDed: 0 and 1 give
        // false, 1 and 1 give true.
        setDevAndAdb(0, 1);
        call("checkDevAndADB");
        setDevAndAdb(1, 1);
        call("checkDevAndADB");
        assertEquals(Arrays.asList("OnShowWarning false", "OnShowWarning true"), events);
    }

    @Test
    public void statusBarStyleLightClearsTheLightStatusBarFlag() throws Exception {
        View decor = activity.getWindow().getDecorView();
        // "light" clears the light-status-bar flag and "dark" sets it. Each change is checked
        // after idle(0) has run the posted work.
        call("updateStatusBarStyle", "light");
        idle(0);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        call("updateStatusBarStyle", "dark");
        idle(0);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void moveTaskBackSendsTheGameToTheBack() throws Exception {
        call("moveTaskBack");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    private void hideSplash() throws Exception {
        // hideSplash is private, so it is called by reflection, and idle(0) then runs the work it
        // posted.
        Method hide = MainActivity.class.getDeclaredMethod("hideSplash");
        hide.setAccessible(true);
        hide.invoke(activity);
        idle(0);
    }

    private void setDevAndAdb(int dev, int adb) {
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, dev);
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.ADB_ENABLED, adb);
    }
}
