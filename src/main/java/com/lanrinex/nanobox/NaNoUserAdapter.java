/*
 * A default user plug-in whose methods do nothing and which reports every method as unsupported;
 * NaNoSDK.init installs a MiKeUser in its place.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;

/**
 * The user plug-in that the game calls; a channel overrides what it supports.
 */
public abstract class NaNoUserAdapter {

    public boolean isSupportMethod(String method) {
        return false;
    }

    public void login() {}

    public void logout() {}

    public void submitExtraData(UserExtraData data) {}

    public void exit() {}
}
