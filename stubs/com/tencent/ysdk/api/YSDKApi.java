/* Stand-in for the YSDK sign-in SDK (not served by a registry reached here): a plain local replacement. */
package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/** A guest login always succeeds, with a new open id; the result goes to the user listener later. */
public final class YSDKApi {
    private static boolean s_inited;
    private static UserListener s_userListener;

    private YSDKApi() {
    }

    public static void init() {
        s_inited = true;
    }

    public static void setUserListener(UserListener listener) {
        s_userListener = listener;
    }

    /** The stand-in sets no play-time limits, so it never calls this listener. */
    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void login(ePlatform platform) {
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform;
        if (s_inited) {
            ret.flag = eFlag.Succ;
            ret.open_id = UUID.randomUUID().toString();
        } else {
            ret.flag = eFlag.Login_NotInit;
        }
        final UserListener listener = s_userListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.OnLoginNotify(ret));
        }
    }
}
