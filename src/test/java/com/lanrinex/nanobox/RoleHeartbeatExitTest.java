package com.lanrinex.nanobox;

import android.os.Looper;

import com.lanrinex.nanobox.param.UserExtraData;
import com.mk.sdk.MKSDK;
import com.mk.sdk.ui.activity.other.MKExitActivity;

import org.junit.Test;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mkserver.MKServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoleHeartbeatExitTest extends SDKTestBase {

    private final List<Boolean> exits = new ArrayList<Boolean>();

    @Test
    public void submittedRoleReachesTheServerAndEachHeartbeatCarriesIt() throws Exception {
        final MKServer.Account account = loginNewUser();
        UserExtraData data = new UserExtraData();
        data.setDataType(3);
        data.setRoleID("r1");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        data.setServerID(7);
        data.setServerName("s7");
        NaNoSDK.getInstance().getUser().submitExtraData(data);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return server.roles.containsKey(account.userId);
            }
        });
        assertTrue(server.roles.get(account.userId).contains("\"roleName\":\"hero\""));
        assertTrue(server.heartbeats.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return server.heartbeats.containsKey(account.userId);
            }
        });
        assertEquals(server.roles.get(account.userId), server.heartbeats.get(account.userId));
    }

    private MKExitActivity openExit() throws Exception {
        initGame();
        waitForCode(1);
        NaNoSDK.getInstance().getUser().exit();
        nextScreen(MKExitActivity.class);
        MKSDK.getInstance().mkExit(new MKSDK.IMKSDKExitCallback() {
            @Override
            public void exit(boolean isExist) {
                exits.add(isExist);
            }
        });
        return nextScreen(MKExitActivity.class);
    }

    @Test
    public void cancelReturnsToTheGame() throws Exception {
        MKExitActivity exit = openExit();
        click(exit, "mk_exit_cancel_btn");
        assertEquals(1, exits.size());
        assertEquals(false, exits.get(0));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitEndsTheApp() throws Exception {
        MKExitActivity exit = openExit();
        final List<Integer> status = new ArrayList<Integer>();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status.add(code);
                throw new SecurityException("exit " + code);
            }
        });
        try {
            click(exit, "mk_exit_btn");
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(true, exits.get(0));
        assertEquals(0, (int) status.get(0));
        assertTrue(game.isFinishing());
    }
}
