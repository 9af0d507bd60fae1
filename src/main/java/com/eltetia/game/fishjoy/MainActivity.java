/*
 * Hosts the Unity player full-screen with the system bars hidden, lays a splash image and two
 * overlay layouts over it, and connects them to the native helpers. onCreate sets window flags
 * both before and after super.onCreate, then builds the views, hands the two layouts to
 * PlatformInteractive and the activity to the PluginManager singleton, and finally sends two
 * messages to the Unity object named Entry. hideSplash removes the splash on the main thread and
 * then runs the developer-option check. onActivityResult passes a granted install request on to
 * the plugin's download step.
 */
package com.eltetia.game.fishjoy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.eltetia.game.fishjoy.config.PluginManager;
import com.eltetia.game.fishjoy.utils.PlatformInteractive;
import com.eltetia.game.fishjoy.utils.UIUtils;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends UnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Splash image covering the player; hideSplash removes it from the player and sets this to
     * null.
     */
    private ImageView m_img;
    private PlatformInteractive m_interactive;
    private PluginManager m_manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features only take effect before any content is added, so this request and the
        // flag setup run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // From Android P the window may draw into the short-edge display cutout; older versions
        // fall back to the plain fullscreen flag with hidden navigation instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        super.onCreate(savedInstanceState);

        // The mask of -1 replaces all window flags with this single one
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, -1);
        // A status bar color is only drawn while the window draws system bar backgrounds, which
        // the line above turns on.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        mUnityPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // When the fullscreen bit is found cleared (the bars were shown again), the same immersive
        // flag set used at the start of onCreate is reapplied so the game returns to full screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener()
                {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility)
                    {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });

        try {
            m_img = new ImageView(UnityPlayer.currentActivity);
            m_img.setImageResource(R.drawable.icon_lancher);
            m_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The real size includes the areas taken by system bars, so the splash and the
            // full-screen layout cover the whole display.
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(size);

            // Children added later are drawn above earlier ones, so the splash lies beneath the
            // two overlay layouts added after it.
            mUnityPlayer.addView(m_img, size.x, size.y);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setId(View.generateViewId());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(params);

            // Wrap-content holder pinned bottom-center, with 20 px margins on the left, top and
            // right and 60 px below.
            FrameLayout frameLayout = new FrameLayout(this);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.setMargins(20, 20, 20, 60);
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            frameLayout.setLayoutParams(p);

            mUnityPlayer.addView(frameLayout);
            mUnityPlayer.addView(linearLayout, size.x, size.y);

            // PlatformInteractive receives both overlays, and it must exist before SetContext,
            // which takes it as an argument.
            m_interactive = new PlatformInteractive(this, linearLayout, frameLayout);

            m_manager = PluginManager.getInstance();
            m_manager.SetContext(this, m_interactive);

            // Both messages go to the Unity object named Entry; the second passes the status bar
            // height as a decimal string, so a height of 72 is sent as "72".
            UnityPlayer.UnitySendMessage("Entry", "OnAgreePrivacyProtocol", "");

            UnityPlayer.UnitySendMessage("Entry", "OnUpdateStatusBarHeight", String.valueOf(UIUtils.getStatusBarHeight(this)));
        }
        catch (Exception e) {
            // A failure anywhere in this block is only logged, so the player keeps running without
            // whichever views or helpers were not yet set up.
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main looper because views may only be removed on the UI thread; it drops the
     * splash, clears the reference, then runs checkADB.
     */
    private void hideSplash() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.removeView(m_img);
                m_img = null;

                checkADB();
            }
        });
    }

    private void checkADB() {
        // Unity is told to show its developer notice only when developer mode and ADB are both on.
        if (UIUtils.isDeveloperModeEnabled(MainActivity.this) && UIUtils.isAdbEnabled(MainActivity.this)) {
            UnityPlayer.UnitySendMessage("Entry", "OnShowDev", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The plugin's bridge starts the APK download only for the install-permission request code
        // together with RESULT_OK.
        if(resultCode == RESULT_OK && requestCode == PluginManager.INSTALL_PERMISS_CODE) {
            PluginManager.getInstance().OnGetBridgeUtil().OnStartDownloadApk();
        }
    }
}
