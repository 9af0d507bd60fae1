/*
 * An empty Activity subclass with no fields or behaviour of its own.
 */
package com.eltetia.game.fishjoy.base;

import android.app.Activity;

public class BaseAdRewardActivity extends Activity {
}
