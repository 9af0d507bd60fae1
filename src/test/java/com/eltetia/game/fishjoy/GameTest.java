package com.eltetia.game.fishjoy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.eltetia.game.fishjoy.config.PluginManager;
import com.eltetia.game.fishjoy.utils.YCUtilCallback;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts MainActivity and plays the game's side: hands in a YCUtilCallback that records what it
 * gets, and calls PluginManager's methods by name, private ones included, as Unity's JNI does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected MainActivity activity;
    protected UnityPlayer player;
    /** What the game got, as "OnSuccess Splash 0", "OnSetToken abc" and so on. */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /** The data (result JSON) of each OnSuccess and OnFail, in order. */
    protected final List<String> data = new CopyOnWriteArrayList<>();

    @Before
    public void startGame() throws Exception {
        // The singleton outlives a test in this JVM; the app would start with none.
        Field instance = PluginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowLog.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        PluginManager.getInstance().SetYCUtilCallback(new YCUtilCallback() {
            public void OnFail(String api, String ret, String msg) { events.add("OnFail " + api); data.add(msg); }
            public void OnSuccess(String api, int ret, String msg, String d) { events.add("OnSuccess " + api + " " + ret); data.add(d); }
            public void OnSetToken(String token) { events.add("OnSetToken " + token); }
            public void OnLoginSucc() { events.add("OnLoginSucc"); }
            public void OnCancelLogin() { events.add("OnCancelLogin"); }
            public void OnLogout() { events.add("OnLogout"); }
            public void OnShowWarning(boolean devAndAdbEnabled) { events.add("OnShowWarning " + devAndAdbEnabled); }
            public void OnSetWXCode(String code) { events.add("OnSetWXCode " + code); }
            public void OnStartDownloadApk() { events.add("OnStartDownloadApk"); }
        });
    }

    /** Calls a PluginManager method by name, as the game does. */
    protected static void call(String name, Object... args) throws Exception {
        for (Method m : PluginManager.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                try {
                    m.invoke(PluginManager.getInstance(), args);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Lets the main looper run what is due within ms. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The messages sent to the game through UnitySendMessage. */
    protected static List<String> unityMessages() {
        return logs("Unity");
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Starts the activity that MainActivity asked for, as Android would. */
    protected <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
