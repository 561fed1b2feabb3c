/*
 * Calls the server directly through the app's Retrofit service interfaces, without any screen, to
 * pin down rules the home screens rely on. It covers which calls need a token, who may delete or
 * like a comment, how lists mark what the caller collected, how the hot ranking reacts to reads
 * and where ad paging ends. setUp logs in and keeps the stored token, so each test can compare
 * calls made with it against calls made with an empty or unknown one.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.leagues.bean.HotListBean;
import com.example.leagues.bean.LisBean;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.net.AdverApiService;
import com.example.leagues.net.AddNewsApiService;
import com.example.leagues.net.DeleteNewsApiService;
import com.example.leagues.net.HotListApiService;
import com.example.leagues.net.LisApiService;
import com.example.leagues.net.NewsAddApiService;
import com.example.leagues.net.NewsdianApiService;
import com.example.leagues.net.SubApiService;
import com.example.leagues.net.VideoAddApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Issue 3, the rules the home jobs rest on, as the stand-in keeps them; asked through the app's services. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * The login token read back from shared preferences after Home.login.
     */
    private String token;

    /**
     * Builds a new Retrofit client for each call, with Gson conversion and the RxJava2 call
     * adapter. This lets one helper serve services that return a Call, used with execute(), and
     * services that return an Observable, used with blockingFirst().
     */
    private static <T> T api(Class<T> service) {
        return new Retrofit.Builder().baseUrl("https://api.leagues.example/app/").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(service);
    }

    @Before
    public void setUp() {
        Home.login();
        // getParam returns an Object, so toString turns the stored token into a String. The
        // default is "" when nothing is stored.
        token = SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "token", "").toString();
    }

    @Test
    public void collectingCommentingLikingAndComplainingNeedALogin() throws IOException {
        // An empty token and "expired" are both refused. The refusal shows as code 401 inside the
        // body, not as the HTTP status.
        assertEquals(401, api(NewsAddApiService.class).NewsAddservice("", "n1").execute().body().getCode());
        assertEquals(401, api(VideoAddApiService.class).videoAddservice("expired", "v1").execute().body().getCode());
        assertEquals(401, api(AddNewsApiService.class).Authorservice("", "n1", "好").execute().body().getCode());
        assertEquals(401, api(NewsdianApiService.class).NewsAddservice("", "c2", 1).execute().body().getCode());
        assertEquals(401, api(SubApiService.class).SubAddservice("", "n1", "不实", "欺诈").execute().body().getCode());
        // The complaint refused above must not have been stored.
        assertTrue(Home.server.db.list("complaints").size() == 0);
    }

    @Test
    public void commentsAreDeletedByTheirWriterAndLikedOncePerUser() throws IOException {
        // c1 was written by another user, so deleting it with this token gets 500 and a message,
        // and the record stays.
        ResignBean other = api(DeleteNewsApiService.class).DeleteNewservice(token, "c1").execute().body(); // written by 1002
        assertEquals(500, other.getCode());
        assertEquals("只能删除自己的评论", other.getMessage());
        assertNotNull(Home.record("articleComments", "c1"));
        // Deleting an unknown comment id also gets 500.
        assertEquals(500, api(DeleteNewsApiService.class).DeleteNewservice(token, "nope").execute().body().getCode());
        NewsdianApiService like = api(NewsdianApiService.class);
        // Four calls on c2 with favor 1, 1, 0, 0. The first like succeeds with 200, the repeat
        // like gets 500, the first unlike succeeds with 200 and the second unlike gets 500. So i %
        // 2 == 0 picks 200.
        String[] answers = {"点赞成功!", "已经点过赞了", "取消点赞成功!", "还没有点赞"};
        int[] favors = {1, 1, 0, 0};
        for (int i = 0; i < 4; i++) {
            LoginBean answer = like.NewsAddservice(token, "c2", favors[i]).execute().body();
            assertEquals(answers[i], answer.getMessage());
            assertEquals(i % 2 == 0 ? 200 : 500, answer.getCode());
        }
        // A comment of spaces only, an unknown article and an empty complaint reason are each
        // refused with 500.
        assertEquals(500, api(AddNewsApiService.class).Authorservice(token, "n1", "  ").execute().body().getCode());
        assertEquals(500, api(AddNewsApiService.class).Authorservice(token, "nope", "好").execute().body().getCode());
        assertEquals(500, api(SubApiService.class).SubAddservice(token, "n1", "", "欺诈").execute().body().getCode());
    }

    @Test
    public void listsAnswerForTheCallerAndTheHotRankingFollowsReads() throws IOException {
        // Page 2 with size 2 holds records 3 and 4, and index 1 of that page is n2. With this
        // token its collect is 1, and with an empty token it is 0.
        LisBean mine = api(LisApiService.class).lisservice(token, 2, 2).blockingFirst(); // n2 is collected by 1001
        assertEquals("n2", mine.getResult().getRecords().get(1).getId());
        assertEquals(1, mine.getResult().getRecords().get(1).getCollect());
        assertEquals(0, api(LisApiService.class).lisservice("", 2, 2).blockingFirst().getResult().getRecords().get(1).getCollect());

        List<HotListBean.ResultBean> hot = api(HotListApiService.class).HotlistService(token).blockingFirst().getResult(); // from the host root
        assertEquals("n8", hot.get(0).getId());
        for (int i = 0; i < 5; i++) {
            // Each call reads n16 through the news detail service, and the test discards the
            // reply.
            api(com.example.leagues.net.NewsAllApiService.class).newsallservice(token, "n16").execute();
        }
        // Five reads are enough to move n16 above n8 at the top of the hot list.
        assertEquals("n16", api(HotListApiService.class).HotlistService(token).blockingFirst().getResult().get(0).getId()); // 92 + 5 reads

        // With a page size of 1, page 3 is the last of the 3 ads. Its author is null, and page 4
        // comes back with no records.
        LisBean lastAd = api(AdverApiService.class).adverservice(token, 3, 1).execute().body();
        assertEquals(3, lastAd.getResult().getTotal());
        assertEquals(null, lastAd.getResult().getRecords().get(0).getAuthor());
        assertEquals(0, api(AdverApiService.class).adverservice(token, 4, 1).execute().body().getResult().getRecords().size());
    }
}
