/*
 * Rewarded video ad that reports outcomes through a ToponVideoAdResultListener. showAd(videoId,
 * videoCallbackId) records which request is playing; the video shows at once when ready, or after
 * onRewardedVideoAdLoaded if a show is pending. onReward marks the reward as earned. On close the
 * listener receives code 0 if the reward was earned and -1 if not. A play failure reports -2, and
 * so does a load failure once retries run out while a show is pending. Every close starts loading
 * the next video.
 */
package com.zalsarel.ads.topon.impl;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zalsarel.ads.topon.ToponAdManager;
import com.zalsarel.ads.topon.base.BaseAd;

import java.util.HashMap;

public class ToponVideoAd extends BaseAd implements ATRewardVideoListener {

    protected ATRewardVideoAd mRewardVideoAd;
    protected boolean isNeedShow;
    protected int retryTimes = 0;
    protected ToponVideoAdResultListener listener;
    private String _videoId;
    private String _videoCallbackId;

    protected boolean canReward;

    public ToponVideoAd(String placementId, HashMap extra) {
        super(placementId, extra);
        this.loadAd();
    }
    private void loadAd() {
        if (this.mRewardVideoAd == null) {
            this.mRewardVideoAd = new ATRewardVideoAd(ToponAdManager.getInstance().getContext(), this.placementId);
            this.mRewardVideoAd.setAdListener(this);
        }
        this.mRewardVideoAd.load();
    }

    @Override
    protected boolean isReady() {
        return this.mRewardVideoAd.isAdReady();
    }

    @Override
    public void showAd() {
        this.isNeedShow = true;
        // Reset for each show, so a reward earned on an earlier video does not count for this one.
        this.canReward = false;

        if (this.mRewardVideoAd.isAdReady()) {
            this.mRewardVideoAd.show((Activity) ToponAdManager.getInstance().getContext());
            this.isNeedShow = false;
        } else {
            // A load starts only when idle (0) or after retries have stopped (3 or more);
            // retryTimes is not reset here, so from 3 on, each showAd starts a load until one
            // succeeds.
            if (this.retryTimes >= 3 || retryTimes == 0) {
                this.mRewardVideoAd.load();
            }
        }
    }

    /**
     * Stores the ids that callCallback attaches to whichever result arrives next.
     */
    public void showAd(String videoId, String videoCallbackId) {
        this._videoId = videoId;
        this._videoCallbackId = videoCallbackId;
        this.showAd();
    }

    @Override
    public void hideAd() {}

    @Override
    public void onRewardedVideoAdLoaded() {
        this.retryTimes = 0;
        if (this.isNeedShow) {
            this.showAd();
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        Log.e("TAG", "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
        this.retryTimes++;
        // Failures 1 and 2 reload at once; from the third on, a pending show is cancelled with a
        // toast and code -2 to the listener.
        if (this.retryTimes < 3) {
            this.loadAd();
        } else if (this.isNeedShow) {
            this.isNeedShow = false;
            ToponAdManager.getInstance().makeToast(Toast.LENGTH_LONG, "激励视频还没准备好,请稍后再试");
            this.callCallback(-2, this.extra);
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {}

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {}

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        ToponAdManager.getInstance().makeToast(Toast.LENGTH_LONG, "激励视频播放失败,请稍后重试");
        this.callCallback(-2, this.extra);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        // Loads the next video before reporting, so a later showAd can play at once.
        this.mRewardVideoAd.load();
        if (this.canReward) {
            this.callCallback(0, this.extra);
        } else {
            this.callCallback(-1, this.extra);
            ToponAdManager.getInstance().makeToast(Toast.LENGTH_LONG, "只有观看完整的激励视频才能领取奖励哦");
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {}

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        this.canReward = true;
    }

    private void callCallback(int code, HashMap extra) {
        // Without a listener nothing is reported; the ids are added to the shared extra map only
        // for the listener call and removed afterwards.
        if (this.listener != null) {
            extra.put("videoId", this._videoId);
            extra.put("videoCallbackId", this._videoCallbackId);
            this.listener.setCallback(code, extra);
            extra.remove("videoId");
            extra.remove("videoCallbackId");
        }
    }

    public void setResultListener(ToponVideoAdResultListener listener) {
        this.listener = listener;
    }
}
