// Stand-in for the Lefengwan channel's sign-in SDK, which no registry serves: login() signs a
// new guest in at once; the public callback lets a run play the SDK's own answers.
package com.lefengwan.sdk;

import android.app.Activity;

import java.util.UUID;

public class LefengwanSDK {
	public ISDKCallback callback;

	public static LefengwanSDK Init(Activity activity, ISDKCallback callback) {
		LefengwanSDK sdk = new LefengwanSDK();
		sdk.callback = callback;
		return sdk;
	}

	public void login() {
		callback.onLogin("guest-" + UUID.randomUUID());
	}
}
