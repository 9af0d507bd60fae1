package com.eltetia.game.fishjoy.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.utils.PlatformInteractive;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps GroMore SDK start-up and routes each ad request to PlatformInteractive, starting the SDK
 * first if it is not yet marked started, as TakuManager does for Taku.
 */
public class GromoreManager {
    private static final String TAG = "GromoreManager";
    private static boolean s_isGromoreInit;

    private Context m_context;
    private PlatformInteractive m_interactive;

    public GromoreManager(Context context, PlatformInteractive interactive) {
        m_context = context;
        m_interactive = interactive;
        s_isGromoreInit = false;
    }

    /**
     * The SDK answers later; success() or fail() follows its answer. After a failure the next show
     * call tries start-up again.
     */
    private void initADSDK(final PluginManager.ANDCallback callback) {
        if (s_isGromoreInit) {
            return;
        }
        s_isGromoreInit = true;

        TTAdSdk.init(m_context, new TTAdConfig.Builder()
                .appId(m_context.getResources().getString(R.string.gromore_game_appid))
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "start fail, code: " + code + ", msg: " + msg);
                s_isGromoreInit = false;
                callback.fail();
            }
        });
    }

    public boolean isReady() {
        return s_isGromoreInit;
    }

    public TTAdManager instance() {
        return TTAdSdk.getAdManager();
    }

    private void show(final Runnable show) {
        if (isReady()) {
            show.run();
        } else {
            initADSDK(new PluginManager.ANDCallback() {
                @Override
                public void success() {
                    show.run();
                }

                @Override
                public void fail() {
                    Log.i("initAD", "Init Error");
                }
            });
        }
    }

    public void showSplashActivity(final int type) {
        show(new Runnable() {
            @Override
            public void run() {
                m_interactive.showSplashActivity(type);
            }
        });
    }

    public void showBannerActivity(final int type) {
        show(new Runnable() {
            @Override
            public void run() {
                m_interactive.showBannerActivity(type);
            }
        });
    }

    public void hideBannerActivity(int type) {
        m_interactive.hideBannerActivity(type);
    }

    public void showInsertScreenActivity() {
        show(new Runnable() {
            @Override
            public void run() {
                m_interactive.showInsertScreenActivity(ADPlatformType.Gromore);
            }
        });
    }

    /**
     * Reads the same JSON as TakuManager.showRewardVideoActivity. finish picks the regular (true)
     * or the guide (false) ad id. A missing or mistyped key is reported as an OnFail for
     * "RewardVideo".
     */
    public void showRewardVideoActivity(final String json, final boolean finish) {
        show(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(json);
                    m_interactive.showRewardActivity(ADPlatformType.Gromore, String.valueOf(object.getLong("userId")),
                            object.getString("appSystem"), object.getInt("adPosition"), object.getInt("env"), finish);
                } catch (JSONException e) {
                    e.printStackTrace();
                    PluginManager.getInstance().OnGetBridgeUtil().OnFail("RewardVideo", "", "");
                }
            }
        });
    }
}
