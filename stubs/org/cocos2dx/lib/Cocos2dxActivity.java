/* Stand-in for the Cocos2d-x engine's activity: there is no GL thread, so runOnGLThread runs the task at once. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable task) {
        // Runs on the caller's thread, not a GL thread.
        task.run();
    }
}
