// Stand-in for the TopOn (AnyThink) ad SDK, an ad service that no registry serves: only what this
// project calls. A load makes it ready; a show covers the activity with a solid
// placeholder that closes itself after a few seconds. Answers go to the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0, 150, 136));
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> listener.onInterstitialAdShow(new ATAdInfo()));
        handler.postDelayed(() -> {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
            listener.onInterstitialAdClose(new ATAdInfo());
        }, 3000);
    }
}
