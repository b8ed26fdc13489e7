// Stand-in for cocos2d-x's Cocos2dxGLSurfaceView: a plain focusable View that keeps the EGL
// configuration asked for and its renderer. Nothing is drawn.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    private int[] eglConfig;
    private Cocos2dxRenderer renderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        eglConfig = new int[]{red, green, blue, alpha, depth, stencil};
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        // Only stored; cocos2d-x also calls setRenderer, starting rendering.
        this.renderer = renderer;
    }
}
