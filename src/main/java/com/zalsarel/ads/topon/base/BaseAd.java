/*
 * Base for the ad formats. It holds the placement id and an extra map per ad, which subclasses
 * pass to the SDK or to result callbacks, and it declares show, hide and readiness checks.
 */
package com.zalsarel.ads.topon.base;

import java.util.HashMap;

public abstract class BaseAd {
    protected HashMap extra;
    protected String placementId;
    public BaseAd(String placementId, HashMap extra) {
        this.placementId = placementId;
        this.extra = extra;
    }

    protected abstract void showAd();
    protected abstract void hideAd();
    protected abstract boolean isReady();
}
