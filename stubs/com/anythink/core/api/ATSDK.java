// Stand-in for the TopOn (AnyThink) ad SDK, an ad service that no registry serves: only what this
// project calls. It serves no real ads: loads succeed with plain placeholders.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        // no network here, so there is no network log to turn on
    }
}
