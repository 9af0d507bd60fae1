/*
 * Loads a banner ad into a caller-supplied FrameLayout and reports its events to the game through
 * the plugin bridge under the "Banner" tag. loadBannerAd replaces any earlier banner view with a
 * fresh one, sets its placement and show scenario, and starts loading. The listener attaches the
 * view once it has loaded, unless onDestroy has cleared m_canShow in between. Success reports
 * carry status 0 loaded, 1 shown, 2 clicked or 3 closed; load failures carry only a message.
 */
package com.eltetia.game.fishjoy.activity.taku;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;

public class TakuBannerActivity {
    private Context m_context;
    private String m_placementId;
    private ATBannerView m_bannerView;
    private FrameLayout m_banner;
    /**
     * Gate checked when a load finishes: loadBannerAd sets it and onDestroy clears it, so a banner
     * that loads after teardown is never attached.
     */
    private boolean m_canShow = true;

    public TakuBannerActivity(Context context, FrameLayout banner) {
        m_context = context;
        m_banner = banner;
    }

    private void initBannerView() {
        m_bannerView = new ATBannerView(m_context);
        m_bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                OnCallback(true, 0," banner load success");
                if (m_canShow) {
                    addBannerView();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                OnCallback(false, -1," banner load fail " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                OnCallback(true, 2,"banner clicked");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                OnCallback(true, 1,"banner showed");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Closing empties the host layout but keeps m_bannerView; the next loadBannerAd
                // destroys it before building a new one.
                if (m_banner != null) {
                    m_banner.removeAllViews();
                }
                OnCallback(true, 3,"banner closed");
            }

            // Auto-refresh, deep-link and download-confirm events are not reported to the bridge.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {}
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {}
            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {}
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {}
        });
    }

    private void addBannerView() {
        // m_banner is null if the caller passed none; removeAllViews drops an earlier banner so
        // only one is shown at a time.
        if (m_banner != null && m_bannerView != null) {
            m_banner.removeAllViews();
            m_banner.addView(m_bannerView);
        }
    }

    public void loadBannerAd() {
        // Every call builds a new view and listener, which replace m_bannerView; the old view is
        // destroyed first.
        if (m_bannerView != null) {
            m_bannerView.destroy();
        }
        initBannerView();

        m_placementId = m_context.getResources().getString(R.string.taku_banner_ad_id);
        m_bannerView.setPlacementId(m_placementId);

        //Pass the scenario parameters.
        ATBannerView.entryAdScenario(m_placementId, "BANNER_AD_SCENARIO");
        m_bannerView.setShowConfig(getATShowConfig());
        m_bannerView.loadAd();

        // Set after loadAd so that an earlier onDestroy no longer blocks attaching this new
        // banner.
        m_canShow = true;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 50 dp at density 2.75 gives
     * 137.5 + 0.5 = 138 px.
     */
    public int dip2px(float dpValue) {
        final float scale = m_context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void OnCallback(boolean success, int status, String msg) {
        if (success) {
            PluginManager.getInstance().OnGetBridgeUtil().OnSuccess("Banner", status,msg, null);
        } else {
            PluginManager.getInstance().OnGetBridgeUtil().OnFail("Banner", msg, null);
        }
    }

    /**
     * A new config with fixed scenario and custom-extra strings is built for every load.
     */
    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("banner_ad_show_1");
        builder.showCustomExt("banner_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Clearing m_canShow first stops a load still in flight from attaching; a later loadBannerAd
     * builds a new view and resets the gate, so the object can be used again.
     */
    public void onDestroy() {
        m_canShow = false;
        // recycle banner ad
        if (m_banner != null) {
            m_banner.removeAllViews();
        }
        if (m_bannerView != null) {
            m_bannerView.destroy();
        }
    }
}
