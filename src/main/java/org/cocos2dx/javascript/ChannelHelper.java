/*
 * Connects the game's script layer to the Lefengwan SDK. initSdk creates the SDK with a callback
 * that turns login and account-switch events into script calls, and executionJavaScriptCode queues
 * each script string onto the GL thread for evaluation. login depends on initSdk having run first,
 * which the shared static flags track.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.lefengwan.sdk.ISDKCallback;
import com.lefengwan.sdk.LefengwanSDK;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

@SuppressLint("DefaultLocale")
public class ChannelHelper {
	static LefengwanSDK yxsdk;
	//SDK初始化标志
	static boolean hasInit = false;
	//游戏初始化标志
	static boolean hasEnter = false;
	//初始化SDK
	public static void initSdk() {
		yxsdk = LefengwanSDK.Init(AppActivity.instance, new ISDKCallback() {
			@Override
			public void onPay(String successMsg) {
			}

			// The token is placed between single quotes, and a null message becomes the text null
			// inside those quotes because String.format prints null that way.
			@Override
			public void onLogin(String loginSuccessMsg) {
				// escape the token so it stays inside the JS string literal
				String safeToken = loginSuccessMsg == null ? null : loginSuccessMsg
						.replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r");
				executionJavaScriptCode(String.format("game.sdk.login('%s')",
						safeToken));
			}

			@Override
			public void onSwitchAccount(String successMsg) {
				// An account switch is reported to the game as a logout.
				executionJavaScriptCode("game.sdk.logout()");
			}
		});
		hasInit = true;
	}
	
	public static void login(){
		hasEnter = true;
	   // hasInit is set only after Init returns, so a login before that records hasEnter but makes
	   // no SDK call.
	   if(hasInit){
		 yxsdk.login();
	   }
	}

	public static void pay(String msg){
		System.out.println("支付:" + msg);
		String[] paras = msg.split(",");
		
	}
	
	public static void submitExtendData(String msg){
		String[] paras = msg.split(",");
	}
	
	public static void showToolBar(Activity act) {
	}
	public static void logout(){
		
	}
	
	public static void exitSDK(){
		executionJavaScriptCode("game.sdk.openExitLayer()");
	}
	
	/**
	 * 执行js代码
	 * @param msg  代码
	 */
	public static void executionJavaScriptCode(final String msg){
		// Evaluation is posted to the GL thread instead of running on the caller's thread, because
		// callers include the SDK callback and UI-thread code.
		AppActivity.instance.runOnGLThread(new Runnable() {
			public void run() {
				System.out.println("execution js code:");
				System.out.println(msg);
				Cocos2dxJavascriptJavaBridge.evalString(msg);  
			}
		});
	}
}
