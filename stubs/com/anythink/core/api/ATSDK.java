/* Stand-in for the Taku ad SDK (not served by a registry reached here): a plain local replacement. */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class ATSDK {
    /** How long a load takes; every callback comes later, on the main looper. */
    public static final long LOAD_MS = 100;
    private static final String TAG = "ATSDK";
    private static String s_appId;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    /** Reports which networks are integrated: here only the stand-in itself. */
    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration: stand-in ad network only");
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String appId, String appKey) {
        s_appId = appId;
    }

    /** A load fails before init and for an empty placement id; null means it may go on. */
    public static AdError checkLoad(String placementId) {
        if (TextUtils.isEmpty(s_appId)) {
            return new AdError("2002", "SDK is not initialised");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("3001", "placement id is empty");
        }
        return null;
    }

    public static void later(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }
}
