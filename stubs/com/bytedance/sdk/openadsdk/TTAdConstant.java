/*
 * Stand-in for the ad SDK's constants.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_BROWSER = 1;
    int INTERACTION_TYPE_DOWNLOAD = 2;
    int VERTICAL = 1;
}
