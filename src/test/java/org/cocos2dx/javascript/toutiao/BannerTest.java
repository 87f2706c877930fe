/*
 * Robolectric tests of ADUtils' banners against the stub SDK: placement and replacement by code
 * id, failed loads and renders, hiding, the scripts sent on a tap or a dislike choice, and the
 * toasts of a download-type banner.
 */
package org.cocos2dx.javascript.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class BannerTest extends AppTestBase {
    /**
     * Child 0 is whatever the activity held before any banner was added, so banners start at index
     * 1, in the order they were added.
     */
    private ViewGroup banner(int index) {
        return (ViewGroup) content().getChildAt(index + 1);
    }

    /**
     * The container's position and layout-param size must equal the numbers given, and it must
     * hold exactly one view, the rendered ad.
     */
    private void assertPlaced(ViewGroup banner, int x, int y, int w, int h) {
        assertEquals(x, banner.getX(), 0);
        assertEquals(y, banner.getY(), 0);
        assertEquals(w, banner.getLayoutParams().width);
        assertEquals(h, banner.getLayoutParams().height);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void bannersShowWhereAskedKeepFocusAndReplaceTheirOwnCodeId() throws Exception {
        View focused = activity.getWindow().getCurrentFocus();
        ADUtils.showBannerAd("a", 0, 0, 600, 100);
        ADUtils.showBannerAd("b", 0, 900, 300, 50);
        settle();
        assertEquals(3, content().getChildCount());
        assertPlaced(banner(0), 0, 0, 600, 100);
        assertPlaced(banner(1), 0, 900, 300, 50);
        assertTrue(focused.hasFocus());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("渲染成功:(0,900,300,50)"));

        // Showing a again removes its old banner and appends the new one, so b moves to index 0
        // and a, now at (40,200), moves to index 1, with the count still 3.
        ADUtils.showBannerAd("a", 40, 200, 600, 100);
        settle();
        assertEquals(3, content().getChildCount());
        assertPlaced(banner(0), 0, 900, 300, 50);
        assertPlaced(banner(1), 40, 200, 600, 100);
        assertSame(focused, activity.getWindow().getCurrentFocus());
    }

    @Test
    public void failedLoadOrRenderToastsLeavesNothingAndLaterBannersStillShow() throws Exception {
        ADUtils.showBannerAd("", 0, 0, 600, 100);
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("load error : "));
        ADUtils.showBannerAd("zero", 0, 0, 0, 0);
        settle();
        // A 0 by 0 size loads but fails to render with the stub's code 2; neither this failure nor
        // the empty code id adds a child.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" code:2"));
        assertEquals(1, content().getChildCount());

        ADUtils.showBannerAd("a", 0, 0, 600, 100);
        settle();
        assertEquals(2, content().getChildCount());
    }

    @Test
    public void hideRemovesTheBannerAndUnknownCodeIdChangesNothing() throws Exception {
        ADUtils.showBannerAd("a", 0, 0, 600, 100);
        ADUtils.showBannerAd("b", 0, 900, 300, 50);
        settle();
        ADUtils.hideBannerAd("b");
        settle();
        assertEquals(2, content().getChildCount());
        assertPlaced(banner(0), 0, 0, 600, 100);
        assertEquals("广告销毁；b", ShadowToast.getTextOfLatestToast());
        int toasts = shadowOf(activity.getApplication()).getShownToasts().size();

        // An unknown code id must change neither the children nor the number of toasts counted
        // above.
        ADUtils.hideBannerAd("nope");
        settle();
        assertEquals(2, content().getChildCount());
        assertEquals(toasts, shadowOf(activity.getApplication()).getShownToasts().size());
    }

    @Test
    public void tapSendsOnBannerClick() throws Exception {
        ADUtils.showBannerAd("a", 0, 0, 600, 100);
        settle();
        banner(0).getChildAt(0).performClick();
        idle();
        // type is the ad's interaction type, which is 1 for the browser type that AppTestBase
        // sets; this must be the only script sent.
        assertEquals(Arrays.asList(emit("onBannerClick", "{\"code_id\":\"a\",\"type\":1}")), scripts());
    }

    @Test
    public void dislikeReasonRemovesTheBannerAndSendsOnBannerClose() throws Exception {
        ADUtils.showBannerAd("a", 0, 0, 600, 100);
        settle();
        banner(0).getChildAt(0).performLongClick();
        // The stub opens this AlertDialog only when the ad has no dislike dialog set, so the test
        // also needs ADUtils to use the callback; item 1 is the stub's second reason.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        settle();
        assertEquals(1, content().getChildCount());
        assertEquals(Arrays.asList(emit("onBannerClose", "{\"code_id\":\"a\",\"reason\":\"Seen too often\"}")), scripts());
    }

    @Test
    public void downloadTypeBannerToastsItsDownloadEvents() throws Exception {
        TTAdManagerHolder.get().setInteractionType(TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
        ADUtils.showBannerAd("a", 0, 0, 600, 100);
        settle();
        View ad = banner(0).getChildAt(0);
        ad.performClick();
        // Taps reach the stub download: the first starts it, the second pauses it and the third
        // resumes it.
        assertEquals("下载中，点击暂停", ShadowToast.getTextOfLatestToast());
        ad.performClick();
        assertEquals("下载暂停，点击继续", ShadowToast.getTextOfLatestToast());
        ad.performClick();
        // The download grows 1 MiB every 1000 ms up to 4 MiB, so from 0 it finishes after 4000 ms,
        // within the 10000 waited; the next tap installs it.
        idleFor(10000);
        assertEquals("点击安装", ShadowToast.getTextOfLatestToast());
        ad.performClick();
        assertEquals("安装完成，点击图片打开", ShadowToast.getTextOfLatestToast());
    }
}
