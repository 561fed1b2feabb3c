/*
 * Runs the message centre, the per-kind message lists and the invite screen against the stub
 * server with the default user logged in, comparing on-screen text with the seeded messages, read
 * records and invite data. Opening a kind's list has the server record reads, and the test that
 * does so then reopens the centre to see that kind's unread row hidden. Another phone is logged in
 * to see the empty-list placeholder. The last test makes four endpoints answer 500 and expects no
 * toast, unchanged figures and every screen still open.
 */
package com.example.leagues.main;

import static com.example.leagues.main.Me1WalletTest.awaitToast;
import static com.example.leagues.main.Me1WalletTest.count;
import static com.example.leagues.main.Me1WalletTest.nextStarted;
import static com.example.leagues.main.Me1WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.leagues.R;
import com.example.leagues.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Messages and invites (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class Me1MessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.login(app);
    }

    @Test
    public void messageCentreShowsTheLatestUnreadOfEachKindAndOpensItsList() {
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // linear_c3 turning visible marks that the centre has drawn its unread rows, after which
        // the three headlines can be read at once.
        TestServer.await(() -> centre.findViewById(R.id.linear_c3).getVisibility() == View.VISIBLE);
        assertEquals("平台规则更新", text(centre, R.id.text1));
        assertEquals("提现已到账", text(centre, R.id.text3));
        assertEquals("新任务上线", text(centre, R.id.text5));
        // rela_all1 opens the wallet kind, as the extra checked below shows.
        centre.findViewById(R.id.rela_all1).performClick();
        Intent next = nextStarted(centre);
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wallet", next.getStringExtra("type"));
    }

    @Test
    public void aMessageListShowsItsKindAndMarksItRead() {
        // The type extra picks the kind; the header text below comes from it before any request.
        Intent intent = new Intent(app, MessageDetailActivity.class).putExtra("type", "missionHall");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("任务大厅", text(detail, R.id.text_head));
        // Waits until three messages are listed and the server holds four read records, i.e. reads
        // were stored while the list loaded.
        TestServer.await(() -> count(detail, R.id.recycle) == 3 && server.db.list("messageReads").size() == 4);
        // A fresh centre loads again, now after the reads above.
        ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class).setup();
        TestServer.await(() -> centre.get().findViewById(R.id.linear_c).getVisibility() == View.VISIBLE);
        // The row that was visible in the first test is gone once its messages are read.
        assertEquals(View.GONE, centre.get().findViewById(R.id.linear_c3).getVisibility());
    }

    @Test
    public void aKindWithoutMessagesShowsThePlaceholder() {
        // A phone with no wallet messages, so the list comes back empty.
        TestServer.login(app, "13900000002");
        Intent intent = new Intent(app, MessageDetailActivity.class).putExtra("type", "wallet");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("钱包", text(detail, R.id.text_head));
        TestServer.await(() -> detail.findViewById(R.id.rela_text).getVisibility() == View.VISIBLE);
        // On an empty result the placeholder replaces the list instead of showing an empty list.
        assertEquals(View.GONE, detail.findViewById(R.id.recycle).getVisibility());
    }

    @Test
    public void inviteShowsTheFiguresAndCopiesTheCode() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // "1人" is the invited count; the two money figures are checked once it appears.
        TestServer.await(() -> text(invite, R.id.text_one).equals("1人"));
        assertEquals("5.0元", text(invite, R.id.text_two));
        assertEquals("5.0元", text(invite, R.id.text_three));
        invite.findViewById(R.id.button_one).performClick();
        awaitToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the clip the copy button placed on the clipboard.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is passed as the failure message so a mismatch shows what was copied; it
        // must start with the link prefix and hold the invite code in corner brackets.
        assertTrue(copied, copied.startsWith("www.union-app.example/union") && copied.contains("「LM1001」"));
        TestServer.assertAllOverTls();
    }

    @Test
    public void messagesAndInviteStayUpOnErrorStatuses() {
        // These paths cover the centre, each kind's list, the invite figures and the invite code.
        for (String path : new String[]{"notice/muAnnouncementSend/listByUser", "notice/muAnnouncementSend/listByType",
                "user/queryInvite", "user/queryInviteCode"}) {
            server.failing.put("api/v1/" + path, 500);
        }
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Intent intent = new Intent(app, MessageDetailActivity.class).putExtra("type", "wallet");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Captured before any reply arrives, to compare after the failures settle.
        String invited = text(invite, R.id.text_one);
        // With the code request failing, the copy button must not report success.
        invite.findViewById(R.id.button_one).performClick();
        TestServer.settle(1000);
        assertEquals(invited, text(invite, R.id.text_one));
        assertEquals(-1, count(detail, R.id.recycle));
        // Failed requests must show no toast, including for the copy tap above.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(centre.isFinishing());
    }
}
