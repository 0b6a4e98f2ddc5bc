// Stand-in for the Cocos2d-x engine's JavaScript bridge (org.cocos2dx.lib), which no registry
// serves: only what this project calls. There is no JavaScript engine here, so the script that the
// page would evaluate is logged instead.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
