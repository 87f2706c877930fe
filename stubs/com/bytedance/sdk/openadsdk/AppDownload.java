/*
 * Part of the ad SDK stand-in: the app download behind a download-type ad. A tap starts, pauses or
 * resumes it; it grows a step a second; once it has finished, the next tap installs the app.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class AppDownload {
    static final long TOTAL_BYTES = 4 << 20;
    static final long STEP_BYTES = 1 << 20;
    static final long STEP_MILLIS = 1000;
    static final String FILE_NAME = "app.apk";
    static final String APP_NAME = "app";

    private final Handler main = new Handler(Looper.getMainLooper());
    private TTAppDownloadListener listener;
    private long currBytes;
    private boolean active, installed;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            currBytes += STEP_BYTES;
            if (currBytes >= TOTAL_BYTES) {
                active = false;
                listener.onDownloadFinished(TOTAL_BYTES, FILE_NAME, APP_NAME);
                return;
            }
            listener.onDownloadActive(TOTAL_BYTES, currBytes, FILE_NAME, APP_NAME);
            main.postDelayed(this, STEP_MILLIS);
        }
    };

    void setListener(TTAppDownloadListener listener) {
        this.listener = listener;
        listener.onIdle();
    }

    void tap() {
        if (listener == null || installed)
            return;
        if (currBytes >= TOTAL_BYTES) {
            installed = true;
            listener.onInstalled(FILE_NAME, APP_NAME);
        } else if (active) {
            active = false;
            main.removeCallbacks(step);
            listener.onDownloadPaused(TOTAL_BYTES, currBytes, FILE_NAME, APP_NAME);
        } else {
            active = true;
            listener.onDownloadActive(TOTAL_BYTES, currBytes, FILE_NAME, APP_NAME);
            main.postDelayed(step, STEP_MILLIS);
        }
    }

    void cancel() {
        main.removeCallbacks(step);
        listener = null;
    }
}
