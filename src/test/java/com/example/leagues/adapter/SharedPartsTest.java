/*
 * Checks that list rows used on more than one screen keep state per item, not per view. The first
 * test taps the heart on two rows of the LazyFragment news-head list and expects each image to
 * swap, and the article record in the StubServer to count the collect. The second test binds one
 * ViewHolder again and again to different items, the way a RecyclerView reuses a row. The follow
 * button and the bank logo must then show the bound item's own state rather than what the last
 * binding left.
 */
package com.example.leagues.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.bean.AuthorGuanBean;
import com.example.leagues.bean.CardListBean;
import com.example.leagues.home.LazyFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** List rows shared by several screens: each row keeps its own state, and a reused row shows its own. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    /**
     * Replaced before each test; tests read its db to confirm what the app sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** What Glide was last asked to load into the view. */
    private static Object loaded(ImageView view) throws ReflectiveOperationException {
        // Reads the private field model from the object kept as the view's tag, so tests can
        // compare the loaded model, here a drawable resource id, with R.drawable values.
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    @Test
    public void eachNewsHeadRowTogglesItsOwnHeart() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist before
        // findViewById looks for recyc_head.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LazyFragment()).commitNow();
        RecyclerView head = host.findViewById(R.id.recyc_head);
        // Waiting for a holder at position 4 means at least five rows are laid out, so rows 0 and
        // 2 below have holders.
        TestServer.await(() -> head.getAdapter() != null && head.findViewHolderForAdapterPosition(4) != null);
        for (int row : new int[]{0, 2}) { // n1 and n3, neither collected yet
            ImageView heart = head.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image_shou);
            // Each row starts on heart and shows heart1 after its own click; checking the second
            // row after clicking the first shows that one row's click does not change another row.
            assertEquals(R.drawable.heart, loaded(heart));
            heart.performClick();
            assertEquals(R.drawable.heart1, loaded(heart));
        }
        // Only n3 is checked on the server; its collectNum reaches 1 once the click's request has
        // been handled.
        TestServer.await(() -> server.db.find("articles", "id", "n3").get("collectNum").getAsInt() == 1);
    }

    @Test
    public void aReusedRowShowsItsOwnFollowButtonAndBankLogo() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(screen);
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen));
        frame.addView(parent);
        screen.setContentView(frame);

        List<AuthorGuanBean.ResultBean.RecordsBean> authors = new Gson().fromJson(
                "[{authorId:'2001',name:'甲',avatar:'a.png'},{authorId:'2002',name:'乙',avatar:'b.png'}]",
                new TypeToken<List<AuthorGuanBean.ResultBean.RecordsBean>>() { }.getType());
        RvGuanAdapter follows = new RvGuanAdapter(screen, authors);
        follows.setOnItem(position -> { });
        // One holder is created and then bound to positions 0, 1 and 0, so any state left on the
        // view by the last binding would show up in the assertions.
        RecyclerView.ViewHolder holder = follows.createViewHolder(parent, 0);
        TextView button = holder.itemView.findViewById(R.id.btn_ding);
        follows.bindViewHolder(holder, 0);
        button.performClick();
        // Clicking author 0's button changes its text to 关注.
        assertEquals("关注", button.getText().toString());
        follows.bindViewHolder(holder, 1); // the holder now shows the other author
        assertEquals("已关注", button.getText().toString());
        // Back on author 0, the clicked state must come from the item again, not from author 1's
        // text that the holder showed last.
        follows.bindViewHolder(holder, 0);
        assertEquals("关注", button.getText().toString());

        List<CardListBean.ResultBean> cards = new Gson().fromJson(
                "[{cardType:'1',cardNo:'6225880123456789012'},{cardType:'1',cardNo:'6214180123456789012'}]",
                new TypeToken<List<CardListBean.ResultBean>>() { }.getType());
        BankListAdapter banks = new BankListAdapter(screen, cards);
        RecyclerView.ViewHolder row = banks.createViewHolder(parent, 0);
        // The row is attached to the frame so that the image load into the logo can complete.
        frame.addView(row.itemView);
        ImageView logo = row.itemView.findViewById(R.id.img);
        banks.bindViewHolder(row, 0);
        // The first card number has a logo, so a drawable appears.
        TestServer.await(() -> logo.getDrawable() != null);
        banks.bindViewHolder(row, 1); // a bank the list has no logo for
        assertEquals("暂时不支持此银行", ShadowToast.getTextOfLatestToast());
        // Waiting lets any late load for the first card arrive, so the null check shows that the
        // old logo was cleared, not just slow to come.
        TestServer.settle(300);
        assertNull(logo.getDrawable());
    }
}
