/*
 * Adapts the NaNo user interface to MiKeSDK: constructing it starts MiKe init with NaNoSDK's
 * parameters, and each supported call is forwarded to the shared MiKeSDK instance.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.UserExtraData;

public class MiKeUser extends NaNoUserAdapter {
	private Activity activity;
	/**
	 * isSupportMethod matches these names exactly and case-sensitively; any name not listed, such
	 * as pay, gives false.
	 */
	private String[] supprotMethodStrings = { "login", "logout", "submitExtraData",
			"exit" };

	public MiKeUser(Activity activity) {
		this.activity = activity;
		MiKeSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String method) {
		boolean isSupport = false;
		for (String supportMethod : supprotMethodStrings) {
			if (supportMethod.equals(method)) {
				isSupport = true;
				break;
			}
		}
		return isSupport;
	}

	@Override
	public void login() {
		MiKeSDK.getInstance().login(this.activity);
	}

	@Override
	public void logout() {
		MiKeSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		MiKeSDK.getInstance().submitExtraData(data);
	}

	@Override
	public void exit() {
		MiKeSDK.getInstance().exitSDK();
	}
}
