/*
 * Full-screen activity that loads one GroMore rewarded video as soon as it is created and reports
 * each event to the game bridge under "RewardVideo". Intent extras pick the ad unit and fill the
 * "gromoreExtra" key/value string. onCreate calls loadRewardVideoAd, its cached callback calls
 * showRewardVideoAd, and the interaction listener then reports show, click, completion, reward and
 * close. Every report serialises the shared m_resultMap, which gathers keys across callbacks, so
 * later JSON still carries earlier fields such as position and source. Load failure, not-ready,
 * video error and close each finish the activity, and onDestroy releases the mediation manager.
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GromoreIncentiveActivity extends Activity {
    private TTRewardVideoAd m_videoAd;
    private TTAdNative.RewardVideoAdListener m_videoListener;
    private TTRewardVideoAd.RewardAdInteractionListener m_videoAdInteractionListener;
    private String m_userId;
    private int m_adPosition;
    private String m_adId;
    private String m_system;
    private int m_env;

    /**
     * Set to 1 when the intent's "finish" flag is true or absent, otherwise 0. It is sent as
     * "location" in the extra string.
     */
    private int m_location = 1;
    /**
     * Collects the result fields of one ad. It is cleared at load and afterwards only added to or
     * overwritten, so each callback's JSON snapshot includes keys set by earlier callbacks.
     */
    private Map<String, String> m_resultMap;
    private LottieAnimationView m_animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and decor flags are set before super.onCreate and setContentView,
        // because a window feature request must come before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // From API 28 the layout may extend into the short-edge display cutout so the ad can fill
        // the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            getWindow().setAttributes(lp);
        }

        super.onCreate(savedInstanceState);

        m_resultMap = new HashMap<>();

        //只保留绘制系统栏背景的标志，其余窗口标志全部清除
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, -1);

        /*设置沉浸式状态栏*/
        getWindow().setStatusBarColor(Color.TRANSPARENT);


        hideBottomUIMenu();

        setContentView(R.layout.activity_ad_reward);

        PluginManager.getInstance().OnGetGromoreADManager().requestPermissionIfNecessary(this);
        // A missing "finish" extra defaults to true and selects the main ad unit. false selects
        // the guide ad unit and location 0.
        if (getIntent().getBooleanExtra("finish", true)) {
            m_location = 1;
            m_adId = getResources().getString(R.string.gromore_incentive_ad_id);
        } else {
            m_location = 0;
            m_adId = getResources().getString(R.string.gromore_incentive_gudie_ad_id);
        }

        // userId and system stay null when their extras are absent. adPosition defaults to 0 and
        // env to 1.
        m_userId = getIntent().getStringExtra("userId");
        m_system = getIntent().getStringExtra("system");
        m_adPosition = getIntent().getIntExtra("adPosition", 0);
        m_env = getIntent().getIntExtra("env", 1);

        m_animationView = findViewById(R.id.animation_view);

        loadRewardVideoAd();
    }

    /*
     *  加载激励广告
     */
    private void loadRewardVideoAd() {

        onShowAnimation();

        // With system "s", adPosition 3, env 1 and location 1, the extra becomes
        // "version=s&ad_position=3&env=1&location=1". A missing system yields "version=null".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(m_adId)
                .setUserID(m_userId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot
                        .Builder().setExtraObject("gromoreExtra", "version=" + m_system +
                                "&ad_position=" + m_adPosition + "&env=" + m_env + "&location=" + m_location).build())
                .build();

        TTAdNative adNative = PluginManager.getInstance().OnGetGromoreADManager().createAdNative(this);
        // The listeners are recreated before each request so the load call receives non-null
        // callbacks.
        addAdListeners();
        adNative.loadRewardVideoAd(adSlot, m_videoListener);
        // Drops fields left from any earlier load.
        m_resultMap.clear();
    }

    private void onShowAnimation(){
        m_animationView.playAnimation();
        // An infinite count loops the loading animation until onHideAnimation pauses and hides
        // it.
        m_animationView.setRepeatCount(LottieDrawable.INFINITE);
    }


    private void onHideAnimation(){
        m_animationView.pauseAnimation();
        m_animationView.setVisibility(View.GONE);
    }

    /**
     * JSONObject takes the map's current entries, e.g.
     * {"status":"ShowSuccess","position":"3","source":"..."}.
     */
    private String toJson(){
        return new JSONObject(m_resultMap).toString();
    }

    private void addAdListeners(){
        //获取到广告信息，可以在listener回调中获取并进行缓存
        m_videoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The activity is finished before reporting, but the map still holds the new
                // fields when OnCallback serialises it.
                gotoMainActivity();
                m_resultMap.put("status", "LoadFail");
                m_resultMap.put("position", String.valueOf(m_adPosition));
                m_resultMap.put("code", String.format("%s",code));

                OnCallback(false, -1, "reward load fail: errCode: " + code + ", errMsg: " + message, m_resultMap);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is only stored here. Showing waits for the cached callback, which also
                // carries the ad.
                m_videoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                m_videoAd = ttRewardVideoAd;

                //广告视频物料缓存成功，一般是在这个消息之后开始进行展示，或者在此方法内标记状态，等收到用户的展示指令后再做展示动作
                showRewardVideoAd();
            }

            // The no-argument cached overload does nothing, so display is triggered only by the
            // overload above.
            @Override
            public void onRewardVideoCached() {

            }
        };

        //展示广告，并传入广告展示的interactionListener
        m_videoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The loading animation stays up until the ad is actually on screen.
                onHideAnimation();
                m_resultMap.put("position", String.valueOf(m_adPosition));
                m_resultMap.put("status", "ShowSuccess");
                // Source is the name of the network whose ad is showing, or an empty string when
                // the mediation data is unavailable.
                m_resultMap.put("source", getSDKName());

                OnCallback(true, 1, "Reward Video Show Success", m_resultMap);
            }

            @Override
            public void onAdVideoBarClick() {
                m_resultMap.put("status", "RewardVideoClick");
                OnCallback(true, 2, "Reward Video Click", m_resultMap);
            }

            @Override
            public void onAdClose() {
                // Close finishes the activity and then reports code 3 with the accumulated fields.
                gotoMainActivity();

                m_resultMap.put("status", "RewardVideoClose");
                OnCallback(true, 3, "Reward Video Close", m_resultMap);
            }

            @Override
            public void onVideoComplete() {
                m_resultMap.put("status", "RewardVideoComplete");
                OnCallback(true, 4, "Reward Video Complete", m_resultMap);
            }

            @Override
            public void onVideoError() {
                gotoMainActivity();

                m_resultMap.put("status", "RewardVideoError");
                m_resultMap.put("position", String.valueOf(m_adPosition));
                OnCallback(false, -1, "Reward Video Error", m_resultMap);
            }

            @Override
            public void onRewardArrived(boolean isValid, int rewardAmount, Bundle extraInfo) {
                // When server-side verification is flagged, the reason and error fields are only
                // read. The only effect is a debug log.
                if (extraInfo.getBoolean("isGroMoreServerSideVerify")) {
                    Integer reason = extraInfo.getInt("reason");
                    if (reason != null) {
                        Log.d("Demo", "onRewardArrived，开发者服务器回传的reason，开发者不传时为空");
                    }
                    Integer errorCode = (Integer) extraInfo.get("errorCode");
                    if (errorCode != null) {
                        String errorMsg = (String) extraInfo.get("errorMsg");
                    }
                }

                // Both values are cast to String. A missing key leaves a null value in the map.
                String transId = (String) extraInfo.get("transId");
                String adnName = (String) extraInfo.get("adnName");

                // isValid is encoded as "1" or "0", and code 0 tells the bridge that the reward
                // arrived.
                m_resultMap.put("isRewardValid", isValid ? "1" : "0");
                m_resultMap.put("status", "RewardVideoRewardArrived");
                m_resultMap.put("position", String.valueOf(m_adPosition));

                m_resultMap.put("transId", transId);
                m_resultMap.put("adn", adnName);

                OnCallback(true, 0, "Reward Video RewardArrived", m_resultMap);
            }


            @Override
            public void onSkippedVideo() {
               // Only the status is recorded, with no bridge call. The next callback that writes a
               // status, such as close, overwrites it.
               m_resultMap.put("status", "RewardVideoSkip");
            }


            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }
        };
    }

    public String getSDKName(){
        // Called from onAdShow, by which point the cached callback has stored m_videoAd.
        MediationBaseManager baseManager = m_videoAd.getMediationManager();
        if (baseManager != null) {
            MediationAdEcpmInfo mediationAdEcpmInfo = baseManager.getShowEcpm();
            if (mediationAdEcpmInfo != null) {
                return mediationAdEcpmInfo.getSdkName();
            }
        }

        return "";
    }

    /*
     *  在合适的时机展示激励
     */
    private void showRewardVideoAd() {
        // The animation is hidden before the null check, so even the early return leaves no
        // loading spinner.
        onHideAnimation();
        if (m_videoAd == null) {
            Log.i(getResources().getString(R.string.AD_PLUGIN), "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        MediationBaseManager baseManager = m_videoAd.getMediationManager();
        // isReady gates the show. A cached ad that is not ready finishes the activity and reports
        // RewardVideoNotReady.
        if (baseManager.isReady()) {
            //设置激励的交互,此时的mContext需要一个Activity的context
            m_videoAd.setRewardAdInteractionListener(m_videoAdInteractionListener);
            // The show call needs an Activity, so this activity instance is passed.
            m_videoAd.showRewardVideoAd(GromoreIncentiveActivity.this);
        } else {
            gotoMainActivity();
            m_resultMap.put("status","RewardVideoNotReady");
            m_resultMap.put("position", String.valueOf(m_adPosition));
            OnCallback(false, -1, "Reward Video Not Ready", m_resultMap);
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

    private void gotoMainActivity(){
        onHideAnimation();
        // finish followed by zero transition animations leaves the screen without an exit
        // animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Serialises m_resultMap at call time rather than param, and every caller passes that same
     * map. Success codes are 0 reward, 1 shown, 2 click, 3 close and 4 complete. A failure sends
     * only the text and the JSON.
     */
    private void OnCallback(boolean ok, int code, String desc, Map<String, String> param) {
        if (ok) {
            PluginManager.getInstance().OnGetBridgeUtil().OnSuccess("RewardVideo", code, desc, toJson());
        } else {
            PluginManager.getInstance().OnGetBridgeUtil().OnFail("RewardVideo", desc, toJson());
        }
    }


    protected void hideBottomUIMenu() {
        // The first branch covers API 12 to 18 and only hides navigation. From API 19 the
        // immersive sticky flags hide the bars again after a swipe.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }



}
