/*
 * Loads one 320x50 GroMore express banner into a FrameLayout supplied by the caller and reports
 * each stage to the game bridge under the "Banner" tag. The constructor builds the three listeners
 * once. loadBannerAd requests an ad with them, and the load listener keeps the first ad returned,
 * destroys the previous one and calls showBannerAd. showBannerAd attaches the interaction and
 * dislike listeners and swaps the ad view into the container. onDestroy clears m_canShow so that a
 * load finishing afterwards is not displayed.
 */
package com.eltetia.game.fishjoy.activity.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;

import java.util.List;

public class GromoreBannerActivity {
    private FrameLayout m_banner;
    private TTNativeExpressAd m_bannerAd;
    private TTAdNative.NativeExpressAdListener m_bannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener m_bannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback m_dislikeCallback;
    /**
     * Gate checked when a load completes. loadBannerAd sets it true and onDestroy sets it false,
     * so an ad that arrives after teardown is not attached.
     */
    private boolean m_canShow = true;
    private String m_adId;
    private Context m_context;


    /**
     * The context must be an Activity because showBannerAd casts it when registering the dislike
     * callback. The listeners are built here, so every later load reuses the same instances.
     */
    public GromoreBannerActivity(Context context, FrameLayout frameLayout){
        m_context = context;
        m_banner = frameLayout;
        addListeners();
    }

    /*
     *  加载banner
     */
    public void loadBannerAd() {
        m_adId = m_context.getResources().getString(R.string.gormore_banner_ad_id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(m_adId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(320,50)
                .build();

        TTAdNative bannerAdNative = PluginManager.getInstance().OnGetGromoreADManager().createAdNative(m_context);
        bannerAdNative.loadBannerExpressAd(adSlot, m_bannerListener);
        m_canShow = true;
    }

    private void addListeners(){
        //获取到广告信息，可以在listener回调中获取并展示
        m_bannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                m_banner.removeAllViews();
                // Failures go to OnFail, which drops the -1 code and sends only the text, e.g.
                // "banner load fail: errCode: 5, errMsg: ...".
                OnCallback(false, -1, "banner load fail: errCode: " + code + ", errMsg: " + message);

            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() <= 0) {
                    OnCallback(false, -1, "banner load success, but list is null");
                    m_banner.removeAllViews();
                } else {
                    OnCallback(true, 0, "banner load success");
                    if (m_canShow) {
                        // The previous ad is destroyed before it is replaced, so only one banner
                        // ad is held at a time.
                        if (m_bannerAd != null) {
                            m_bannerAd.destroy();
                        }
                        m_bannerAd = list.get(0);
                        showBannerAd();
                    }
                }
            }
        };

        //在banner中显示网盟提供的dislike弹窗，广告关闭后，原生模板整个widget会被移除
        m_bannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // Code 2 marks a click. The SDK's int argument is appended directly, e.g. "banner
                // clicked1".
                OnCallback(true, 2, "banner clicked" + i);
            }
            @Override
            public void onAdShow(View view, int i) {
                OnCallback(true, 1, "banner showed");
            }
            @Override
            public void onRenderFail(View view, String s, int i) {
                m_banner.removeAllViews();
            }
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
            }
        };
        m_dislikeCallback = new TTAdDislike.DislikeInteractionCallback(){
            @Override
            public void onSelected(int position, String value,boolean enforce) {
                // Any dislike choice removes the banner and reports code 3, whatever position or
                // value was picked.
                if (m_banner!= null) {
                    m_banner.removeAllViews();
                }
                OnCallback(true, 3, "banner closed");
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onShow() {
            }
        };
    }


    private void showBannerAd() {
        if (m_bannerAd != null) {
            //设置dislike弹窗
            m_bannerAd.setExpressInteractionListener(m_bannerInteractionListener);
            m_bannerAd.setDislikeCallback((Activity) m_context, m_dislikeCallback);

            View expressView = m_bannerAd.getExpressAdView();
            if (expressView != null && m_banner != null) {
                m_banner.removeAllViews();
                m_banner.addView(expressView);
            }
        } else {
            OnCallback(false, -1,"请先加载广告或等待广告加载完毕后再展示广告");
        }
    }

    /**
     * Success passes the code (0 loaded, 1 shown, 2 clicked, 3 closed). Failure passes only the
     * description. Neither case sends an extra payload.
     */
    private void OnCallback(boolean ok, int code, String desc) {
        if (ok) {
            PluginManager.getInstance().OnGetBridgeUtil().OnSuccess("Banner", code, desc, null);
        } else {
            PluginManager.getInstance().OnGetBridgeUtil().OnFail("Banner", desc, null);
        }
    }

    public void onDestroy(){
        // Cleared first so a pending load result does not reattach a banner after teardown. The
        // held ad is then destroyed.
        m_canShow = false;
        if (m_banner != null) {
            m_banner.removeAllViews();
        }
        if (m_bannerAd != null) {
            m_bannerAd.destroy();
        }
    }
}
