/*
 * Drives the withdraw screen with a stored payout account and a balance passed in the intent. It
 * checks that the chosen account is masked on screen and that the server takes a withdrawal only
 * to the account bound to the user. It also checks that an odd amount or a failed reply leaves
 * both the screen and the balance unchanged. The helpers open the screen, pick an account from the
 * popup list, and ask for one unit while waiting for the loading popup to close.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.user.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The withdraw screen (WithdrawActivity): the account it pays to, odd amounts and failed replies. */
@RunWith(RobolectricTestRunner.class)
public class HomeWithdrawTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private WithdrawActivity open() {
        Home.login();
        // The account and name are stored before the screen is built, and the intent passes "58.5"
        // as the balance.
        SharedPreferencesUtils.setParam(app, "alipayAccount", "13800000001");
        SharedPreferencesUtils.setParam(app, "alipayName", "张三");
        Intent intent = new Intent(app, WithdrawActivity.class).putExtra("money", "58.5");
        return Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
    }

    private static double balance() {
        // The balance is read straight from the server's pocket record for user 1001, not from the
        // screen.
        return Home.server.db.find("pockets", "userId", "1001").get("balance").getAsDouble();
    }

    /** Opens the list of accounts and picks one. */
    private void pick(WithdrawActivity withdraw, int position) {
        withdraw.findViewById(R.id.rela_bank).performClick();
        // The account list lives in the popup opened by the click, so it is the latest popup
        // window.
        RecyclerView accounts = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_bank);
        Home.rows(accounts, 2);
        Home.row(accounts, position).findViewById(R.id.rela).performClick();
    }

    /** Asks for 1 yuan and waits for the loading popup to close. */
    private void withdraw(WithdrawActivity withdraw) {
        ((EditText) withdraw.findViewById(R.id.edit_with)).setText("1");
        withdraw.findViewById(R.id.btn_with).performClick();
        // The popup is captured right after the click, while it is the loading popup, so the wait
        // watches that popup and not a later one.
        PopupWindow loading = shadowOf(app).getLatestPopupWindow();
        TestServer.await(() -> !loading.isShowing());
    }

    @Test
    public void theWithdrawalGoesToTheAccountPicked() {
        WithdrawActivity withdraw = open();
        pick(withdraw, 1); // the bank card
        assertEquals("6225 **** **** **** 012", Home.text(withdraw.getWindow().getDecorView(), R.id.text_card));
        withdraw(withdraw);
        // The bank card does not match the bound account, so the request is refused and the
        // balance stays at 58.5.
        assertEquals("提现账号与绑定的支付宝不一致", ShadowToast.getTextOfLatestToast()); // the stand-in pays to Alipay only
        assertEquals(58.5, balance(), 0.001);
        // Changing the server's user record makes the short account the bound one, so the next
        // request matches it.
        Home.server.db.find("users", "id", "1001").addProperty("alipayAccount", "ab@qq.com");
        pick(withdraw, 0); // a short Alipay account
        // A short account keeps its first three characters, followed by two masked groups.
        assertEquals("ab@ **** ****", Home.text(withdraw.getWindow().getDecorView(), R.id.text_card));
        withdraw(withdraw);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 58.5 - 1 = 57.5 after the accepted request.
        assertEquals(57.5, balance(), 0.001);
    }

    @Test
    public void anOddAmountAndFailedRepliesLeaveTheScreenUp() {
        WithdrawActivity withdraw = open();
        ((EditText) withdraw.findViewById(R.id.edit_with)).setText(".");
        withdraw.findViewById(R.id.btn_with).performClick();
        assertEquals("请输入要提现的金额", ShadowToast.getTextOfLatestToast());
        // The account list fails, and the second click checks the screen still answers after that
        // failure.
        Home.server.failing.put("api/v1/user/cardList", 500);
        withdraw.findViewById(R.id.rela_bank).performClick();
        TestServer.settle(300);
        withdraw.findViewById(R.id.rela_bank).performClick();
        for (int status : new int[]{500, 0}) {
            Home.server.failing.put("api/v1/alipay/cashOut", status);
            // Resetting before each round makes the latest toast come from this round's reply.
            ShadowToast.reset();
            withdraw(withdraw);
            assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(withdraw.isFinishing());
        // Neither failure finished the screen or changed the balance.
        assertEquals(58.5, balance(), 0.001);
    }
}
