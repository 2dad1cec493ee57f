package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrinex.nanobox.verify.VerifyToken;
import com.mk.sdk.MKSDK;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.views.MKFloatView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mkserver.MKServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's side of every test: a fresh SDK, the server stand-in in-process on port 0, a plain
 * activity as the game and a listener that records what the game hears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SDKTestBase {

    protected MKServer server;
    protected Activity game;
    protected final List<Integer> codes = new ArrayList<Integer>();
    protected final List<String> messages = new ArrayList<String>();
    protected VerifyToken token;
    protected int logouts;

    @Before
    public void startGame() throws Exception {
        clear(NaNoSDK.class, "instance");
        clear(MiKeSDK.class, "instance");
        clear(MKSDK.class, "_sharedSDK");
        clear(MKFloatView.class, "instance");
        server = MKServer.start(0);
        System.setProperty("mk.server.url", "http://127.0.0.1:" + server.port());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mk.server.url");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected void initGame() {
        NaNoSDK.getInstance().init(game, new INaNoSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                codes.add(code);
                messages.add(msg);
            }

            @Override
            public void onLoginResult(VerifyToken verifyToken) {
                token = verifyToken;
            }

            @Override
            public void onLogout() {
                logouts++;
            }
        });
    }

    /** runs the main looper until the condition holds, at most 10 s */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected void waitForCode(final int code) throws InterruptedException {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return codes.contains(code);
            }
        });
    }

    protected void waitForToken() throws InterruptedException {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return token != null;
            }
        });
    }

    /** runs the main looper for a while, for what must not come */
    protected void idleFor(long millis) throws InterruptedException {
        for (long end = System.nanoTime() + millis * 1000000; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** the next screen the SDK opens, created and resumed */
    protected <T extends Activity> T nextScreen(Class<T> type) throws InterruptedException {
        final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return application.peekNextStartedActivity() != null;
            }
        });
        Intent intent = application.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    protected static void type(Activity activity, String name, String text) {
        ((TextView) view(activity, name)).setText(text);
    }

    protected static void click(Activity activity, String name) {
        view(activity, name).performClick();
    }

    /** a login through the account login screen, which the next login must open */
    protected MKLoginActivity accountLogin(String username, String password) throws InterruptedException {
        NaNoSDK.getInstance().getUser().login();
        MKLoginActivity login = nextScreen(MKLoginActivity.class);
        type(login, "mk_username_et", username);
        type(login, "mk_password_et", password);
        click(login, "mk_green_btn");
        return login;
    }

    /** init, then a first login by one-key register */
    protected MKServer.Account loginNewUser() throws InterruptedException {
        initGame();
        waitForCode(1);
        NaNoSDK.getInstance().getUser().login();
        click(nextScreen(MKMainActivity.class), "mk_onekeyregister_button");
        waitForCode(4);
        return server.accounts.values().iterator().next();
    }
}
