/*
 * Tests login flows against the test server. They cover one-key register, logout followed by
 * account login, and refusals for an empty field or a wrong password. They also cover automatic
 * login with the saved account, canceling that auto login, login called before init has answered,
 * and login with no network. The checks use the token and codes the game listener received, plus
 * the screens opened.
 */
package com.lanrinex.nanobox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.mk.sdk.MKSDK;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.users.MKAutoLoginActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mkserver.MKServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends SDKTestBase {

    @Test
    public void oneKeyRegisterLogsTheGameIn() throws Exception {
        MKServer.Account account = loginNewUser();
        assertEquals(account.userId, token.getUserId());
        assertEquals(account.accessToken, token.getAccessToken());
        assertEquals(account.userId, MKSDK.getInstance().getCurrentUser().getUserId());
        // A float view with a parent means the SDK attached it to a window once login succeeded.
        assertTrue(MKSDK.getInstance().getFloatView().getParent() != null);
    }

    @Test
    public void logoutThenAccountLogin() throws Exception {
        MKServer.Account account = loginNewUser();
        NaNoSDK.getInstance().getUser().logout();
        assertEquals(1, logouts);
        // The token is cleared, so waitForToken can only succeed on the new account login.
        token = null;

        MKLoginActivity login = accountLogin(account.username, account.password);
        waitForToken();
        assertEquals(account.userId, token.getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountLoginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        MKServer.Account account = loginNewUser();
        NaNoSDK.getInstance().getUser().logout();
        NaNoSDK.getInstance().getUser().login();
        MKLoginActivity login = nextScreen(MKLoginActivity.class);

        type(login, "mk_username_et", account.username);
        click(login, "mk_green_btn");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // The loading progress bar staying GONE shows that the empty-field refusal never started a
        // request.
        assertEquals(View.GONE, view(login, "mk_loading_pregressbar").getVisibility());

        type(login, "mk_password_et", "wrong");
        click(login, "mk_green_btn");
        // The wrong password is expected to produce code 5, a toast saying "密码错误", and a listener
        // message containing the same text.
        waitForCode(5);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(messages.get(messages.size() - 1).contains("密码错误"));
    }

    @Test
    public void savedAccountLogsInAutomatically() throws Exception {
        MKServer.Account account = loginNewUser();
        // The saved account from loginNewUser makes the next login open MKAutoLoginActivity rather
        // than the first-login screen.
        token = null;
        NaNoSDK.getInstance().getUser().login();
        nextScreen(MKAutoLoginActivity.class);
        waitForToken();
        assertEquals(account.userId, token.getUserId());
    }

    @Test
    public void cancelOfAutoLoginOpensAccountLoginAndDropsTheAnswer() throws Exception {
        loginNewUser();
        NaNoSDK.getInstance().getUser().login();
        // A 300 ms server delay keeps the auto login request in flight while cancel is clicked.
        // idleFor(800) then gives its answer time to arrive.
        server.delayMillis = 300;
        click(nextScreen(MKAutoLoginActivity.class), "mk_logincancel_btn");
        nextScreen(MKLoginActivity.class);
        idleFor(800);
        // The span from the first to the last code 4 must be 1. For example, codes holding 4 at
        // indices 1 and 2 give 2 - 1 + 1 = 2 and fail, which is what an answer from the canceled
        // request would cause.
        assertEquals(1, codes.lastIndexOf(4) - codes.indexOf(4) + 1);
    }

    @Test
    public void loginBeforeInitAnswersIsQueued() throws Exception {
        // login is called without waiting for init, and is expected to run only after code 1, by
        // opening MKMainActivity.
        initGame();
        NaNoSDK.getInstance().getUser().login();
        waitForCode(1);
        nextScreen(MKMainActivity.class);
    }

    @Test
    public void loginWithoutNetworkGivesCode0() throws Exception {
        initGame();
        waitForCode(1);
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login is expected to report code 0 before returning and never to
        // report code 4.
        shadowOf(cm).setActiveNetworkInfo(null);
        NaNoSDK.getInstance().getUser().login();
        assertTrue(codes.contains(0));
        assertFalse(codes.contains(4));
    }
}
