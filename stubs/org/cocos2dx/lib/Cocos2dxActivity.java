// Stand-in for cocos2d-x's Cocos2dxActivity (Java side of a closed native engine): an Activity
// whose onCreate calls init(), which by default fills the window with the game view. No GL, no
// native library.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        mGLSurfaceView = onCreateView();
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        // Unlike cocos2d-x, no FrameLayout wraps the view.
        setContentView(mGLSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
