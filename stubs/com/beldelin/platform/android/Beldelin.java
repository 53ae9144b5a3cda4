// Stand-in for the Beldelin platform SDK (sign-in and billing), which isn't here: its words and the
// callbacks that the project implements.
package com.beldelin.platform.android;

public class Beldelin {
	public static final String NOTICE_LANAGE_2 = "确定";
	public static final String NOTICE_LANAGE_3 = "取消";

	public interface initCallback {
		void onComplete(int code, Object object);
	}

	public interface LogoutListener {
		void onLogout(Object object);
	}

	public interface LoginListener {
		void onComplete(int code, String msg, BeldelinEntity beldelinEntity);
	}

	public interface PurchaseDialogListener {
		void onComplete(int code, String msg);
	}

	public interface ExitCallback {
		void onComplete();

		void onNodialog();
	}
}
