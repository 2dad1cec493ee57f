/*
 * Empty lifecycle hooks that NaNoSDK passes its activity's resume, stop and destroy calls to, once
 * one has been set.
 */
package com.lanrinex.nanobox;

/**
 * The game's activity lifecycle as NaNoSDK hands it on; a channel overrides what it needs.
 */
public class ActivityCallbackAdapter {

    public void onResume() {}

    public void onStop() {}

    public void onDestroy() {}
}
