/* Stand-in for the Taku ad SDK (not served by a registry reached here): a plain local replacement. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import java.util.Map;

/** Showing plays the whole ad at once: play start, play end, reward, closed. */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    /** The stand-in reports no per-source status. */
    public void setAdSourceStatusListener(Object listener) {
    }

    /** The stand-in's ads download nothing. */
    public void setAdDownloadListener(Object listener) {
    }

    /** User id and custom data for server-side reward checks, which the stand-in does not make. */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        ATSDK.later(() -> {
            if (listener == null) {
                return;
            }
            AdError error = ATSDK.checkLoad(placementId);
            if (error != null) {
                listener.onRewardedVideoAdFailed(error);
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        }, ATSDK.LOAD_MS);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ATShowConfig config) {
        ready = false;
        ATSDK.later(() -> {
            ATAdInfo info = new ATAdInfo();
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        }, 0);
    }
}
