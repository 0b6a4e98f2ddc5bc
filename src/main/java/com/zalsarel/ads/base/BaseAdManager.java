/*
 * Contract for an ad manager that is set up with the host activity and with the helper that
 * receives ad results.
 */
package com.zalsarel.ads.base;

import android.app.Activity;

import com.zalsarel.SdkHelperBase;

public abstract class BaseAdManager {
    public abstract void init(Activity activity, SdkHelperBase helper);
}
