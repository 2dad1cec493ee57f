/*
 * Logs in with a typed username and password. Both fields are trimmed and must be non-empty. The
 * request then goes to MKUsersManager.login, whose answer is handled by the base activity's
 * loginCallback with this screen's loading view.
 */
package com.mk.sdk.ui.activity.users;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * Account login with username and password.
 */
public class MKLoginActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_login_layout");
        final MKLoadingView loadingView = new MKLoadingView(this);
        final EditText usernameET = findViewByName("mk_username_et");
        final EditText passwordET = findViewByName("mk_password_et");

        findViewByName("mk_green_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty.
                String username = usernameET.getText().toString().trim();
                String password = passwordET.getText().toString().trim();
                // The check returns before any request is made. LoginTest confirms that the
                // loading progress bar stays GONE after the refusal.
                if (username.isEmpty() || password.isEmpty()) {
                    MKUIUtils.showToast(MKLoginActivity.this, "账号和密码不能为空");
                    return;
                }
                // A wrong password is not checked here. LoginTest expects the server's refusal to
                // arrive as code 5 and a "密码错误" toast.
                MKUsersManager.login(username, password, loginCallback(loadingView));
            }
        });
    }
}
