/*
 * Shows the signed-in user's account screen and routes to the password, phone-binding, service and
 * logout actions. onCreate sets the layout, finds the views by resource name and wires the click
 * handlers. onResume requests the user-center info each time the screen comes to the front and
 * fills the username and phone rows from the reply. The reply is kept in _usersRespone, which the
 * bind and service handlers read. Each handler that opens another screen starts it, finishes this
 * one, then plays the push animation.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.MKSDK;
import com.mk.sdk.common.MKMacro;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.respone.MKUsersRespone;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKUserCenterActivity extends MKBaseActivity {


    /**
     * Filled each time the request in onResume succeeds. It keeps its previous value when the
     * request fails. The bind and service handlers read it and do nothing while it is null.
     */
    MKUsersRespone _usersRespone;

    /**
     * Set once in onCreate, which the activity lifecycle runs before onResume fills them in the
     * request callback.
     */
    TextView _usernameTV;
    TextView _phonedescTV;
    TextView _phoneTV;
    /**
     * Rows whose visibility onResume switches once data arrives.
     */
    View _phoneLL;
    View _usernameLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view below are resolved by name at runtime, so each id string must
        // exist in mk_usercenter_layout; the returned views are used without null checks.
        setContentView(MKResourceHelper.getResourcesByIdentifier(
                MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.LAYOUT,
                "mk_usercenter_layout"));


        RelativeLayout updateButtonRL = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                    MKResourceHelper.ResourceType.ID,
                    "mk_updatepasswordbutton_rl")
            );
        RelativeLayout bindButtonRL = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_bindphonebutton_rl")
        );

        RelativeLayout serviceButtonRL = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_servicebutton_rl")
        );
        RelativeLayout logoutButtonRL = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_logoutbutton_rl")
        );


        Button backBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_back_btn"));

        _usernameTV = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_username_tv"));

        _phoneTV = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_phone_tv"));

        _phonedescTV = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_phonedesc_tv"));
        _phoneLL = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_phone_ll"));

        _usernameLL = findViewById(MKResourceHelper.getResourcesByIdentifier(MKUserCenterActivity.this,
                MKResourceHelper.ResourceType.ID,
                "mk_username_ll"));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        updateButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MKUserCenterActivity.this, MKUpdatePasswordActivity.class);
                startActivity(intent);
                // Finishing here closes the user center, so leaving the password screen does not
                // come back to this instance.
                finish();
                MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
            }
        });

        bindButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Nothing happens until the user info request has succeeded.
                if (_usersRespone == null) {
                    return;
                }
                // A phone number of exactly 11 characters counts as already bound; any other
                // length, for example 10, opens phone login instead.
                if (_usersRespone.getPhoneNumber().length() == 11) {

                    MKUIUtils.showToast(MKUserCenterActivity.this, "已绑定手机");

                } else {
                    Intent intent = new Intent(MKUserCenterActivity.this,MKPhoneLoginActivity.class);
                    // Code type 3 is passed under MKMacro.MK_CodeType for the login screen to
                    // read.
                    intent.putExtra(MKMacro.MK_CodeType,3);
                    startActivity(intent);
                    finish();
                    MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
                }
            }
        });

        serviceButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_usersRespone == null) {
                    return;
                }
                Intent intent = new Intent(MKUserCenterActivity.this, MKServiceActivity.class);
                // The whole response goes across as a Gson JSON string under the "usersRespone"
                // key, so the key and model must match where the service screen reads it.
                intent.putExtra("usersRespone", new Gson().toJson(_usersRespone));
                startActivity(intent);
                finish();
                MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
            }
        });

        logoutButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout goes through the SDK singleton before this screen closes.
                MKSDK.getInstance().mkLogout();
                finish();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // On failure nothing is updated, so the views and _usersRespone keep whatever the last
        // successful request set.
        MKUsersManager.getUserCenterInfo(new MKCallback.IMKGetUserCenterInfoCallback() {
            @Override
            public void getUserCenterInfoSuccess(MKUsersRespone usersRespone) {
                _usersRespone = usersRespone;

                //根据数据 展示对应信息
                _usernameTV.setText(usersRespone.getUsername());
                _usernameLL.setVisibility(View.VISIBLE);

                // Uses the same 11-character rule as the bind handler; changing one without the
                // other makes the phone row and the bind button disagree.
                if (usersRespone.getPhoneNumber().length() == 11) {
                    MKBizUtils.mkPrivateLogE(usersRespone.getPhoneNumber());

                    _phoneTV.setText(usersRespone.getPhoneNumber());
                    _phoneLL.setVisibility(View.VISIBLE);

                } else {
                    // GONE rather than INVISIBLE, so the hidden phone row takes no space.
                    _phoneLL.setVisibility(View.GONE);
                }

            }

            @Override
            public void managerFail(String errorString) {

            }
        });

    }


}
