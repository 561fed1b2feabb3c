/*
 * Calls the endpoints behind the wallet, verification and message screens directly through the
 * app's Retrofit services and checks the refusal message each validation rule returns, with one
 * screen test for the withdraw bank picker. token() logs a phone in and reads back the saved
 * token, so each request acts as the user the test names. The data treats 13800000001 as the
 * verified user with a bound Alipay account and 13900000002 as one with neither. Most assertions
 * change one field of an otherwise valid request, so only one rule can be the one reported.
 */
package com.example.leagues.main;

import static com.example.leagues.main.Me1WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.net.AddCardApiService;
import com.example.leagues.net.AlipayApiService;
import com.example.leagues.net.AnntIdApiService;
import com.example.leagues.net.CardListApiService;
import com.example.leagues.net.CashApiService;
import com.example.leagues.net.CashListApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.Json;
import stubserver.StubServer;

/** The rules the wallet, verification and message screens rest on (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class Me1RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Every service here shares one base URL.
     */
    private static <T> T api(Class<T> service) {
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.server.example/youshi/").build().create(service);
    }

    /**
     * Logging in overwrites the stored token, so calling this again switches the acting user, as
     * the withdrawal test does midway.
     */
    private String token(String phone) {
        TestServer.login(app, phone);
        return SharedPreferencesUtils.getParam(app, "token", "").toString();
    }

    private static String message(retrofit2.Call<ResignBean> call) throws Exception {
        // Returns only the server's message text; a response without a body would throw here.
        return call.execute().body().getMessage();
    }

    @Test
    public void aCardMustBeValidInTheVerifiedNameAndNew() throws Exception {
        AddCardApiService cards = api(AddCardApiService.class);
        String token = token("13800000001");
        // From a valid request, each line changes one field: a card number that is too short, a
        // four-digit phone, another holder name, then a card that is already bound.
        assertEquals("请填写正确的银行卡号", message(cards.addcardservice(token, "62220212", "13800000001", "张三")));
        assertEquals("请输入正确的手机号", message(cards.addcardservice(token, "6222021234567890123", "1380", "张三")));
        assertEquals("持卡人须与实名信息一致", message(cards.addcardservice(token, "6222021234567890123", "13800000001", "李四")));
        assertEquals("该银行卡已绑定", message(cards.addcardservice(token, "6225880123456789012", "13800000001", "张三")));
        // The refusal for an empty token is read from the parsed body's code, not from the HTTP
        // status.
        assertEquals(401, cards.addcardservice("", "6222021234567890123", "13800000001", "张三").execute().body().getCode());
    }

    @Test
    public void withdrawalsAndAlipayNeedAVerifiedBoundAccount() throws Exception {
        String other = token("13900000002");
        assertEquals("请先绑定支付宝", api(CashApiService.class).Cashservice(other, "13900000002", "李四", 1).execute().body().getMessage());
        // Binding Alipay is refused first for lack of identity verification.
        LoginBean alipay = api(AlipayApiService.class).Alipayservice(other, "13900000002", "李四", "").execute().body();
        assertEquals("请先完成实名认证", alipay.getMessage());
        String token = token("13800000001");
        // The account must match the bound Alipay account; the amount is checked separately with
        // zero, which must be refused.
        assertEquals("提现账号与绑定的支付宝不一致",
                api(CashApiService.class).Cashservice(token, "13800000009", "张三", 1).execute().body().getMessage());
        assertEquals("请输入正确的提现金额",
                api(CashApiService.class).Cashservice(token, "13800000001", "张三", 0).execute().body().getMessage());
        // An email-shaped account is refused, and so is a holder name that differs from the
        // verified name.
        assertEquals("请输入正确的支付宝账号", api(AlipayApiService.class).Alipayservice(token, "a@b.cn", "张三", "").execute().body().getMessage());
        assertEquals("支付宝姓名须与实名信息一致",
                api(AlipayApiService.class).Alipayservice(token, "13800000009", "李四", "").execute().body().getMessage());
    }

    @Test
    public void messagesAndCardsAreTheUsersOwn() throws Exception {
        String token = token("13900000002");
        // Reading m3 as this user gets the not-found message, and the read list still holds a
        // single record afterwards.
        LoginBean read = api(AnntIdApiService.class).AnntIdservice(token, "m3").execute().body();
        assertEquals("消息不存在", read.getMessage());
        assertEquals(0, api(CardListApiService.class).cardlistservice(token).execute().body().getResult().size());
        assertEquals(1, server.db.list("messageReads").size());
    }

    @Test
    public void theCashListIsPagedByItsPageSize() throws Exception {
        String token = token("13800000001");
        // Asking for page 1 with size 5 must return exactly five records, so the page size limits
        // the result.
        assertEquals(5, api(CashListApiService.class).CashListservice(token, 1, 5).execute().body().getResult().getRecords().size());
    }

    @Test
    public void aPostalSavingsCardIsKnownInTheBankListAndWhenPicked() {
        TestServer.login(app);
        // A third card for user 1001, placed last so it becomes the final row of the picker.
        server.db.list("cards").add(Json.obj("id", "c9", "userId", "1001", "cardType", "1", "cardNo", "6221880123456789012",
                "phone", "13800000001", "createTime", server.db.now()));
        // The withdraw screen is opened with an amount extra, as the wallet passes it.
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent().putExtra("money", "58.5"))
                .setup().get();
        withdraw.findViewById(R.id.rela_bank).performClick();
        // The bank picker is a popup window, so its list is found through the latest popup's
        // content view.
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_bank);
        TestServer.await(() -> list.getAdapter() != null);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // Creates and binds a holder for position 2, the last row, by hand and taps it as a user
        // would.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 2);
        row.itemView.findViewById(R.id.rela).performClick();
        // The chosen card shows its first four digits, three masked groups and its last three
        // digits.
        assertEquals("6221 **** **** **** 012", text(withdraw, R.id.text_card));
        assertNotEquals("暂时不支持此银行", ShadowToast.getTextOfLatestToast());
    }
}
