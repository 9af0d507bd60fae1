/* Stand-in for the GroMore ad SDK (not served by a registry reached here): a plain local replacement. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    /** How long a load takes; every callback comes later, on the main looper. */
    static final long LOAD_MS = 100;
    private static TTAdConfig s_config;
    private static TTAdManager s_manager;

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        s_config = config;
        s_manager = new TTAdManager();
    }

    /** Succeeds once init was given an app id. */
    public static void start(final Callback callback) {
        later(() -> {
            if (s_config == null || TextUtils.isEmpty(s_config.appId)) {
                callback.fail(4000, "init first with an app id");
            } else {
                callback.success();
            }
        }, 0);
    }

    public static TTAdManager getAdManager() {
        return s_manager;
    }

    static void later(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }
}
