/*
 * Robolectric tests of game-side calls, each made through the inherited call with a method name
 * and an argument string. openUrl must parse its JSON and start WebActivity on that page.
 * valideInstallApkPerssion must start the download at once or ask for the unknown-sources
 * permission and start it only after RESULT_OK. installAPK must hand a FileProvider content URI to
 * the package installer. Outcomes are read from the activity's shadow and the inherited events
 * list.
 */
package com.eltetia.game.fishjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.eltetia.game.fishjoy.config.PluginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;

public class WebAndInstallTest extends GameTest {

    @Test
    public void openUrlShowsThePageAndBackClosesIt() throws Exception {
        call("openUrl", "{\"uri\":\"https://example.org/notice\",\"deltaY\":100}");
        WebActivity web = startNext(WebActivity.class);

        assertEquals("https://example.org/notice", web.getIntent().getStringExtra("uri"));
        assertEquals("https://example.org/notice", shadowOf((WebView) web.findViewById(R.id.explain_web)).getLastLoadedUrl());
        // The bar height and the content's top margin are compared with the dp_33 and dp_41
        // resources, not with the deltaY of 100 in the JSON.
        assertEquals((int) web.getResources().getDimension(R.dimen.dp_33), web.findViewById(R.id.navigation).getLayoutParams().height);
        RelativeLayout.LayoutParams content = (RelativeLayout.LayoutParams) web.findViewById(R.id.web_content).getLayoutParams();
        assertEquals((int) web.getResources().getDimension(R.dimen.dp_41), content.topMargin);

        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void openUrlRefusesTextThatIsNotItsJson() {
        // A bare URL is not the JSON object openUrl expects, so the call throws and starts
        // nothing.
        assertThrows(RuntimeException.class, () -> call("openUrl", "https://example.org/notice"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installPermissionIsAskedForAndItsAnswerPassedOn() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        call("valideInstallApkPerssion");
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.intent.getAction());
        assertEquals("package:com.eltetia.game.fishjoy", asked.intent.getDataString());
        // This code lets the activity match the settings screen's result to this request.
        assertEquals(PluginManager.INSTALL_PERMISS_CODE, asked.requestCode);
        // a new task would hand back RESULT_CANCELED at once, before the user answers
        assertEquals(0, asked.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(events.isEmpty());

        // receiveResult delivers a result for this request: a cancel must send no event, and
        // RESULT_OK sends OnStartDownloadApk once.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(events.isEmpty());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("OnStartDownloadApk"), events);
    }

    @Test
    public void installPermissionAlreadyGrantedStartsTheDownload() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        call("valideInstallApkPerssion");
        assertEquals(Collections.singletonList("OnStartDownloadApk"), events);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void installApkOpensTheInstallerOnlyForFilesUnderTheProviderRoots() throws Exception {
        File apk = new File(activity.getFilesDir(), "update.apk");
        call("installAPK", apk.getPath());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected URI is the provider authority, the name its paths give the files directory,
        // then the file's path below it; the file need not exist.
        assertEquals("content://com.eltetia.game.fishjoy.fileProvider/files/update.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The read grant lets the installer open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // FileProvider keeps the roots of its first use for the process: both cases run here.
        call("installAPK", "/data/local/tmp/update.apk");
        // This path lies under no provider root, so installAPK must start nothing and still not
        // throw.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
