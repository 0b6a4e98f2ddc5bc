/*
 * Bottom-centred banner shown inside a white container on the manager's overlay. The constructor
 * builds the hidden container and starts the first load; the banner view is created once and
 * reloaded after that. showAd makes the container visible once the view has content. It also
 * triggers a reload when five failures have built up or when the last load started more than 60
 * seconds ago. Failed loads retry immediately, counted in retryTimes, which a successful load
 * resets to zero.
 */
package com.zalsarel.ads.topon.impl;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zalsarel.ads.topon.ToponAdManager;
import com.zalsarel.ads.topon.base.BaseAd;

import java.util.HashMap;

public class ToponBannerAd extends BaseAd implements ATBannerListener {
    protected ATBannerView mBannerView;
    protected RelativeLayout mBannerContainer;

    /**
     * Consecutive load failures; at 5, automatic retries stop until showAd reloads.
     */
    protected int retryTimes = 0;
    protected long lastRefreshTime = 0;

    public ToponBannerAd(String placementId, HashMap extra) {
        super(placementId, extra);
        this.initView();
        this.loadAd();
    }

    private void loadAd() {
        // The view is created and attached only once; later calls just reload it.
        if (this.mBannerView == null) {
            this.mBannerView = new ATBannerView(ToponAdManager.getInstance().getContext());
            this.mBannerView.setPlacementId(this.placementId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            this.mBannerContainer.addView(this.mBannerView, params);
            this.mBannerView.setBannerAdListener(this);
        }
        // seconds since epoch, used for the 60 second reload check in showAd
        this.lastRefreshTime = System.currentTimeMillis() / 1000;
        this.mBannerView.loadAd();
    }

    private void initView() {
        int screenWidth = ToponAdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
        // Width is 88% of the screen and minimum height a quarter of that; e.g. a 1080 px screen
        // gives floor(950.4)=950 px wide and floor(237.5)=237 px minimum height.
        int containerWidth = (int) Math.floor(screenWidth * 0.88);
        int containerHeight = (int) Math.floor(containerWidth * 0.25);
        mBannerContainer = new RelativeLayout(ToponAdManager.getInstance().getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                containerWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        this.mBannerContainer.setMinimumHeight(screenWidth);
        // This second call replaces the previous minimum, so containerHeight is the value that
        // holds.
        this.mBannerContainer.setMinimumHeight(containerHeight);
        this.mBannerContainer.setBackgroundColor(Color.WHITE);
        this.mBannerContainer.setPadding(5, 10, 5, 5);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ToponAdManager.getInstance().getRootView().addView(this.mBannerContainer, params);
        // Starts hidden; showAd reveals it once the banner has content.
        this.mBannerContainer.setVisibility(View.INVISIBLE);
        this.mBannerContainer.bringToFront();
    }
    @Override
    protected boolean isReady() {
        // Ready only when the view has rendered a child and no load failure is outstanding.
        return this.mBannerView != null && this.mBannerView.getChildCount() > 0 && this.retryTimes == 0;
    }

    @Override
    public void showAd() {
        // An empty banner view keeps the container hidden, and the visibility change is posted to
        // the UI thread.
        if (this.mBannerView.getChildCount() > 0 && this.mBannerContainer.getVisibility() != View.VISIBLE) {
            ((Activity)ToponAdManager.getInstance().getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerContainer.setVisibility(View.VISIBLE);
                }
            });
        }
        // Example: a load started at t=1000 s and showAd at t=1061 s gives 61 > 60, so the count
        // resets and a fresh load starts; at t=1060 no reload happens.
        if (this.retryTimes >= 5 || System.currentTimeMillis() / 1000 - this.lastRefreshTime > 60) {
            this.retryTimes = 0;
            this.loadAd();
            return;
        }
        return;
    }
    @Override
    public void hideAd() {
        ((Activity)ToponAdManager.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    public void onBannerLoaded() {
        this.retryTimes = 0;
    }

    @Override
    public void onBannerFailed(AdError atAdError) {
        // Failures 1 to 4 reload at once; the fifth leaves retryTimes at 5, which makes the next
        // showAd reset it and reload.
        this.retryTimes++;
        if (this.retryTimes < 5) {
            this.loadAd();
        }
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        // 自动轮换功能
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        // 自动轮换功能
    }
    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        // 点穿出去了
    }
    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        // 广告展示出来了
    }
    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        ((Activity)ToponAdManager.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setVisibility(View.INVISIBLE);
            }
        });
        // 点了关闭
    }
}
