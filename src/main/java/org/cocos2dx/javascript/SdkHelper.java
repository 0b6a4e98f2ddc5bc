/*
 * Gives static entry points that all forward to one shared SdkHelperImpl, so callers never hold an
 * instance. SdkHelperImpl extends SdkHelperBase and overrides only review, share and script
 * evaluation, so every other call gets the base behaviour. The overridden methods rely on the
 * context field it inherits. evalJS casts that context to AppActivity, so it must be that activity
 * when evalJS is called.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zalsarel.SdkHelperBase;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkHelper {
    /**
     * Creates the implementation on the first call, and later calls return that same object.
     */
    private static SdkHelperImpl getImpl() {
        if (_instance == null) _instance = new SdkHelperImpl();
        return _instance;
    }
    private static SdkHelperImpl _instance;

    // 请根据实际需要在 SdkHelperImpl 中重载以下函数
    public static void init(Activity activity) { getImpl().init(activity);}
    public static void inited() {getImpl().inited();}
    public static void doShare() {getImpl().doShare();}
    public static void doReview() {getImpl().doReview();}
    public static void doVibrate(int type, int ms) {getImpl().doVibrate(type, ms);}
    public static void openURL(String url) {getImpl().openURL(url);}
    public static void openApp(String packageName) {getImpl().openApp(packageName);}
    public static void copyToClipboard(String text) {getImpl().copyToClipboard(text);}
    public static void showBoxAd() {
        getImpl().showBoxAd();
    }
    public static void showSplashAd() {
        getImpl().showSplashAd();
    }
    public static void showInsertAd() {
        getImpl().showInsertAd();
    }
    public static void showBannerAd(boolean visible) {getImpl().showBannerAd(visible);}
    public static void showVideoAd(String videoId, String videoCallbackId) {
        getImpl().showVideoAd(videoId, videoCallbackId);
    }
    // 请根据实际需要在 SdkHelperImpl 中重载以下函数
    public static void doCallbackJs(String callbackId, int code, Object data) {
        // The callback id, status code and payload are passed on unchanged.
        getImpl().doCallbackJs(callbackId, code, data);
    }
    public static void evalJS(String script) {
        getImpl().evalJS(script);
    }

    /**
     * doReview shows this app's page in the app market, and doShare sends that page's link
     * through the system's share chooser.
     */
    private static class SdkHelperImpl extends SdkHelperBase {

        // 重载 doReview 以在应用市场中展示评论
        @Override
        public void doReview() {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl())));
        }

        // 重载 doShare 以分享当前应用
        @Override
        public void doShare() {
            // The app's display label both starts the shared text and titles the chooser.
            String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the label, a space, then the market link.
            intent.putExtra(Intent.EXTRA_TEXT, label + " " + marketUrl());
            context.startActivity(Intent.createChooser(intent, label));
        }

        /**
         * Built from the running app's package name, so review and share always point to the same
         * page.
         */
        private String marketUrl() {
            return "market://details?id=" + context.getPackageName();
        }

        /**
         * 调用 js 的函数
         */
        @Override
        public void evalJS(final String script) {
            // Logs every script at debug level before it runs.
            Log.d("SdkHelper", "evalJS: " + script);
            ((AppActivity) context).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Runs through runOnGLThread, so the script runs on the engine's GL thread
                    // rather than on the caller's thread.
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }
            });
        }
    }
}
