/*
 * Offers the first login screen, with two choices. One-key register sends the new account's answer
 * to the base activity's loginCallback. Account login opens MKLoginActivity, closes this screen
 * and plays the slide animation.
 */
package com.mk.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * The first login: a one-key register of a new account, or the account login screen.
 */
public class MKMainActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_main_layout");
        // Created once and reused by every register tap, so all requests report to the same
        // loading view.
        final MKLoadingView loadingView = new MKLoadingView(this);

        findViewByName("mk_onekeyregister_button").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKUsersManager.register(loginCallback(loadingView));
            }
        });

        findViewByName("mk_userlogin_button").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MKMainActivity.this, MKLoginActivity.class));
                // Finishing here means Back on the login screen leaves the flow instead of
                // returning to this choice.
                finish();
                // Must come right after startActivity and finish, because
                // overridePendingTransition only affects the transition just requested.
                MKUIUtils.pushViewAnim(MKMainActivity.this);
            }
        });
    }
}
