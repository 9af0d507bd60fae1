/*
 * Turns YSDK login notices into calls on the PluginManager bridge and shows time-limit notices in
 * a dialog. It keeps no state apart from the Activity that owns those dialogs.
 */
package com.eltetia.game.fishjoy.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.eltetia.game.fishjoy.config.PluginManager;
import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * YSDK's user and anti-addiction listener in one. Login results go to the bridge; anti-addiction
 * notices are shown to the player over the given Activity.
 */
public class YSDKCallBack implements UserListener, AntiAddictListener {
    private static final String TAG = "YSDKCallBack";
    private Activity m_activity;

    public YSDKCallBack(Context context, Activity activity) {
        // The context argument is not stored. Only the activity is kept, as the dialog owner and
        // as the target for the switch to the UI thread.
        m_activity = activity;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        // Only three flags reach the game: success, user cancel and logout. Any other flag is only
        // logged under TAG, so the game gets no callback for it.
        switch (ret.flag) {
            case eFlag.Succ:
                PluginManager.getInstance().OnGetBridgeUtil().OnLoginSucc();
                break;
            case eFlag.Login_UserCancel:
                PluginManager.getInstance().OnGetBridgeUtil().OnCancelLogin();
                break;
            case eFlag.Logout:
                PluginManager.getInstance().OnGetBridgeUtil().OnLogout();
                break;
            default:
                Log.e(TAG, "login fail, flag: " + ret.flag);
                break;
        }
    }

    @Override
    public void onTimeLimitNotify(final AntiAddictRet ret) {
        // runOnUiThread builds and shows the dialog on the activity's UI thread, whatever thread
        // YSDK calls from. The confirm button has a null listener, so it only dismisses the
        // dialog.
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(m_activity)
                        .setTitle(ret.title)
                        .setMessage(ret.content)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }
}
