/* Stand-in for the Taku ad SDK (not served by a registry reached here): a plain local replacement. */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

/** The banner is this placeholder view itself: shown once attached to a window after it loaded. */
public class ATBannerView extends FrameLayout {
    private ATBannerExListener listener;
    private String placementId;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(Color.rgb(0x2e, 0x9e, 0x5b));
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setShowConfig(ATShowConfig config) {
    }

    /**
     * The stub reaches no ad network: after a fixed delay it fails only before ATSDK.init or for
     * an empty placement id, and otherwise always loads.
     */
    public void loadAd() {
        ATSDK.later(() -> {
            if (listener == null) {
                return;
            }
            AdError error = ATSDK.checkLoad(placementId);
            if (error != null) {
                listener.onBannerFailed(error);
            } else {
                loaded = true;
                listener.onBannerLoaded();
            }
        }, ATSDK.LOAD_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ATSDK.later(() -> {
            if (loaded && listener != null) {
                listener.onBannerShow(new ATAdInfo());
            }
        }, 0);
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
