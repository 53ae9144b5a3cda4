// Stand-in for the cocos2d-x engine's activity, which isn't here: it only makes the GL view and
// shows it, so that the project's activity runs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	public Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = onCreateGLSurfaceView();
		// Real cocos2d-x nests this view in a FrameLayout instead.
		setContentView(mGLSurfaceView);
	}

	public abstract Cocos2dxGLSurfaceView onCreateGLSurfaceView();
}
