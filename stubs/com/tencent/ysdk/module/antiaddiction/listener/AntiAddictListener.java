/* Stand-in for the YSDK sign-in SDK (not served by a registry reached here): a plain local replacement. */
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet ret);
}
