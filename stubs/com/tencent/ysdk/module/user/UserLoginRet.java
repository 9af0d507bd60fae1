/* Stand-in for the YSDK sign-in SDK (not served by a registry reached here): a plain local replacement. */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.ePlatform;

public class UserLoginRet {
    /** One of eFlag's values. */
    public int flag;
    public ePlatform platform;
    public String open_id;
}
