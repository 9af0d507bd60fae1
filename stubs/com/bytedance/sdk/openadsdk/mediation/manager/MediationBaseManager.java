/* Stand-in for the GroMore ad SDK (not served by a registry reached here): a plain local replacement. */
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The stand-in serves its own ads, under the network name "pangle"; ready until destroyed. */
public class MediationBaseManager {
    private static final MediationAdEcpmInfo SHOW_ECPM = new MediationAdEcpmInfo("pangle");
    private boolean destroyed;

    public boolean isReady() {
        return !destroyed;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return SHOW_ECPM;
    }

    public void destroy() {
        destroyed = true;
    }
}
