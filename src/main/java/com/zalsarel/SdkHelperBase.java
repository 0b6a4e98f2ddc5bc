/*
 * Bridges a host activity and a JavaScript runtime: subclasses supply evalJS, doReview and
 * doShare, while this base handles device info, vibration, URL and app launching, the clipboard,
 * and forwarding ad requests to the ToponAdManager singleton. init must run first, because it
 * stores the activity that every other method uses and starts the ad manager with this helper. The
 * ad manager later sends reward video results back through doCallbackJs. inited pushes device
 * details into the page as window.systemInfo, and doCallbackJs wraps any result in a delayed call
 * to App.doCallbackFunc.
 */
package com.zalsarel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.google.gson.Gson;
import com.zalsarel.ads.topon.R;
import com.zalsarel.ads.topon.ToponAdManager;
import com.zalsarel.utils.DeviceUtil;

public abstract class SdkHelperBase {
    /**
     * Null until init, and every method below dereferences it, so calling them earlier throws a
     * NullPointerException.
     */
    protected Activity context = null;

    public abstract void evalJS(final String code);

    public abstract void doReview();

    public abstract void doShare();

    public void init(Activity context) {
        this.context = context;
        // Passes this helper so the ad manager can later report reward video results through
        // doCallbackJs.
        ToponAdManager.getInstance().init(this.context, this);
    }

    public void inited() {
        String deviceId = DeviceUtil.getDeviceId(this.context);
        String phoneModel = DeviceUtil.getPhoneModel();
        String phoneBrand = DeviceUtil.getPhoneBrand();
        // Builds a JS object literal such as {deviceId:'abc',phoneModel:'X1',phoneBrand:'B'}, with
        // each value placed between single quotes; it is then assigned to window.systemInfo.
        String jsonCallback = String.format(
                "{deviceId:'%s',phoneModel:'%s',phoneBrand:'%s'}", deviceId, phoneModel, phoneBrand);
        this.evalJS("window.systemInfo = " + jsonCallback);
    }

    public void doVibrate(int type, int ms) {
        Vibrator vibrator = (Vibrator) this.context.getSystemService(Activity.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }

    public void openURL(String url) {
        // The intent launch is posted to the UI thread, so openURL can be called from any thread.
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Targets the stock browser activity directly; if that activity is absent,
                    // startActivity throws and the catch falls back to a chooser.
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity"); // 默认浏览器
                    context.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The fallback lets the user pick any app that handles the URL, with the
                    // chooser titled from a string resource.
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.tips_choose_browser)));
                }
            }
        });
    }

    public void openApp(String packageName) {
        PackageManager manager = context.getPackageManager();
        // Installed apps are started through their launch intent; a package without a launcher
        // entry returns null and nothing happens.
        if (this.checkPackageInfo(packageName)) {
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            Log.w("SdkHelper", "openApp: 没有安装目标应用 -> " + packageName);
            // When the package is not installed, a fixed web page is opened in the browser
            // instead.
            this.openURL("https://www.baidu.com");
        }
    }

    /**
     * Reports whether packName is installed; a NameNotFoundException is printed and yields false.
     */
    private boolean checkPackageInfo(String packName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(clip);
    }

    public void showInsertAd() {
        ToponAdManager.getInstance().showInsertAd();
    }

    public void showSplashAd() {
        ToponAdManager.getInstance().showSplashAd();
    }

    public void showBannerAd(boolean visible) {
        ToponAdManager.getInstance().showBannerAd(visible);
    }

    public void showBoxAd() {
    }

    public void showVideoAd(String videoId, String videoCallbackId) {
        ToponAdManager.getInstance().showVideoAd(videoId, videoCallbackId);
    }

    /**
     * data is serialized with Gson, or sent as {} when null, while callbackId is inserted unquoted
     * and must already be valid JS; e.g. callbackId 7, errCode 0 and a map {a=1} produce
     * setTimeout(()=>{App.doCallbackFunc(7,{errCode:0,data:{"a":1}})},250).
     */
    public void doCallbackJs(String callbackId, int errCode, Object data) {
        String jsonCallback = "{}";
        if (data != null) {
            jsonCallback = new Gson().toJson(data);
        }
        this.evalJS(String.format("setTimeout(()=>{App.doCallbackFunc(%s,{errCode:%d,data:%s})},250);", callbackId, errCode, jsonCallback));
    }
}
