// Stand-in for the Cocos2d-x engine's JavaScript bridge: there is no script engine here,
// so each script is written to the Android log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static void evalString(String value) {
		Log.d("Cocos2dxJavascriptJavaBridge", value);
	}
}
