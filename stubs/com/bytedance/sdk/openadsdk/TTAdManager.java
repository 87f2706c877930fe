/*
 * Stand-in for the ad SDK's manager. The ads it serves open a browser page, unless a test sets
 * another interaction type.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    int interactionType = TTAdConstant.INTERACTION_TYPE_BROWSER;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }
}
