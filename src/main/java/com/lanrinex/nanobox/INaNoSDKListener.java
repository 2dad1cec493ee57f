/*
 * Callbacks the game registers through NaNoSDK.init; NaNoSDK passes its result, login and logout
 * calls straight to them.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.verify.VerifyToken;

/**
 * What the game hears from the SDK.
 */
public interface INaNoSDKListener {

    void onResult(int code, String msg);

    void onLoginResult(VerifyToken token);

    void onLogout();
}
