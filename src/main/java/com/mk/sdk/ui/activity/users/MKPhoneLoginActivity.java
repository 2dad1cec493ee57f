/*
 * Binds a phone number in two steps. Get code sends a verification code of the type given in the
 * MKMacro.MK_CodeType extra to the typed phone. The green button sends the phone and the entered
 * code to bind them. Both steps share one callback factory. On success it shows a fixed text and,
 * only for binding, closes the screen. On failure it shows the server's error text.
 */
package com.mk.sdk.ui.activity.users;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mk.sdk.common.MKMacro;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * Binds a phone: a code of the CodeType extra is sent to it, and the code entered confirms it.
 */
public class MKPhoneLoginActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_phonelogin_layout");
        // When the extra is missing, the code type defaults to 3.
        final int codeType = getIntent().getIntExtra(MKMacro.MK_CodeType, 3);
        final EditText phoneET = findViewByName("mk_phone_et");
        final EditText codeET = findViewByName("mk_code_et");

        findViewByName("mk_getcode_tv").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting a code needs only the phone number; the code field is ignored at this
                // step.
                String phone = phoneET.getText().toString().trim();
                if (phone.isEmpty()) {
                    MKUIUtils.showToast(MKPhoneLoginActivity.this, "请输入手机号");
                    return;
                }
                // A sent code only shows a toast and keeps the screen open, so the user can type
                // the code next.
                MKUsersManager.getVerifyCode(phone, codeType, toastAnswer("验证码已发送", false));
            }
        });

        findViewByName("mk_green_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneET.getText().toString().trim();
                String code = codeET.getText().toString().trim();
                // Either field being empty stops the request before it is made.
                if (phone.isEmpty() || code.isEmpty()) {
                    MKUIUtils.showToast(MKPhoneLoginActivity.this, "请输入手机号和验证码");
                    return;
                }
                // Only a successful bind closes the screen.
                MKUsersManager.bindPhoneVerifyCode(phone, code, toastAnswer("绑定成功", true));
            }
        });
    }

    /**
     * Builds the shared callback. The success text and finishOnSuccess are captured per request,
     * so each button gets its own behaviour from one shape of answer.
     */
    private MKCallback.IMKSuccessCallback toastAnswer(final String successText, final boolean finishOnSuccess) {
        return new MKCallback.IMKSuccessCallback() {
            @Override
            public void success() {
                MKUIUtils.showToast(MKPhoneLoginActivity.this, successText);
                if (finishOnSuccess) {
                    finish();
                }
            }

            @Override
            public void managerFail(String errorString) {
                // Every failure keeps the screen open, so the user can retry after reading the
                // server's error.
                MKUIUtils.showToast(MKPhoneLoginActivity.this, errorString);
            }
        };
    }
}
