/*
 * Takes each intent that WeChat delivers, hands it to the WeChat API with this screen as the
 * handler, and closes the screen once a request or a response has been handled. The game hears
 * only about auth responses.
 */
package com.eltetia.game.fishjoy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eltetia.game.fishjoy.R;
import com.eltetia.game.fishjoy.config.PluginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this with its reply to the login request sent by PlatformInteractive.wxLogin. A
 * successful auth reply sends its code to the game, a cancelled or denied one cancels the login.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI m_api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is built from the app id resource before handleIntent runs, so the intent that
        // launched the screen is sent to onReq or onResp straight away.
        m_api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.WX_APPID), true);
        m_api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When WeChat reuses this instance, setIntent keeps getIntent in step with the latest
        // intent.
        setIntent(intent);
        m_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type skip the bridge but still reach finish below.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PluginManager.getInstance().OnGetBridgeUtil().OnSetWXCode(((SendAuth.Resp) resp).code);
            } else {
                PluginManager.getInstance().OnGetBridgeUtil().OnCancelLogin();
            }
        }
        finish();
    }
}
