/*
 * Tests payment against the test server. It checks the refusal when logged out and the WFT pay
 * screen leading to a pay page. It checks that an IAPPPAY order goes straight to a pay page
 * without a back button. It also checks the polling of stored orders: unpaid orders are kept with
 * a later time and a higher count, orders with status 2 or 3 are dropped, and nothing is polled
 * after logout.
 */
package com.lanrinex.nanobox;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrinex.nanobox.param.PayParams;
import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.ui.activity.other.MKWebActivity;
import com.mk.sdk.ui.activity.pay.MKPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends SDKTestBase {

    private static PayParams product() {
        PayParams params = new PayParams();
        params.setProductId("p1");
        params.setProductName("60钻石");
        // The price is in hundredths, so 600 is expected to display as "6.00元" and to be stored as
        // a total fee of 600.
        params.setPrice(600);
        params.setRoleId("r1");
        params.setRoleName("hero");
        params.setServerId("7");
        return params;
    }

    private WebView payPage(MKWebActivity web) {
        WebView webView = view(web, "mk_webview_contentview");
        String url = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL must be the server's pay page with an orderId starting with MK, checked
        // against the port of this test's server.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/api.php/pay/topay?orderId=MK"));
        return webView;
    }

    @Test
    public void payWhileLoggedOutIsRefused() throws Exception {
        initGame();
        waitForCode(1);
        MiKeSDK.getInstance().pay(product());
        assertEquals("用户未登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wftPayShowsTheOrderAndOpensThePayPageOfAStoredOrder() throws Exception {
        loginNewUser();
        MiKeSDK.getInstance().pay(product());
        final MKPayActivity pay = nextScreen(MKPayActivity.class);
        assertEquals("60钻石", ((TextView) view(pay, "mk_product_name_textview")).getText().toString());
        assertEquals("6.00元", ((TextView) view(pay, "mk_price_textview")).getText().toString());
        click(pay, "mk_pay_btn");
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return pay.isFinishing();
            }
        });
        MKWebActivity web = nextScreen(MKWebActivity.class);
        payPage(web);
        assertEquals(View.VISIBLE, view(web, "mk_titlebar_back_btn").getVisibility());

        // Opening the pay page is expected to leave exactly one stored order, with count 1 and the
        // fee sent, and the server must know its id.
        List<MKOrderIdStatusModel> stored = MKPayManager.getOrderStatusArray();
        assertEquals(1, stored.size());
        assertEquals(600, stored.get(0).getTotalFee());
        assertEquals(1, stored.get(0).getCount());
        assertTrue(server.orders.containsKey(stored.get(0).getOrderId()));
    }

    @Test
    public void iapppayOpensThePayPageWithoutBackButton() throws Exception {
        // Setting the server's pay way to IAPPPAY makes the pay page open with no pay type screen
        // in between, and with its back button hidden.
        server.payWay = "PayWayByIAPPPAY";
        loginNewUser();
        MiKeSDK.getInstance().pay(product());
        MKWebActivity web = nextScreen(MKWebActivity.class);
        payPage(web);
        assertEquals(View.GONE, view(web, "mk_titlebar_back_btn").getVisibility());
    }

    /**
     * Creates count orders directly through MKPayManager. Each order's id is taken from the
     * "orderId=..." answer, so "orderId=MK1" gives "MK1". The method waits until every answer has
     * arrived; a failed create would keep that wait from finishing.
     */
    private List<String> createOrders(final int count) throws Exception {
        final List<String> ids = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            MKOrder order = new MKOrder();
            order.setProductName("p" + i);
            order.setTotalFee(600);
            MKPayManager.createOrder(order, MKPayWay.PayWayByWFT, MKPayTypeMenu.PayTypeByWeChat, new MKCallback.IMKCreateOrderCallback() {
                @Override
                public void createOrderSuccess(String orderString) {
                    ids.add(orderString.substring("orderId=".length()));
                }

                @Override
                public void managerFail(String errorString) {
                }
            });
        }
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ids.size() == count;
            }
        });
        return ids;
    }

    @Test
    public void pollingBacksOffUnpaidAndDropsPaidAndFailedOrders() throws Exception {
        loginNewUser();
        List<String> ids = createOrders(3);
        // Orders 1 and 2 are given statuses 2 and 3. Order 0 stays unpaid, and polling is expected
        // to drop the other two.
        server.setOrderStatus(ids.get(1), 2);
        server.setOrderStatus(ids.get(2), 3);
        // This is the first stored order's time before polling; after one poll it is expected to
        // be exactly 20 more.
        final long time = MKPayManager.getOrderStatusArray().get(0).getTime();

        // a stored order is due once the clock has passed its time, in seconds
        Thread.sleep(1100);
        // The 1100 ms sleep moves the real clock past the stored time in seconds. Idling the
        // looper by 10 seconds then runs the scheduled polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return MKPayManager.getOrderStatusArray().size() == 1;
            }
        });
        MKOrderIdStatusModel unpaid = MKPayManager.getOrderStatusArray().get(0);
        assertEquals(ids.get(0), unpaid.getOrderId());
        assertEquals(2, unpaid.getCount());
        // Order 0 remains with count 2 and its time pushed back by 20, meaning one poll happened
        // and the next is delayed.
        assertEquals(time + 20, unpaid.getTime());
        int payments = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReYun")) {
            // Counts the ReYun log lines that record a payment for order 1. The trailing space
            // keeps an id from matching a longer id that starts with it.
            payments += item.msg.contains(".setPayment " + ids.get(1) + " ") ? 1 : 0;
        }
        assertEquals(2, payments);
    }

    @Test
    public void nothingIsPolledWhileLoggedOut() throws Exception {
        loginNewUser();
        createOrders(1);
        NaNoSDK.getInstance().getUser().logout();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleFor(500);
        // After logout, the same clock and looper advance must leave the stored order's count at
        // 1, meaning it was not polled.
        assertEquals(1, MKPayManager.getOrderStatusArray().get(0).getCount());
    }
}
