/*
 * Tests init against the MKServer that SDKTestBase provides. They cover a first run and a repeat
 * run, a closed port, a server answering HTML, and a version status that asks for an update. Each
 * test checks the codes and messages the game listener collected, or the dialog shown.
 */
package com.lanrinex.nanobox;

import android.app.AlertDialog;

import com.mk.sdk.utils.MKSharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import mkserver.MKServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InitTest extends SDKTestBase {

    @Test
    public void initReachesTheGameAndReportsInstallOnFirstRunOnly() throws Exception {
        initGame();
        // The isFirstRun wait follows code 1. It waits until the SDK has stored false, so the
        // second init below starts as a repeat run.
        waitForCode(1);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !(Boolean) MKSharedPreferencesUtils.getParam(game, "isFirstRun", true);
            }
        });

        // a second init of the same app is no first run
        codes.clear();
        // The codes are cleared first, so waitForCode(1) can only be satisfied by this second
        // init.
        initGame();
        waitForCode(1);
        // Idling 300 ms lets any late install report reach the server before it is counted. The
        // count must still be 1 from the first run.
        idleFor(300);
        assertEquals(1, server.installs);
    }

    @Test
    public void unreachableServerGivesCode2WithTheReason() throws Exception {
        // Port 0 takes any free port. Stopping the server right away leaves an address that
        // refuses connections, which is meant to produce code 2 with "网络异常" in the message.
        MKServer closed = MKServer.start(0);
        closed.stop();
        System.setProperty("mk.server.url", "http://127.0.0.1:" + closed.port());
        initGame();
        waitForCode(2);
        assertTrue(messages.get(0), messages.get(0).contains("网络异常"));
    }

    @Test
    public void unreadableAnswerGivesCode2WithTheReason() throws Exception {
        // the pay page answers HTML
        System.setProperty("mk.server.url", "http://127.0.0.1:" + server.port() + "/api.php/pay/topay?page=");
        initGame();
        waitForCode(2);
        assertTrue(messages.get(0), messages.get(0).contains("数据异常"));
    }

    @Test
    public void versionStatus1ShowsTheUpdateDialogInsteadOfInit() throws Exception {
        // With version status 1, init is expected to show an update dialog whose positive button
        // reads "更新", and never to report code 1.
        server.versionStatus = 1;
        initGame();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(codes.contains(1));
    }
}
