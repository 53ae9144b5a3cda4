// Stand-in for the cocos2d-x engine's GL view, which isn't here: no renderer thread is started.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private final Cocos2dxRenderer mCocos2dxRenderer = new Cocos2dxRenderer();

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public Cocos2dxRenderer getmCocos2dxRenderer() {
		return mCocos2dxRenderer;
	}
}
