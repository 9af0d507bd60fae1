/* Stand-in for the Taku ad SDK (not served by a registry reached here): a plain local replacement. */
package com.anythink.core.api;

import java.util.UUID;

/** One impression: a new show id each time. */
public class ATAdInfo {
    /** The stand-in serves its own ads, not a partner network's. */
    private static final int NETWORK_FIRM_OWN = 35;
    private final String showId = UUID.randomUUID().toString();

    public String getShowId() {
        return showId;
    }

    public int getNetworkFirmId() {
        return NETWORK_FIRM_OWN;
    }
}
