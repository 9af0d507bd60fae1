/* Stand-in for the Taku ad SDK (not served by a registry reached here): a plain local replacement. */
package com.anythink.core.api;

/** What a download confirmation would show; the stand-in's ads download nothing. */
public class ATNetworkConfirmInfo {
}
