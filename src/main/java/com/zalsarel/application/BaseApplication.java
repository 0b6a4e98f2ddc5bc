package com.zalsarel.application;

import android.app.Application;

/**
 * Application base of the app. MyApplication extends it and starts the SDKs in onCreate.
 */
public class BaseApplication extends Application {
}
