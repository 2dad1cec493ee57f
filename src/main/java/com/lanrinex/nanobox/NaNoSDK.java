/*
 * A lazily created singleton that the game sets up once with its activity and listener. init loads
 * the assets file into a Properties object for SDKParams and creates a MiKeUser as the user
 * plug-in; other code then reads these through getActivity, getSDKParams and getUser. Lifecycle
 * calls go to an optional ActivityCallbackAdapter. Result, login and logout calls go to the game's
 * listener, so init must run before any of those three.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.verify.VerifyToken;

import java.io.InputStream;
import java.util.Properties;

/**
 * The game's entry: keeps the game's activity and listener, reads the channel parameters and
 * creates the MiKe plug-in.
 */
public class NaNoSDK {

    /**
     * Created on the first getInstance call; the private constructor keeps this the only instance.
     */
    private static NaNoSDK instance;

    private Activity activity;
    private SDKParams sdkParams;
    private INaNoSDKListener listener;
    private NaNoUserAdapter user;
    private ActivityCallbackAdapter activityCallback;

    public static NaNoSDK getInstance() {
        if (instance == null) {
            instance = new NaNoSDK();
        }
        return instance;
    }

    private NaNoSDK() {}

    public void init(Activity activity, INaNoSDKListener listener) {
        this.activity = activity;
        this.listener = listener;
        Properties properties = new Properties();
        try {
            InputStream in = activity.getAssets().open("developer_config.properties");
            properties.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sdkParams = new SDKParams(properties);
        // A new user plug-in is made on every init, replacing any earlier one.
        this.user = new MiKeUser(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public NaNoUserAdapter getUser() {
        return user;
    }

    /**
     * A null callback is allowed and turns the three lifecycle calls back into no-ops.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * Each lifecycle call does nothing until setActivityCallback has supplied a callback.
     */
    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    /**
     * The listener is set only by init; before that these three calls throw NullPointerException.
     */
    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(VerifyToken token) {
        listener.onLoginResult(token);
    }

    public void onLogout() {
        listener.onLogout();
    }
}
