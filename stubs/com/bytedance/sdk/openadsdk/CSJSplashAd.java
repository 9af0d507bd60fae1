/* Stand-in for the GroMore ad SDK (not served by a registry reached here): a plain local replacement. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** A placeholder view: shown once attached to a window, closed when its countdown ends. */
public class CSJSplashAd {
    static final long COUNTDOWN_MS = 5000;
    static final int CLOSE_COUNTDOWN_END = 2;
    private final View view;
    private final MediationBaseManager manager = new MediationBaseManager();
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /**
     * Unlike the SDK's splash, which shows a served ad, this is a plain colored view that closes
     * after a fixed countdown.
     */
    CSJSplashAd(Context context, AdSlot slot) {
        view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                TTAdSdk.later(() -> {
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                }, 0);
                TTAdSdk.later(() -> {
                    if (listener != null) {
                        listener.onSplashAdClose(CSJSplashAd.this, CLOSE_COUNTDOWN_END);
                    }
                }, COUNTDOWN_MS);
            }
        };
        view.setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xb8));
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
