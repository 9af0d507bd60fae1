/*
 * Full-screen activity that loads one GroMore full-screen video for the ad unit given in the
 * "adId" extra and shows it as soon as it is cached. It sends nothing to the game bridge and only
 * logs each event. onCreate sets up the window, starts the looping loading animation and requests
 * the ad. The cached callback then calls showInterstitialFullAd, which installs the interaction
 * listener. Load error, close, video completion and skip each finish the activity with no
 * transition, and onDestroy releases the mediation manager.
 */
package com.eltetia.game.fishjoy.activity.gromore;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;

public class GromoreInterstitialActivity  extends Activity {
    private TTFullScreenVideoAd m_videoAd;
    private TTAdNative.FullScreenVideoAdListener m_videoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener m_videoAdInteractionListener;
    private LottieAnimationView m_animationView;

    /**
     * Read from the intent, so a missing "adId" extra leaves it null, and it is passed to the slot
     * builder as is.
     */
    public String m_adId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate and setContentView. From API
        // 28 the cutout mode lets the layout use the short-edge display cutout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        //只保留绘制系统栏背景的标志，其余窗口标志全部清除
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, -1);

        /*设置沉浸式状态栏*/
        getWindow().setStatusBarColor(Color.TRANSPARENT);


        hideBottomUIMenu();

        setContentView(R.layout.activity_ad_interstital);

        m_adId = getIntent().getStringExtra("adId");

        m_animationView = findViewById(R.id.animation_view);

        loadInterstitialFullAd();
    }


    private void loadInterstitialFullAd() {
        onShowAnimation();

        AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(m_adId)
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setOrientation(1)
                    .build();

            TTAdNative adNative = PluginManager.getInstance().OnGetGromoreADManager().createAdNative(this);
            // The listeners are built just before the request so the load call always receives
            // them.
            addListeners();
            adNative.loadFullScreenVideoAd(adSlot, m_videoListener);
    }


    private void onShowAnimation(){
        m_animationView.playAnimation();
        // An infinite count loops the animation until onHideAnimation pauses and hides it.
        m_animationView.setRepeatCount(LottieDrawable.INFINITE);
    }

    private void onHideAnimation(){
        m_animationView.pauseAnimation();
        m_animationView.setVisibility(View.GONE);
    }



    private void addListeners(){
        //获取到广告信息，可以在listener回调中获取并进行缓存
        m_videoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onError code = " + code + " msg = " + message);
                // A load failure only logs and closes the activity, so no result reaches the game.
                gotoMainActivity();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onFullScreenVideoLoaded");
                // The ad is only stored here. Display waits for the cached overload that carries
                // the ad.
                m_videoAd = ttFullScreenVideoAd;

            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onFullScreenVideoCached");

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onFullScreenVideoCached");
                m_videoAd = ttFullScreenVideoAd;
                showInterstitialFullAd();
            }
        };

        //展示广告，并传入广告展示的interactionListener
        m_videoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                onHideAnimation();

                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {


                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {

                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onAdClose");
                gotoMainActivity();
            }

            @Override
            public void onVideoComplete() {


                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onVideoComplete");
                // Completion, skip and close all finish the activity, so whichever of them comes
                // first ends it.
                gotoMainActivity();
            }

            @Override
            public void onSkippedVideo() {

                Log.d(getResources().getString(R.string.AD_PLUGIN), "InterstitialFull onSkippedVideo");
                gotoMainActivity();

            }
        };

    }

    private void showInterstitialFullAd() {
        onHideAnimation();
        // The animation is hidden before the null check, so the early return leaves no loading
        // spinner.
        if (m_videoAd == null) {
            Log.d(getResources().getString(R.string.AD_PLUGIN), "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        //设置全屏视频互动监听回调
        m_videoAd.setFullScreenVideoAdInteractionListener(m_videoAdInteractionListener);
        m_videoAd.showFullScreenVideoAd(GromoreInterstitialActivity.this);

        // The immersive flags are applied again after the ad is launched.
        hideBottomUIMenu();
    }


    private void gotoMainActivity(){
        onHideAnimation();
        // finish followed by zero transition animations closes the activity without an exit
        // animation.
        finish();
        overridePendingTransition(0, 0);
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaded ad's mediation resources, if any were obtained.
        if (m_videoAd != null && m_videoAd.getMediationManager() != null) {
            m_videoAd.getMediationManager().destroy();
        }
    }
}
