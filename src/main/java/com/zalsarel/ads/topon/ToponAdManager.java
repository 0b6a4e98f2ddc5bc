/*
 * Lazily created singleton that sets up the ad SDK and owns one object per ad format: banner,
 * splash, interstitial and rewarded video. init stores the activity and helper, initializes the
 * SDK, then builds the four ad objects. Each ad object starts loading in its constructor and reads
 * the activity back through getContext and the shared overlay through getRootView. Show requests
 * from the helper are forwarded to these objects, and reward video results come back through
 * setCallback, which hands them to the helper's doCallbackJs. The ad fields are null until init
 * runs, so the show methods need init first.
 */
package com.zalsarel.ads.topon;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.anythink.core.api.ATSDK;
import com.zalsarel.SdkHelperBase;
import com.zalsarel.ads.base.BaseAdManager;
import com.zalsarel.ads.topon.impl.ToponBannerAd;
import com.zalsarel.ads.topon.impl.ToponInsertAd;
import com.zalsarel.ads.topon.impl.ToponSplashAd;
import com.zalsarel.ads.topon.impl.ToponVideoAd;
import com.zalsarel.ads.topon.impl.ToponVideoAdResultListener;

import java.util.HashMap;

public class ToponAdManager extends BaseAdManager implements ToponVideoAdResultListener {
    private Activity _activity;
    private SdkHelperBase _helper;
    private static ToponAdManager _instance;
    private final String _appId = "YOUR_TOPON_APP_ID";
    private final String _appKey = "YOUR_TOPON_APP_KEY";
    private final String _bannerAdPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    private final String _insertAdPlacementId = "YOUR_INSERT_PLACEMENT_ID";
    private final String _videoAdPlacementId = "YOUR_VIDEO_PLACEMENT_ID";
    private final String _splashAdPlacementId = "YOUR_SPLASH_PLACEMENT_ID";

    private ToponSplashAd _toponSplashAd;
    private ToponInsertAd _toponInsertAd;
    private ToponBannerAd _toponBannerAd;
    private ToponVideoAd _toponVideoAd;

    private RelativeLayout _rootView;

    /**
     * Not synchronized; whichever caller gets here first creates the instance.
     */
    public static ToponAdManager getInstance() {
        if (_instance == null) {
            _instance = new ToponAdManager();
        }
        return _instance;
    }

    @Override
    public void init(Activity activity, SdkHelperBase helper) {
        this._activity = activity;
        this._helper = helper;
        // Cleared so the next getRootView builds a new overlay on this activity instead of reusing
        // one attached to an earlier activity.
        this._rootView = null;
        ATSDK.init(this._activity.getApplicationContext(), this._appId, this._appKey);
        ATSDK.setNetworkLogDebug(true);

        this.initAd();
    }

    private void initAd() {
        // The banner is built first, so its getRootView call creates the overlay and the splash
        // container is added above it; each ad gets its own empty extra map.
        this._toponBannerAd = new ToponBannerAd(this._bannerAdPlacementId, new HashMap());
        this._toponSplashAd = new ToponSplashAd(this._splashAdPlacementId, new HashMap());
        this._toponInsertAd = new ToponInsertAd(this._insertAdPlacementId, new HashMap());
        this._toponVideoAd = new ToponVideoAd(this._videoAdPlacementId, new HashMap());
        // Routes reward outcomes back to setCallback on this manager.
        this._toponVideoAd.setResultListener(this);
        // Requests the splash ad at startup; if it is not loaded yet, the splash ad keeps the
        // request pending and shows from onAdLoaded.
        this.showSplashAd();
    }

    /**
     * Creates the overlay on the activity of the last init and reuses it after that. The banner
     * and splash containers both attach to it.
     */
    public ViewGroup getRootView() {
        if (this._rootView == null) {
            this._rootView = getRootFrame(this._activity);
        }
        return this._rootView;
    }

    public void showSplashAd() {
        this._toponSplashAd.showAd();
    }

    public void showBannerAd(boolean isShow) {
        if (isShow) {
            this._toponBannerAd.showAd();
        } else {
            this._toponBannerAd.hideAd();
        }
    }

    public void showInsertAd() {
        this._toponInsertAd.showAd();
    }

    public void showVideoAd(String videoId, String videoCallbackId) {
        this._toponVideoAd.showAd(videoId, videoCallbackId);
    }

    @Override
    public void setCallback(int code, HashMap extra) {
        // The video ad puts videoCallbackId and videoId into extra just before this call, and the
        // whole map then becomes the data of the JS callback.
        String callbackId = (String) extra.get("videoCallbackId");
        this._helper.doCallbackJs(callbackId, code, extra);
        return;
    }

    /**
     * length is a Toast duration constant such as Toast.LENGTH_LONG; the toast is posted to the UI
     * thread, so this can be called from any thread.
     */
    public void makeToast(final int length, final String text) {
        this._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_activity.getApplicationContext(), text, length).show();
            }
        });
    }

    /**
     * Returns the activity from the last init, which the ad classes cast back to Activity.
     */
    public Context getContext() {
        return this._activity;
    }

    @NonNull
    private RelativeLayout getRootFrame(@NonNull Activity activity) {
        // A full-size RelativeLayout added straight to the window's decor view covers the activity
        // content, and the ad containers are positioned inside it.
        ViewGroup activityContentView = (ViewGroup) activity.getWindow().getDecorView();
        RelativeLayout rootFrameLayout = new RelativeLayout(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activityContentView.addView(rootFrameLayout, layoutParams);
        return rootFrameLayout;
    }

}
