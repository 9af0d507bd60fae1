/*
 * Checks the paths for login, device token, trial pages and device id that PluginManager and the
 * WeChat and YSDK callbacks drive, using the events and logs that GameTest records. The
 * device-token and OAID steps finish on other threads, so those tests poll with waitFor rather
 * than only advancing the main looper.
 */
package com.eltetia.game.fishjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.provider.Settings;
import android.widget.TextView;

import com.eltetia.game.fishjoy.config.PluginManager;
import com.eltetia.game.fishjoy.wxapi.WXEntryActivity;
import com.eltetia.game.fishjoy.wxapi.YSDKCallBack;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import net.security.device.api.SecurityDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class LoginAndDeviceTest extends GameTest {

    @Test
    public void wxLoginWithoutWeChatAsksToInstallIt() throws Exception {
        call("wxLogin");
        idle(0);
        // Under Robolectric no WeChat app is installed, so wxLogin stops with this toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wxEntrySendsTheAuthCodeOrCancels() {
        // A fresh entry screen is built for each code. ERR_OK forwards the code, user cancel
        // becomes OnCancelLogin, and both close the screen.
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            resp.code = "wx-code";
            resp.state = "app_wechat";
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        assertEquals(Arrays.asList("OnSetWXCode wx-code", "OnCancelLogin"), events);
    }

    @Test
    public void ysdkGuestLoginSucceeds() throws Exception {
        // YSDK is set up before the check call. The success notice then arrives after one looper
        // turn, as OnLoginSucc.
        call("onInitYSDK");
        call("onValideYSDK");
        idle(0);
        assertEquals(Collections.singletonList("OnLoginSucc"), events);
    }

    @Test
    public void ysdkCallBackPassesCancelAndLogoutOnAndShowsAntiAddictionNotices() {
        // The same activity serves as the context and as the dialog owner.
        YSDKCallBack callBack = new YSDKCallBack(activity, activity);
        for (int flag : new int[] {eFlag.Login_UserCancel, eFlag.Logout}) {
            UserLoginRet ret = new UserLoginRet();
            ret.flag = flag;
            callBack.OnLoginNotify(ret);
        }
        assertEquals(Arrays.asList("OnCancelLogin", "OnLogout"), events);

        AntiAddictRet notice = new AntiAddictRet();
        notice.title = "健康游戏提示";
        notice.content = "今日游戏时间已用完";
        callBack.onTimeLimitNotify(notice);
        // idle(0) runs the runOnUiThread task that builds and shows the dialog.
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the activity it was built on.
        assertEquals(activity, ((android.content.ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals("今日游戏时间已用完", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void deviceTokenComesOnlyAfterInit() throws Exception {
        // Before onInitAli, the token request fails on another thread and logs CODE_NOT_INIT.
        call("aliExcute");
        waitFor(() -> !logs("AliyunDevice").isEmpty());
        assertEquals("getDeviceToken error, code: " + SecurityDevice.CODE_NOT_INIT, logs("AliyunDevice").get(0));

        call("onInitAli");
        call("aliExcute");
        // After init, the same call delivers the token through OnSetToken, and the test expects it
        // to be 64 characters long.
        waitFor(() -> !events.isEmpty());
        String token = SecurityDevice.getInstance().getDeviceToken().token;
        assertEquals(64, token.length());
        assertEquals(Collections.singletonList("OnSetToken " + token), events);
    }

    @Test
    public void trialPagesOpenOnlyWithAnOaid() throws Exception {
        call("initTrial");
        Field oaid = PluginManager.class.getDeclaredField("m_msaOaid");
        oaid.setAccessible(true);
        // Umeng answers with null where the device gives no OAID.
        waitFor(() -> get(oaid) == null);
        // With no OAID, opening a trial page does nothing, so the XWAdSdk log stays empty.
        call("openTrialPage", 0, "42");
        idle(0);
        assertTrue(logs("XWAdSdk").isEmpty());

        // Setting the private field by hand stands for a device that supplies an OAID. Types 0 to
        // 2 are then each called once, yet XWAdSdk and PlayMe log only once each.
        oaid.set(PluginManager.getInstance(), "oaid-1");
        for (int type = 0; type <= 2; type++) {
            call("openTrialPage", type, "42");
        }
        idle(0);
        String xw = logs("XWAdSdk").get(0);
        assertTrue(xw, xw.contains("for user 42") && xw.contains("msaOAID oaid-1"));
        String deviceId = PluginManager.getDeviceid(activity);
        assertEquals(Collections.singletonList("open index of YOUR_PLAYME_CID for user 42, device " + deviceId + ", oaid oaid-1"),
                logs("PlayMe"));
        assertEquals(1, logs("XWAdSdk").size());
    }

    @Test
    public void deviceIdIsEmptyWithoutContextElseAndroidId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // A null context gives an empty string instead of an exception.
        assertEquals("", PluginManager.getDeviceid(null));
        assertEquals("a1b2c3d4", PluginManager.getDeviceid(activity));
    }

    private static Object get(Field f) {
        try {
            return f.get(PluginManager.getInstance());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits up to 5 s for work done on another thread. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 500 polls of 10 ms bound the wait. The final assert fails if the condition still does
        // not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
