/*
 * Runs the game-side flow under Robolectric against a real server: init, resume, login, then
 * printing what came back. It makes no assertions. Every onResult code is appended to a shared
 * builder, and the main looper is pumped until one arrives. The test then prints the codes and the
 * class of the first screen the SDK started from the game activity.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanrinex.nanobox.verify.VerifyToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's part, run under Robolectric against the server that -Dmk.server.url names (see the
 * README): init, resume, login, and what the SDK answered.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        // The listener appends each code and a space, so one code 1 prints as "codes: 1 screen:
        // ...".
        final StringBuilder codes = new StringBuilder();
        // A bare Activity stands in as the game, and every screen the SDK opens is started from
        // it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NaNoSDK.getInstance().init(game, new INaNoSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("onResult " + code + " " + msg);
                codes.append(code).append(' ');
            }

            @Override
            public void onLoginResult(VerifyToken token) {
                System.out.println("onLoginResult userId=" + token.getUserId() + " accessToken=" + token.getAccessToken());
            }

            @Override
            public void onLogout() {
                System.out.println("onLogout");
            }
        });
        NaNoSDK.getInstance().onResume();
        NaNoSDK.getInstance().getUser().login();
        // Up to 1000 rounds of 10 ms sleep give the server about 10 seconds. Each round idles the
        // main looper, so answers posted to it are delivered, and the loop stops at the first
        // code.
        for (int i = 0; i < 1000 && codes.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // getNextStartedActivity returns null when the SDK opened no screen, hence the "none"
        // branch.
        Intent screen = shadowOf(game).getNextStartedActivity();
        System.out.println("codes: " + codes + "screen: " + (screen == null ? "none" : screen.getComponent().getClassName()));
    }
}
