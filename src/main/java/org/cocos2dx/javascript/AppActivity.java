package org.cocos2dx.javascript;

import android.os.Bundle;

import com.zalsarel.activity.LauncherMain;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity. It registers itself with LauncherMain, so a second launch only closes
 * the launcher, and starts the SDKs through SdkHelper.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherMain.mAppActivity = this;
        SdkHelper.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LauncherMain.mAppActivity = null;
    }
}
