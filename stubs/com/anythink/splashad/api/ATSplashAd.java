/* Stand-in for the Taku ad SDK (not served by a registry reached here): a plain local replacement. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

/** Shows a placeholder view in the container: shown once attached, dismissed when its countdown ends. */
public class ATSplashAd {
    static final long COUNTDOWN_MS = 5000;
    private final String placementId;
    private final ATSplashExListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchTimeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Sizes for partner networks; the stand-in's view fills its container. */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        ATSDK.later(() -> {
            AdError error = ATSDK.checkLoad(placementId);
            if (error != null) {
                listener.onNoAdError(error);
            } else {
                ready = true;
                listener.onAdLoaded(false);
            }
        }, ATSDK.LOAD_MS);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        final ATAdInfo info = new ATAdInfo();
        View view = new View(activity) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                ATSDK.later(() -> listener.onAdShow(info), 0);
                ATSDK.later(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()), COUNTDOWN_MS);
            }
        };
        view.setBackgroundColor(Color.rgb(0x2e, 0x9e, 0x5b));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
