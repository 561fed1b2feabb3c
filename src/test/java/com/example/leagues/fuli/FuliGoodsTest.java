/*
 * Drives the member-goods screen FuliActivity against a StubServer. buy() logs in, opens the goods
 * list, taps buy on a row and fills the phone popup; the tests then pick Alipay or the balance in
 * the payment popup and check orders and pockets in server.db. PayTask's static resultStatus is
 * set by reflection to decide what the Alipay call reports, and it is set back after each test.
 * server.failing maps API paths to error codes, so tests can check how each screen handles an
 * error reply. The activity field is filled by buy and read by tests that look at started
 * activities or finishing.
 */
package com.example.leagues.fuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.Json;
import stubserver.StubServer;

/** Member goods (issue 4): the list, the phone check, paying by Alipay or from the balance. */
@RunWith(RobolectricTestRunner.class)
public class FuliGoodsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Set by buy; it stays null in tests that build the activity themselves.
     */
    private FuliActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Sets 6001 after every test, so the next test starts unpaid unless it sets 9000 itself.
     */
    @After
    public void unpaid() throws Exception {
        payStatus("6001");
    }

    /** The payment stand-in answers unpaid; only tests make it answer paid. */
    private static void payStatus(String status) throws Exception {
        // resultStatus is a static field, so set(null, …) changes it for every PayTask until it is
        // set again.
        Field f = PayTask.class.getDeclaredField("resultStatus");
        f.setAccessible(true);
        f.set(null, status);
    }

    private static View row(RecyclerView list, int position) {
        // The list fills from a server reply, so the code waits until an adapter is set and the
        // position is laid out; findViewHolderForAdapterPosition gives null before that.
        TestServer.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View popup() {
        // The popup is looked up anew on each call: after btn_add the latest popup is the payment
        // one, not the phone one.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Opens the goods list as the user with this phone, taps "buy" on a row and enters the phone. */
    private View buy(String userPhone, int goods, String phone) {
        TestServer.login(app, userPhone);
        activity = Robolectric.buildActivity(FuliActivity.class).setup().get();
        // The buy button of the given goods row opens the phone popup.
        row(activity.findViewById(R.id.recycle_card), goods).findViewById(R.id.btn_aq).performClick();
        ((EditText) popup().findViewById(R.id.mobile)).setText(phone);
        popup().findViewById(R.id.btn_add).performClick();
        return popup();
    }

    /** Opens the list of payment methods, picks the balance row and returns its label. */
    private static String chooseBalance(View pay) {
        pay.findViewById(R.id.rela_choice).performClick();
        RecyclerView methods = pay.findViewById(R.id.recycle);
        // The loop has no bound and ends only by returning, so the balance row must be in the
        // list.
        for (int i = 0; ; i++) {
            View row = row(methods, i);
            String label = ((TextView) row.findViewById(R.id.card_name)).getText().toString();
            // The balance row's label starts with 余额 and carries the amount, for example "余额
            // (58.5)".
            if (label.startsWith("余额")) {
                row.findViewById(R.id.linear_money).performClick();
                return label;
            }
        }
    }

    private JsonObject order(String userId) {
        // Keeps the last matching order in list order, so with several orders for one user the
        // last one stored wins; null when there is none.
        JsonObject last = null;
        for (JsonElement e : server.db.list("orders")) {
            if (userId.equals(Json.str(e.getAsJsonObject(), "userId"))) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    @Test
    public void paysByAlipayAndShowsTheReceipt() throws Exception {
        // 9000 makes PayTask report paid.
        payStatus("9000");
        View pay = buy("13800000001", 0, "13800000001");
        // Goods row 0 costs 30.00, and the payment popup starts on 支付宝.
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.text_prices)).getText().toString());
        assertEquals("支付宝", ((TextView) pay.findViewById(R.id.text_mon)).getText().toString());
        pay.findViewById(R.id.btn_dui).performClick();
        // Polls up to 500 times at 20 ms, about 10 s, for the order the click creates.
        for (int i = 0; order("1001") == null && i < 500; i++) {
            Thread.sleep(20);
        }
        order("1001").addProperty("status", "1"); // as the payment would; the app asks for the result once the looper runs
        Intent[] next = new Intent[1];
        // A one-slot array holds the intent because the lambda can only capture effectively final
        // variables.
        TestServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = order("1001");
        assertEquals(SuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(Json.str(order, "orderNo"), next[0].getStringExtra("orderno"));

        SuccessActivity receipt = Robolectric.buildActivity(SuccessActivity.class, next[0]).setup().get();
        // The receipt shows the 30.00 price as a negative amount.
        assertEquals("-30.00", ((TextView) receipt.findViewById(R.id.price)).getText().toString());
        assertEquals("联盟视频会员", ((TextView) receipt.findViewById(R.id.text_payname)).getText().toString());
        assertEquals(Json.str(order, "createTime"), ((TextView) receipt.findViewById(R.id.text_paytime)).getText().toString());
        assertEquals(Json.str(order, "orderNo"), ((TextView) receipt.findViewById(R.id.text_danhao)).getText().toString());
        receipt.findViewById(R.id.back).performClick();
        assertTrue(receipt.isFinishing());
        TestServer.assertAllOverTls();
    }

    @Test
    public void aSecondLookAtThePaymentMethodsListsTheBalanceOnce() {
        View pay = buy("13800000001", 0, "13800000001");
        // Opens the methods list, closes it with image_bas and opens it again, so the second load
        // must not add a second balance row.
        pay.findViewById(R.id.rela_choice).performClick();
        pay.findViewById(R.id.image_bas).performClick();
        pay.findViewById(R.id.rela_choice).performClick();
        RecyclerView methods = pay.findViewById(R.id.recycle);
        TestServer.await(() -> methods.getAdapter() != null);
        // The wait gives a second reply time to append rows before they are counted.
        TestServer.settle(500);
        int balances = 0;
        for (int i = 0; i < methods.getAdapter().getItemCount(); i++) {
            // Counts rows whose label starts with 余额.
            balances += ((TextView) row(methods, i).findViewById(R.id.card_name)).getText().toString().startsWith("余额") ? 1 : 0;
        }
        assertEquals(1, balances);
    }

    @Test
    public void errorRepliesLeaveTheScreenUp() throws Exception {
        // With the goods list failing, the list never gets an adapter.
        server.failing.put("api/v1/cmGoodsMain/list", 500);
        TestServer.login(app, "13800000001");
        RecyclerView goods = Robolectric.buildActivity(FuliActivity.class).setup().get().findViewById(R.id.recycle_card);
        TestServer.settle(500);
        assertNull(goods.getAdapter());
        server.failing.clear();

        payStatus("9000");
        // Pocket money and card list failing leave the methods list without an adapter, and the
        // failing order call means no order is stored.
        server.failing.put("api/v1/user/queryPocketMoney", 500);
        server.failing.put("api/v1/user/cardList", 500);
        server.failing.put("api/v1/payOrderMain/addAliPayOrder", 500);
        View pay = buy("13800000001", 0, "13800000001");
        pay.findViewById(R.id.rela_choice).performClick();
        pay.findViewById(R.id.image_bas).performClick();
        pay.findViewById(R.id.btn_dui).performClick();
        TestServer.settle(500);
        assertNull(((RecyclerView) pay.findViewById(R.id.recycle)).getAdapter());
        assertNull(order("1001"));
        server.failing.clear();
        // Now the order is created but asking for the payment result fails, so no receipt screen
        // starts.
        server.failing.put("api/v1/payOrderMain/aliPaymentResult", 500);
        pay.findViewById(R.id.btn_dui).performClick();
        TestServer.settle(1500);
        assertNotNull(order("1001"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        server.failing.clear();
        // With memberExchange failing, paying from the balance shows 支付失败, closes the popup and
        // leaves the activity open.
        server.failing.put("api/v1/payOrderMain/memberExchange", 500);
        chooseBalance(pay);
        pay.findViewById(R.id.btn_dui).performClick();
        TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paysFromTheBalance() {
        View pay = buy("13800000001", 0, "13800000001");
        assertEquals("余额  (58.5)", chooseBalance(pay));
        assertEquals("零钱", ((TextView) pay.findViewById(R.id.text_mon)).getText().toString());
        pay.findViewById(R.id.btn_dui).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
        // 58.5 − 30.00 = 28.5 left in user 1001's pocket.
        assertEquals(28.5, server.db.find("pockets", "userId", "1001").get("balance").getAsDouble(), 0.001);
        assertEquals("pocket", Json.str(order("1001"), "payType"));
        assertEquals("1", Json.str(order("1001"), "status"));
    }

    @Test
    public void refusesAnEmptyOrShortPhone() {
        // Goods row 1 with an empty phone is refused before the payment popup.
        buy("13800000001", 1, "");
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) popup().findViewById(R.id.mobile)).setText("1380000");
        // Seven digits are refused as not a phone number.
        popup().findViewById(R.id.btn_add).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The latest popup is still the phone popup, since btn_dui is only in the payment popup.
        assertNull(popup().findViewById(R.id.btn_dui));
    }

    @Test
    public void anUnpaidAlipayPaymentFailsAndTheOrderStaysUnpaid() {
        // resultStatus is 6001 here, so the Alipay payment reports unpaid.
        buy("13800000001", 1, "13800000001").findViewById(R.id.btn_dui).performClick();
        TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Json.str(order("1001"), "status"));
        // Goods row 1 costs 68.00; its order is stored and stays at status 0.
        assertEquals("68.00", Json.str(order("1001"), "totalAmount"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theResultOfAnUnpaidOrderIsRefused() throws Exception {
        payStatus("9000");
        // PayTask reports paid, but nothing sets the server's order to status 1 as the first test
        // does, so the app's result check is refused.
        buy("13800000001", 1, "13800000001").findViewById(R.id.btn_dui).performClick();
        TestServer.settle(1500);
        assertEquals("0", Json.str(order("1001"), "status"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBalanceTooLowIsRefused() {
        // User 13900000002 is 1002, whose balance of 5 is below the 30.00 price.
        View pay = buy("13900000002", 0, "13900000002");
        chooseBalance(pay);
        assertEquals("零钱", ((TextView) pay.findViewById(R.id.text_mon)).getText().toString());
        pay.findViewById(R.id.btn_dui).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("余额不足"));
        // The balance stays at 5 and no order is stored.
        assertEquals(5, server.db.find("pockets", "userId", "1002").get("balance").getAsDouble(), 0.001);
        assertNull(order("1002"));
        assertFalse(activity.isFinishing());
    }
}
