// Stand-in for the Beldelin platform SDK's signed-in user, which isn't here.
package com.beldelin.platform.android;

public class BeldelinEntity {
	private final String userId;
	private final String klsso;

	public BeldelinEntity(String userId, String klsso) {
		this.userId = userId;
		this.klsso = klsso;
	}

	public String getKLSSO() {
		return klsso;
	}

	public String getUserId() {
		return userId;
	}
}
