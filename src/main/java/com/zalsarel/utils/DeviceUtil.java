/*
 * Static getters for the three device values the page receives: the secure Android ID, and the
 * Build model and brand strings.
 */
package com.zalsarel.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device details that SdkHelperBase.inited() sends to the page.
 */
public class DeviceUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }
}
