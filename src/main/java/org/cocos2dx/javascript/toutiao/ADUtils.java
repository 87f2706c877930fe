/*
 * Loads and displays three kinds of ads from the ad SDK for a Cocos2d-x activity: positioned
 * banner views, full-screen videos and reward videos. Their outcomes go back to the script side
 * through Utils.sendMsgToJni. init must run first to create the shared TTAdNative, and setActivity
 * must supply the activity that requests, views, toasts and UI-thread posts use. Banner work is
 * serialized on one single-thread executor and tracked per code id in bannerAdMap. The video
 * loaders start from the UI thread and use isShowMap to refuse a second request for a code id
 * until the current one ends.
 */
package org.cocos2dx.javascript.toutiao;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fxsz.wgqe.quick.R;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.cocos2dx.javascript.Utils;
import org.cocos2dx.javascript.toutiao.dialog.DislikeDialog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Holds only static state and helpers, so callers use it without an instance; the nested classes
 * read the static activity and mTTAdNative directly.
 */
public class ADUtils {
    public static final String TAG_FullScreenVideo = "TAG_FullScreenVideo";
    /**
     * Set through setActivity and used by every SDK request, view inflation, toast and
     * runOnUiThread below, so it must be set before any show or load call.
     */
    static Cocos2dxActivity activity;
    /**
     * Created once in init and used by both video loaders; banner requests instead create their
     * own TTAdNative in showInternal.
     */
    static TTAdNative mTTAdNative;
    /**
     * Converts dp to pixels by multiplying by the display density; adding 0.5 before the int cast
     * rounds half up, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dip2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    /**
     * Inverse of dip2px: divides pixels by density and rounds the same way, e.g. 1080 px at
     * density 2.75 gives 392.73 + 0.5 = 393.23, truncated to 393; used to turn pixel sizes into
     * the dp sizes the express-view slot expects.
     */
    public static int px2dip(Context context, float pxValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue/scale + 0.5f);
    }

    public static void setActivity(Cocos2dxActivity activity) {
        ADUtils.activity = activity;
    }
    /**
     * One worker thread runs all banner show and hide tasks in submission order. A hide task
     * blocks this thread in waitForComplete, so every later banner task waits behind it until the
     * earlier banner's load or render has finished.
     */
    static Executor executor= Executors.newSingleThreadExecutor();
    /**
     * Removes the banner for code_id from bannerAdMap and queues its hide; an unknown code id
     * leaves nothing to hide. Doing the removal on the executor keeps it ordered against
     * showBannerAd calls for the same id.
     */
    public static void hideBannerAd(final String code_id){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MyBannerAd ad=  bannerAdMap.remove(code_id);
                LogUtils.v("hideBannerAd:"+code_id+" "+ad);
                if(ad!=null){
                    ad.hideAd();
                }
            }
        });
    }
    /**
     * One banner placement at pixel position (x, y) with size w by h. The lock, condition and
     * isShow flag form a gate: showInternal raises isShow, onShowFinished lowers it and signals,
     * and waitForComplete blocks until it is lowered. This keeps hideAd from tearing down a banner
     * whose load or render is still in flight.
     */
    public static class MyBannerAd {
        public Lock lock = new ReentrantLock();
        public Condition condition = lock.newCondition();
        /**
         * Makes the download-active toast appear once per banner, on the first progress callback,
         * instead of on every progress update.
         */
        private boolean mHasShowDownloadActive = false;

        /**
         * Waits in a loop on isShow while holding the lock, so a wakeup that finds the flag still
         * set waits again; returns at once if no show is in progress. An exception, including an
         * interrupt during await, is printed and ends the wait, and the finally block releases the
         * lock in every case.
         */
        public void waitForComplete() {
            try {
                lock.lock();
                while(isShow){
                    LogUtils.v("condition.await"+code_id);
                    condition.await();
                }
                LogUtils.v("condition.await ok："+code_id);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
        /**
         * Called when a load or render ends, by success or failure: clears isShow under the lock
         * and wakes one waiter, then with hide true also queues hideAd so a failed or dismissed
         * banner is removed. The flag is cleared before hideAd is queued, so that task's own
         * waitForComplete returns without blocking.
         */
        public void onShowFinished(boolean hide){
            lock.lock();
            isShow=false;
            condition.signal();
            lock.unlock();
            if(hide)
                hideAd();
        }
        String code_id;
        /**
         * Pixel values: used as the container offset and layout size in showAd and, converted to
         * dp, as the accepted express-view size in the request.
         */
        int x, y, w, h;
        public MyBannerAd(
                String code_id,
                int x, int y, int w, int h) {
            this.code_id = code_id;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        /**
         * Inflated and attached to the activity window in showAd; hideAd detaches it and sets it
         * back to null.
         */
        private ViewGroup mExpressContainer;

        /**
         * Queues showInternal on the shared executor, so the request starts only after earlier
         * banner tasks, including a pending hide of the previous banner, have run.
         */
        public void show() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    showInternal();
                }
            });

        }
        /**
         * The loaded ad, kept so hideAd can destroy it; null before loading and after teardown.
         */
        TTNativeExpressAd mTTAd;
        /**
         * Guarded by lock; true from the start of showInternal until onShowFinished, which is what
         * waitForComplete waits on.
         */
        boolean isShow=false;
        /**
         * Raises isShow before making the request, so a hide queued meanwhile waits for the
         * outcome. The slot asks for one banner, with the image size in pixels and the
         * express-view size in dp, e.g. w = 1080 at density 3.0 becomes 360 dp. An error or empty
         * result ends the show and queues a hide; otherwise the first ad is rendered and
         * bindAdListener's callbacks finish the show.
         */
        public void showInternal() {
            lock.lock();
            isShow=true;
            lock.unlock();
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(code_id) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(w, h)
                    .setExpressViewAcceptedSize(px2dip(activity, w), px2dip(activity, h))
                    .setNativeAdType(AdSlot.TYPE_BANNER)
                    .setAdCount(1)
                    .build();
            //请求banner广告，结果在回调中处理
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    TToast.show(activity, "load error : " + code + ", " + message);
                    onShowFinished(true);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list means nothing will render, so the show is ended and the
                    // placeholder banner torn down.
                    if (ads == null || ads.size() == 0) {
                        onShowFinished(true);
                        return;
                    }

                    // Only the first ad is used, matching the count of one set in the slot.
                    mTTAd = ads.get(0);
                    // The interval is in milliseconds: 30 * 1000 = 30000 ms, so 30 seconds.
                    mTTAd.setSlideIntervalTime(30 * 1000);    //刷新间隔
                    // Listeners must be attached before render is called, since render reports its
                    // success or failure only through them.
                    bindAdListener(mTTAd);
                    startTime = System.currentTimeMillis();       //记录广告开始时间
                    mTTAd.render();
                }
            });
        }

        private long startTime = 0;

        /**
         * Attaches the interaction listener, which reports clicks to the script side and ends the
         * show on render success or failure. It then binds the default dislike popup. Only ads
         * whose interaction type is a download also get a listener that shows download-progress
         * toasts.
         */
        private void bindAdListener(TTNativeExpressAd ad) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    TToast.show(activity, "广告被点击：" + type);
                    try {
                        // Sends {code_id, type} as JSON under the onBannerClick message; any
                        // exception while building or sending it is caught and ignored, so a click
                        // never throws out of the callback.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code_id", code_id);
                        jsonObject.put("type", type);
                        Utils.sendMsgToJni("onBannerClick", jsonObject);
                    }catch (Exception e){

                    }
                }
                @Override
                public void onAdShow(View view, int type) {

                }
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // The logged value is milliseconds since startTime, set just before render;
                    // the show then ends with a hide so the unrendered ad is destroyed.
                    LogUtils.d("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                    TToast.show(activity, msg + " code:" + code);
                    onShowFinished(true);
                }
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    LogUtils.d("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                    //返回view的宽高 单位 dp
                    TToast.show(activity, "渲染成功:(" + x + "," + y + "," + w + "," + h + ") " + width + "," + height);
                    // Puts the banner on screen before clearing isShow, and passes false so the
                    // banner stays visible until hideAd, a replacement or a dislike removes it.
                    showAd(view, width, height);
                    onShowFinished(false);
                }
            });  
            // false selects the SDK's default dislike popup rather than the app's DislikeDialog.
            bindDislike(ad,false);
            // Non-download ads get no download listener and so never show the download toasts.
            if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
                return;
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        TToast.show(activity, "下载中，点击暂停", Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    TToast.show(activity, "下载暂停，点击继续", Toast.LENGTH_LONG);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    TToast.show(activity, "下载失败，点击重新下载", Toast.LENGTH_LONG);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    TToast.show(activity, "点击安装", Toast.LENGTH_LONG);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    TToast.show(activity, "安装完成，点击图片打开", Toast.LENGTH_LONG);
                }
            });
        }

        /**
         * Wraps the rendered view in an inflated banner_ad_layout container sized w by h pixels,
         * offsets it to (x, y) and adds it on top of the activity's existing content. The view
         * that held focus before the add is saved and asked to take focus again afterwards, so
         * input focus returns to where it was.
         */
        private void showAd(View ad, float width, float height) {
            View focusView=activity.getWindow().getCurrentFocus();
            mExpressContainer=(ViewGroup) LayoutInflater.from(activity)
                    .inflate(R.layout.banner_ad_layout,null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    w, h);
            mExpressContainer.addView(ad, layoutParams);
            mExpressContainer.setX(x);
            mExpressContainer.setY(y);
            activity.getWindow().
                    addContentView(mExpressContainer,new ViewGroup.LayoutParams(w, h));
            focusView.requestFocus();
        }

        /**
         * Queues teardown on the executor. There it first blocks until any in-flight load or
         * render has finished, then posts the view work to the UI thread, where view changes are
         * made. That work destroys the SDK ad, empties and detaches the container and restores the
         * earlier focus. Each step has its own try, so an exception in one still lets the next
         * run. A second call finds mTTAd and mExpressContainer null and skips the destroy and
         * detach.
         */
        public void hideAd() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    MyBannerAd.this.waitForComplete();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (mTTAd != null) {
                                    mTTAd.destroy(); //释放资源
                                    mTTAd = null;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                mExpressContainer.removeAllViews();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                if (mExpressContainer != null) {
                                    View focusView=activity.getWindow().getCurrentFocus();
                                    ((ViewGroup) mExpressContainer.getParent()).removeView(mExpressContainer);
                                    mExpressContainer = null;
                                    focusView.requestFocus();
                                    TToast.show(activity, "广告销毁；"+code_id);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            });

        }

        /**
         * With customStyle true, uses the app's DislikeDialog built from the ad's filter words,
         * binding nothing if the ad has none; otherwise uses the SDK's default popup. In both
         * paths, choosing a reason ends the show, queues a hide and sends {code_id, reason} to the
         * script side as onBannerClose. Cancelling the default popup only shows a toast and keeps
         * the banner.
         */
        private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
            if (customStyle) {
                //使用自定义样式
                List<FilterWord> words = ad.getFilterWords();
                if (words == null || words.isEmpty()) {
                    return;
                }

                final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        TToast.show(activity, "点击 " + filterWord.getName());
                        //用户选择不喜欢原因后，移除广告展示
                        onShowFinished(true);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code_id", code_id);
                            jsonObject.put("reason", filterWord.getName());
                            Utils.sendMsgToJni("onBannerClose", jsonObject);
                        }catch (Exception e){

                        }
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
                return;
            }
            //使用默认模板中默认dislike弹出样式

            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    TToast.show(activity, "点击 " + value);
                    //用户选择不喜欢原因后，移除广告展示
                    onShowFinished(true);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code_id", code_id);
                        jsonObject.put("reason", value);
                        Utils.sendMsgToJni("onBannerClose", jsonObject);
                    }catch (Exception e){

                    }
                }

                @Override
                public void onCancel() {
                    TToast.show(activity, "点击取消 ");
                }

                @Override
                public void onRefuse() {

                }
            });
        }
    }
    /**
     * Code ids of video requests in progress, shared by both video loaders. It is keyed only by
     * code id, so a full-screen and a reward request with the same id block each other. Entries
     * are removed by the loaders' error, close, complete and skip paths.
     */
    public static Set<String> isShowMap = new ConcurrentSkipListSet<String>();

    /**
     * True while a video request for code_id is in progress.
     */
    static boolean isShow(String code_id) {
        return isShowMap.contains(code_id);
    }

    /**
     * Adds the id when isShow is true and removes it otherwise; adding an id already present or
     * removing an absent one leaves the set unchanged.
     */
    static void isShow(String code_id, boolean isShow) {
        if (isShow)
            isShowMap.add(code_id);
        else
            isShowMap.remove(code_id);
    }

    /**
     * Does the check and the mark together on the UI thread, so calls for one code id are handled
     * one after another. A second call made while the first is still in progress returns without a
     * request. Each outcome code from the loader is sent to the script side as a decimal string
     * under onFullScreenVideo, e.g. a close sends "10".
     */
    public static void loadFullScreenVideoAd(
            String code_id, String user_id, int amount, String reward_name, String extra) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("reward", "loadFullScreenVideoAd:" + isShow(code_id));
                if (isShow(code_id))
                    return;
                isShow(code_id, true);
                FullScreenVideoAd loader = new FullScreenVideoAd();
                FullScreenListener callback = new FullScreenListener() {
                    @Override
                    public void onResult(int code) {
                        Utils.sendMsgToJni("onFullScreenVideo", "" + code);
                    }
                };
                loader.LoadFullScreen(code_id, user_id, amount, reward_name, extra, callback);
            }
        });
    }

    /**
     * Outcome codes handed to onResult; these numbers are what the script side receives as
     * strings.
     */
    public interface FullScreenListener {
        int LOAD_OK = 1;
        int LOAD_ERROR = 0;
        int AD_SHOW = 3;
        int AD_CLOSE = 10;
        int VIDEO_CACHED = 2;
        int VIDEO_ERROR = 4;
        int VIDEO_SKIPED = 5;
        int VIDEO_BAR_CLICK = 6;
        int VIDEO_COMPLETE = 7;

        void onResult(int code);
    }


    /**
     * Loads one full-screen video with the static mTTAdNative, so init must have run, and shows it
     * as soon as it loads rather than waiting for the cache callback.
     */
    public static class FullScreenVideoAd {

        private boolean mHasShowDownloadActive_FullScreen;
        private TTFullScreenVideoAd mttFullVideoAd;
        /**
         * The slot asks for a vertical video with a 500 by 500 express size and passes the user
         * id, reward amount, reward name and extra string on to the SDK. On load it reports
         * LOAD_OK, attaches interaction and download listeners, then posts the show to the UI
         * thread. The show happens only when a callback was given; with a null callback the code
         * id is released and the ad is not shown.
         */
        public void LoadFullScreen(
                String code_id,  String user, int amount, String reward_name, String extra,final FullScreenListener callback) {

            //请求广告
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(code_id) //广告位id
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setExpressViewAcceptedSize(500,500)
                    .setMediaExtra(extra) //用户透传的信息，可不传
                    .setUserID(user) //用户id
                    .setRewardAmount(amount)//奖励的数量
                    .setRewardName(reward_name) //奖励的名称
                    .build();
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {

                    Log.e(TAG_FullScreenVideo, "onError: " + code + ", " + message );
                   String msg="msg=" + message ;
                    TToast.show(activity, msg );
                    // Reports LOAD_ERROR and releases the code id so a later request for it can
                    // start.
                    if(callback!=null)
                        callback.onResult(FullScreenListener.LOAD_ERROR);
                    ADUtils.isShow(code_id, false);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.d(TAG_FullScreenVideo, "onFullScreenVideoAdLoad");
                    if(callback!=null)
                        callback.onResult(FullScreenListener.LOAD_OK);
                    TToast.show(activity, "FullVideoAd loaded") ;
                    // Kept in a field so the posted Runnable below can show it and then drop it.
                    mttFullVideoAd = ad;
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            TToast.show(activity, "FullVideoAd show");
                            if(callback!=null)
                                callback.onResult(FullScreenListener.AD_SHOW);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            TToast.show(activity, "FullVideoAd bar click") ;
                            if(callback!=null)
                                callback.onResult(FullScreenListener.VIDEO_BAR_CLICK);
                        }

                        @Override
                        public void onAdClose() {
                            TToast.show(activity, "FullVideoAd close") ;
                            if(callback!=null)
                                callback.onResult(FullScreenListener.AD_CLOSE);
                            // Close, complete and skip each release the code id; when more than
                            // one of them fires, only the first removal changes the set.
                            ADUtils.isShow(code_id, false);
                        }

                        @Override
                        public void onVideoComplete() {
                            TToast.show(activity, "FullVideoAd complete") ;
                            if(callback!=null)
                                callback.onResult(FullScreenListener.VIDEO_COMPLETE);
                            ADUtils.isShow(code_id, false);
                        }

                        @Override
                        public void onSkippedVideo() {
                            TToast.show(activity, "FullVideoAd skipped") ;
                            if(callback!=null)
                                callback.onResult(FullScreenListener.VIDEO_SKIPED);
                            ADUtils.isShow(code_id, false);
                        }
                    });
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // Resetting the flag lets the next active download show its toast
                            // again.
                            mHasShowDownloadActive_FullScreen = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ", currBytes = " + currBytes + ", fileName = " + fileName + ", appName = " + appName);
                            if (!mHasShowDownloadActive_FullScreen) {
                                mHasShowDownloadActive_FullScreen = true;
                                TToast.show(activity, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ", currBytes = " + currBytes + ", fileName = " + fileName + ", appName = " + appName);
                            TToast.show(activity, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ", currBytes = " + currBytes + ", fileName = " + fileName + ", appName = " + appName);
                            TToast.show(activity, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ", fileName = " + fileName + ", appName = " + appName);
                            TToast.show(activity, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                            TToast.show(activity, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                        }
                    });
                    // A null ad reports VIDEO_ERROR and releases the code id instead of posting a
                    // show.
                    if (mttFullVideoAd != null) {
                        LogUtils.d("FullScreen video loaded");
                        if (callback != null)
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.d("onFullScreenVideoAdLoad show");
                                    // The field is cleared right after showing, so this posted
                                    // Runnable is the one place the ad is shown.
                                    mttFullVideoAd.showFullScreenVideoAd(activity);
                                    mttFullVideoAd = null;
                                }
                            });
                        else
                            ADUtils.isShow(code_id, false);
                    } else {
                        LogUtils.d("onFullScreenVideoAdLoad fail");
                        if (callback != null)
                            callback.onResult(FullScreenListener.VIDEO_ERROR);
                        ADUtils.isShow(code_id, false);
                        TToast.show(activity, "请先加载广告");
                    }
                }

                @Override
                public void onFullScreenVideoCached() {

                    // The show already started on load, so this only reports VIDEO_CACHED and does
                    // not trigger display.
                    if(callback!=null)
                        callback.onResult(FullScreenListener.VIDEO_CACHED);
                    TToast.show(activity, "FullScreen video cached");
                }
            });

        }
    }

    /**
     * Same codes as FullScreenListener, plus 8 and 9 for the reward verification result.
     */
    public interface RewardListener {
        int LOAD_OK = 1;
        int LOAD_ERROR = 0;
        int AD_SHOW = 3;
        int VIDEO_CACHED = 2;
        int AD_CLOSE = 10;
        int VIDEO_ERROR = 4;
        int VIDEO_SKIPED = 5;
        int VIDEO_BAR_CLICK = 6;
        int VIDEO_COMPLETE = 7;
        int REWARD_VERIFY_OK = 8;
        int REWARD_VERIFY_FAIL = 9;

        void onResult(int code);
    }

    /**
     * Loads one reward video with the static mTTAdNative and shows it as soon as it loads; one
     * instance is made per request.
     */
    public static class MyRewardVideoAd {
        TTRewardVideoAd mttRewardVideoAd;

        /**
         * Reads the real screen size in pixels, including system-bar areas, and requests a
         * vertical reward video sized to it: pixels for the image size and dp for the express
         * view. For example, a 1080 by 2340 screen at density 3.0 asks for 360 by 780 dp. Loading,
         * showing on the UI thread and releasing the code id then follow the same pattern as
         * LoadFullScreen.
         */
        public void show(String code_id,
                         String user_id, int amount, String reward_name, String extra,
                         final RewardListener callback) {

            LogUtils.d("RewardVideo loadRewardVideoAd");
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int screen_w = dm.widthPixels;
            int screen_h = dm.heightPixels;
            //创建广告请求参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(code_id)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(screen_w, screen_h)
                    .setExpressViewAcceptedSize(px2dip(activity, screen_w), px2dip(activity, screen_h))
                    .setRewardName(reward_name)// 奖励的名称
                    .setRewardAmount(amount)
                    .setUserID(user_id)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setMediaExtra(extra) //用户透传的信息，可不传
                    .build();
            //请求广告，调用激励视频异步请求接口
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {

                    message = "msg=" + message;
                    LogUtils.d("loadRewardVideoAd onError " + code + " " + message);
                    TToast.show(activity, message);
                    if (callback != null)
                        callback.onResult(RewardListener.LOAD_ERROR);
                    // Reports LOAD_ERROR and releases the code id so a later request can start.
                    ADUtils.isShow(code_id, false);
                }

                //视频广告加载后，视频资源缓存到本地的回调
                @Override
                public void onRewardVideoCached() {
                    if (callback != null)
                        callback.onResult(RewardListener.VIDEO_CACHED);
                    TToast.show(activity, "rewardVideoAd video cached");
                }

                //视频广告素材加载到的回调，比如视频url等
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    if (callback != null)
                        callback.onResult(RewardListener.LOAD_OK);
                    LogUtils.d("loadRewardVideoAd onRewardVideoAdLoad");
                    TToast.show(activity, "rewardVideoAd loaded");
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            if (callback != null)
                                callback.onResult(RewardListener.AD_SHOW);
                            TToast.show(activity, "rewardVideoAd show");
                            LogUtils.d("rewardVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (callback != null)
                                callback.onResult(RewardListener.VIDEO_BAR_CLICK);
                            LogUtils.d("rewardVideoAd bar click");
                            TToast.show(activity, "rewardVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            if (callback != null)
                                callback.onResult(RewardListener.AD_CLOSE);
                            LogUtils.d("rewardVideoAd close");
                            TToast.show(activity, "rewardVideoAd close");
                            // Close, complete, video error and skip each release the code id;
                            // verification does not, so the id stays reserved until one of these
                            // arrives.
                            ADUtils.isShow(code_id, false);

                        }

                        //视频播放完成回调
                        @Override
                        public void onVideoComplete() {

                            if (callback != null)
                                callback.onResult(RewardListener.VIDEO_COMPLETE);
                            LogUtils.d("rewardVideoAd complete");
                            TToast.show(activity, "rewardVideoAd complete");
                            ADUtils.isShow(code_id, false);
                        }

                        @Override
                        public void onVideoError() {
                            if (callback != null)
                                callback.onResult(RewardListener.VIDEO_ERROR);
                            LogUtils.d("onVideoError");
                            TToast.show(activity, "rewardVideoAd error");
                            ADUtils.isShow(code_id, false);
                        }

                        //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            LogUtils.d("onRewardVerify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                            TToast.show(activity, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName);
                            // Maps the SDK verdict to REWARD_VERIFY_OK (8) or REWARD_VERIFY_FAIL
                            // (9); the amount and name are only logged and toasted, not forwarded
                            // to the script side.
                            if (rewardVerify) {
                                if (callback != null)
                                    callback.onResult(RewardListener.REWARD_VERIFY_OK);
                            } else {
                                if (callback != null)
                                    callback.onResult(RewardListener.REWARD_VERIFY_FAIL);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (callback != null)
                                callback.onResult(RewardListener.VIDEO_SKIPED);
                            LogUtils.d("onSkippedVideo");
                            TToast.show(activity, "rew7ardVideoAd has onSkippedVideo");
                            ADUtils.isShow(code_id, false);
                        }
                    });
                    // A null ad reports VIDEO_ERROR and releases the code id instead of posting a
                    // show; with no callback the id is released and nothing is shown.
                    if (mttRewardVideoAd != null) {
                        LogUtils.d("rewardVideoAd video cached");
                        //该方法直接展示广告
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.d("loadRewardVideoAd showRewardVideoAd");
                                    // The field is cleared right after showing, so this posted
                                    // Runnable is the one place the ad is shown.
                                    mttRewardVideoAd.showRewardVideoAd(activity);
                                    mttRewardVideoAd = null;
                                }
                            });
                        } else {
                            ADUtils.isShow(code_id, false);
                        }
                    } else {
                        LogUtils.d("loadRewardVideoAd onRewardVideoCached fail");
                        if (callback != null)
                            callback.onResult(RewardListener.VIDEO_ERROR);
                        ADUtils.isShow(code_id, false);
                        TToast.show(activity, "请先加载广告");
                    }
                }
            });
        }
    }

    /**
     * At most one MyBannerAd per code id; in this class only the executor tasks in showBannerAd
     * and hideBannerAd change it.
     */
    public static Map<String, MyBannerAd> bannerAdMap = new ConcurrentHashMap<>();

    /**
     * Same guard as loadFullScreenVideoAd, done on the UI thread. Outcome codes go to the script
     * side under onRewardVideo, e.g. a verified reward sends "8" and a skip sends "5".
     */
    public static void loadRewardVideoAd(
            String code_id, String user_id, int amount, String reward_name, String extra) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("reward", "loadRewardVideoAd:" + isShow(code_id));
                if (isShow(code_id))
                    return;
                isShow(code_id, true);
                MyRewardVideoAd loader = new MyRewardVideoAd();
                RewardListener callback = new RewardListener() {
                    @Override
                    public void onResult(int code) {
                        Utils.sendMsgToJni("onRewardVideo", "" + code);
                    }
                };
                loader.show(code_id, user_id, amount, reward_name, extra, callback);
            }
        });
    }

    /**
     * Replaces any banner already registered for code_id. The old one is removed from the map and
     * its hideAd queued, then the new banner is stored and its show queued. Both tasks land on the
     * same executor in that order, so the old banner's wait for its load or render runs before the
     * new request starts.
     */
    public static void showBannerAd(
            String code_id, int x, int y, int w, int h) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                MyBannerAd ad= bannerAdMap.remove(code_id);
                LogUtils.v("showBannerAd:"+code_id+" "+ad);
                if(ad!=null){
                    ad.hideAd();
                }
                ad = new MyBannerAd(code_id, x, y, w, h);
                bannerAdMap.put(code_id, ad);
                ad.show();
            }
        });

    }


    /**
     * Must run before any video request, since both video loaders use the mTTAdNative it creates
     * from the SDK holder; it also sets up logging first.
     */
    public static void init(Context context) {
        LogUtils.init(context);
        TTAdManagerHolder.init(context);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

}
