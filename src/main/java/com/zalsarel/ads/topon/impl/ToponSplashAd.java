/*
 * Full-screen splash ad shown inside a white container on the manager's overlay. The constructor
 * adds the container, writes its size values into extra, and starts loading with 2000 passed as
 * the timeout argument. showAd shows the ad when it is ready, or leaves isNeedShow set so
 * onAdLoaded shows it later. When the ad is dismissed or fails to load, hideAd empties and hides
 * the container and drops the ad object, so the next showAd creates and loads a new one.
 */
package com.zalsarel.ads.topon.impl;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zalsarel.ads.topon.ToponAdManager;
import com.zalsarel.ads.topon.base.BaseAd;

import java.util.HashMap;

public class ToponSplashAd extends BaseAd implements ATSplashAdListener {
    protected ATSplashAd mSplashAd;
    protected int retryTimes = 0;
    protected boolean isNeedShow;
    private RelativeLayout mSplashAdContainer;

    public ToponSplashAd(String placementId, HashMap extra) {
        super(placementId, extra);
        this.initView();
        this.loadAd();
    }
    private void initView() {
        mSplashAdContainer = new RelativeLayout(ToponAdManager.getInstance().getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mSplashAdContainer.setBackgroundColor(Color.WHITE);
        // Added after the banner container and brought to the front, so it covers the banner; it
        // is visible from the start, and its white background fills the screen until hideAd runs.
        ToponAdManager.getInstance().getRootView().addView(this.mSplashAdContainer, params);
        this.mSplashAdContainer.bringToFront();

        // params width and height hold the MATCH_PARENT constant rather than pixel sizes, and
        // these values go to the SDK through setLocalExtra.
        this.extra.put("key_width", params.width);
        this.extra.put("key_height", params.height);
    }

    private void loadAd() {
        if (this.mSplashAd == null) {
            Activity context = (Activity) ToponAdManager.getInstance().getContext();

            this.mSplashAd = new ATSplashAd(context, this.placementId, null, this, 2000);
            this.mSplashAd.setLocalExtra(this.extra);

            ATSplashAd.checkSplashDefaultConfigList(context, this.placementId, null);
        }
        this.mSplashAd.loadAd();
    }

    @Override
    protected boolean isReady() {
        return this.mSplashAd.isAdReady();
    }

    @Override
    public void showAd() {
        this.isNeedShow = true;
        // After hideAd has cleared mSplashAd, a new ad object is created and loaded here.
        if (mSplashAd == null) {
            this.loadAd();
        }
        // If the ad is not ready, isNeedShow stays true and onAdLoaded calls showAd again.
        if (this.mSplashAd.isAdReady()) {
            this.mSplashAdContainer.setVisibility(View.VISIBLE);
            this.mSplashAd.show((Activity) ToponAdManager.getInstance().getContext(), this.mSplashAdContainer);
            this.isNeedShow = false;
            this.retryTimes = 0;
        }
    }

    @Override
    public void hideAd() {
        ((Activity)ToponAdManager.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashAdContainer.removeAllViews();
                mSplashAdContainer.setVisibility(View.INVISIBLE);
                if (mSplashAd != null) {
                    mSplashAd = null;
                }
            }
        });
    }


    @Override
    public void onAdLoaded() {
        if (this.isNeedShow) {
            this.showAd();
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.e("TAG", "onNoAdError:" + adError.getFullErrorInfo());
        // A failed load hides the container, so the white background does not stay over the app.
        this.hideAd();
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo) {
        this.hideAd();
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {}

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {}
}
