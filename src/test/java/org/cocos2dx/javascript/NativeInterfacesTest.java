/*
 * Robolectric tests that build AppActivity, call NativeInterfaces or the SDK callback stored in
 * ChannelHelper.yxsdk, and check what reached the game. Scripts for the game are read back from
 * the Android log under the bridge's tag. runOnGLThread posts to the main looper, so each check
 * idles that looper first. ChannelHelper's fields and AppActivity.instance are static and shared
 * by all tests. start() rebuilds the activity before every test, so onCreate runs again each time.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeInterfacesTest {
	private AppActivity activity;

	@Before
	public void start() {
		// setup() drives the activity through onCreate, so instance is set and initSdk has run
		// before each test body.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** The scripts that reached the bridge once the UI and GL threads have run. */
	private List<String> scripts() {
		// Runs the runnables posted through runOnGLThread first; without this, scripts still
		// queued on the looper would be missing from the log.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> scripts = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
			scripts.add(item.msg);
		}
		return scripts;
	}

	@Test
	public void startSetsTheInstanceAndReadiesTheSdk() {
		assertSame(activity, AppActivity.instance);
		assertTrue(ChannelHelper.hasInit);
		assertNotNull(ChannelHelper.yxsdk);
	}

	@Test
	public void loginSendsTheGuestTokenToTheGame() {
		NativeInterfaces.login();
		List<String> scripts = scripts();
		assertEquals(1, scripts.size());
		// The 36 characters match a hyphenated UUID, which the SDK's login() appends to "guest-"
		// and passes straight to onLogin.
		assertTrue(scripts.get(0), scripts.get(0).matches("game\\.sdk\\.login\\('guest-[0-9a-f-]{36}'\\)"));
	}

	@Test
	public void loginAnswerIsEscapedAndNullIsSentAsText() {
		ChannelHelper.yxsdk.callback.onLogin("a'b\\c\nd\re");
		ChannelHelper.yxsdk.callback.onLogin(null);
		// Traced escaping: a'b\c, newline, d, CR, e becomes game.sdk.login('a\'b\\c\nd\re'). The
		// quote gains a backslash, the backslash is doubled, and newline and CR become \n and \r.
		// A null answer is sent as the quoted text 'null'.
		assertEquals(Arrays.asList("game.sdk.login('a\\'b\\\\c\\nd\\re')", "game.sdk.login('null')"), scripts());
	}

	@Test
	public void loginBeforeInitReachesNoSdk() {
		// Clears the static flags so login runs as if the SDK were not initialized. The checks
		// expect no script and hasEnter set to true afterwards.
		ChannelHelper.hasInit = false;
		ChannelHelper.hasEnter = false;
		NativeInterfaces.login();
		assertEquals(0, scripts().size());
		assertTrue(ChannelHelper.hasEnter);
	}

	@Test
	public void accountSwitchLogsTheGameOut() {
		ChannelHelper.yxsdk.callback.onSwitchAccount("switched");
		assertEquals(Arrays.asList("game.sdk.logout()"), scripts());
	}

	@Test
	public void exitOpensTheExitLayer() {
		NativeInterfaces.exitSDK();
		assertEquals(Arrays.asList("game.sdk.openExitLayer()"), scripts());
	}

	@Test
	public void payPrintsTheOrder() throws Exception {
		// Swaps System.out for a UTF-8 buffer. The finally block restores it even if pay throws,
		// so later tests keep normal output.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			NativeInterfaces.pay("order-1,6,gold");
			// Idles inside the try so output from any work that pay posts is captured before
			// System.out is restored.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("支付:order-1,6,gold"));
	}

	@Test
	public void appFacts() {
		assertEquals("YX-ZSGM", NativeInterfaces.getChannelName());
		assertEquals("com.obvanex.lefengwan", NativeInterfaces.getBundleId());
		assertEquals("1.0", NativeInterfaces.getBundleVersion());
	}

	@Test
	public void deviceFacts() {
		assertEquals(Build.MODEL, NativeInterfaces.getDeviceModel());
		assertEquals(Build.VERSION.RELEASE, NativeInterfaces.getOSVersion());
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		assertEquals("860000000000001", NativeInterfaces.getDeviceId());
		shadowOf(tm).setDeviceId(null);
		// A null device id comes back as the text "null", not as a null reference.
		assertEquals("null", NativeInterfaces.getDeviceId());
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("02:11:22:33:44:55", NativeInterfaces.getMacAddress());
	}

	private void activeNetwork(String typeName, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, 0, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// newInstance only sets numeric type codes, so the type name that the checks vary is
		// written into the field by reflection.
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void networkTypeForEachKindOfNetwork() {
		activeNetwork("WIFI", true);
		assertEquals("WiFi", NativeInterfaces.getNetworkType());
		activeNetwork("MOBILE", true);
		assertEquals("MOBILE", NativeInterfaces.getNetworkType());
		activeNetwork("ETHERNET", true);
		// A connected network other than WIFI or MOBILE yields an empty string. A disconnected
		// network and no active network both yield "UNKNOW".
		assertEquals("", NativeInterfaces.getNetworkType());
		activeNetwork("WIFI", false);
		assertEquals("UNKNOW", NativeInterfaces.getNetworkType());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("UNKNOW", NativeInterfaces.getNetworkType());
	}

	@Test
	public void openURLStartsAViewIntent() {
		NativeInterfaces.openURL("https://example.com/news?id=1");
		// Robolectric records started intents instead of launching them, so the VIEW intent and
		// its URI can be read back here.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/news?id=1"), intent.getData());
	}
}
