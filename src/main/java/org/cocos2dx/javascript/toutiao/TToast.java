/*
 * Shows a toast with the given text, short unless a duration is passed; a toast needs a thread
 * with a Looper, such as the main thread.
 */
package org.cocos2dx.javascript.toutiao;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts from the main thread, where every caller in ADUtils runs.
 */
public class TToast {
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
