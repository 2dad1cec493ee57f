/*
 * Shows the exit dialog and reports the user's answer to the exit callback stored on MKSDK. The
 * answer is true for leave and false for stay. Only leave goes on to MKSDK's exit.
 */
package com.mk.sdk.ui.activity.other;

import android.os.Bundle;
import android.view.View;

import com.mk.sdk.MKSDK;
import com.mk.sdk.ui.activity.MKBaseActivity;

/**
 * Asks whether to leave the game; the stored exit callback hears the answer.
 */
public class MKExitActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_exitdialog_layout");

        findViewByName("mk_exit_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback hears the answer before the SDK exits, so the game can react while
                // the SDK is still running.
                MKSDK.getInstance().getSdkExitCallback().exit(true);
                MKSDK.getInstance().exit();
            }
        });

        findViewByName("mk_exit_cancel_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKSDK.getInstance().getSdkExitCallback().exit(false);
                // Cancel only closes this dialog; the SDK and the game keep running.
                finish();
            }
        });
    }
}
