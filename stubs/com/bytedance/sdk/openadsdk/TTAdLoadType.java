/* Stand-in for the GroMore ad SDK (not served by a registry reached here): a plain local replacement. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
