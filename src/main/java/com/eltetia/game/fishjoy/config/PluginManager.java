/*
 * Lazily created singleton that routes ad requests and wraps platform services. SetContext must
 * run first: it stores the context, which later casts require to be an Activity, and builds one
 * manager per ad platform that the show and hide methods route to after ADPlatformType.from turns
 * the integer code into a constant. SetYCUtilCallback supplies the callback that OnGetBridgeUtil
 * hands to the ad classes for reporting results. The private helpers wrap one-time SDK set-ups
 * guarded by boolean flags, a device-token fetch, status-bar styling, the install permission, and
 * web or trial pages.
 */
package com.eltetia.game.fishjoy.config;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.eltetia.game.fishjoy.utils.PlatformInteractive;
import com.eltetia.game.fishjoy.utils.UIUtils;
import com.eltetia.game.fishjoy.utils.YCUtilCallback;
import com.eltetia.game.fishjoy.wxapi.YSDKCallBack;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.xianwan.sdklibrary.helper.XWAdSdk;

import java.util.HashMap;
import java.util.Map;

import jfq.wowan.com.myapplication.PlayMeUtil;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {
    /**
     * Request code given to startActivityForResult when the unknown-sources settings screen opens,
     * so the returning result can be matched against 2024.
     */
    public static int INSTALL_PERMISS_CODE = 2024;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static PluginManager instance;
    private Context m_context;
    private PlatformInteractive m_interactive;
    private static final String TAG = "PluginManager";
    private YCUtilCallback m_utilCallBack;
    private GromoreManager m_gromore;
    private TakuManager m_taku;
    private boolean m_aliInit = false;
    private boolean m_ysdkInit = false;
    private boolean m_trialInit = false;
    /**
     * Empty until the OAID callback from initTrial fills it; openTrialPage opens nothing while it
     * is empty.
     */
    private String m_msaOaid = "";
    /**
     * Set by OnShowBanner and read by OnHideBanner, so hiding goes to the platform last shown;
     * OnHideBanner needs a prior OnShowBanner, as switching on a null enum throws
     * NullPointerException.
     */
    private ADPlatformType m_platformType;

    private PluginManager(){
        m_aliInit = false;
        m_ysdkInit = false;
        m_trialInit = false;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces both managers with new ones bound to this context and interactive.
     */
    public void SetContext(Context context, PlatformInteractive interactive){
        m_context = context;
        m_interactive = interactive;

        m_gromore = new GromoreManager(context, interactive);
        m_taku = new TakuManager(context, interactive);
    }

    public void SetYCUtilCallback(YCUtilCallback callback){
        m_utilCallBack = callback;
    }

    public YCUtilCallback OnGetBridgeUtil(){
        return m_utilCallBack;
    }

    /**
     * Needs SetContext first; before it m_gromore is null.
     */
    public TTAdManager OnGetGromoreADManager(){
        return m_gromore.instance();
    }

    /**
     * from() throws IllegalArgumentException for any code but 1 or 2, so that exception reaches
     * the caller before the switch runs.
     */
    public void OnShowSplashVideo(int platform){
        ADPlatformType type = ADPlatformType.from(platform);
        switch (type){
            case Gromore:
                m_gromore.showSplashActivity(platform);
                break;
            case Taku:
                m_taku.showSplashActivity(platform);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the resolved type for OnHideBanner before routing; an unknown code throws before the
     * field changes.
     */
    public void OnShowBanner(int platform){
        m_platformType = ADPlatformType.from(platform);
        switch (m_platformType){
            case Gromore:
                m_gromore.showBannerActivity(platform);
                break;
            case Taku:
                m_taku.showBannerActivity(platform);
                break;
        }
    }

    public void OnHideBanner(){
        switch (m_platformType){
            case Gromore:
                m_gromore.hideBannerActivity(m_platformType.getIndex());
                break;
            case Taku:
                m_taku.hideBannerActivity(m_platformType.getIndex());
                break;
        }
    }

    public void OnShowInterstitial(int platform){
        ADPlatformType type = ADPlatformType.from(platform);
        switch (type){
            case Gromore:
                m_gromore.showInsertScreenActivity();
                break;
            case Taku:
                m_taku.showInsertScreenActivity();
                break;
            default:
                break;
        }
    }

    /**
     * server picks the path: true routes by platform code, while false always uses Gromore with
     * false, whatever the platform is. For example, (2, id, false) still goes to Gromore.
     */
    public void OnShowRewardVideo(int platform, String userId, boolean server){
        if(server){
            ADPlatformType type = ADPlatformType.from(platform);
            switch (type){
                case Gromore:
                    m_gromore.showRewardVideoActivity(userId, true);
                    break;
                case Taku:
                    m_taku.showRewardVideoActivity(userId);
                    break;
                default:
                    break;
            }
        }else{
            m_gromore.showRewardVideoActivity(userId, false);
        }
    }

    /**
     * From API 26 an app needs the user's permission to install packages; without it this opens
     * the settings page and waits for the result, otherwise or on older APIs it tells the bridge
     * to start the download.
     */
    private void valideInstallApkPerssion(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(!m_context.getPackageManager().canRequestPackageInstalls()){
                Uri packageURI = Uri.parse("package:" + m_context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                ((Activity) m_context).startActivityForResult(intent, INSTALL_PERMISS_CODE);
            }else{
                m_utilCallBack.OnStartDownloadApk();
            }
        }else{
            m_utilCallBack.OnStartDownloadApk();
        }
    }

    private void installAPK(String realPath){
        m_interactive.installAPK(realPath);
    }

    /**
     * System UI flags are changed on the main thread through a posted Runnable; "light" leaves out
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and any other string adds it, all other flags being the
     * same. msg must be non-null.
     */
    private void updateStatusBarStyle(final String msg){
        Handler mainLooperHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if(msg.equals("light")){
                    ((Activity) m_context).getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }else{
                    ((Activity) m_context).getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        };
        mainLooperHandler.post(myRunnable);
    }

    /**
     * Runs the device-security SDK set-up once per manager; later calls return at the flag.
     */
    private void onInitAli(){
        if(m_aliInit){
            return;
        }
        Map<String, String> options = new HashMap<String, String>();
        options.put("DataType", "NO_IDENTIFY_DEVICE_DATA | NO_BASIC_DEVICE_DATA | NO_EXTRA_DEVICE_DATA");
        SecurityDevice.getInstance().initWithOptions(m_context, "YOUR_ALIYUN_DEVICE_APP_KEY", options, null);
        m_aliInit = true;
    }

    /**
     * The token fetch runs on a new thread, so OnSetToken is called off the main thread; only code
     * 10000 passes the token on, while other codes and a null result are just logged.
     */
    private void aliExcute(){
        new Thread() {
            @Override
            public void run() {
                SecurityToken securityToken =  SecurityDevice.getInstance().getDeviceToken();
                if (securityToken != null) {
                    if (10000 == securityToken.code) {
                        m_utilCallBack.OnSetToken(securityToken.token);
                    }else{
                        Log.e("AliyunDevice", "getDeviceToken error, code: " + securityToken.code);
                    }
                } else {
                    Log.e("AliyunDevice", "getDeviceToken is null.");
                }
            }
        }.start();
    }

    private void wxLogin(){
        m_interactive.wxLogin();
    }

    /**
     * Initialises YSDK once and registers one YSDKCallBack as both the user and the anti-addiction
     * listener; the cast needs an Activity context.
     */
    private void onInitYSDK(){
        if(m_ysdkInit){
            return;
        }
        YSDKApi.init();
        YSDKCallBack callBack = new YSDKCallBack(m_context, ((Activity) m_context));
        YSDKApi.setUserListener(callBack);
        YSDKApi.setAntiAddictListener(callBack);
        m_ysdkInit = true;
    }

    private void onValideYSDK(){
        YSDKApi.login(ePlatform.Guest);
    }

    private void moveTaskBack(){
        ((Activity) m_context).moveTaskToBack(true);
    }

    /**
     * content must be a JSON object with a string "uri" and an int "deltaY"; for example
     * {"uri":"page","deltaY":120} passes "page" and 120 to showWebView. A missing key or bad JSON
     * surfaces as a RuntimeException.
     */
    private void openUrl(String content){
        try {
            JSONObject json = new JSONObject(content);
            String url = json.getString("uri");
            int delta = json.getInt("deltaY");
            m_interactive.showWebView(url, delta);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Warns only when developer mode and ADB are both on; if either is off, false is sent.
     */
    private void checkDevAndADB(){
        if(UIUtils.isDeveloperModeEnabled(m_context) && UIUtils.isAdbEnabled(m_context)){
            m_utilCallBack.OnShowWarning(true);
        }else{
            m_utilCallBack.OnShowWarning(false);
        }
    }

    /**
     * The flag is set as soon as the SDKs are initialised, while the OAID arrives later through
     * the listener; until then openTrialPage does nothing.
     */
    private void initTrial(){
        if(m_trialInit){
            return;
        }
        XWAdSdk.init("YOUR_XW_APP_ID", "YOUR_XW_APP_SECRET");
        PlayMeUtil.init((Application) m_context.getApplicationContext());
        UMConfigure.init(m_context,"YOUR_UMENG_APP_KEY","Yingyong Bao",UMConfigure.DEVICE_TYPE_PHONE,"");
        UMConfigure.getOaid(m_context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                m_msaOaid = s;
            }
        });
        m_trialInit = true;
    }

    public interface ANDCallback{
        public void success();
        public void fail();
    }

    /**
     * The OAID is checked when the posted Runnable runs on the main thread, not when this method
     * is called.
     */
    private void openTrialPage(final int type, final String usrId){
        Handler mainLooperHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // Nothing opens while the OAID is still empty or missing (Umeng reports null when
                // the device gives none). Type 0 opens the XW page, type 1 opens PlayMe, and other
                // types do nothing.
                if(!TextUtils.isEmpty(m_msaOaid)){
                    if(type == 0){
                        // The one OAID value is given as both the MSA and the CN OAID.
                        XWADPageConfig config = new XWADPageConfig.Builder(usrId)
                            .pageType(0)
                            .actionBarBgColor("#FA6B24")
                            .actionBarTitle("游戏试玩")
                            .msaOAID(m_msaOaid)
                            .cnOAID(m_msaOaid)
                            .build();
                        XWADPage.jumpToAD(config);
                    }else if(type == 1){
                        // PlayMe also gets the device id from getDeviceid, which may be empty.
                        String id = PluginManager.getDeviceid(m_context);
                        PlayMeUtil.openIndex(m_context, "YOUR_PLAYME_CID", usrId, id, m_msaOaid, "YOUR_PLAYME_APP_KEY");
                    }
                }
            }
        };
        mainLooperHandler.post(myRunnable);
    }

    /**
     * Tries the telephony device id when READ_PHONE_STATE is granted, then ANDROID_ID on API 29+
     * if that gave nothing, and ANDROID_ID after any exception. For example, API 28 without the
     * permission returns "", while a null context returns "" at once.
     */
    public static String getDeviceid(Context context) {
        if (context == null) {
            return "";
        }
        String deviceID = "";
        try {
            int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && permission == PackageManager.PERMISSION_GRANTED) {
                deviceID = telephonyManager.getDeviceId();
            }
            // TextUtils.isEmpty also covers a null from getDeviceId.
            if (TextUtils.isEmpty(deviceID)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceID =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceID =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceID;
    }
}
