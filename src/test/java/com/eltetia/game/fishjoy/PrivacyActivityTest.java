/*
 * Robolectric tests of the first-run privacy agreement. Each test starts the app the way the home
 * screen does, through launch. They check the agreement screen's texts and font, and that
 * declining moves the task back and stores nothing. They also check that accepting stores PR_Read
 * and goes to MainActivity, now and on the next launch, and that both links open web pages.
 * Robolectric gives each test a fresh application, so each test begins as a first launch.
 */
package com.eltetia.game.fishjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.eltetia.game.fishjoy.utils.StrokeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /** Starts the activity that the manifest names as the launcher, as the home screen would. */
    static ActivityController<?> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity resolved for the launcher intent; get(0) throws
        // IndexOutOfBoundsException if the manifest declares none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends android.app.Activity> cls =
                Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
        // setup() runs create, start, post-create and resume and makes the activity visible, so a
        // redirect made in those steps is already recorded when this returns.
        return Robolectric.buildActivity(cls, main).setup();
    }

    /**
     * Prints the view tree depth first, two more spaces per level, with each TextView's text in
     * quotes; it only logs to standard output and asserts nothing.
     */
    static void printTexts(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void firstLaunchShowsAgreement() throws Exception {
        android.app.Activity activity = (android.app.Activity) launch().get();
        assertTrue(activity instanceof PrivacyActivity);
        printTexts(activity.findViewById(android.R.id.content), "");

        TextView text = activity.findViewById(R.id.textView3);
        StrokeButton decline = activity.findViewById(R.id.button);
        StrokeButton accept = activity.findViewById(R.id.button2);
        assertEquals("不同意", decline.getText().toString());
        assertEquals("同意", accept.getText().toString());
        // The legacy typeface shadow keeps the font description, whose family name must be the
        // asset Global.ttf.
        assertEquals("Global.ttf", ((ShadowLegacyTypeface) Shadow.extract(text.getTypeface())).getFontDescription().getFamilyName());
        // m_typeface is private, so it is read by reflection; renaming that field makes this test
        // fail with NoSuchFieldException.
        java.lang.reflect.Field font = StrokeButton.class.getDeclaredField("m_typeface");
        font.setAccessible(true);
        assertEquals(text.getTypeface(), font.get(accept));
        assertEquals("请您阅读《用户协议》和《隐私政策》", ((TextView) activity.findViewById(R.id.textView4)).getText().toString());
    }

    @Test
    public void declineSendsTaskBackAndAsksAgain() throws Exception {
        PrivacyActivity activity = (PrivacyActivity) launch().get();
        activity.findViewById(R.id.button).performClick();

        // Declining must move the task back, store no PR_Read key and start no activity; a new
        // launch then shows the agreement again, found by button3.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(prefs().contains("PR_Read"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(((android.app.Activity) launch().get()).findViewById(R.id.button3));
    }

    @Test
    public void acceptStoresItAndNextLaunchGoesStraightToGame() throws Exception {
        PrivacyActivity activity = (PrivacyActivity) launch().get();
        activity.findViewById(R.id.button2).performClick();

        // getInt's default of 0 makes this fail if accepting stored nothing.
        assertEquals(1, prefs().getInt("PR_Read", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This second launch in the same test sees the stored answer, so no button3 is built and
        // it goes straight on to MainActivity.
        PrivacyActivity next = (PrivacyActivity) launch().get();
        assertNull(next.findViewById(R.id.button3));
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenTheirPagesInABrowser() throws Exception {
        PrivacyActivity activity = (PrivacyActivity) launch().get();
        TextView links = activity.findViewById(R.id.textView4);
        // The loop expects the two spans in text order: user agreement first, then privacy policy.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] pages = {"http://docs.example/text/xieyi", "http://docs.example/text/zhengce"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
    }

    /**
     * The file name must match the one the activity writes, or these checks read a different file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrivateData", Context.MODE_PRIVATE);
    }
}
