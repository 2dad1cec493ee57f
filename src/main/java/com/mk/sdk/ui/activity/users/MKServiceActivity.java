/*
 * Shows the service phone, service QQ and player group QQ. They are read from a MKUsersRespone
 * passed as Gson JSON in the usersRespone extra. Each value is prefixed with its label.
 */
package com.mk.sdk.ui.activity.users;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.models.respone.MKUsersRespone;
import com.mk.sdk.ui.activity.MKBaseActivity;

/**
 * The service contacts from the usersRespone extra.
 */
public class MKServiceActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_service_layout");
        // The extra is parsed once, and the three labels below all read from this single object.
        MKUsersRespone usersRespone = new Gson().fromJson(getIntent().getStringExtra("usersRespone"), MKUsersRespone.class);
        ((TextView) findViewByName("mk_sdk_servicephone_tv")).setText("客服电话：" + usersRespone.getServicePhone());
        ((TextView) findViewByName("mk_sdk_serviceqq_tv")).setText("客服QQ：" + usersRespone.getServiceQQ());
        ((TextView) findViewByName("mk_sdk_palyergroupqq_tv")).setText("玩家QQ群：" + usersRespone.getPlayerGroupQQ());
    }
}
