/*
 * Routes the game's ad requests to PlatformInteractive and makes sure the Taku ad SDK is set up
 * first. Readiness is a static flag shared by every instance. initADSDK sets the flag, and each
 * show method checks it. When the flag is clear, the method runs setup and then makes its request
 * inside the callback. Setup calls success synchronously, so on first use the request runs right
 * after ATSDK.init returns. Reward requests carry a JSON payload that is parsed when the ad is
 * shown, and a parse failure is reported to the bridge as a RewardVideo failure.
 */
package com.eltetia.game.fishjoy.config;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.utils.PlatformInteractive;

import org.json.JSONException;
import org.json.JSONObject;

public class TakuManager {
    private static final String TAG = "TakuManager";
    /**
     * True once initADSDK has begun setup; it is static, so every TakuManager reads and writes the
     * same value.
     */
    private static boolean s_isTakuInit;

    private Context m_context;
    private PlatformInteractive m_interactive;

    public TakuManager(Context context, PlatformInteractive interactive) {
        m_context = context;
        m_interactive = interactive;
        // Clearing the shared flag means that building a new manager makes its next show call
        // repeat SDK setup, even if an earlier instance already ran it.
        s_isTakuInit = false;
    }

    private void initADSDK(PluginManager.ANDCallback callback) {
        if (s_isTakuInit) {
            return;
        }
        // The flag is set before the SDK calls, so it stays true even if one of them throws; the
        // exception then propagates to the calling show method.
        s_isTakuInit = true;

        ATSDK.setNetworkLogDebug(false);
        ATSDK.integrationChecking(m_context.getApplicationContext());
        ATSDK.setPersonalizedAdStatus(1);
        // App id and key are read from string resources.
        ATSDK.init(m_context, m_context.getResources().getString(R.string.taku_game_appid), m_context.getResources().getString(R.string.taku_game_appkey));
        // Only success is invoked here, and synchronously, so the caller's deferred request runs
        // inline as soon as init returns.
        callback.success();
    }

    /**
     * Reflects the flag alone: it means setup was started, not that the SDK reports itself
     * initialised.
     */
    public boolean isReady() {
        return s_isTakuInit;
    }

    /**
     * type is the platform code passed straight through to PlatformInteractive; this method has no
     * try/catch, so setup or show exceptions reach the caller.
     */
    public void showSplashActivity(int type) {
        if (isReady()) {
            m_interactive.showSplashActivity(type);
        } else {
            initADSDK(new PluginManager.ANDCallback() {

                @Override
                public void success() {
                    m_interactive.showSplashActivity(type);
                }

                @Override
                public void fail() {
                    Log.i("initAD", "Init Error");
                }
            });
        }
    }

    /**
     * Exceptions from setup or from showing are printed and swallowed; nothing is reported back to
     * the game.
     */
    public void showBannerActivity(int type) {
        try {
            if (isReady()) {
                m_interactive.showBannerActivity(type);
            } else {
                initADSDK(new PluginManager.ANDCallback() {

                    @Override
                    public void success() {
                        try {
                            m_interactive.showBannerActivity(type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail() {
                        Log.i("initAD", "Init Error");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No readiness check: the call goes straight through, and PlatformInteractive performs the
     * hide on the main thread.
     */
    public void hideBannerActivity(int type) {
        m_interactive.hideBannerActivity(type);
    }

    /**
     * The platform is fixed to Taku here, unlike splash and banner, which take a type code.
     */
    public void showInsertScreenActivity() {
        try {
            if (isReady()) {
                m_interactive.showInsertScreenActivity(ADPlatformType.Taku);
            } else {
                initADSDK(new PluginManager.ANDCallback() {

                    @Override
                    public void success() {
                        m_interactive.showInsertScreenActivity(ADPlatformType.Taku);
                    }

                    @Override
                    public void fail() {
                        Log.i("initAD", "Init Error");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * json must hold userId as a long, plus appSystem, adPosition and env, e.g. {"userId":42,...}
     * forwards userId "42". A missing key or malformed text throws JSONException, and the bridge
     * then receives OnFail("RewardVideo", "", "").
     */
    public void showRewardVideoActivity(String json) {
        try {
            if (isReady()) {
                JSONObject object = new JSONObject(json);
                // finish is passed as true, but the Taku branch of showRewardActivity does not put
                // it on the intent.
                m_interactive.showRewardActivity(ADPlatformType.Taku, String.valueOf(object.getLong("userId")),
                        object.getString("appSystem"), object.getInt("adPosition"), object.getInt("env"), true);
            } else {
                initADSDK(new PluginManager.ANDCallback() {

                    @Override
                    public void success() {
                        try {
                            JSONObject object = new JSONObject(json);
                            m_interactive.showRewardActivity(ADPlatformType.Taku, String.valueOf(object.getLong("userId")),
                                    object.getString("appSystem"), object.getInt("adPosition"), object.getInt("env"), true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            PluginManager.getInstance().OnGetBridgeUtil().OnFail("RewardVideo", "", "");
                        }
                    }

                    @Override
                    public void fail() {
                        Log.i("initAD", "Init Error");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            PluginManager.getInstance().OnGetBridgeUtil().OnFail("RewardVideo", "", "");
        }
    }
}
