/*
 * Logs in with the username and password saved in preferences as soon as the screen is created.
 * The saved username is shown while the request runs. Cancel opens the account login screen and
 * closes this one. LoginTest expects a login canceled this way to report its answer to the game no
 * second time.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKSharedPreferencesUtils;

/**
 * Logs in with the saved account at once; cancel goes to the account login screen instead.
 */
public class MKAutoLoginActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_autologin_layout");
        // Both values fall back to "" when nothing has been saved.
        String username = (String) MKSharedPreferencesUtils.getParam(this, "username", "");
        String password = (String) MKSharedPreferencesUtils.getParam(this, "password", "");
        ((TextView) findViewByName("mk_username_tv")).setText(username);

        findViewByName("mk_logincancel_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel swaps screens immediately, without waiting for the login request already
                // in flight.
                startActivity(new Intent(MKAutoLoginActivity.this, MKLoginActivity.class));
                finish();
            }
        });

        // The request starts in onCreate, after the cancel handler is set, so cancel is usable
        // while it runs.
        MKUsersManager.login(username, password, loginCallback(new MKLoadingView(this)));
    }
}
