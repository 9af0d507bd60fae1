/* Stand-in for the YSDK sign-in SDK (not served by a registry reached here): a plain local replacement. */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
}
