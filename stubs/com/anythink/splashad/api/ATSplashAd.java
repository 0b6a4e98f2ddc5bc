// Stand-in for the TopOn (AnyThink) ad SDK, an ad service that no registry serves: only what this
// project calls. A load makes it ready; a show puts a solid placeholder into the given
// container and dismisses itself after a few seconds. Answers go to the main looper.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener, int fetchTimeout) {
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }

    public void setLocalExtra(Map localExtra) {
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(63, 81, 181));
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> listener.onAdShow(new ATAdInfo()));
        handler.postDelayed(() -> listener.onAdDismiss(new ATAdInfo()), 3000);
    }
}
