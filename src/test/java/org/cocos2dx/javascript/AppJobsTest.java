/*
 * Runs each job that the page asks of SdkHelper through the app as Android assembles it;
 * AdRulesTest also imports the shared helpers. startApp builds LauncherMain, then only creates the
 * AppActivity it starts, so SdkHelper.init has run but no posted SDK answer has arrived. idle
 * advances the main looper to deliver those answers, and lastScript reads back what the bridge
 * received. Each test then calls a SdkHelper static and checks the started intent, a system
 * service, the views under the manager's root or the last script.
 */
package org.cocos2dx.javascript;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.commonsdk.UMConfigure;
import com.zalsarel.activity.LauncherMain;
import com.zalsarel.ads.topon.ToponAdManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job, through the app as Android joins it: MyApplication from the manifest, the
 * activity that LauncherMain starts, and SdkHelper's static methods as the page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Market link for this app's package; the review intent opens it and the share text ends with
     * it.
     */
    private static final String MARKET_URL = "market://details?id=com.zalsarel.demo";

    /**
     * Launches LauncherMain, then creates the activity that it starts, as Android would. The main
     * looper has not run yet, so the ads are still loading.
     */
    public static AppActivity startApp() {
        // setup runs the launcher through create, start and resume; Robolectric records the intent
        // it starts instead of launching it.
        LauncherMain launcher = Robolectric.buildActivity(LauncherMain.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // create alone runs only onCreate, where the SDKs start; the activity never reaches
        // resume.
        return Robolectric.buildActivity(AppActivity.class, next).create().get();
    }

    /** The last script that reached the engine's bridge. */
    public static String lastScript() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        // The bridge logs each script under its TAG, so the newest log item is the last script,
        // and null means none was sent.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    public static void idle(long millis) {
        // Advances the looper clock by millis and runs every task due by then. idle(0) delivers
        // the SDK's posted answers, and idle(3000) also reaches the splash dismissal and the
        // interstitial close, both delayed by 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @After
    public void resetLauncher() {
        LauncherMain.mAppActivity = null;
        LauncherMain.mMainActivityClass = null;
    }

    @Test
    public void appStart_launcherOpensAppActivityOnlyWhileNoneLives() {
        // UMConfigure already reports initialized before any activity exists, so the Application
        // from the manifest has started it.
        assertTrue(UMConfigure.getInitStatus());
        LauncherMain launcher = Robolectric.buildActivity(LauncherMain.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // While this activity lives, mAppActivity is set, so a second launch only finishes the
        // launcher; once destroy clears it, a launch starts AppActivity again.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class, next).setup();
        LauncherMain again = Robolectric.buildActivity(LauncherMain.class).setup().get();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());

        app.destroy();
        LauncherMain afterExit = Robolectric.buildActivity(LauncherMain.class).setup().get();
        assertEquals(AppActivity.class.getName(), shadowOf(afterExit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherWithoutTargetClass_staysOpenWithHint() {
        // Without a target class the launcher stays open, starts nothing and shows a hint toast.
        LauncherMain.mMainActivityClass = null;
        LauncherMain launcher = Robolectric.buildActivity(LauncherMain.class).setup().get();
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("请设置 LauncherMain.mMainActivityClass = AppActivity.class;", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkInit_startsAdsAndShowsSplashUntilDismissed() {
        startApp();
        // Delivers the loads: the banner holds its placeholder, and the splash has shown into its
        // container.
        idle(0);
        ViewGroup root = ToponAdManager.getInstance().getRootView();
        // Child 0 of the root is the banner container, hidden until asked for; child 1 is the
        // splash container.
        ViewGroup banner = (ViewGroup) root.getChildAt(0);
        ViewGroup splash = (ViewGroup) root.getChildAt(1);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, splash.getChildCount());

        // The splash's 3000 ms dismissal hides and empties its container.
        idle(3000);
        assertEquals(View.INVISIBLE, splash.getVisibility());
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void inited_sendsDeviceInfoToPage() {
        AppActivity app = startApp();
        // Robolectric lets the test set the Android ID that DeviceUtil.getDeviceId reads.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        SdkHelper.inited();
        assertEquals("window.systemInfo = {deviceId:'a1b2c3',phoneModel:'" + Build.MODEL
                + "',phoneBrand:'" + Build.BRAND + "'}", lastScript());
    }

    @Test
    public void doVibrate_vibratesForMs() {
        AppActivity app = startApp();
        SdkHelper.doVibrate(1, 300);
        // The vibrator shadow records the last duration asked for.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void openURL_opensStockBrowser_orChooserWhenItCannotStart() throws Exception {
        AppActivity app = startApp();
        // By default Robolectric records a started intent without checking that an activity
        // resolves it, so the first call targets the stock browser's activity.
        SdkHelper.openURL("https://example.org/");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.browser.BrowserActivity", browser.getComponent().getClassName());
        assertEquals("https://example.org/", browser.getDataString());

        // a device without the stock browser, which has the system's chooser
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter chooses = new IntentFilter(Intent.ACTION_CHOOSER);
        chooses.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, chooses);
        // With activity checking on, an intent that resolves to no activity makes startActivity
        // throw. openURL then falls back to a titled chooser that wraps the same view intent, and
        // the chooser is registered so that this fallback can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SdkHelper.openURL("https://example.org/");
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, choose.getAction());
        assertEquals("请选择浏览器", choose.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals("https://example.org/", ((Intent) choose.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void openApp_launchesInstalledApp_orOpensFallbackPage() {
        AppActivity app = startApp();
        // The app's own launch intent resolves to LauncherMain.
        SdkHelper.openApp(app.getPackageName());
        assertEquals(LauncherMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A package that is not installed opens a fallback web page instead.
        SdkHelper.openApp("com.example.not.installed");
        assertEquals("https://www.baidu.com", shadowOf(app).getNextStartedActivity().getDataString());

        // A package installed without a launcher activity has no launch intent, so nothing is
        // started.
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.example.no.launcher";
        shadowOf(app.getPackageManager()).installPackage(noLauncher);
        SdkHelper.openApp("com.example.no.launcher");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void copyToClipboard_putsTextOnClipboard() {
        AppActivity app = startApp();
        SdkHelper.copyToClipboard("code-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void showSplashAd_showsAgainAfterDismissal() {
        startApp();
        idle(3000);
        ViewGroup splash = (ViewGroup) ToponAdManager.getInstance().getRootView().getChildAt(1);
        assertEquals(View.INVISIBLE, splash.getVisibility());

        // After the first splash is dismissed, a second request loads it and shows it again in the
        // same container.
        SdkHelper.showSplashAd();
        idle(0);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, splash.getChildCount());
    }

    @Test
    public void showInsertAd_showsLoadedInterstitial() {
        AppActivity app = startApp();
        idle(0);
        ViewGroup content = app.findViewById(android.R.id.content);
        SdkHelper.showInsertAd();
        // A loaded interstitial covers the content at once and removes itself 3000 ms later.
        assertEquals(1, content.getChildCount());
        idle(3000);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void showBannerAd_showsAndHidesBanner() {
        startApp();
        idle(0);
        View banner = ToponAdManager.getInstance().getRootView().getChildAt(0);
        // The flag sets the banner container visible or invisible.
        SdkHelper.showBannerAd(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        SdkHelper.showBannerAd(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void showVideoAd_rewardReachesPage() {
        startApp();
        idle(0);
        SdkHelper.showVideoAd("v1", "7");
        // The playback that show posted runs the reward before the close, so the page gets errCode
        // 0 with the video id in data.
        idle(0);
        String script = lastScript();
        assertTrue(script, script.startsWith("setTimeout(()=>{App.doCallbackFunc(7,{errCode:0,data:{"));
        assertTrue(script, script.contains("\"videoId\":\"v1\""));
    }

    @Test
    public void evalJS_andCallbacks_runThroughBridge() {
        startApp();
        SdkHelper.evalJS("cc.log('hi')");
        assertEquals("cc.log('hi')", lastScript());
        // A callback is wrapped in a 250 ms setTimeout, and null data becomes an empty object.
        SdkHelper.doCallbackJs("5", -1, null);
        assertEquals("setTimeout(()=>{App.doCallbackFunc(5,{errCode:-1,data:{}})},250);", lastScript());
    }

    @Test
    public void doReviewAndDoShare_openMarketPageAndShareChooser() {
        AppActivity app = startApp();
        SdkHelper.doReview();
        Intent review = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals(MARKET_URL, review.getDataString());

        // Sharing wraps a send intent whose text is "Demo " plus the market link in a chooser.
        SdkHelper.doShare();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Demo " + MARKET_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
