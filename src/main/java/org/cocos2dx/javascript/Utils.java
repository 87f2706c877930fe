/*
 * Sends a named message from Java to the game's scripts by building a cc.game.emit call and
 * evaluating it on the engine's thread; a JSONObject is sent as its JSON text.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Sends messages to the game's scripts, which receive them as cc.game events:
 * cc.game.on(name, function (text) { ... }).
 */
public class Utils {
    public static void sendMsgToJni(String name, JSONObject msg) {
        sendMsgToJni(name, msg.toString());
    }

    /**
     * The script runs on the engine's thread, as the script bridge requires.
     */
    public static void sendMsgToJni(String name, String msg) {
        // JSONObject.quote turns both strings into escaped literals, so name a with text {"x":1}
        // gives cc.game.emit("a","{\"x\":1}").
        final String script = "cc.game.emit(" + JSONObject.quote(name) + "," + JSONObject.quote(msg) + ")";
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
