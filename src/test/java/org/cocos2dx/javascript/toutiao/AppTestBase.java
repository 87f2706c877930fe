/*
 * Before each test it clears ADUtils' static state, launches the manifest's launcher activity and
 * resets the ad manager to browser-type ads. Its helpers drain the ADUtils executor and the main
 * looper, read back the scripts sent to the engine, build the script a message is expected to
 * produce, and return the content view that holds the banners.
 */
package org.cocos2dx.javascript.toutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does, from its launcher intent, and lets its threads run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Activity activity;

    @Before
    public void launch() throws Exception {
        // Robolectric may reuse loaded classes between tests, so these statics would otherwise
        // carry over from an earlier test.
        ADUtils.activity = null;
        ADUtils.mTTAdNative = null;
        ADUtils.bannerAdMap.clear();
        ADUtils.isShowMap.clear();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(start, intent).setup().get();
        // TTAdManagerHolder runs the SDK's init only once per process, so an interaction type set
        // by an earlier test would otherwise remain.
        TTAdManagerHolder.get().setInteractionType(TTAdConstant.INTERACTION_TYPE_BROWSER);
    }

    /** Runs the banner worker thread and the main thread until both have nothing left to do. */
    protected static void settle() throws InterruptedException {
        // Each round queues a latch task behind the earlier worker tasks, assuming the executor
        // keeps their order, and idles the main looper while waiting, so worker work that needs
        // the main thread can finish; four rounds allow four hand-offs between the threads.
        for (int round = 0; round < 4; round++) {
            CountDownLatch done = new CountDownLatch(1);
            ADUtils.executor.execute(done::countDown);
            while (!done.await(10, TimeUnit.MILLISECONDS))
                idle();
            idle();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The scripts the engine's script bridge was given. */
    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge"))
            scripts.add(item.msg);
        return scripts;
    }

    protected static String emit(String name, String text) {
        // Escapes only double quotes, so it matches JSONObject.quote's output only for texts
        // without backslashes, slashes or control characters.
        return "cc.game.emit(\"" + name + "\",\"" + text.replace("\"", "\\\"") + "\")";
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }
}
