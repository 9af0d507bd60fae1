/* Stand-in for the Taku ad SDK (not served by a registry reached here): a plain local replacement. */
package com.anythink.splashad.api;

/** Details of how a splash closed; the stand-in's splash only closes when its countdown ends. */
public class ATSplashAdExtraInfo {
}
