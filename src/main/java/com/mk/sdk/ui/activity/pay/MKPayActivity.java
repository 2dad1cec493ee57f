/*
 * Runs the WFT pay screen. It reads the order from a JSON extra and shows its product, role and
 * price. It then lists every pay type except the first one, with the first listed type checked.
 * The pay button creates the order on the server with the chosen type. On success it opens
 * MKWebActivity with the returned order string and closes this screen. On failure it shows the
 * error as a toast and leaves the screen open, so the user can try again.
 */
package com.mk.sdk.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.activity.other.MKWebActivity;
import com.mk.sdk.utils.ui.MKUIUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The WFT pay screen: the order, a pay type to choose, and the pay button that creates the order
 * and opens its pay page.
 */
public class MKPayActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout("mk_list_layout");
        // The order comes in as Gson JSON in the "order" extra and is read once; the pay button
        // reuses it.
        final MKOrder order = new Gson().fromJson(getIntent().getStringExtra("order"), MKOrder.class);
        ((TextView) findViewByName("mk_product_name_textview")).setText(order.getProductName());
        ((TextView) findViewByName("mk_role_name_textview")).setText(order.getRoleName());
        ((TextView) findViewByName("mk_price_textview")).setText(String.format("%.2f元", order.getTotalFee() / 100.0));

        // PayTypeByUnknow, the first, is no choice of the user's
        final List<MKPayTypeMenu> payTypes = Arrays.asList(MKPayTypeMenu.values()).subList(1, MKPayTypeMenu.values().length);
        // titles[i] is built from payTypes.get(i), so a list row's position is also an index into
        // payTypes.
        String[] titles = new String[payTypes.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = payTypes.get(i).getTitle();
        }
        final ListView listView = findViewByName("mk_listview");
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, titles));
        // The choice mode is set before setItemChecked, because ListView ignores setItemChecked
        // while the choice mode is none.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checking the first row up front gives the pay button a selection even when the user
        // never taps a row.
        listView.setItemChecked(0, true);

        findViewByName("mk_pay_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the choice mode set to single, the checked position maps straight back to
                // the pay type shown in that row.
                MKPayTypeMenu payType = payTypes.get(listView.getCheckedItemPosition());
                // WFT is fixed as the pay way here; the user only picks the pay type.
                MKPayManager.createOrder(order, MKPayWay.PayWayByWFT, payType, new MKCallback.IMKCreateOrderCallback() {
                    @Override
                    public void createOrderSuccess(String orderString) {
                        Intent intent = new Intent(MKPayActivity.this, MKWebActivity.class);
                        // PayTest shows that this string has the form "orderId=MK...", which
                        // MKWebActivity appends after "?".
                        intent.putExtra("orderString", orderString);
                        startActivity(intent);
                        // The pay screen closes once the pay page opens, so Back from the page
                        // goes past it.
                        finish();
                    }

                    @Override
                    public void managerFail(String errorString) {
                        MKUIUtils.showToast(MKPayActivity.this, errorString);
                    }
                });
            }
        });
    }
}
