/*
 * Stand-in for the ad SDK's reward video ad: its show plays through (show, complete, the reward
 * check with the slot's amount and name, close).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends VideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot, int interactionType) {
        super(slot, interactionType);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        play(activity);
    }

    @Override
    void onShow() {
        listener.onAdShow();
    }

    @Override
    void onBarClick() {
        listener.onAdVideoBarClick();
    }

    @Override
    void onComplete() {
        listener.onVideoComplete();
        // Always reports the reward as verified, whereas the SDK passes the result of its own
        // check, which can be false.
        listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
    }

    @Override
    void onClose() {
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
