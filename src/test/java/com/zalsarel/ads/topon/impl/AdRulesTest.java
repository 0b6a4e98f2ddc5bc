/*
 * Feeds the ads' failure and edge callbacks by hand to the ad objects that ToponAdManager's
 * singleton holds after startApp. Each test then checks the page script, the latest toast, the
 * root's views or the ad's own fields. Whether a test idles the main looper first decides whether
 * the posted SDK loads have answered, and that is what sets each case apart.
 */
package com.zalsarel.ads.topon.impl;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zalsarel.activity.LauncherMain;
import com.zalsarel.ads.topon.ToponAdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SdkHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import static org.cocos2dx.javascript.AppJobsTest.idle;
import static org.cocos2dx.javascript.AppJobsTest.lastScript;
import static org.cocos2dx.javascript.AppJobsTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ads' rules, with the SDK's failures given as the SDK gives them: through the project's own
 * listener methods, on the ads that SdkHelper.init created.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final AdError error = new AdError("code 4001: no fill");

    /**
     * Reads a private field of the manager singleton by reflection; T comes from the type the
     * result is assigned to.
     */
    private static <T> T ad(String name) {
        return ReflectionHelpers.getField(ToponAdManager.getInstance(), name);
    }

    /**
     * AppActivity.onCreate sets mAppActivity and these tests never destroy it, so both statics are
     * cleared before the next test's launcher runs.
     */
    @After
    public void resetLauncher() {
        LauncherMain.mAppActivity = null;
        LauncherMain.mMainActivityClass = null;
    }

    @Test
    public void videoClosedBeforeReward_reportsMinusOneWithToast() {
        startApp();
        idle(0);
        SdkHelper.showVideoAd("v1", "7");
        ToponVideoAd video = ad("_toponVideoAd");
        // The close arrives before any reward, because the playback that show posted has not run
        // yet.
        video.onRewardedVideoAdClosed(new ATAdInfo());
        assertTrue(lastScript(), lastScript().contains("App.doCallbackFunc(7,{errCode:-1,"));
        assertEquals("只有观看完整的激励视频才能领取奖励哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoNotLoadedOrFailed_reportsMinusTwoWithToast() {
        startApp();
        SdkHelper.showVideoAd("v1", "7");
        ToponVideoAd video = ad("_toponVideoAd");
        // Without an idle the video never loaded; the first two failures stay silent and the third
        // reports errCode -2.
        video.onRewardedVideoAdFailed(error);
        video.onRewardedVideoAdFailed(error);
        assertNull(lastScript());
        video.onRewardedVideoAdFailed(error);
        assertTrue(lastScript(), lastScript().contains("App.doCallbackFunc(7,{errCode:-2,"));
        assertTrue(lastScript(), lastScript().contains("\"videoCallbackId\":\"7\""));
        assertEquals("激励视频还没准备好,请稍后再试", ShadowToast.getTextOfLatestToast());
        HashMap extra = ReflectionHelpers.getField(video, "extra");
        // The report also removes the show request's ids from extra.
        assertFalse(extra.containsKey("videoId"));
        assertFalse(extra.containsKey("videoCallbackId"));

        video.onRewardedVideoAdPlayFailed(error, new ATAdInfo());
        assertEquals("激励视频播放失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void insertAd_pendingShowIsServedWhenLoadCompletes() {
        AppActivity app = startApp();
        SdkHelper.showInsertAd();
        ViewGroup content = app.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
        // Delivering the load lets the held show add one placeholder.
        idle(0);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void insertAd_pendingShowIsDroppedAfterThreeFailures() {
        AppActivity app = startApp();
        SdkHelper.showInsertAd();
        ToponInsertAd insert = ad("_toponInsertAd");
        insert.onInterstitialAdLoadFail(error);
        insert.onInterstitialAdLoadFail(error);
        insert.onInterstitialAdLoadFail(error);
        // The SDK's posted load then makes the ad ready, but the show dropped by the third failure
        // is not served.
        idle(0);
        assertTrue(insert.isReady());
        assertEquals(0, ((ViewGroup) app.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void banner_retriesFourTimes_thenReloadsOnShowAfterFiveFailuresOr60s() {
        startApp();
        idle(0);
        ToponBannerAd banner = ad("_toponBannerAd");
        // lastRefreshTime is in seconds, and each round backdates it by 10 s. Equality with now
        // therefore means that failure reloaded at once: rounds 1 to 4 do, round 5 does not.
        long now = System.currentTimeMillis() / 1000;
        for (int failures = 1; failures <= 5; failures++) {
            banner.lastRefreshTime = now - 10;
            banner.onBannerFailed(error);
            assertEquals(failures < 5, banner.lastRefreshTime == now);
        }
        // With retries spent, a show resets retryTimes and reloads.
        banner.showAd();
        assertEquals(0, banner.retryTimes);
        assertEquals(now, banner.lastRefreshTime);

        // A refresh older than 60 s also makes a show reload.
        banner.lastRefreshTime = now - 61;
        banner.showAd();
        assertEquals(now, banner.lastRefreshTime);
    }

    @Test
    public void splashNoFill_hidesSplash() {
        startApp();
        ToponSplashAd splash = ad("_toponSplashAd");
        // Child 1 of the manager's root holds the splash, visible from startApp on.
        View container = ToponAdManager.getInstance().getRootView().getChildAt(1);
        assertEquals(View.VISIBLE, container.getVisibility());
        splash.onNoAdError(error);
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertNull(splash.mSplashAd);
    }
}
