/*
 * Bridges the game to the UC SDK and the Beldelin proxy through static methods and shared static
 * state. That state is m_activity, set by initSdk, plus a session and user id that a successful
 * login fills and that logout or a failed login clears. initSdk must run first, because every
 * other call passes m_activity on. The Object[] entry points unpack JavaParameter values by fixed
 * position. An SDK logout queues the Lua function registered with setLuaLogoutCallback onto the
 * game's renderer.
 */
package com.rennodor.kdyh.zhbfdz.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLoginFaceType;

import com.rennodor.kdyh.zhbfdz.Tog;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.tordetix.JavaParameter;
import com.tordetix.LuaJava;

import org.json.JSONObject;

public class Sdk_UC {
	public static Activity m_activity;
	static String m_session = "";
	static String m_userid = "";
	static int m_luaCallback = 0;

	public static void initSdk(Activity activity) {
		m_activity = activity;
		UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
		
		BeldelinProxy.getInstance().init(m_activity, new Beldelin.initCallback() {
			@Override
			public void onComplete(int code, Object object) {
				String channelName = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.channel");								
			}			
		});

		BeldelinProxy.getInstance().setLogoutListener(new Beldelin.LogoutListener() {
			@Override
			public void onLogout(Object object) {
				BeldelinToastUtil.showMessage(Sdk_UC.m_activity, "用户已退出登录");
				m_session = "";
				m_userid = "";
				// The cast assumes initSdk received a Tog. m_luaCallback is read when the Runnable
				// runs, not when the logout is reported.
				Tog tog = (Tog) m_activity;
				tog.mGLSurfaceView.getmCocos2dxRenderer().addRun(new Runnable() {
					@Override
					public void run() {
						// Notify the Lua side on the GL thread
						LuaJava.callLuaFun(m_luaCallback,null);
					}
				});
			}
			});
	}

	public static void setLuaLogoutCallback(int luaCallback) {
		m_luaCallback = luaCallback;
	}

	public static String getSession() {
		return m_session;
	}

	public static String getUid() {
		return m_userid;
	}

	public static int isHaveGameCenter() {
		return 0;
	}

	public static void gameCenter() {

	}

	public static void showLogin() {
		// Login starts only when both values are empty, so after a success repeated calls do
		// nothing until they are cleared.
		if (m_userid.equals("") && m_session.equals("")) {
			// The listener is also saved in loginListener so that logout can hand the same one to
			// reLogin.
			BeldelinProxy.getInstance().doLogin(m_activity,
					loginListener = new Beldelin.LoginListener() {
						@Override
						public void onComplete(int code, String msg,BeldelinEntity beldelinEntity) {
							// Code 0 means success; any other code shows the SDK message and
							// clears both values, so the next showLogin tries again.
							if (code == 0) {
								m_session = beldelinEntity.getKLSSO();
								m_userid = beldelinEntity.getUserId();
								BeldelinToastUtil.showMessage(m_activity, "欢迎回来,主人!");
							} else {
								BeldelinToastUtil.showMessage(Sdk_UC.m_activity,msg);
								m_session = "";
								m_userid = "";
							}
						}
					});
		}
	}

	static private Beldelin.LoginListener loginListener;

	public static void setBeldelinServerId(Object[] arg) {
		JavaParameter jp1 = (JavaParameter) arg[0];
		BeldelinProxy.getInstance().setBeldelinServerId(jp1.m_strValue);
	}
	
	/**
	 * Positions are role id, role name, role level, zone id and zone name; only the zone id is
	 * read as an int.
	 */
	public static void setPlayerInfo(Object[] arg) {
		JavaParameter jp1 = (JavaParameter) arg[0];
		JavaParameter jp2 = (JavaParameter) arg[1];
		JavaParameter jp3 = (JavaParameter) arg[2];

		JavaParameter jp4 = (JavaParameter) arg[3];
		JavaParameter jp5 = (JavaParameter) arg[4];
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", jp1.m_strValue);
			jsonExData.put("roleName", jp2.m_strValue);
			jsonExData.put("roleLevel", jp3.m_strValue);
			jsonExData.put("zoneId", jp4.m_intValue);
			jsonExData.put("zoneName", jp5.m_strValue);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the same first three positions as setPlayerInfo, but sends them to the proxy as a
	 * Bundle of strings.
	 */
	public static void setRoleInfo(Object[] arg) {
		JavaParameter jp1 = (JavaParameter) arg[0];
		JavaParameter jp2 = (JavaParameter) arg[1];
		JavaParameter jp3 = (JavaParameter) arg[2];

		Bundle gameRoleInfo = new Bundle();
		gameRoleInfo.putString("roleId", jp1.m_strValue);
		gameRoleInfo.putString("roleName", jp2.m_strValue);
		gameRoleInfo.putString("roleLevel", jp3.m_strValue);

		BeldelinProxy.getInstance().setRoleInfo(gameRoleInfo);
	}
	
	/**
	 * Takes four parameters: strings at positions 0 and 3 and ints at 1 and 2, passed to purchase
	 * in that order.
	 */
	public static void charge(Object[] arg) {
		JavaParameter jp1 = (JavaParameter) arg[0];
		JavaParameter jp2 = (JavaParameter) arg[1];
		JavaParameter jp3 = (JavaParameter) arg[2];
		JavaParameter jp4 = (JavaParameter) arg[3];
		BeldelinProxy.getInstance().purchase(m_activity,jp1.m_strValue, jp2.m_intValue, jp3.m_intValue,
				jp4.m_strValue, new Beldelin.PurchaseDialogListener() {
					@Override
					public void onComplete(int code, String msg) {
					}
				});
	}

	public static void logout() {
		// 切换账号
		m_session = "";
		m_userid = "";
		BeldelinProxy.getInstance().reLogin(m_activity,loginListener);
	}
	
	public static void exitGame() {
		// onComplete means the SDK ran its own exit flow. onNodialog means it showed none, so a
		// local confirmation dialog is built. Both paths end in Tog.quitGame.
		BeldelinProxy.getInstance().exit(m_activity, new Beldelin.ExitCallback() {
			@Override
			public void onComplete() {
				Tog.quitGame();
			}
			@Override
			public void onNodialog() {
				new AlertDialog.Builder(Sdk_UC.m_activity).setTitle("\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u6e38\u620f\u5417\uff1f")
				.setNegativeButton(Beldelin.NOTICE_LANAGE_3,null)
				.setPositiveButton(Beldelin.NOTICE_LANAGE_2,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					Tog.quitGame();
				}
			}).create().show();
			}
		});
	}
}
