/*
 * Shows one video with its player, author block, a short list of related videos and a paged
 * comment list in which the user can post comments, delete their own by swiping, and like
 * comments. onCreate reads the video's fields from the launching Intent and the token and nickname
 * from shared preferences, then starts every request. loadComments fetches page pageNo and appends
 * it to comments; scrolling to the bottom calls getData, which advances pageNo one page at a time
 * under the loading flag. Posting or deleting a comment empties the list, resets pageNo to 1 and
 * reloads. Leaving through the back key or the player's back button sends a request for this video
 * id and then finishes.
 */
package com.example.leagues.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.adapter.RvVideoListAdapter;
import com.example.leagues.adapter.VideoInAdapter;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.bean.VideoInBean;
import com.example.leagues.bean.VideoNewsBean;
import com.example.leagues.net.AddVideoApiService;
import com.example.leagues.net.DeleteVideoApiService;
import com.example.leagues.net.VideoAddApiService;
import com.example.leagues.net.VideoAllApiService;
import com.example.leagues.net.VideoInApiService;
import com.example.leagues.net.VideoListApiService;
import com.example.leagues.net.VideodianApiService;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoBackListener;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*视频界面*/
public class VideoActivity extends AppCompatActivity {
    private VideoPlayer videoPlayer;
    private String videourl;
    private RecyclerView recyc_video;
    private String id;
    private ImageView image_head;
    private String videopic;
    private TextView text_name;
    private String authorid;
    private LinearLayout linear_details;
    private String title;
    private String avatar;
    private String nickname;
    private TextView text_title;
    private Button fabiao;
    private EditText content;
    private SwipeMenuRecyclerView recyc_liu;
    private String token;
    private String username;
    private ScrollBottomScrollView scrollView;
    private LinearLayout linear_fa;
    /**
     * Backing list for the comment adapter, which is handed this same instance; pages are appended
     * to it and it is cleared before any reload from page 1.
     */
    private List<VideoNewsBean.ResultBean.RecordsBean> comments;
    /**
     * One-based page number sent by loadComments with a page size of 10.
     */
    private int pageNo = 1;
    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    /**
     * Comment count reported by the last successful page, compared with comments.size() to decide
     * whether another page exists.
     */
    private int total;
    private TextView tips;
    private ImageView image_shou;
    private ImageView back;
    /**
     * Favorite state from the Intent, -1 when the extra is absent; only 0 shows the empty heart,
     * so -1 falls into the filled-heart branch.
     */
    private int favor;
    /**
     * Popup shown while a comment is being posted; every outcome of that request dismisses it.
     */
    private PopupWindow mPopWindow;
    /**
     * Like value sent by likeComment; the comment click handler sets it right before each call.
     */
    private int favo=1;
    // A page of comments asked for and not come yet
    private boolean loading;
    // The favor to send next, per comment id, once the comment has been liked or unliked here
    private Map<String, Integer> favos = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        videourl = intent.getStringExtra("videourl");
        videopic = intent.getStringExtra("videopic");
        authorid = intent.getStringExtra("authorid");
        title = intent.getStringExtra("title");
        avatar = intent.getStringExtra("avatar");
        nickname = intent.getStringExtra("nickname");
        // Every other extra is a String and is null when missing, which would then be concatenated
        // into URLs below.
        favor = intent.getIntExtra("favor", -1);
        text_name = findViewById(R.id.text_name);
        linear_details = findViewById(R.id.linear_details);
        recyc_video = findViewById(R.id.recyc_video);
        content = findViewById(R.id.content);
        fabiao = findViewById(R.id.fabiao);
        tips = findViewById(R.id.tips);
        scrollView = findViewById(R.id.scroll);
        recyc_liu = findViewById(R.id.recyc_liu);
        image_shou = findViewById(R.id.image_shou);
        // Vertical list for the related videos, filled when the related-video request returns.
        LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyc_video.setLayoutManager(manager);
        text_title = findViewById(R.id.text_title);
        videoPlayer = findViewById(R.id.video);
        image_head = findViewById(R.id.image_head);
        linear_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoActivity.this,VideoAuthorActivity.class);
                intent.putExtra("authorId",authorid);
                startActivity(intent);
            }
        });
        videoPlayer.setPlayerType(111);
        // The video path from the Intent becomes the videoPath query value of the static viewing
        // endpoint.
        videoPlayer.setUp("https://www.leagues.example/youshi/sys/common/static/viewVideo?videoPath=" + videourl, null);
        // Lets the player resume from the position it last saved for this URL instead of
        // restarting.
        videoPlayer.continueFromLastPosition(true);
        videoPlayer.setSpeed(1f);
        comments = new ArrayList<>();
        if (favor==0){
            Glide.with(this).load(R.drawable.heart).into(image_shou);
        }else {
            Glide.with(this).load(R.drawable.heart1).into(image_shou);
        }
        VideoPlayerController controller = new VideoPlayerController(this);
        // The on-screen controls hide 5000 ms after the last interaction.
        controller.setHideTime(5000);
        controller.setTitle("");
        controller.setLoadingType(1);
        // The player's own back button reports the video id with the token and finishes at once;
        // the request is only enqueued, and its result is ignored.
        controller.setOnVideoBackListener(new OnVideoBackListener() {
            @Override
            public void onBackClick() {
                Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.leagues.example/youshi/").build();
                VideoAllApiService videoAllApiService = retrofit.create(VideoAllApiService.class);
                Call<ResignBean> videoAllCall = videoAllApiService.videoallservice(token, id);
                videoAllCall.enqueue(new Callback<ResignBean>() {
                    @Override
                    public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {

                    }

                    @Override
                    public void onFailure(Call<ResignBean> call, Throwable t) {

                    }
                });
                finish();
            }
        });
        // The thumbnail path is shown as the controller's cover image before playback starts.
        Glide.with(this).load("https://www.leagues.example/youshi/sys/common/static/" + videopic).into(controller.imageView());
        videoPlayer.setController(controller);
        text_title.setText(title);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // Avatar is center-cropped and then given 500 px rounded corners, with the placeholder
        // shown until the image arrives.
        options.transforms(new CenterCrop(), new RoundedCorners(500));
        Glide.with(this).load("https://www.leagues.example/youshi/sys/common/static/" + avatar).apply(options)
                .into(image_head);
        text_name.setText(nickname);
        // Both values default to an empty string when nothing is stored; token goes with every
        // request and username decides which comments can be deleted.
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        username = SharedPreferencesUtils.getParam(this, "nickname", "").toString();
        image_shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the favorite on the server; the icon follows the reply message, so an
                // exact match of that text shows the filled heart and any other 200 reply shows
                // the empty one, while a failure or non-200 reply leaves the icon as it was.
                Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.leagues.example/youshi/").build();
                VideoAddApiService videoAddApiService = retrofit.create(VideoAddApiService.class);
                Call<LoginBean> collectCall = videoAddApiService.videoAddservice(token, id);
                collectCall.enqueue(new Callback<LoginBean>() {
                    @Override
                    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            if (response.body().getMessage().equals("收藏成功！")) {
                                Glide.with(VideoActivity.this).load(R.drawable.heart1).into(image_shou);
                            } else {
                                Glide.with(VideoActivity.this).load(R.drawable.heart).into(image_shou);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginBean> call, Throwable t) {

                    }
                });
            }
        });
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.leagues.example/youshi/").build();
        VideoInApiService videoInApiService = retrofit.create(VideoInApiService.class);
        // Asks for page 1 with a size of 3 for this author and video id to fill the related list.
        Call<VideoInBean> videoInCall = videoInApiService.videoinservice(token, authorid, id, 1, 3);
        videoInCall.enqueue(new Callback<VideoInBean>() {
            @Override
            public void onResponse(Call<VideoInBean> call, Response<VideoInBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    final List<VideoInBean.ResultBean.RecordsBean> list = response.body().getResult().getRecords();
                    VideoInAdapter adapter = new VideoInAdapter(VideoActivity.this, list);
                    recyc_video.setAdapter(adapter);
                    // Tapping a related video starts a new VideoActivity on top of this one with
                    // the same set of extras, so this activity stops and its player is released.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {//跳转到视频界面
                            Intent intent1 = new Intent(VideoActivity.this, VideoActivity.class);
                            intent1.putExtra("videourl", list.get(position).getVideoAddress());
                            intent1.putExtra("id", list.get(position).getId());
                            intent1.putExtra("authorid", list.get(position).getVideoAuthorId());
                            intent1.putExtra("videopic", list.get(position).getThumbnail());
                            intent1.putExtra("title", list.get(position).getTitle());
                            intent1.putExtra("avatar", list.get(position).getAvatar());
                            intent1.putExtra("nickname", list.get(position).getNickname());
                            intent1.putExtra("favor", list.get(position).getFavor());
                            startActivity(intent1);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<VideoInBean> call, Throwable t) {

            }
        });
        fabiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is rejected; text made only of spaces is still sent.
                String s = content.getText().toString();
                if (s.equals("")) {
                    Toast.makeText(VideoActivity.this, "内容不可为空", Toast.LENGTH_SHORT).show();
                } else {
                    View contentView = LayoutInflater.from(VideoActivity.this).inflate(R.layout.pop_lay, null);
                    // Full-screen focusable popup covers the screen while the post request runs.
                    mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    mPopWindow.setContentView(contentView);
                    View rootview = LayoutInflater.from(VideoActivity.this).inflate(R.layout.activity_creation_title, null);
                    mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                    mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                    Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.leagues.example/youshi/").build();
                    AddVideoApiService videoAddVideoApiService = retrofit.create(AddVideoApiService.class);
                    Call<ResignBean> addvideoservice = videoAddVideoApiService.addvideoservice(token, id, s);
                    addvideoservice.enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            if (response.body() != null && response.body().getCode() == 200) {
                                TToast.show(VideoActivity.this, response.body().getMessage());
                                // The list is emptied and the adapter notified before the reload,
                                // because loadComments appends and would otherwise repeat the
                                // comments already shown.
                                comments.clear();
                                if (recyc_liu.getAdapter() != null) {
                                    recyc_liu.getAdapter().notifyDataSetChanged();
                                }
                                // pageNo is reset before loadComments so the reload starts from
                                // the first page.
                                pageNo = 1;
                                content.setText("");
                                loadComments();
                                content.clearFocus();
                                mPopWindow.dismiss();
                            } else {
                                // On a non-200 reply the typed text is kept and only the popup
                                // closes.
                                mPopWindow.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResignBean> call, Throwable t) {
                            mPopWindow.dismiss();
                        }
                    });
                }
            }
        });
        // First page of comments, with pageNo still 1.
        loadComments();
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {//自动加载更多
                // Loads more while fewer comments are held than total; for example, with total 25
                // and two pages of 10 held, page 3 is requested, and once 25 are held the end
                // message is shown instead.
                if (comments.size() < total) {
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                } else {
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }

            }
        });
        mSwipeMenuCreator = new SwipeMenuCreator() {//创建侧滑删除
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                // The delete item is added only when the stored nickname equals the comment's user
                // name, so other users' comments get no swipe menu.
                if (username.equals(comments.get(position).getUserName())) {//判断用户信息
                    // Width comes from the m70 dimension resource and the item fills the row
                    // height.
                    int width = getResources().getDimensionPixelSize(R.dimen.m70);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(VideoActivity.this);
                    deleteItem.setBackground(R.color.red);
                    deleteItem.setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            }
        };
        recyc_liu.setSwipeMenuCreator(mSwipeMenuCreator);
        menuItemClickListener = new SwipeMenuItemClickListener() {//点击事件反馈
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position indexes comments directly, since the adapter is built on
                // that list.
                int position = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                // Ownership is checked again at click time before the delete request is made.
                if (username.equals(comments.get(position).getUserName())) {//判断用户信息
                    Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.leagues.example/youshi/").build();
                    DeleteVideoApiService deleteVideoApiService = retrofit.create(DeleteVideoApiService.class);
                    // Deletes by comment id; on a 200 reply the list is emptied and reloaded from
                    // page 1 like after posting.
                    Call<ResignBean> deleteCall = deleteVideoApiService.DeleteVideoervice(token, comments.get(position).getId());
                    deleteCall.enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            if (response.body() != null && response.body().getCode() == 200) {
                                comments.clear();
                                if (recyc_liu.getAdapter() != null) {
                                    recyc_liu.getAdapter().notifyDataSetChanged();
                                }
                                pageNo = 1;
                                loadComments();
                                TToast.show(VideoActivity.this, response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResignBean> call, Throwable t) {

                        }
                    });
                }
            }
        };
        recyc_liu.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    //初始化信息
    private void loadComments() {
        // Requests page pageNo (10 per page) of comments for this video id and appends the records
        // to comments; each success also installs a new layout manager and a new adapter over the
        // whole list, so the view is rebuilt rather than extended.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.leagues.example/youshi/").build();
        VideoListApiService apiService = retrofit.create(VideoListApiService.class);
        Call<VideoNewsBean> videoservice = apiService.videoListservice(token, id, pageNo, 10);
        videoservice.enqueue(new Callback<VideoNewsBean>() {
            @Override
            public void onResponse(Call<VideoNewsBean> call, Response<VideoNewsBean> response) {
                // Cleared before the code check so that failure and non-200 replies also let
                // getData ask again.
                loading = false;
                if (response.body() != null && response.body().getCode() == 200) {
                    List<VideoNewsBean.ResultBean.RecordsBean> list = response.body().getResult().getRecords();
                    comments.addAll(list);
                    // total is refreshed on every page, so the scroll check uses the latest count
                    // from the server.
                    total = response.body().getResult().getTotal();
                    LinearLayoutManager manager = new LinearLayoutManager(VideoActivity.this);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    recyc_liu.setLayoutManager(manager);
                    final RvVideoListAdapter adapter = new RvVideoListAdapter(VideoActivity.this, comments);
                    recyc_liu.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String cid = comments.get(position).getId();
                            // Uses the value stored for this id after an earlier like here, or
                            // else the opposite of the server's favor; for example, favor 1 with
                            // no stored entry gives favo 0.
                            favo = favos.containsKey(cid) ? favos.get(cid) : 1 - comments.get(position).getFavor();
                            // Each branch ends in likeComment with favo as computed above; the
                            // second branch sets it to 0, which it already is in that case.
                            if (comments.get(position).getFavor()==0&&favo==0){
                                likeComment(position);
                            }else if (comments.get(position).getFavor()==1&&favo==0){
                                favo=0;
                                likeComment(position);
                            }else if (comments.get(position).getFavor()==0&&favo==1){
                                likeComment(position);
                            }else {
                                likeComment(position);
                            }

                        }

                    });
                }
            }

            @Override
            public void onFailure(Call<VideoNewsBean> call, Throwable t) {
                loading = false;
            }
        });
    }

    //禁止播放器后台播放
    @Override
    protected void onStop() {
        // Releases the player singleton whenever the activity stops, including when a related
        // video opens on top, so playback does not continue out of sight.
        super.onStop();
        VideoPlayerManager.instance().releaseVideoPlayer();

    }

    @Override
    public void onBackPressed() {
        // When the player manager handles the back press itself, the activity is not closed.
        if (VideoPlayerManager.instance().onBackPressed()) return;
        super.onBackPressed();
    }

    private void getData() {
        // Only one next-page request runs at a time; further bottom scrolls are ignored until the
        // reply or failure clears loading.
        if (loading) {
            return;
        }
        loading = true;
        // pageNo moves ahead before the request, so for example pageNo 2 becomes 3 and page 3 is
        // fetched.
        pageNo++;
        loadComments();
    }
