// Stand-in for the Beldelin platform SDK (sign-in and billing), which isn't here: it signs in a new
// guest when the network is up, takes no payment and has no exit dialog of its own; it logs each
// call under the tag Beldelin.
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class BeldelinProxy {
	private static final String TAG = "Beldelin";
	private static final BeldelinProxy instance = new BeldelinProxy();
	private Activity activity;
	private Beldelin.LogoutListener logoutListener;

	public static BeldelinProxy getInstance() {
		return instance;
	}

	public void init(Activity activity, Beldelin.initCallback callback) {
		this.activity = activity;
		Log.i(TAG, "init " + activity);
		callback.onComplete(0, null);
	}

	public Bundle getMetaData() {
		try {
			return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public void setLogoutListener(Beldelin.LogoutListener listener) {
		logoutListener = listener;
	}

	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		NetworkInfo network = ((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			Log.i(TAG, "doLogin: no network");
			listener.onComplete(-1, "网络连接失败", null);
			return;
		}
		BeldelinEntity guest = new BeldelinEntity(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		Log.i(TAG, "doLogin: guest " + guest.getUserId());
		listener.onComplete(0, "", guest);
	}

	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		Log.i(TAG, "reLogin");
		logoutListener.onLogout(null);
		doLogin(activity, listener);
	}

	public void setBeldelinServerId(String serverId) {
		Log.i(TAG, "setBeldelinServerId " + serverId);
	}

	public void setRoleInfo(Bundle roleInfo) {
		Log.i(TAG, "setRoleInfo " + roleInfo.getString("roleId") + " " + roleInfo.getString("roleName") + " "
				+ roleInfo.getString("roleLevel"));
	}

	public void purchase(Activity activity, String product, int amount, int price, String extra,
			Beldelin.PurchaseDialogListener listener) {
		Log.i(TAG, "purchase " + product + " " + amount + " " + price + " " + extra);
		listener.onComplete(-1, "未支付");
	}

	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		Log.i(TAG, "exit");
		callback.onNodialog();
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
