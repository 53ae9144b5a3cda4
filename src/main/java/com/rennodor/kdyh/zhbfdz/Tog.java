/*
 * Runs the Cocos2d-x Lua game as an Android activity. At creation it keeps the screen on and hands
 * itself to Sdk_UC and AndroidUtils, and it forwards its lifecycle callbacks to the BeldelinProxy
 * singleton. The back key is consumed on press and, on release, starts Sdk_UC.exitGame, which ends
 * in quitGame.
 */
package com.rennodor.kdyh.zhbfdz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.rennodor.kdyh.zhbfdz.sdk.Sdk_UC;
import com.beldelin.platform.android.BeldelinProxy;
import com.tordetix.AndroidUtils;
import com.tordetix.JavaParameter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Tog extends Cocos2dxActivity {

	static {

		System.loadLibrary("cocos2dlua");

	}
	
	private static int clickBack = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Sdk_UC stores this activity and later casts it back to Tog to reach the renderer, so
		// this must run before any other Sdk_UC call.
		Sdk_UC.initSdk(this);
		AndroidUtils.setActivity(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		return new LuaGLSurfaceView(this);
	}
	/**
	 * Stop, pause and destroy notify the proxy before the base class runs; resume, restart and
	 * activity results notify it after.
	 */
	@Override
	public void onStop() {
		BeldelinProxy.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		BeldelinProxy.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		BeldelinProxy.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		BeldelinProxy.getInstance().onRestart(this);
	}

	@Override
	public void onDestroy() {
		BeldelinProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BeldelinProxy.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}
	/**
	 * Releasing back never reaches the base class; it hands the exit decision to Sdk_UC.exitGame.
	 * Other keys fall through to super.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean _ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Sdk_UC.exitGame();
			_ret = true;
			break;
		default:
			break;
		}
		if (_ret) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Consuming the press keeps the base class from acting on back, so the exit starts only on
	 * release.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * arg[0] must be a JavaParameter; its int value is kept for isClickBack to return.
	 */
	public static void setClickBack(Object[] arg) {
		final JavaParameter jp1 = (JavaParameter) arg[0];
		clickBack = jp1.m_intValue;
	}
	
	public static int isClickBack() {
		return clickBack;
	}
	
	/**
	 * Kills the process outright instead of finishing the activity, so the proxy's onStop and
	 * onDestroy are not reached.
	 */
	public static void quitGame() {
		Process.killProcess(Process.myPid());
	}
}
