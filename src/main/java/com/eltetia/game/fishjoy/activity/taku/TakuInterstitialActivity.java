/*
 * Hosts a single interstitial placement in a full-screen window with no title bar, which hides
 * navigation and extends into the display cutout. The placement id comes from the "adId" intent
 * extra, and a looping Lottie animation covers the wait from load() until showAd hides it. After
 * onCreate the SDK listener drives control: the loaded callback calls showAd, and close, load
 * failure and video error call gotoMainActivity. Success codes sent to the bridge are 0 for show
 * requested, 1 for shown, 2 for clicked and 3 for closed; failures carry only a message.
 */
package com.eltetia.game.fishjoy.activity.taku;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;

/**
 * Full-screen host for one Taku interstitial. It loads on create and shows as soon as the ad is
 * loaded. It finishes itself on load failure, an ad not ready at show time, video error or close.
 * Every outcome is reported to the bridge under "Interaction".
 */
public class TakuInterstitialActivity extends Activity {

    /**
     * Built once in loadInterstitialFullAd and reused by showAd for the readiness check and
     * show().
     */
    private ATInterstitial m_interstitialAd;
    /**
     * Placement id from the "adId" extra, used both to build the ad and to enter its scenario in
     * showAd.
     */
    public String m_adId;
    private LottieAnimationView m_animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this stays at
        // the top of onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // layoutInDisplayCutoutMode exists only from API 28, hence the guard; short-edges mode
        // lets the ad window extend into the cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        // A mask of -1 covers every bit, so this replaces all window flags with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS alone; that flag is what lets the transparent status
        // bar color below take effect.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, -1);
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);

        hideBottomUIMenu();
        setContentView(R.layout.activity_ad_interstital);
        m_adId = getIntent().getStringExtra("adId");
        m_animationView = findViewById(R.id.animation_view);

        loadInterstitialFullAd();
    }

    private void onShowAnimation(){
        m_animationView.playAnimation();
        m_animationView.setRepeatCount(ValueAnimator.INFINITE);}

    /**
     * Called from showAd, onInterstitialAdShow and gotoMainActivity, so one run may pause and hide
     * the view more than once.
     */
    private void onHideAnimation(){
        m_animationView.pauseAnimation();
        m_animationView.setVisibility(View.GONE);
    }

    private void loadInterstitialFullAd() {
        onShowAnimation();
        m_interstitialAd = new ATInterstitial(this, m_adId);
        // The listener is attached before load() at the end of this method, so the loaded or
        // failed callback cannot arrive before it is set.
        m_interstitialAd.setAdListener(new ATInterstitialExListener() {

            // Deep-link, download-confirm and video start/end events are ignored; only the
            // callbacks that follow report to the bridge.
            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdLoaded() {
                showAd();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // The -1 code is dropped by OnCallback, since failures go to OnFail with the
                // message only.
                OnCallback(false, -1, "insert load fail" + adError.getFullErrorInfo());
                gotoMainActivity();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                OnCallback(true, 2, "insert click");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                onHideAnimation();
                OnCallback(true, 1, "insert show");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Closing reports code 3 and then finishes this activity.
                OnCallback(true, 3, "insert close");
                gotoMainActivity();
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // A video error is reported with the same "insert load fail" prefix as a load
                // failure and also ends the activity.
                OnCallback(false, -1, "insert load fail" + adError.getFullErrorInfo());
                gotoMainActivity();
            }

        });

        m_interstitialAd.load();
    }

    /**
     * Stops the animation, enters the scenario, and shows only if the ad is still ready; if not,
     * it reports failure and finishes instead of waiting.
     */
    private void showAd() {
        onHideAnimation();
        ATInterstitial.entryAdScenario(m_adId,"INTERSTITIAL_AD_SCENARIO");
        if (m_interstitialAd.isAdReady()){
            hideBottomUIMenu();
            m_interstitialAd.show(this,getATShowConfig());
            // Code 0 is sent right after show() is requested, separately from the SDK's own show
            // callback that sends code 1.
            OnCallback(true, 0, "insert load success");
        }else{
            OnCallback(false, -1, "insert load fail");
            gotoMainActivity();
        }
    }

    /**
     * Starts no activity: it stops the animation, finishes, and overridePendingTransition(0, 0)
     * suppresses the exit animation.
     */
    private  void gotoMainActivity(){
        onHideAnimation();
        finish();
        this.overridePendingTransition(0, 0);
    }

    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder=new ATShowConfig.Builder();
        builder.scenarioId("INTERSTITIAL_AD_SCENARIO");
        builder.showCustomExt("INTERSTITIAL_AD_SHOW_CUSTOM_EXT");
        return builder.build();
    }

    /**
     * Picks flags by API level: 12 to 18 only hides navigation, 19 and up adds sticky immersive
     * full-screen layout, and 11 or lower sets nothing; on API 30, for example, the second branch
     * runs.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower
            // api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * true goes to OnSuccess with the code, false to OnFail without it; both need
     * SetYCUtilCallback to have been called first, since OnGetBridgeUtil returns the stored
     * callback, which is null until then.
     */
    private void OnCallback(boolean flag, int code, String message){
        if(flag){
            PluginManager.getInstance().OnGetBridgeUtil().OnSuccess("Interaction", code, message, null);
        }else{
            PluginManager.getInstance().OnGetBridgeUtil().OnFail("Interaction", message, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all three listeners keeps late SDK callbacks from reaching this destroyed
        // activity.
        if (m_interstitialAd != null) {
            m_interstitialAd.setAdSourceStatusListener(null);
            m_interstitialAd.setAdDownloadListener(null);
            m_interstitialAd.setAdListener(null);
        }
    }
}
