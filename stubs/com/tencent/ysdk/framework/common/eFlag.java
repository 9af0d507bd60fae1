/* Stand-in for the YSDK sign-in SDK (not served by a registry reached here): a plain local replacement. */
package com.tencent.ysdk.framework.common;

/** Result flags of a login. */
public final class eFlag {
    public static final int Succ = 0;
    public static final int Login_NotInit = 1001;
    public static final int Login_UserCancel = 1002;
    public static final int Logout = 1003;

    private eFlag() {
    }
}
