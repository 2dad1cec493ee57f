/*
 * Changes the account password. The old and new passwords must be non-empty, and the new one must
 * match its confirmation. The change then goes to MKUsersManager.updatePassword. On success the
 * saved password is replaced, a toast is shown and the screen closes. On failure the server's
 * error is shown and the screen stays open.
 */
package com.mk.sdk.ui.activity.users;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * Changes the password: the old one, and the new one twice.
 */
public class MKUpdatePasswordActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_userupdate_layout");
        final EditText oldPasswordET = findViewByName("mk_oldpassword_et");
        final EditText newPasswordET = findViewByName("mk_newpassword_et");
        final EditText copyPasswordET = findViewByName("mk_copypassword_et");

        findViewByName("mk_green_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are trimmed, so leading and trailing spaces never count as part
                // of a password.
                String oldPassword = oldPasswordET.getText().toString().trim();
                // The new password is final because the success callback stores it after the
                // server answers.
                final String newPassword = newPasswordET.getText().toString().trim();
                if (oldPassword.isEmpty() || newPassword.isEmpty()) {
                    MKUIUtils.showToast(MKUpdatePasswordActivity.this, "密码不能为空");
                    return;
                }
                // An empty confirmation is caught here too. The new password is known to be
                // non-empty by now, so an empty confirmation never equals it.
                if (!newPassword.equals(copyPasswordET.getText().toString().trim())) {
                    MKUIUtils.showToast(MKUpdatePasswordActivity.this, "两次输入的新密码不一致");
                    return;
                }
                MKUsersManager.updatePassword(oldPassword, newPassword, new MKCallback.IMKSuccessCallback() {
                    @Override
                    public void success() {
                        // the saved account for auto login keeps working
                        MKSharedPreferencesUtils.setParam(MKUpdatePasswordActivity.this, "password", newPassword);
                        // The toast and finish come after the save, so the screen closes only once
                        // the stored password is updated.
                        MKUIUtils.showToast(MKUpdatePasswordActivity.this, "密码修改成功");
                        finish();
                    }

                    @Override
                    public void managerFail(String errorString) {
                        MKUIUtils.showToast(MKUpdatePasswordActivity.this, errorString);
                    }
                });
            }
        });
    }
}
