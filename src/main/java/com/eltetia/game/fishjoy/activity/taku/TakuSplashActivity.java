/*
 * Wraps a splash placement that is shown inside a caller-supplied container rather than in its own
 * activity. loadSplashAd builds the ad with the resource id and a timeout, attaches the screen
 * size, and loads; the listener then shows the ad into the container, reports each step to the
 * bridge under "Splash", and tears down on no-fill or dismissal. The context must be an Activity
 * because show() is given it cast to one.
 */
package com.eltetia.game.fishjoy.activity.taku;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;
import com.eltetia.game.fishjoy.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class TakuSplashActivity {

    private ATSplashAd m_splashAd;
    private Context m_context;
    private LinearLayout m_container;

    /**
     * The context and container are kept for the later load; the container is made visible before
     * showing and hidden in gotoMainActivity.
     */
    public TakuSplashActivity(Context context, LinearLayout container){
        m_context = context;
        m_container = container;
    }

    /**
     * Each call builds a new ATSplashAd, replacing any earlier one; the final argument 5*1000
     * gives the SDK a 5000 ms timeout.
     */
    public void loadSplashAd(){
        m_splashAd = new ATSplashAd(m_context, m_context.getResources().getString(R.string.taku_splash_ad_id),
            new ATSplashExListener() {

                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // A timeout only reports failure; the container is left as it is, unlike in
                    // onNoAdError and onAdDismiss.
                    if(isTimeout){
                        OnCallback(false, -1, "splash load timeout");
                    }else{
                        // Success (code 0) is reported before the readiness check, so it may be
                        // followed by the "splash no cache" failure.
                        OnCallback(true, 0, "splash load success");
                        if (m_splashAd.isAdReady()) {
                            //显示开屏广告
                            if(m_container != null){
                                m_container.setVisibility(View.VISIBLE);
                            }
                            m_splashAd.show((Activity)m_context, m_container);
                        } else {
                            OnCallback(false, -1, "splash no cache");
                        }
                    }
                }

                @Override
                public void onAdLoadTimeout() {
                    OnCallback(false, -1, "splash load timeout");
                }

                @Override
                public void onNoAdError(AdError adError) {
                    OnCallback(false, -1, "splash load fail, errMsg: "+adError.getFullErrorInfo());
                    gotoMainActivity();
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    OnCallback(true, 1, "splash show success: ");
                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    OnCallback(true, 2, "splash show click");
                }

                @Override
                public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                    OnCallback(true, 3, "splash close");
                    gotoMainActivity();
                }

                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                }

            }, 5*1000);

        // The screen size in pixels goes in as local extras under key_width and key_height, set
        // before loadAd so it accompanies this request.
        int width = UIUtils.getScreenWidthInPx(m_context);
        int height = UIUtils.getRealHeight(m_context);
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        m_splashAd.setLocalExtra(localMap);

        m_splashAd.loadAd();
    }
    /**
     * Only drops the ad reference; the listener, the container and any shown view are not touched.
     */
    public void onDestroy() {
        if (m_splashAd != null) {
            m_splashAd = null;
        }
    }

    /**
     * Empties and hides the container, then drops the ad; the container must be non-null here.
     */
    private void gotoMainActivity(){
        m_container.removeAllViews();
        m_container.setVisibility(View.GONE);

        onDestroy();
    }

    /**
     * True goes to OnSuccess with its code, false to OnFail with only the message, both under the
     * "Splash" tag.
     */
    private void OnCallback(boolean flag, int code, String message){
        if(flag){
            PluginManager.getInstance().OnGetBridgeUtil().OnSuccess("Splash", code, message, null);
        }else{
            PluginManager.getInstance().OnGetBridgeUtil().OnFail("Splash", message, null);
        }
    }
}
