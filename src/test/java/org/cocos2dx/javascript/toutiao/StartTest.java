/*
 * Checks that launching the app starts AppActivity, whose onCreate gave ADUtils this activity and
 * an ad loader, and that the SDK manager exists.
 */
package org.cocos2dx.javascript.toutiao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void launcherStartsAppActivityWhichSetsUpADUtils() {
        assertTrue(activity instanceof AppActivity);
        assertSame(activity, ADUtils.activity);
        assertNotNull(ADUtils.mTTAdNative);
        assertNotNull(TTAdManagerHolder.get());
    }
}
