/*
 * Provides static entry points that forward account and payment actions to ChannelHelper and
 * report device, package and network details. The action methods post their work to the UI thread
 * through AppActivity.instance, so each returns before the SDK call runs. exitSDK instead calls
 * through directly, and ChannelHelper then queues its script on the GL thread. The query methods
 * read Android system services and Build fields synchronously, so AppActivity.instance must be set
 * before any method here is called.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NativeInterfaces
{
    /**
     * ChannelHelper.login reaches the SDK only if initSdk has already completed.
     */
    public static void login() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                ChannelHelper.login();
            }
        });
    }
    
    public static void logout(){
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                ChannelHelper.logout();
            }
        });
    }
    
    /**
     * msg is passed unchanged, and ChannelHelper splits it on commas.
     */
    public static void pay(final String msg){
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                ChannelHelper.pay(msg);
            }
        });
    }
    
    public static void submit(final String msg) {
    	AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                ChannelHelper.submitExtendData(msg);
            }
        });
    }
    
    /**
     * This is a fixed value and is not read from the package or the SDK.
     */
    public static String getChannelName(){
        //渠道名称
    	return "YX-ZSGM";
    }
    
    public static void exitSDK(){
    	ChannelHelper.exitSDK();
    }
    
    public static String getBundleId() {
        return AppActivity.instance.getPackageName();
    }
    
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }
    
    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) AppActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with an empty string turns a null device ID into the text null instead of
        // returning null.
        return "" +tm.getDeviceId();
    }
    
    public static String getMacAddress() {
        String macAddress= "";
        WifiManager wifiMan = (WifiManager) AppActivity.instance.getSystemService(Context.WIFI_SERVICE);

        // When the Wi-Fi service is unavailable, the empty default is returned.
        if(null != wifiMan ) {
            macAddress = wifiMan.getConnectionInfo().getMacAddress();
        }
        return macAddress;
    }
    
    public static String getBundleVersion(){
		String versionname = "";
		try {
			versionname = AppActivity.instance.getPackageManager()
					.getPackageInfo(AppActivity.instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure, the empty string set above is returned.
			e.printStackTrace();
		}
		return versionname;
    }
	
	public static String getOSVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
    
    public static void openURL(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The view intent is started from the activity, so the system picks the handler for the
        // URL's scheme.
        AppActivity.instance.startActivity(intent); 
    }
    
    public static String getNetworkType(){
        String result = "";
        ConnectivityManager cm = (ConnectivityManager) AppActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo net = cm.getActiveNetworkInfo();  
        // For example, a connected WIFI network gives WiFi and a connected MOBILE network gives
        // MOBILE. Any other connected type, such as ethernet, keeps the empty string, and a
        // missing or unconnected network gives UNKNOW.
        if(net != null && net.isConnected()){  
            String typeName = net.getTypeName();  
            if(typeName.equalsIgnoreCase("WIFI")){  
                Log.v("network_type","当前网络为WiFi！");
                result = "WiFi";
            }else if(typeName.equalsIgnoreCase("MOBILE")){  
                Log.v("network_type", "当前网络为Mobile！");
                result = "MOBILE";
            }  
        }else{  
            Log.v("network_type", "未检测到网络类型！");
            result = "UNKNOW";
        }
        
        return result;
    }
   
}