private void likeComment(int position){
        //点赞
    Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.leagues.example/youshi/").build();
    // Sends the current favo for the comment at position; on a 200 reply it toasts the message and
    // stores the next value for that comment id.
    VideodianApiService videodianApiService = retrofit.create(VideodianApiService.class);
    Call<LoginBean> favorCall = videodianApiService.NewsAddservice(token, comments.get(position).getId(), favo);
    favorCall.enqueue(new Callback<LoginBean>() {
        @Override
        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
            if (response.body() != null && response.body().getCode()==200){
                Toast.makeText(VideoActivity.this,""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                // An exact match of that message stores 0 and any other 200 message stores 1, and
                // the next tap on that comment sends the stored value.
                if (response.body().getMessage().equals("点赞成功!")){
                    favo=0;
                }else {
                    favo=1;
                }
                // The id is read from comments again when the reply arrives, so the entry at that
                // position is the one recorded.
                favos.put(comments.get(position).getId(), favo);

            }
        }

        @Override
        public void onFailure(Call<LoginBean> call, Throwable t) {

        }
    });
}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the player's back button: it reports the video
        // id, finishes and consumes the event by returning false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.leagues.example/youshi/").build();
            VideoAllApiService videoAllApiService = retrofit.create(VideoAllApiService.class);
            Call<ResignBean> videoAllCall = videoAllApiService.videoallservice(token, id);
            videoAllCall.enqueue(new Callback<ResignBean>() {
                @Override
                public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                }

                @Override
                public void onFailure(Call<ResignBean> call, Throwable t) {

                }
            });
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
