/* Stand-in for the YSDK sign-in SDK (not served by a registry reached here): a plain local replacement. */
package com.tencent.ysdk.module.antiaddiction.model;

/** A notice to the player about play-time limits. */
public class AntiAddictRet {
    public String title;
    public String content;
}
