/* Stand-in for the Cocos2d-x engine's script bridge: there is no script engine, so it logs the script it is given. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String script) {
        // Only logs, whereas the engine runs the script.
        Log.i(TAG, script);
    }
}
