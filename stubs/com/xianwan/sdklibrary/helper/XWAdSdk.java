/* Stand-in for the XianWan offer-wall SDK (not served by a registry reached here): a plain local replacement. */
package com.xianwan.sdklibrary.helper;

public final class XWAdSdk {
    static String s_appId;
    static String s_appSecret;

    private XWAdSdk() {
    }

    public static void init(String appId, String appSecret) {
        s_appId = appId;
        s_appSecret = appSecret;
    }
}
