/* Stand-in for the device-token service SDK (not served by a registry reached here): a plain local replacement. */
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
