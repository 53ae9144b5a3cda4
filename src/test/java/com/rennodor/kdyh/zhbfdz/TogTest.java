/*
 * Launches the game activity under Robolectric and checks what it sets up and passes on: the GL
 * view as content, the keep-screen-on flag, the activity handed to Sdk_UC, the forwarded lifecycle
 * calls, the back-key exit dialog and the static click-back flag. The platform in use logs each
 * call under the Beldelin tag, so the tests read those logs to see which calls arrived and in what
 * order.
 */
package com.rennodor.kdyh.zhbfdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.rennodor.kdyh.zhbfdz.sdk.Sdk_UC;
import com.tordetix.JavaParameter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class TogTest {
	@Test
	public void launchShowsTheGameViewAndInitialisesThePlatform() {
		Tog tog = Robolectric.buildActivity(Tog.class).setup().get();
		assertTrue(shadowOf(tog).getContentView() instanceof LuaGLSurfaceView);
		// Masking with the flag tests that one bit alone, whatever other window flags are set.
		assertTrue((tog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(tog, Sdk_UC.m_activity);
		// The first Beldelin entry must be the platform's init call, which carries the activity.
		assertEquals("init " + tog, ShadowLog.getLogsForTag("Beldelin").get(0).msg);
	}

	@Test
	public void lifecycleReachesThePlatform() {
		// setup already runs create, start and resume, so one onResume is logged before the steps
		// below.
		ActivityController<Tog> controller = Robolectric.buildActivity(Tog.class).setup();
		controller.pause().stop().restart().resume();
		controller.get().onActivityResult(1, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Beldelin")) {
			calls.add(item.msg);
		}
		// subList skips entry 0, the init message, so only forwarded calls are compared; the
		// result code -1 is Activity.RESULT_OK.
		assertEquals(List.of("onResume", "onPause", "onStop", "onRestart", "onResume", "onActivityResult 1 -1",
				"onPause", "onStop", "onDestroy"), calls.subList(1, calls.size()));
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		Tog tog = Robolectric.buildActivity(Tog.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Both key down and key up must report the back key as handled. The dialog comes from key
		// up, which is why the second round below calls only onKeyUp.
		assertTrue(tog.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(tog.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出游戏吗？", shadowOf(dialog).getTitle());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Cancelling must only close the dialog: the process stays alive and the activity is not
		// finishing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the queued click and dismiss work before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(tog.isFinishing());

		tog.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming must kill this process; Robolectric records the kill instead of performing
		// it.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void clickBackFlagIsReadBack() {
		// The flag arrives as an array of JavaParameter values, like the other static entry
		// points, and an int of 1 must be read back as 1.
		Tog.setClickBack(new Object[] { JavaParameter.createInt(1) });
		assertEquals(1, Tog.isClickBack());
	}
}
