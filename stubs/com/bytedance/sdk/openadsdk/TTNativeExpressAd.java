/*
 * Stand-in for the ad SDK's express banner. render() gives a plain placeholder view of the slot's
 * express size (dp), or fails when that size is empty. A tap on the view is a click, and for a
 * download-type ad a tap on its download; a long press opens the dislike reasons.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {
    static final int ERROR_EMPTY_SIZE = 2;
    static final String[] REASONS = {"Not interested", "Seen too often", "Poor quality"};

    private final Context context;
    private final AdSlot slot;
    private final int interactionType;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AppDownload download = new AppDownload();
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dislikeDialog;

    TTNativeExpressAd(Context context, AdSlot slot, int interactionType) {
        this.context = context;
        this.slot = slot;
        this.interactionType = interactionType;
    }

    /** The placeholder is a single view, so there is nothing to slide. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        download.setListener(downloadListener);
    }

    public List<FilterWord> getFilterWords() {
        List<FilterWord> words = new ArrayList<>();
        for (String reason : REASONS)
            words.add(new FilterWord(reason));
        return words;
    }

    public void setDislikeDialog(Dialog dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    /**
     * Nothing in this stub calls onAdShow, unlike the SDK, which reports through it when the ad is
     * shown.
     */
    public void render() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (slot.expressWidth <= 0 || slot.expressHeight <= 0) {
                    listener.onRenderFail(null, "the express size is empty", ERROR_EMPTY_SIZE);
                    return;
                }
                View view = new View(context);
                view.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null)
                            return;
                        listener.onAdClicked(v, interactionType);
                        if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
                            download.tap();
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDislike();
                        return true;
                    }
                });
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    private void showDislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
            return;
        }
        if (dislikeCallback == null)
            return;
        new AlertDialog.Builder(dislikeActivity)
                .setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dislikeCallback.onSelected(which, REASONS[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dislikeCallback.onCancel();
                    }
                })
                .show();
    }

    public void destroy() {
        listener = null;
        download.cancel();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
