/*
 * Robolectric tests of ADUtils' full-screen and reward videos against the stub SDK: each load
 * shows the ad, plays it through and sends a fixed list of codes to the scripts. The tests also
 * cover failed loads, the per-code-id guard, download toasts and dip/px conversion.
 */
package org.cocos2dx.javascript.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoTest extends AppTestBase {
    private static List<String> codes(String name, String... codes) {
        List<String> scripts = new ArrayList<>();
        for (String code : codes)
            scripts.add(emit(name, code));
        return scripts;
    }

    @Test
    public void fullScreenVideoPlaysThroughOnceAndCanBeRequestedAgain() {
        ADUtils.loadFullScreenVideoAd("v1", "user1", 5, "coin", "x");
        // Loading v1 again before the first play ends is ignored, since only one play's codes
        // appear.
        ADUtils.loadFullScreenVideoAd("v1", "user1", 5, "coin", "x");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(15000);
        List<String> once = codes("onFullScreenVideo", "1", "2", "3", "7", "10");
        assertEquals(once, scripts());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ADUtils.isShow("v1"));

        // The close released v1's guard, so this load plays again and doubles the number of
        // scripts.
        ADUtils.loadFullScreenVideoAd("v1", "user1", 5, "coin", "x");
        idle();
        idleFor(15000);
        assertEquals(2 * once.size(), scripts().size());
    }

    @Test
    public void rewardVideoReportsTheRewardCheckWithAmountAndName() {
        ADUtils.loadRewardVideoAd("r1", "user1", 10, "gem", "x");
        idle();
        idleFor(15000);
        // The reward list is the full-screen list with 8 inserted between 7 and 10; the toast
        // shows the stub's reward check with the slot's amount and name.
        assertEquals(codes("onRewardVideo", "1", "2", "3", "7", "8", "10"), scripts());
        assertTrue(ShadowToast.showedToast("verify:true amount:10 name:gem"));
        assertFalse(ADUtils.isShow("r1"));
    }

    @Test
    public void failedLoadsSendLoadErrorAndReleaseTheGuard() {
        ADUtils.loadFullScreenVideoAd("", "user1", 5, "coin", "x");
        idle();
        ADUtils.loadRewardVideoAd("", "user1", 10, "gem", "x");
        idle();
        // With an empty code id the stub loader fails, so each kind sends 0 and the guard for that
        // code id is released.
        assertEquals(Arrays.asList(emit("onFullScreenVideo", "0"), emit("onRewardVideo", "0")), scripts());
        assertFalse(ADUtils.isShow(""));
    }

    @Test
    public void downloadTypeFullScreenVideoToastsItsDownloadEvents() {
        TTAdManagerHolder.get().setInteractionType(TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
        ADUtils.loadFullScreenVideoAd("v1", "user1", 5, "coin", "x");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The video's view is the first child of the dialog's content; taps on it start and then
        // pause the stub download.
        View video = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        video.performClick();
        assertEquals("下载中，点击下载区域暂停", ShadowToast.getTextOfLatestToast());
        video.performClick();
        assertEquals("下载暂停，点击下载区域继续", ShadowToast.getTextOfLatestToast());
        assertTrue(scripts().contains(emit("onFullScreenVideo", "6")));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dipAndPxConvertWithTheDisplayDensity() {
        // xxhdpi means density 3, so 50 dp is 150 px, and 320 px is 106.67 dp but is expected as
        // 107, so px2dip rounds to the nearest value.
        assertEquals(150, ADUtils.dip2px(activity, 50));
        assertEquals(107, ADUtils.px2dip(activity, 320));
    }
}
