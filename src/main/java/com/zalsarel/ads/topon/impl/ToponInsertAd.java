/*
 * Interstitial ad that starts loading in its constructor and shows on demand. showAd shows at once
 * when an ad is loaded; otherwise it leaves isNeedShow set, so onInterstitialAdLoaded shows the ad
 * when loading completes. Load failures retry up to two more times, after which the pending show
 * is dropped. Closing an ad starts loading the next one.
 */
package com.zalsarel.ads.topon.impl;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zalsarel.ads.topon.ToponAdManager;
import com.zalsarel.ads.topon.base.BaseAd;

import java.util.HashMap;

public class ToponInsertAd extends BaseAd implements ATInterstitialListener {

    protected ATInterstitial mInterstitialAd;
    /**
     * Set by showAd and cleared once shown or when retries give up; a successful load shows the ad
     * while this is still set.
     */
    protected boolean isNeedShow;
    protected int retryTimes = 0;

    public ToponInsertAd(String placementId, HashMap extra) {
        super(placementId, extra);
        this.loadAd();
    }

    private void loadAd() {
        if (this.mInterstitialAd == null) {
            this.mInterstitialAd = new ATInterstitial(ToponAdManager.getInstance().getContext(), this.placementId);
            this.mInterstitialAd.setAdListener(this);
        }
        this.mInterstitialAd.load();
    }

    @Override
    protected boolean isReady() {
        return this.mInterstitialAd.isAdReady();
    }

    @Override
    public void showAd() {
        this.isNeedShow = true;
        if (this.mInterstitialAd.isAdReady()) {
            this.mInterstitialAd.show((Activity)ToponAdManager.getInstance().getContext());
            this.isNeedShow = false;
        } else {
            // Starts a load only when no retry sequence is running: 0 means idle and 3 or more
            // means retries stopped, while 1 or 2 means a retry load is already under way.
            if (this.retryTimes >= 3 || this.retryTimes == 0) {
                this.retryTimes = 0;
                this.mInterstitialAd.load();
            }
        }
    }

    @Override
    public void hideAd() {}

    @Override
    public void onInterstitialAdLoaded() {
        this.retryTimes = 0;
        if (this.isNeedShow) {
            this.showAd();
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        Log.e("TAG", "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
        // Failures 1 and 2 reload at once; the third stops retrying and cancels any pending show.
        this.retryTimes++;
        if (this.retryTimes < 3) {
            this.loadAd();
        } else {
            this.isNeedShow = false;
        }
    }
    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        // 点穿出去了
    }
    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        // 广告展示出来了
    }
    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        // 点了关闭
        this.mInterstitialAd.load();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {}

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {}

    @Override
    public void onInterstitialAdVideoError(AdError adError) {}
}
