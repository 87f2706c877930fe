/*
 * Runs the SDK's init at most once per process, synchronized so that concurrent callers cannot
 * both run it, and passes the SDK's manager through unchanged.
 */
package org.cocos2dx.javascript.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (sInit)
            return;
        TTAdSdk.init(context);
        sInit = true;
    }
}
