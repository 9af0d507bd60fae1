/* Stand-in for the PlayMe offer-wall SDK (not served by a registry reached here): a plain local replacement. */
package jfq.wowan.com.myapplication;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/** Opening the index logs what it would open under the tag "PlayMe". */
public final class PlayMeUtil {
    private static Application s_application;

    private PlayMeUtil() {
    }

    public static void init(Application application) {
        s_application = application;
    }

    public static void openIndex(Context context, String cid, String userId, String deviceId, String oaid, String appKey) {
        if (s_application == null) {
            Log.e("PlayMe", "openIndex before init");
            return;
        }
        Log.i("PlayMe", "open index of " + cid + " for user " + userId + ", device " + deviceId + ", oaid " + oaid);
    }
}
