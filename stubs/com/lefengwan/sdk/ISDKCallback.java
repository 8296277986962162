// Stand-in for the Lefengwan channel SDK's callback, which no registry serves.
package com.lefengwan.sdk;

public interface ISDKCallback {
	void onPay(String successMsg);

	void onLogin(String loginSuccessMsg);

	void onSwitchAccount(String successMsg);
}
