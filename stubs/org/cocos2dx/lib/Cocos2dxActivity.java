// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which no registry serves: only
// what this project calls. There is no GL thread here, so tasks for it run on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
