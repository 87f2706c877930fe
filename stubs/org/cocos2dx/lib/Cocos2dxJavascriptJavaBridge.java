/*
 * Stand-in for the Cocos2d-x engine's script bridge. There is no script engine here, so each script
 * it is given is written to the log, which shows what the game's scripts would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
