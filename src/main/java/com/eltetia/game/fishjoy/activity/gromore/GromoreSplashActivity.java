/*
 * Loads a mediated full-screen splash ad into a caller-supplied LinearLayout and reports each
 * stage to the game through the plugin bridge under the "Splash" tag. loadSplashAd sizes the
 * request to the screen, installs the two listeners and starts the load. The load listener gives a
 * rendered ad the interaction listener and puts its view into the container. Load failure, render
 * failure and close all end in gotoMainActivity, which empties the container and releases the ad.
 * Success events carry a status: 0 loaded, 1 rendered or shown, 2 clicked, 3 closed; failures
 * carry only a message.
 */
package com.eltetia.game.fishjoy.activity.gromore;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;
import com.eltetia.game.fishjoy.utils.UIUtils;

public class GromoreSplashActivity {
    private TTAdNative.CSJSplashAdListener m_splashAdListener;
    private CSJSplashAd.SplashAdListener m_splashInteractionListener;
    private Context m_context;
    /**
     * Set only when rendering succeeds, so after a failed first load onDestroy has no ad to
     * release.
     */
    private CSJSplashAd m_splashAd;
    private LinearLayout m_container;

    public GromoreSplashActivity(Context context, LinearLayout container) {
        m_context = context;
        m_container = container;
    }

    // 加载开屏广告
    public void loadSplashAd() {
        // The screen is measured twice, in dp for template-rendered ads and in pixels for image
        // ads; the pixel height from getRealHeight feeds both sizes, converted to dp for the
        // template size.
        float expressWidthDp = UIUtils.getScreenWidthDp(m_context);
        int imgAcceptedWidth = UIUtils.getScreenWidthInPx(m_context);
        int realHeight = UIUtils.getRealHeight(m_context);
        float expressHeightDp = UIUtils.px2dip(m_context, realHeight);

        // The empty braces create an anonymous subclass; this request info reaches the slot only
        // through the MediationAdSlot built below.
        MediationSplashRequestInfo csjMediationSplashRequestInfo = new MediationSplashRequestInfo("pangle",
                m_context.getResources().getString(R.string.reveal_splash_ad_id),
                m_context.getResources().getString(R.string.gromore_game_appid), "") {
        };
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(m_context.getResources().getString(R.string.gromore_splash_ad_id))
                .setSupportDeepLink(true)
                // 模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(expressWidthDp, expressHeightDp)
                .setImageAcceptedSize(imgAcceptedWidth, realHeight)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(csjMediationSplashRequestInfo).build())
                .build();

        // addADListeners has to run before loadSplashAd, because the listener field is read at
        // that call and would still be null on a first load.
        TTAdNative ttan = PluginManager.getInstance().OnGetGromoreADManager().createAdNative(m_context);
        addADListeners();

        // @param^1 adslot
        // @param^2 开屏listener
        // @param^3 最大拉取时间，单位ms
        ttan.loadSplashAd(adSlot, m_splashAdListener, 3500);
    }

    private void addADListeners() {
        // init the ad listener
        this.m_splashAdListener = new TTAdNative.CSJSplashAdListener() {
            // 开屏广告加载成功
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                OnCallback(true, 0, "splash load success");
            }

            // 开屏广告加载失败，直接关闭
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                OnCallback(false, -1, "splash load fail, errCode: " + error.getCode()
                        + ", errMsg: " + error.getMsg());
                // On a first load m_splashAd is still null here, so ending the splash only clears
                // the container.
                gotoMainActivity();
            }

            // 开屏广告渲染失败，直接关闭
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                OnCallback(false, -1, "splash render fail, errCode: " + error.getCode()
                        + ", errMsg: " + error.getMsg());
                gotoMainActivity();
            }

            // 开屏广告渲染成功，显示广告并设置交互监听
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                OnCallback(true, 1, "splash render success");

                // Keeping the ad lets onDestroy release its mediation manager later; the
                // interaction listener is attached before the view goes into the container so
                // show, click and close get reported.
                m_splashAd = ad;
                ad.setSplashAdListener(m_splashInteractionListener);

                View splashView = ad.getSplashView();
                // A view can have only one parent, so it is detached from any earlier one, and
                // removeAllViews drops a previous splash before this one is added.
                UIUtils.removeFromParent(splashView);
                m_container.removeAllViews();
                m_container.addView(splashView);
            }
        };

        this.m_splashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                OnCallback(true, 1, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                OnCallback(true, 2, "splash click");
            }

            // closeType：1 点击跳过，2 倒计时结束，3 点击跳转
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                // closeType only picks the log line; any value, including an unlisted one, still
                // reports status 3 and ends the splash.
                if (closeType == 1) {
                    Log.d(m_context.getResources().getString(R.string.AD_PLUGIN), "开屏广告点击跳过");
                } else if (closeType == 2) {
                    Log.d(m_context.getResources().getString(R.string.AD_PLUGIN), "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    Log.d(m_context.getResources().getString(R.string.AD_PLUGIN), "点击跳转");
                }
                OnCallback(true, 3, "splash close");

                gotoMainActivity();
            }
        };
    }

    /**
     * Releases the mediation manager of the rendered ad if there is one; nothing happens when no
     * ad has rendered.
     */
    public void onDestroy() {
        if (m_splashAd != null) {
            if (m_splashAd.getMediationManager() != null) {
                m_splashAd.getMediationManager().destroy();
            }
        }
    }

    /**
     * Starts no activity: it only clears the container and releases the ad through onDestroy.
     */
    private void gotoMainActivity() {
        m_container.removeAllViews();
        onDestroy();
    }

    /**
     * Failures drop the status code, and both paths pass null as the extra data.
     */
    private void OnCallback(boolean success, int status, String msg) {
        if (success) {
            PluginManager.getInstance().OnGetBridgeUtil().OnSuccess("Splash", status, msg, null);
        } else {
            PluginManager.getInstance().OnGetBridgeUtil().OnFail("Splash", msg, null);
        }
    }
}
