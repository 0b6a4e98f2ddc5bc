/*
 * On application start, runs the base setup, makes the Cocos game activity the launcher's target,
 * and then sets up the analytics SDK with this app's key and channel before starting its game
 * agent.
 */
package com.zalsarel.demo;

import com.zalsarel.activity.LauncherMain;
import com.zalsarel.application.BaseApplication;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppActivity;

public class MyApplication extends BaseApplication {

    /**
     * App key passed, together with the channel below, to the analytics setup in initUMeng.
     */
    private String UMENG_APPID = "YOUR_UMENG_APPKEY";
    private String UMENG_CHANNEL = "channel_test";

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after the base class's onCreate, and sets the launch target before any SDK starts.
        initConf();
        initSdks();
    }

    private void initConf() {
        LauncherMain.mMainActivityClass = AppActivity.class;
    }

    private void initSdks() {
        initUMeng();
    }

    // 初始化友盟
    private void initUMeng() {
        UMConfigure.setLogEnabled(true);
        // No push secret is passed.
        UMConfigure.init(this, UMENG_APPID, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);

        UMGameAgent.init(this);
    }

}
