/* Stand-in for the device-token service SDK (not served by a registry reached here): a plain local replacement. */
package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/** The token is a SHA-256 over the app key and the device's ANDROID_ID, once initWithOptions ran. */
public final class SecurityDevice {
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_NOT_INIT = 10002;
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private volatile String appKey;
    private volatile String androidId;

    private SecurityDevice() {
    }

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void initWithOptions(Context context, String appKey, Map<String, String> options, SecurityInitListener listener) {
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.appKey = appKey;
        if (listener != null) {
            listener.onInitFinish(CODE_SUCCESS);
        }
    }

    public SecurityToken getDeviceToken() {
        if (appKey == null) {
            return new SecurityToken(CODE_NOT_INIT, null);
        }
        try {
            // The stub computes the token locally, so one app key and device always give the same
            // token, while the real SDK gets its token from its service.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((appKey + ":" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder token = new StringBuilder();
            for (byte b : digest) {
                token.append(String.format("%02x", b));
            }
            return new SecurityToken(CODE_SUCCESS, token.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
