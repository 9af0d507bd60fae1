/* Stand-in for the device-token service SDK (not served by a registry reached here): a plain local replacement. */
package net.security.device.api;

public class SecurityToken {
    public final int code;
    public final String token;

    SecurityToken(int code, String token) {
        this.code = code;
        this.token = token;
    }
}
