package com.lanrinex.nanobox;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mk.sdk.MKSDK;
import com.mk.sdk.ui.activity.users.MKPhoneLoginActivity;
import com.mk.sdk.ui.activity.users.MKServiceActivity;
import com.mk.sdk.ui.activity.users.MKUpdatePasswordActivity;
import com.mk.sdk.ui.activity.users.MKUserCenterActivity;
import com.mk.sdk.ui.views.MKFloatView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mkserver.MKServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends SDKTestBase {

    private MKUserCenterActivity openCenter() throws Exception {
        MKSDK.getInstance().mkCenter();
        return centerScreen();
    }

    /** the user center that the SDK opened, once it shows the user */
    private MKUserCenterActivity centerScreen() throws Exception {
        final MKUserCenterActivity center = nextScreen(MKUserCenterActivity.class);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return view(center, "mk_username_ll").getVisibility() == View.VISIBLE;
            }
        });
        return center;
    }

    private static String text(android.app.Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    private void waitForToast(final String text) throws Exception {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void floatViewShowsOnResumeAndATapAtTheEdgeOpensTheUserCenter() throws Exception {
        MKServer.Account account = loginNewUser();
        NaNoSDK.getInstance().onStop();
        MKFloatView floatView = MKSDK.getInstance().getFloatView();
        assertEquals(null, floatView.getParent());
        NaNoSDK.getInstance().onResume();
        assertTrue(floatView.getParent() != null);

        long now = SystemClock.uptimeMillis();
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 300, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 300, 0));
        assertEquals(null, floatView.getParent());
        MKUserCenterActivity center = centerScreen();
        assertEquals(account.username, text(center, "mk_username_tv"));
        assertEquals(View.GONE, view(center, "mk_phone_ll").getVisibility());
    }

    private static void drag(MKFloatView floatView, float toX) {
        long now = SystemClock.uptimeMillis();
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 300, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void dragSnapsToTheNearerSideAndTheIdleViewAnimates() throws Exception {
        loginNewUser();
        NaNoSDK.getInstance().onStop();
        NaNoSDK.getInstance().onResume();
        NaNoSDK.getInstance().onStop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        NaNoSDK.getInstance().onResume();
        MKFloatView floatView = MKSDK.getInstance().getFloatView();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getLayoutParams();

        drag(floatView, width * 3 / 4);
        assertEquals(width, params.x);
        drag(floatView, width / 4);
        assertEquals(0, params.x);
        assertTrue(floatView.getParent() != null);
        assertEquals(null, shadowOf(game.getApplication()).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(floatView.getChildAt(0).getAnimation() != null);
    }

    @Test
    public void bindPhoneRefusesAWrongCodeAndTheCenterThenShowsThePhone() throws Exception {
        loginNewUser();
        click(openCenter(), "mk_bindphonebutton_rl");
        MKPhoneLoginActivity bind = nextScreen(MKPhoneLoginActivity.class);
        type(bind, "mk_phone_et", "13800000000");
        click(bind, "mk_getcode_tv");
        waitForToast("验证码已发送");
        String code = server.verifyCodes.get("13800000000");

        type(bind, "mk_code_et", code.equals("000000") ? "111111" : "000000");
        click(bind, "mk_green_btn");
        waitForToast("验证码错误");
        type(bind, "mk_code_et", code);
        click(bind, "mk_green_btn");
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());

        MKUserCenterActivity center = openCenter();
        assertEquals("13800000000", text(center, "mk_phone_tv"));
        assertEquals(View.VISIBLE, view(center, "mk_phone_ll").getVisibility());
        click(center, "mk_bindphonebutton_rl");
        assertEquals("已绑定手机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        MKServer.Account account = loginNewUser();
        String oldPassword = account.password;
        click(openCenter(), "mk_updatepasswordbutton_rl");
        MKUpdatePasswordActivity update = nextScreen(MKUpdatePasswordActivity.class);
        type(update, "mk_oldpassword_et", "wrong");
        type(update, "mk_newpassword_et", "newpass");
        type(update, "mk_copypassword_et", "newpas");
        click(update, "mk_green_btn");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(update, "mk_copypassword_et", "newpass");
        click(update, "mk_green_btn");
        waitForToast("原密码错误");
        type(update, "mk_oldpassword_et", oldPassword);
        click(update, "mk_green_btn");
        waitForToast("密码修改成功");
        assertTrue(update.isFinishing());

        click(openCenter(), "mk_logoutbutton_rl");
        assertEquals(1, logouts);
        token = null;
        accountLogin(account.username, "newpass");
        waitForToken();
        assertEquals(account.userId, token.getUserId());
    }

    @Test
    public void serviceScreenShowsTheContactsOnceTheUserIsKnown() throws Exception {
        loginNewUser();
        server.delayMillis = 300;
        MKSDK.getInstance().mkCenter();
        MKUserCenterActivity early = nextScreen(MKUserCenterActivity.class);
        click(early, "mk_bindphonebutton_rl");
        click(early, "mk_servicebutton_rl");
        assertEquals(null, shadowOf(game.getApplication()).peekNextStartedActivity());
        server.delayMillis = 0;
        click(openCenter(), "mk_servicebutton_rl");
        MKServiceActivity service = nextScreen(MKServiceActivity.class);
        assertEquals("客服电话：4000000000", text(service, "mk_sdk_servicephone_tv"));
        assertEquals("客服QQ：800000000", text(service, "mk_sdk_serviceqq_tv"));
        assertEquals("玩家QQ群：300000000", text(service, "mk_sdk_palyergroupqq_tv"));
    }
}
