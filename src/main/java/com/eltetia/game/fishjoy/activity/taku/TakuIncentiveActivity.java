/*
 * Runs a full-screen immersive activity that loads one rewarded video, plays it as soon as it is
 * ready and reports each stage to the game through the plugin bridge under the "RewardVideo" tag.
 * Intent extras supply the user id, a system string, the ad position and an environment value,
 * which go to the ad SDK as local extras and into the reports. A Lottie loading animation runs
 * from launch until playback starts or the activity closes. Every callback writes into one shared
 * result map, and each report sends the whole map as JSON, so earlier keys ride along with later
 * events.
 */
package com.eltetia.game.fishjoy.activity.taku;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TakuIncentiveActivity extends Activity {
    private String m_placementId;
    private ATRewardVideoAd m_rewardVideoAd;

    private LottieAnimationView m_animationView;
    //判断广告是否加载成功
    private boolean m_loaded = false;

    /**
     * Shared by all ad callbacks and cleared only when a load starts; every bridge report
     * serializes its current contents.
     */
    private Map<String,String> m_resultMap;

    private String m_userId;
    private String m_system;
    private int m_adPosition;
    private int m_env;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before setContentView, since Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        // 全面屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        super.onCreate(savedInstanceState);

        m_resultMap = new HashMap<>();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, -1);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // On KitKat and later this applies the same immersive flags already set above.
        hideBottomUIMenu();

        setContentView(R.layout.activity_ad_reward);

        m_placementId = getResources().getString(R.string.taku_incentive_ad_id);

        m_userId = getIntent().getStringExtra("userId");
        m_system = getIntent().getStringExtra("system");
        // adPosition defaults to 0 and env to 1 when the intent lacks them.
        m_adPosition = getIntent().getIntExtra("adPosition",0);
        m_env = getIntent().getIntExtra("env",1);

        m_animationView = findViewById(R.id.animation_view);

        // loadRewardVideoAd is called only here, so each launch of the activity makes one load
        // attempt.
        loadRewardVideoAd();
    }

    private void loadRewardVideoAd() {
        //////// SHOW　LOADING
        onShowAnimation();

        // Clearing drops keys left by an earlier attempt, so reports reflect only this load.
        m_resultMap.clear();

        // 初始化广告并加载
        initRewardVideoAd();
    }

    private void initRewardVideoAd() {
        // The ad object is created once and reused; the listener below is set on every call,
        // replacing the previous one.
        if (m_rewardVideoAd == null) {
            m_rewardVideoAd = new ATRewardVideoAd(this, m_placementId);
        }

        m_rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
            }
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkInfo) {
            }
            @Override
            public void onRewardedVideoAdLoaded() {
                // Playback begins as soon as loading finishes, with no separate show request from
                // the game.
                showAd();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // finish() only schedules the close, so the result is still filled in and reported
                // after it.
                gotoMainActivity();
                m_resultMap.put("status", "LoadFail");
                m_resultMap.put("position", String.valueOf(m_adPosition));
                m_resultMap.put("msg", adError.getDesc());
                OnCallback(false, -1, "reward load fail: errCode: "
                        + adError.getDesc(), m_resultMap);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // The first frame of playback ends the loading animation; when the ad closes
                // onHideAnimation runs again, which only pauses and hides it again.
                onHideAnimation();
                m_resultMap.put("position", String.valueOf(m_adPosition));
                m_resultMap.put("status", "ShowSuccess");
                m_resultMap.put("source", getAdnName(entity));
                OnCallback(true, 1, "Reward Video Show Success", m_resultMap);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // 广告播放完毕
                m_resultMap.put("status", "RewardVideoComplete");
                // Only the status changes here, so the position and source from play start are
                // sent again with this report.
                OnCallback(true, 4, "Reward Video Complete", m_resultMap);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                gotoMainActivity();
                m_resultMap.put("status", "RewardVideoError");
                m_resultMap.put("position", String.valueOf(m_adPosition));
                OnCallback(false, -1, "Reward Video Error", m_resultMap);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // 广告关闭模块
                gotoMainActivity();
                m_resultMap.put("status", "RewardVideoClose");
                OnCallback(true, 3, "Reward Video Close", m_resultMap);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                m_resultMap.put("status", "RewardVideoClick");
                OnCallback(true, 2, "Reward Video Click", m_resultMap);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // isRewardValid is "1" here and "0" in onRewardFailed; transId is the ad's show
                // id, and both paths report status 0.
                m_resultMap.put("isRewardValid", "1");
                m_resultMap.put("status", "RewardVideoRewardArrived");
                m_resultMap.put("position", String.valueOf(m_adPosition));
                m_resultMap.put("transId", entity.getShowId());
                m_resultMap.put("adn", getAdnName(entity));
                OnCallback(true, 0, "Reward Video RewardArrived", m_resultMap);
            }

            @Override
            public void onRewardFailed(ATAdInfo entity) {
                m_resultMap.put("isRewardValid", "0");
                m_resultMap.put("status", "RewardVideoRewardArrived");
                m_resultMap.put("position", String.valueOf(m_adPosition));
                m_resultMap.put("transId", entity.getShowId());
                m_resultMap.put("adn", getAdnName(entity));
                OnCallback(true, 0, "Reward Video RewardArrived", m_resultMap);
            }

            // 再来一次
            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAgainRewardFailed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {

            }
        });
        loadAd();
    }

    /**
     * Maps the SDK's network firm id to the short label sent as source and adn; ids 29, 22, 15, 8
     * and 28 have their own labels, and any other id falls back to the default label.
     */
    private String getAdnName(ATAdInfo entity) {
        int adnType = entity.getNetworkFirmId();
        switch (adnType) {
            case 29:
                return "sigmob";
            case 22:
                return "baidu";
            case 15:
                return "pangle";
            case 8:
                return "gdt";
            case 28:
                return "ks";
            default:
                return "taku";
        }
    }

    private void loadAd() {
        // Returns early if initRewardVideoAd has not created the ad yet.
        if (m_rewardVideoAd == null) {
            return;
        }

        // 传递用户信息和自定义数据给SDK
        String customData = "version=" + m_system + "&ad_position=" + m_adPosition + "&env=" + m_env;
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", m_userId);
        map.put("user_custom_data", customData);
        // Set before load() so that this request carries them.
        m_rewardVideoAd.setLocalExtra(map);

        m_rewardVideoAd.load();
    }

    private void showAd() {
        // The scenario is entered before the readiness check, so it happens even when the ad is
        // not shown; getATShowConfig uses the same id.
        ATRewardVideoAd.entryAdScenario(m_placementId, "reward_video_ad_show_1");
        if (m_rewardVideoAd != null && m_rewardVideoAd.isAdReady()) {
            m_rewardVideoAd.show(this, getATShowConfig());
        } else {
            // An unready ad closes the activity and is reported as a failure with status
            // "RewardVideoNotReady".
            gotoMainActivity();
            m_resultMap.put("status", "RewardVideoNotReady");
            m_resultMap.put("position", String.valueOf(m_adPosition));
            OnCallback(false, -1, "Reward Video Not Ready", m_resultMap);
        }
    }

    private void onShowAnimation() {
        // The repeat count is set after play starts and loops the animation until onHideAnimation
        // pauses it.
        m_animationView.playAnimation();
        m_animationView.setRepeatCount(LottieDrawable.INFINITE);
    }

    private void onHideAnimation() {
        m_animationView.pauseAnimation();
        m_animationView.setVisibility(View.GONE);
    }

    /**
     * Serializes the shared map as it is at the moment of the call; an empty map gives "{}".
     */
    private String toJson() {
        return new JSONObject(m_resultMap).toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != m_rewardVideoAd) {
            // Replacing the listeners with null keeps later SDK events from reaching this
            // destroyed instance's callbacks.
            m_rewardVideoAd.setAdSourceStatusListener(null);
            m_rewardVideoAd.setAdDownloadListener(null);
            m_rewardVideoAd.setAdListener(null);
        }
    }

    private void gotoMainActivity() {
        onHideAnimation();
        finish();
        // Zero resources turn off the close transition, so the game reappears without animation.
        overridePendingTransition(0, 0);
    }

    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("reward_video_ad_show_1");
        builder.showCustomExt("reward_video_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Success reports carry the status code (0 reward, 1 play start, 2 click, 3 close, 4
     * complete); failures send only the message and the JSON.
     */
    private void OnCallback(boolean success, int status, String msg, Map<String, String> resultMap) {
        if (success) {
            PluginManager.getInstance().OnGetBridgeUtil().OnSuccess("RewardVideo", status,msg, toJson());
        } else {
            PluginManager.getInstance().OnGetBridgeUtil().OnFail("RewardVideo", msg, toJson());
        }
    }

    protected void hideBottomUIMenu() {
        // Between Honeycomb and KitKat only the navigation bar is hidden; on KitKat and later the
        // sticky immersive flags are applied, and on older releases nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
