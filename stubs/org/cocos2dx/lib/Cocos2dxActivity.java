package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: an Activity and
 * nothing more, so AppActivity runs without the engine's renderer and natives.
 */
public class Cocos2dxActivity extends Activity {
}
