/*
 * Wraps android.util.Log: v and the one-argument d log under a tag that stays LogUtils until init
 * sets it to the package name, while the two-argument d uses the caller's tag.
 */
package org.cocos2dx.javascript.toutiao;

import android.content.Context;
import android.util.Log;

/**
 * Logs under the app's package name once init has run.
 */
public class LogUtils {
    private static String TAG = "LogUtils";

    public static void init(Context context) {
        TAG = context.getPackageName();
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
