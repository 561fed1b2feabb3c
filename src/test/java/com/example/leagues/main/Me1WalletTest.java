/*
 * Tests the wallet screens under Robolectric against TestServer: balance, card carousel and
 * records, adding a card in a popup form, withdrawing, the card dropdown and the paged withdrawal
 * history. setUp starts the server and logs in the default user; tests then click views and
 * compare what the screens show with records in server.db. server.failing maps an API path to a
 * status, so a test can make calls fail and check that the screens stay up and close their loading
 * popups. The static helpers text, count, nextStarted and awaitToast are also imported by the
 * other Me1 test classes.
 */
package com.example.leagues.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/** Wallet, adding a card, withdrawing and the withdrawal history (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class Me1WalletTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.login(app);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when the RecyclerView has no adapter yet, so a test can tell a list that never
     * loaded from an empty one with 0 items.
     */
    static int count(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static Intent nextStarted(Activity activity) {
        // A lambda can only capture effectively final locals, so the one-element array carries the
        // intent that the polling lambda found back out to the caller.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch, and null means nothing has been started yet.
        TestServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void awaitToast(String text) {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private double balance() {
        // Reads the balance straight from the server record whose userId is 1001, so the value
        // does not depend on what the screen shows.
        return server.db.find("pockets", "userId", "1001").get("balance").getAsDouble();
    }

    private WithdrawActivity withdraw(String money) {
        // Saves a bound account and its name first, because the withdraw screen reads them when it
        // is created.
        SharedPreferencesUtils.setParam(app, "alipayAccount", "13800000001");
        SharedPreferencesUtils.setParam(app, "alipayName", "张三");
        // The "money" extra is the balance the screen shows and checks against; tests can pass a
        // value that differs from the server balance.
        Intent intent = new Intent(app, WithdrawActivity.class).putExtra("money", money);
        return Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
    }

    @Test
    public void walletShowsBalanceCardsAndRecordsAndOpensWithdraw() {
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        // The card carousel must show 2 cards and the records list 10 rows before the balance is
        // compared.
        TestServer.await(() -> count(card, R.id.recyc_bank) == 2 && count(card, R.id.recyc) == 10);
        // The label is "¥ " followed by the double as Java prints it, so a balance of 58.5 must
        // read "¥ 58.5".
        assertEquals("¥ " + balance(), text(card, R.id.text_num));
        card.findViewById(R.id.withdraw).performClick();
        Intent next = nextStarted(card);
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        // The withdraw screen gets the balance as a string built the same way, for example "58.5".
        assertEquals("" + balance(), next.getStringExtra("money"));
    }

    @Test
    public void addingACardChecksItsBankAndShowsItInTheCarousel() {
        ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class).setup();
        CardActivity card = controller.get();
        TestServer.await(() -> count(card, R.id.recyc_bank) == 2);
        card.findViewById(R.id.linear_card).performClick();
        // The add-card form opens in a PopupWindow, so its fields are found through the popup's
        // content view, not the activity.
        View form = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("张三", ((TextView) form.findViewById(R.id.realname)).getText().toString());
        ((EditText) form.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.bankcard)).setText("9999999999999999");
        // This toast comes from typing alone, with no click, so the form checks the card number
        // while the text changes.
        assertEquals("请检查您的银行卡号", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_add).performClick();
        assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.bankcard)).setText("6222021234567890123");
        form.findViewById(R.id.btn_add).performClick();
        awaitToast("添加成功");
        // Pausing and resuming makes the activity load the card list again, so the new card shows
        // up as a third item.
        controller.pause().resume();
        TestServer.await(() -> count(card, R.id.recyc_bank) == 3);
        TestServer.assertAllOverTls();
    }

    @Test
    public void walletStaysUpOnErrorStatusesAndAFailedCardClosesTheLoading() {
        // All four calls fail with 500, so neither list on the wallet screen gets data.
        for (String path : new String[]{"user/queryPocketMoney", "user/cardList", "alipay/list", "user/editCard"}) {
            server.failing.put("api/v1/" + path, 500);
        }
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        card.findViewById(R.id.linear_card).performClick();
        PopupWindow formPopup = shadowOf(app).getLatestPopupWindow();
        View form = formPopup.getContentView();
        ((EditText) form.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.bankcard)).setText("6222021234567890123");
        form.findViewById(R.id.btn_add).performClick();
        // The latest popup after the click is the loading popup, shown on top of the form; the
        // test waits for it to close after the 500.
        PopupWindow loading = shadowOf(app).getLatestPopupWindow();
        assertTrue(loading.isShowing());
        TestServer.await(() -> !loading.isShowing());
        // A status of 0 is a second kind of failure, and the loading popup must close for it as
        // well.
        server.failing.put("api/v1/user/editCard", 0);
        form.findViewById(R.id.btn_add).performClick();
        PopupWindow failed = shadowOf(app).getLatestPopupWindow();
        assertTrue(failed.isShowing());
        TestServer.await(() -> !failed.isShowing());
        // Both lists stay without an adapter, so count returns -1, because every load failed.
        assertEquals(-1, count(card, R.id.recyc_bank));
        assertEquals(-1, count(card, R.id.recyc));
        server.failing.clear();
        ((EditText) form.findViewById(R.id.bankcard)).setText("6225880123456789012");
        form.findViewById(R.id.btn_add).performClick();
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        // This card is already bound to the user, so the server refuses it with a toast; the
        // loading popup closes but the form stays open for another try.
        awaitToast("该银行卡已绑定");
        assertFalse(again.isShowing());
        assertTrue(formPopup.isShowing());
    }

    @Test
    public void withdrawingLowersTheBalanceAndIsRecorded() {
        WithdrawActivity activity = withdraw("" + balance());
        assertEquals("" + balance(), text(activity, R.id.text_money));
        // The account number set by withdraw() is shown masked, with only its first three digits
        // visible.
        assertEquals("138 **** ****", text(activity, R.id.text_card));
        ((EditText) activity.findViewById(R.id.edit_with)).setText("8.5");
        activity.findViewById(R.id.btn_with).performClick();
        awaitToast("提现申请已提交");
        assertTrue(activity.isFinishing());
        // Taking 8.5 must leave exactly 50.0 on the server, within 0.001.
        assertEquals(50.0, balance(), 0.001);
        JsonArray records = server.db.list("cashRecords");
        // The newest cash record, the last in the list, must be the payment-account withdrawal.
        assertEquals("提现到支付宝", Json.str(records.get(records.size() - 1).getAsJsonObject(), "transactionName"));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefusedWithTheServersMessage() {
        double before = balance();
        WithdrawActivity activity = withdraw("100");
        ((EditText) activity.findViewById(R.id.edit_with)).setText("120");
        activity.findViewById(R.id.btn_with).performClick();
        assertEquals("您的零钱不够哦", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_with)).setText("80");
        activity.findViewById(R.id.btn_with).performClick();
        // 80 passes the local check against 100 but is above the real balance, so the server
        // refuses; its message prints the balance with two decimals, for example 58.5 as "58.50".
        awaitToast(String.format("余额不足，当前余额%.2f元", before));
        assertFalse(activity.isFinishing());
        assertEquals(before, balance(), 0.001);
    }

    @Test
    public void aWithdrawalThatFailsClosesTheLoadingAndALonePointIsRefused() {
        WithdrawActivity activity = withdraw("100");
        EditText edit = activity.findViewById(R.id.edit_with);
        // A lone "." is not a number, so it is refused with a toast asking for an amount.
        edit.setText(".");
        activity.findViewById(R.id.btn_with).performClick();
        assertEquals("请输入要提现的金额", ShadowToast.getTextOfLatestToast());
        edit.setText("80");
        // The passes use 500, then 0, then -1. The -1 clears failing, so the last request reaches
        // the server, which refuses 80 as above the balance.
        for (int failure : new int[]{500, 0, -1}) {
            if (failure >= 0) {
                server.failing.put("api/v1/alipay/cashOut", failure);
            } else {
                server.failing.clear();
            }
            // Resetting before each click means the latest toast belongs to this pass alone.
            ShadowToast.reset();
            activity.findViewById(R.id.btn_with).performClick();
            PopupWindow loading = shadowOf(app).getLatestPopupWindow();
            assertTrue(loading.isShowing());
            TestServer.await(() -> !loading.isShowing());
            // Only the two forced failures show the generic failure toast; the last pass ends with
            // the server's low-balance message, checked after the loop.
            if (failure >= 0) {
                assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(String.format("余额不足，当前余额%.2f元", balance()), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCardDropdownStaysUpOnAnErrorStatusAndTakesAShortAlipayAccount() {
        // Gives the user a short account value with an @, so the dropdown gets a payment account
        // that is not a phone number.
        server.db.find("users", "id", "1001").addProperty("alipayAccount", "ab@qq.com");
        WithdrawActivity activity = withdraw("100");
        server.failing.put("api/v1/user/cardList", 500);
        activity.findViewById(R.id.rela_bank).performClick();
        // The first tap's card list request fails with 500; settle lets it finish before the
        // second tap, which must also leave the screen working.
        TestServer.settle(500);
        activity.findViewById(R.id.rela_bank).performClick();
        server.failing.clear();
        // Picks row 0 and then row 1; each pick must close the dropdown, and the last one decides
        // the card shown.
        for (int position = 0; position < 2; position++) {
            activity.findViewById(R.id.rela_bank).performClick();
            PopupWindow dropdown = shadowOf(app).getLatestPopupWindow();
            RecyclerView list = dropdown.getContentView().findViewById(R.id.recycle_bank);
            TestServer.await(() -> list.getAdapter() != null);
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
            // The row is created and bound through the adapter directly, so its click can be fired
            // without waiting for the list to be laid out.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(row, position);
            row.itemView.findViewById(R.id.rela).performClick();
            assertFalse(dropdown.isShowing());
        }
        // The chosen bank card is shown with its first four and last three digits and the middle
        // masked.
        assertEquals("6225 **** **** **** 012", text(activity, R.id.text_card));
    }

    @Test
    public void withdrawalHistoryLoadsTheNextPageAtTheBottom() {
        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class).setup().get();
        TestServer.await(() -> count(detail, R.id.recyc_detail) == 10);
        ScrollBottomScrollView scroll = detail.findViewById(R.id.scroll);
        // The scroll is repeated inside the wait on each poll, until the bottom-of-page load adds
        // the second page and the list grows from 10 to 12.
        TestServer.await(() -> {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            return count(detail, R.id.recyc_detail) == 12;
        });
        // Scrolling back to the top first means the next scroll to the bottom is a real change, so
        // the view reports reaching the bottom again.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // With no more pages, the tip text changes to the end-of-list message.
        assertEquals("已经到底啦", text(detail, R.id.tips));
    }

    @Test
    public void withdrawalHistoryStaysUpOnErrorStatuses() {
        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class).setup().get();
        TestServer.await(() -> count(detail, R.id.recyc_detail) == 10);
        server.failing.put("api/v1/alipay/list", 500);
        ScrollBottomScrollView scroll = detail.findViewById(R.id.scroll);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // This second activity is built while the list call fails, so its first page never loads.
        WithdrawDetailActivity failed = Robolectric.buildActivity(WithdrawDetailActivity.class).setup().get();
        TestServer.settle(1000);
        // The first screen keeps its 10 rows and its loading tip, because the failed next page
        // changes neither.
        assertEquals("正在加载", text(detail, R.id.tips));
        assertEquals(10, count(detail, R.id.recyc_detail));
        assertEquals(-1, count(failed, R.id.recyc_detail));
    }
}
