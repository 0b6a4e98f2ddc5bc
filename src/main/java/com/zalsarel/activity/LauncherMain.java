/*
 * Entry activity that starts the activity class stored in mMainActivityClass and then closes
 * itself. If mAppActivity is already set, it just finishes. If no class was set, it shows a toast
 * and prints to stderr, then stays open.
 */
package com.zalsarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class LauncherMain extends Activity {
    /**
     * Must be assigned before this activity starts, or the launch stops at the error toast.
     */
    public static Class<? extends Activity> mMainActivityClass;
    /**
     * Only checked for non-null here; when it is set, launching again simply finishes this
     * activity.
     */
    public static Activity mAppActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mAppActivity != null) {
            LauncherMain.this.finish();
            return;
        }
        if (mMainActivityClass == null) {
            String errorMsg = "请在LauncherMain启动前设置：LauncherMain.mMainActivityClass = AppActivity.class;";
            System.err.println(errorMsg);
            Toast.makeText(getApplicationContext(), "请设置 LauncherMain.mMainActivityClass = AppActivity.class;", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(LauncherMain.this, mMainActivityClass));
        LauncherMain.this.finish();
    }
}
