/*
 * Callback contract for reporting results to the game; e.g. TakuManager calls
 * OnFail("RewardVideo", "", "") when a reward request fails.
 */
package com.eltetia.game.fishjoy.utils;

public interface YCUtilCallback {
    // general callback
    void OnFail(String api, String ret, String msg);
    void OnSuccess(String api, int ret, String msg, String data);

    void OnSetToken(String token);
    void OnLoginSucc();
    void OnCancelLogin();
    void OnLogout();
    void OnShowWarning(boolean devAndAdbEnabled);
    void OnSetWXCode(String code);
    void OnStartDownloadApk();
}
