/*
 * Part of the ad SDK stand-in: plays a video ad as a plain full-screen placeholder that runs for
 * PLAY_MILLIS and then closes. A tap on it is a tap on the download bar.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * play shows a full-screen dialog that the back key cannot cancel, posts onShow to the main
 * thread, and after PLAY_MILLIS calls onComplete, dismisses the dialog, then calls onClose, in
 * that order.
 */
abstract class VideoAd {
    static final long PLAY_MILLIS = 15000;

    final AdSlot slot;
    final int interactionType;
    final AppDownload download = new AppDownload();
    private final Handler main = new Handler(Looper.getMainLooper());

    VideoAd(AdSlot slot, int interactionType) {
        this.slot = slot;
        this.interactionType = interactionType;
    }

    void play(Activity activity) {
        final Dialog screen = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View video = new View(activity);
        video.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBarClick();
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
                    download.tap();
            }
        });
        screen.setContentView(video);
        screen.setCancelable(false);
        screen.show();
        main.post(new Runnable() {
            @Override
            public void run() {
                onShow();
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                onComplete();
                screen.dismiss();
                onClose();
            }
        }, PLAY_MILLIS);
    }

    abstract void onShow();

    abstract void onBarClick();

    abstract void onComplete();

    abstract void onClose();
}
