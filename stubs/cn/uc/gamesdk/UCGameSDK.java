// Stand-in for the UC game SDK (sign-in), which isn't here: it keeps the login face and logs the
// extended data it is given under the tag UCGameSDK.
package cn.uc.gamesdk;

import android.util.Log;

import org.json.JSONObject;

public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	private UCLoginFaceType loginFaceType;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		loginFaceType = type;
		Log.i("UCGameSDK", "setLoginUISwitch " + type);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i("UCGameSDK", "submitExtendData " + type + " " + data);
	}
}
