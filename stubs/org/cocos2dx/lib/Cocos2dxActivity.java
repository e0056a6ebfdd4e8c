// Stand-in for the Cocos2d-x engine's activity: it shows the view that onCreateView() makes and
// runs GL-thread tasks at once, as there is no GL thread or script engine here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
