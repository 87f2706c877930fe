/*
 * Stand-in for the ad SDK's entry point: init creates the manager that getAdManager hands out.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager sManager;

    public static void init(Context context) {
        sManager = new TTAdManager();
        Log.i("TTAdSdk", "ad SDK initialised for " + context.getPackageName());
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
