/* Stand-in for the XianWan offer-wall SDK (not served by a registry reached here): a plain local replacement. */
package com.xianwan.sdklibrary.helper;

import android.util.Log;

/** Opening a page logs what it would open under the tag "XWAdSdk". */
public final class XWADPage {
    private XWADPage() {
    }

    public static void jumpToAD(XWADPageConfig config) {
        if (XWAdSdk.s_appId == null) {
            Log.e("XWAdSdk", "jumpToAD before init");
            return;
        }
        Log.i("XWAdSdk", "open page " + config.pageType + " of app " + XWAdSdk.s_appId + " for user " + config.userId
                + ", msaOAID " + config.msaOAID + ", cnOAID " + config.cnOAID);
    }
}
