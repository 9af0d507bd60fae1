/*
 * Turns platform-neutral ad, install, login and web requests into Android actions. For splash and
 * banner ads, the constructor builds one loader per ad platform and binds each to the given
 * containers. Interstitial and reward ads instead start a separate activity on each request. Int
 * type codes are mapped through ADPlatformType.from, and a platform with no matching case falls to
 * a default branch that does nothing. Every path that calls overridePendingTransition casts the
 * context, so it must be an Activity there.
 */
package com.eltetia.game.fishjoy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.WebActivity;
import com.eltetia.game.fishjoy.activity.gromore.GromoreBannerActivity;
import com.eltetia.game.fishjoy.activity.gromore.GromoreIncentiveActivity;
import com.eltetia.game.fishjoy.activity.gromore.GromoreInterstitialActivity;
import com.eltetia.game.fishjoy.activity.gromore.GromoreSplashActivity;
import com.eltetia.game.fishjoy.activity.taku.TakuBannerActivity;
import com.eltetia.game.fishjoy.activity.taku.TakuIncentiveActivity;
import com.eltetia.game.fishjoy.activity.taku.TakuInterstitialActivity;
import com.eltetia.game.fishjoy.activity.taku.TakuSplashActivity;
import com.eltetia.game.fishjoy.config.ADPlatformType;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class PlatformInteractive {
    /**
     * Cast to Activity on the reward and interstitial paths to suppress transition animations.
     */
    private Context m_context;
    private GromoreSplashActivity m_gromoreSplash;
    private TakuSplashActivity m_takuSplash;
    private GromoreBannerActivity m_gromoreBanner;
    private TakuBannerActivity m_takuBanner;

    /**
     * Both splash loaders share splashContainer and both banner loaders share bannerContainer, so
     * either platform draws into the same views.
     */
    public PlatformInteractive(Context context, LinearLayout splashContainer, FrameLayout bannerContainer) {
        m_context = context;
        m_gromoreSplash = new GromoreSplashActivity(context, splashContainer);
        m_takuSplash = new TakuSplashActivity(context, splashContainer);

        m_gromoreBanner = new GromoreBannerActivity(context, bannerContainer);
        m_takuBanner = new TakuBannerActivity(context, bannerContainer);
    }

    public void showSplashActivity(int type) {
        ADPlatformType adType = ADPlatformType.from(type);
        switch (adType) {
            case Gromore:
                m_gromoreSplash.loadSplashAd();
                break;
            case Taku:
                m_takuSplash.loadSplashAd();
                break;
            default:
                break;
        }
    }

    /**
     * The target activity reads these extras by key; note that appSystem is stored under "system",
     * and only the Gromore intent carries finish.
     */
    public void showRewardActivity(ADPlatformType type, String userId, String appSystem, int adPosition, int env, boolean finish) {
        switch (type) {
            case Gromore:
                Intent gromoreIntent = new Intent(m_context, GromoreIncentiveActivity.class);
                gromoreIntent.putExtra("userId", userId);
                gromoreIntent.putExtra("system", appSystem);
                gromoreIntent.putExtra("adPosition", adPosition);
                gromoreIntent.putExtra("env", env);
                gromoreIntent.putExtra("finish", finish);
                m_context.startActivity(gromoreIntent);
                ((Activity) m_context).overridePendingTransition(0, 0);
                break;
            case Taku:
                Intent takuIntent = new Intent(m_context, TakuIncentiveActivity.class);
                takuIntent.putExtra("userId", userId);
                takuIntent.putExtra("system", appSystem);
                takuIntent.putExtra("adPosition", adPosition);
                takuIntent.putExtra("env", env);
                m_context.startActivity(takuIntent);
                ((Activity) m_context).overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    public void showBannerActivity(int type) {
        ADPlatformType adType = ADPlatformType.from(type);
        switch (adType) {
            case Gromore:
                m_gromoreBanner.loadBannerAd();
                break;
            case Taku:
                m_takuBanner.loadBannerAd();
                break;
            default:
                break;
        }
    }

    public void hideBannerActivity(int type) {
        // Posting to the main looper makes the banner teardown run on the UI thread, whatever
        // thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ADPlatformType adType = ADPlatformType.from(type);
                switch (adType) {
                    case Gromore:
                        m_gromoreBanner.onDestroy();
                        break;
                    case Taku:
                        m_takuBanner.onDestroy();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Each platform reads its own ad unit id from string resources and passes it to its activity
     * as the adId extra.
     */
    public void showInsertScreenActivity(ADPlatformType type) {
        switch (type) {
            // The braces give this case its own scope, so the Taku case can declare another local
            // named adId without a clash.
            case Gromore: {
                String adId = m_context.getResources().getString(R.string.gromore_insert_half_full_ad_id);
                Intent gromoreIntent = new Intent(m_context, GromoreInterstitialActivity.class);
                gromoreIntent.putExtra("adId", adId);
                m_context.startActivity(gromoreIntent);
                ((Activity) m_context).overridePendingTransition(0, 0);
                break;
            }
            case Taku:
                String adId = m_context.getResources().getString(R.string.taku_insert_half_full_ad_id);
                Intent takuIntent = new Intent(m_context, TakuInterstitialActivity.class);
                takuIntent.putExtra("adId", adId);
                m_context.startActivity(takuIntent);
                ((Activity) m_context).overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Maps codes 1 and 2 to full-screen and half-screen; from scans values() and throws
     * IllegalArgumentException for any other code, e.g. from(3).
     */
    public enum InsertScreenType {
        Full(1),
        HalfScreen(2);

        private int index;

        InsertScreenType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }

        public static InsertScreenType from(int index) {
            for (InsertScreenType type : InsertScreenType.values()) {
                if (type.getIndex() == index) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No matching constant for [" + index + "]");
        }
    }

    public void installAPK(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installN(path);
        } else {
            install(path);
        }
    }

    private void installN(String path) {
        try {
            // The authority must match the app's declared provider, and path must lie in a
            // directory that provider exposes, or getUriForFile throws and the error is only
            // logged.
            Uri data = FileProvider.getUriForFile(m_context, "com.eltetia.game.fishjoy.fileProvider",
                    new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK allows the start from a non-activity context, and READ_URI_PERMISSION lets
            // the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");

            m_context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("S", "startInstallN: " + e.getMessage());

        }
    }

    /**
     * Unlike installN, this has no try/catch, so a startActivity failure propagates to the caller.
     */
    public void install(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_context.startActivity(intent);
    }

    public void wxLogin() {

        // The app id comes from resources and is registered before any request; the third argument
        // turns on signature checking.
        IWXAPI api = WXAPIFactory.createWXAPI(m_context, m_context.getResources().getString(R.string.WX_APPID), true);
        api.registerApp(m_context.getResources().getString(R.string.WX_APPID));

        if(!api.isWXAppInstalled()){
            // The toast, which asks the user to install WeChat first, is posted to the main looper
            // so any calling thread can show it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_context, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else{
            //创建微信登录请求
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests profile access; state is returned with the auth response so
            // the reply can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "app_wechat";
            api.sendReq(req);
        }
    }

    /**
     * No NEW_TASK flag is set here, unlike installN, so this path depends on m_context being an
     * Activity.
     */
    public void showWebView(String uri, int deltaY) {
        Intent intent = new Intent(m_context, WebActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("deltaY", deltaY);
        m_context.startActivity(intent);
    }
}
