/*
 * Exercises Sdk_UC's static entry points for sign-in, logout, server and role data, payment and
 * the game-center query, all against a launched Tog activity. Each test starts signed out: after
 * launch it clears the static user id and session, so that no user from launch or from an earlier
 * test counts. The platform in use signs in a new random guest whenever the network is up and
 * fails otherwise. The tests rely on this both for distinct user ids and for sign-in failures.
 */
package com.rennodor.kdyh.zhbfdz.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.rennodor.kdyh.zhbfdz.Tog;
import com.tordetix.JavaParameter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Sdk_UCTest {
	@Before
	public void launchSignedOut() {
		Robolectric.buildActivity(Tog.class).setup();
		Sdk_UC.m_userid = "";
		Sdk_UC.m_session = "";
	}

	private static void networkOff() {
		// With no active network, the platform's sign-in fails with its own network error.
		shadowOf((ConnectivityManager) Sdk_UC.m_activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Returns the newest entry for the tag; if nothing was logged under it, get throws.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void showLoginSignsInOnce() {
		Sdk_UC.showLogin();
		String uid = Sdk_UC.getUid();
		String session = Sdk_UC.getSession();
		assertNotEquals("", uid);
		assertNotEquals("", session);
		assertEquals("欢迎回来,主人!", ShadowToast.getTextOfLatestToast());

		// A second showLogin while signed in must keep the same uid and session, so it must not
		// sign in again.
		Sdk_UC.showLogin();
		assertEquals(uid, Sdk_UC.getUid());
		assertEquals(session, Sdk_UC.getSession());
	}

	@Test
	public void showLoginWithoutNetworkShowsThePlatformsMessage() {
		networkOff();
		Sdk_UC.showLogin();
		// The toast shows the platform's own failure text, and the uid and session stay empty.
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", Sdk_UC.getUid());
		assertEquals("", Sdk_UC.getSession());
	}

	@Test
	public void platformLogoutClearsTheUserAndCallsLua() {
		// 7 is a handle that logout must pass back to the engine through callLuaFun.
		Sdk_UC.setLuaLogoutCallback(7);
		Sdk_UC.showLogin();
		// With the network down, the new sign-in that follows logout fails, so the user ends up
		// cleared, not replaced.
		networkOff();
		Sdk_UC.logout();
		assertTrue(ShadowToast.showedToast("用户已退出登录"));
		// The engine log shows the stored handle called with no arguments.
		assertEquals("callLuaFun 7, 0 parameters", lastLog("cocos2dlua"));
		assertEquals("", Sdk_UC.getUid());
		assertEquals("", Sdk_UC.getSession());
	}

	@Test
	public void logoutSignsInAsANewUser() {
		Sdk_UC.showLogin();
		String uid = Sdk_UC.getUid();
		// With the network up, logout is followed by a fresh sign-in, so a different guest id
		// takes the old one's place.
		Sdk_UC.logout();
		assertNotEquals("", Sdk_UC.getUid());
		assertNotEquals(uid, Sdk_UC.getUid());
	}

	@Test
	public void serverAndRoleReachThePlatformAndTheUcSdk() {
		Sdk_UC.setBeldelinServerId(new Object[] { JavaParameter.createString("s9") });
		assertEquals("setBeldelinServerId s9", lastLog("Beldelin"));
		Sdk_UC.setRoleInfo(new Object[] { JavaParameter.createString("r1"), JavaParameter.createString("Ann"),
				JavaParameter.createString("12") });
		assertEquals("setRoleInfo r1 Ann 12", lastLog("Beldelin"));
		// The expected JSON keeps zoneId as a number, because it came from an int parameter, and
		// the other four values as strings.
		Sdk_UC.setPlayerInfo(new Object[] { JavaParameter.createString("r1"), JavaParameter.createString("Ann"),
				JavaParameter.createString("12"), JavaParameter.createInt(3), JavaParameter.createString("Zone") });
		assertEquals("submitExtendData loginGameRole"
				+ " {\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"12\",\"zoneId\":3,\"zoneName\":\"Zone\"}",
				lastLog("UCGameSDK"));
	}

	@Test
	public void chargeAsksThePlatformInOrder() {
		// The arguments are product, amount, price and extra, and they must reach purchase
		// unchanged and in this order.
		Sdk_UC.charge(new Object[] { JavaParameter.createString("gem60"), JavaParameter.createInt(60),
				JavaParameter.createInt(6), JavaParameter.createString("order-1") });
		assertEquals("purchase gem60 60 6 order-1", lastLog("Beldelin"));
	}

	@Test
	public void thereIsNoGameCenter() {
		assertEquals(0, Sdk_UC.isHaveGameCenter());
	}
}
