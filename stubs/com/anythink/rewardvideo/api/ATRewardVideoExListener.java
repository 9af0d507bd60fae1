/* Stand-in for the Taku ad SDK (not served by a registry reached here): a plain local replacement. */
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoExListener {
    void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess);
    void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkInfo);
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdFailed(AdError errorCode);
    void onRewardedVideoAdPlayStart(ATAdInfo entity);
    void onRewardedVideoAdPlayEnd(ATAdInfo entity);
    void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity);
    void onRewardedVideoAdClosed(ATAdInfo entity);
    void onRewardedVideoAdPlayClicked(ATAdInfo entity);
    void onReward(ATAdInfo entity);
    void onRewardFailed(ATAdInfo entity);
    void onAgainReward(ATAdInfo atAdInfo);
    void onAgainRewardFailed(ATAdInfo atAdInfo);
    void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo);
    void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo);
    void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo);
    void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo);
}
