/*
 * Provides two error logs, each switched on or off by its own MKMacro flag. It also reads device
 * identifiers and the channel name from the installed APK. Every reader returns "" instead of null
 * or an exception, so callers can send the value as it is.
 */
package com.mk.sdk.utils.biz;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mk.sdk.common.MKMacro;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Logs gated by MKMacro's switches, and the device and channel ids the server is told; each id
 * is "" where the device refuses it.
 */
public class MKBizUtils {

    /**
     * The private and manager logs share one tag but are gated by separate flags, so each kind can
     * be silenced alone.
     */
    public static void mkPrivateLogE(String msg) {
        if (MKMacro.ISMKPRIVATELOG) {
            Log.e(MKMacro.MKLOGTAG, msg);
        }
    }

    public static void mkManagerLogE(String msg) {
        if (MKMacro.ISMKMANAGERLOG) {
            Log.e(MKMacro.MKLOGTAG, msg);
        }
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // getDeviceId throws SecurityException when the phone-state permission is missing. The
        // catch turns that, like any other failure, into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalMacAddressFromWifiInfo(Context context) {
        try {
            // The application context is used because WifiManager obtained from an activity
            // context can hold on to that activity on older Android versions.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac != null ? mac : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * No try here: a null ANDROID_ID becomes "", but any exception from the resolver goes to the
     * caller.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    /**
     * The channel is written into the APK as an empty entry META-INF/<key>_<channel>.
     */
    public static String getChannelFromApk(Context context, String channelKey) {
        // For example, with a key "ch" an entry named "META-INF/ch_abc" yields "abc".
        String prefix = "META-INF/" + channelKey + "_";
        try {
            // sourceDir is the path of the installed APK, which is opened as a zip so its entry
            // names can be scanned.
            ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(prefix)) {
                        // The first matching entry wins. Any further entries with the same prefix
                        // are never read.
                        return name.substring(prefix.length());
                    }
                }
            } finally {
                // The finally block closes the zip on every exit, including the early return of a
                // match.
                zipFile.close();
            }
        } catch (Exception e) {
            // A missing or unreadable APK is logged only when manager logging is on, and the
            // method then falls through to "".
            mkManagerLogE("no channel in the apk: " + e);
        }
        return "";
    }
}
