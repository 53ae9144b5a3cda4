package com.rennodor.kdyh.zhbfdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.rennodor.kdyh.zhbfdz.sdk.Sdk_UC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TogTest {
	@Test
	public void launchShowsTheGameViewAndInitialisesThePlatform() {
		Tog tog = Robolectric.buildActivity(Tog.class).setup().get();
		assertTrue(shadowOf(tog).getContentView() instanceof LuaGLSurfaceView);
		assertTrue((tog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(tog, Sdk_UC.m_activity);
		assertEquals("init " + tog, ShadowLog.getLogsForTag("Beldelin").get(0).msg);
	}
}
