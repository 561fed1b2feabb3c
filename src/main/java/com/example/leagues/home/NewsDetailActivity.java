/*
 * Shows one article in a WebView and, under it, a paged list of its comments that the user can add
 * to, like and unlike, and delete (own comments only, by swipe). onCreate reads the intent extras,
 * stores a few of them, and wires the views. Comments start loading only once the page has
 * finished, through the injected presenter, which delivers each page to
 * articlePresenterSuccess_Ok. Further pages of 10 are fetched by getData when the scroll view
 * reaches its bottom. Each successful post or delete clears the shared comments list and reloads
 * from page 1. A menu popup offers the author page, copying the article link, reporting, and
 * toggling the article's collected state over its own Retrofit service.
 */
package com.example.leagues.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.adapter.RvArticleListAdapter;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.ArticleBean;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.contract.ArticleContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.net.AddNewsApiService;
import com.example.leagues.net.DeleteNewsApiService;
import com.example.leagues.net.NewsAddApiService;
import com.example.leagues.net.NewsAllApiService;
import com.example.leagues.net.NewsdianApiService;
import com.example.leagues.presenter.ArticlePresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the view side of the article contract: mPresenter, filled by the members injector,
 * fetches comment pages and hands them back to articlePresenterSuccess_Ok.
 */
public class NewsDetailActivity extends BaseActivity<ArticlePresenter> implements ArticleContract.View{
    private ImageView back;
    private PopupWindow mPopWindow;
    /**
     * Becomes true only after a collect request in this screen returned the collect-success
     * message; while it is false, the popup's star icon follows the collect extra instead.
     */
    private Boolean shou=false;
    private WebView webView;
    private ImageView image_head;
    private String imgurl;
    private String author;
    private TextView path,text_author;
    private SwipeMenuRecyclerView recyc_liu;
    private EditText content;
    private Button fabiao;
    private String token;
    private ScrollBottomScrollView scrollView;
    private ScrollView scrollvieww;
    /**
     * Last comment page asked for, counted from 1. getData raises it before a request,
     * dismissLoading lowers it again, and a post or delete resets it to 1.
     */
    private int pageNo=1;
    private SwipeMenuCreator mSwipeMenuCreator;
    private String username;
    /**
     * Collected flag from the intent, -1 when the extra is missing. Only 0 picks the shoucang
     * icon, so -1 shows as shoucang1.
     */
    private int collect;
    /**
     * Total comment count from the last non-empty page. It stays 0 until one arrives, so reaching
     * the bottom before that shows the end tip.
     */
    private int total;
    /**
     * Points at the most recently created instance, set at the start of onCreate.
     */
    public static NewsDetailActivity newsActivity;
    private String authorId;
    private SwipeMenuItemClickListener menuItemClickListener;
    private ImageView more;
    private TextView tips;
    /**
     * Favor value that likeComment sends. Each item click sets it from favos or from the comment's
     * own flag, and a successful reply replaces it with the value for the next click.
     */
    private int favo = 1;
    // A page of comments asked for and not come yet
    private boolean loading;
    // The favor to send next, per comment id, once the comment has been liked or unliked here
    private Map<String, Integer> favos = new HashMap<>();
    private LinearLayout linear_fa;
    private String title;
    private String img;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window resizes for the soft keyboard, so the layout shrinks instead of being
        // covered; changeScrollView then scrolls within the shrunken view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        newsActivity=this;
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        author = intent.getStringExtra("author");
        collect = intent.getIntExtra("collect", -1);
        authorId = intent.getStringExtra("authorId");
        title = intent.getStringExtra("title");
        img = intent.getStringExtra("img");
        // Title, image and article id are written to shared preferences, where they outlive this
        // screen; the report screen opened from the menu is started without extras.
        SharedPreferencesUtils.setParam(this,"title",title);
        SharedPreferencesUtils.setParam(this,"img",img);
        SharedPreferencesUtils.setParam(this,"articleId",id);
        text_author = findViewById(R.id.text_author);
        back= findViewById(R.id.back);
        tips = findViewById(R.id.tips);
        linear_fa = findViewById(R.id.linear_fa);
        image_head = findViewById(R.id.image_head);
        scrollView= findViewById(R.id.scroll);
        scrollvieww= findViewById(R.id.scrollvieww);
        path = findViewById(R.id.path);
        recyc_liu= findViewById(R.id.recyc_liu);
        content= findViewById(R.id.content);
        fabiao= findViewById(R.id.fabiao);
        // Token and nickname are read once here. The nickname decides which comments can be
        // deleted, so a change of login is seen only after the activity is created again.
        token= SharedPreferencesUtils.getParam(NewsDetailActivity.this, "token","").toString();
        username=SharedPreferencesUtils.getParam(NewsDetailActivity.this, "nickname","").toString();

        Retrofit build = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.news.example/app/")
                .build();
        NewsAllApiService newsAllApiService = build.create(NewsAllApiService.class);
        // Requests the article with token and id; both callbacks are empty, so its reply and any
        // failure are ignored.
        Call<ResignBean> newsservice = newsAllApiService.newsallservice(token, id);
        newsservice.enqueue(new Callback<ResignBean>() {
            @Override
            public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
            }

            @Override
            public void onFailure(Call<ResignBean> call, Throwable t) {

            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                // Returning false leaves the touch to the EditText's own handling, so focus and
                // the keyboard still come up while the scroll is queued.
                return false;
            }
        });
        fabiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = content.getText().toString();
                // Only the empty string is refused here; any other text, including blanks, is
                // posted.
                if (s.equals(""))
                {
                    Toast.makeText(NewsDetailActivity.this, "内容不可为空", Toast.LENGTH_SHORT).show();
                }else {
                    // A full-screen popup slides up from the bottom while the post is in flight;
                    // both reply callbacks dismiss it on every path.
                    View contentView = LayoutInflater.from(NewsDetailActivity.this).inflate(R.layout.pop_lay, null);
                    mPopWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    mPopWindow.setContentView(contentView);
                    View rootview = LayoutInflater.from(NewsDetailActivity.this).inflate(R.layout.activity_creation_title, null);
                    //设置动画
                    mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                    //设置Gravity，让它显示在底部
                    mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                    Retrofit build = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://www.news.example/app/")
                            .build();
                    AddNewsApiService addNewsApiService = build.create(AddNewsApiService.class);
                    // Posts the typed text s as a comment on article id, with the user's token.
                    Call<ResignBean> addCall = addNewsApiService.Authorservice(token, id, s);
                    addCall.enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            ResignBean body = response.body();
                            // A null body or a non-200 code only closes the popup and keeps the
                            // typed text.
                            if (body != null && body.getCode()==200)
                            {
                                mPopWindow.dismiss();
                                String message = body.getMessage();
                                Toast.makeText(NewsDetailActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                                content.setText("");
                                // The list is emptied and the adapter told before page 1 is
                                // reloaded, so the new comment shows in server order without
                                // repeating pages already held.
                                comments.clear();
                                if (recyc_liu.getAdapter() != null) {
                                    recyc_liu.getAdapter().notifyDataSetChanged();
                                }
                                pageNo=1;
                                mPresenter.articlePresenter(token,id,pageNo,10);
                            }else {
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

        imgurl=SharedPreferencesUtils.getParam(NewsDetailActivity.this, "avatar","").toString();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(20));
        // Loads the stored avatar path under the static file address, center-cropped with 20 px
        // rounded corners and a placeholder until the image arrives.
        Glide.with(this).load("https://www.news.example/app/sys/common/static/"+imgurl).apply(requestOptions).into(image_head);


        more= findViewById(R.id.more);
        text_author.setText(author);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hidden until a non-empty comment page arrives.
        path.setVisibility(View.GONE);
        webView= findViewById(R.id.webview);
        // Loads the article HTML by id; when it finishes, onPageFinished starts the comment
        // loading.
        webView.loadUrl("https://www.news.example/app/api/v1/article/articleHtml?id="+id);
        comments=new ArrayList<>();
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, http resources inside the https page are allowed to load.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing the site address open the author page and close this screen.
                // Because true is returned for every URL, no link ever navigates inside the
                // WebView.
                if (url!=null&&url.contains("https://www.news.example"))
                {
                    //跳转
                    Intent intent = new Intent(NewsDetailActivity.this, AuthorActivity.class);
                    intent.putExtra("authorId",authorId);
                    startActivity(intent);
                    finish();
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                linear_fa.setVisibility(View.VISIBLE);
                // Page 1 is requested only after the article has rendered. loading is not set for
                // this request, so dismissLoading does not roll back pageNo if it fails.
                mPresenter.articlePresenter(token,id,pageNo,10);
                mSwipeMenuCreator = new SwipeMenuCreator() {
                    @Override
                    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                        // A row gets the red delete item only when its userName equals the stored
                        // nickname; other rows get no menu items.
                        if (username.equals(comments.get(position).getUserName()))
                        {
                            // 各种文字和图标属性设置。
                            int width = getResources().getDimensionPixelSize(R.dimen.m70);
                            SwipeMenuItem rightInMenu = new SwipeMenuItem(NewsDetailActivity.this)
                                    .setBackground(R.color.red)
                                    .setText("删除")
                                    .setTextColor(Color.WHITE)
                                    .setWidth(width)
                                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            rightMenu.addMenuItem(rightInMenu); // 在Item右侧添加一个菜单。
                        }
                    }
                };
                // The menu creator and click listener are attached here, after the first page
                // request, rather than in onCreate.
                recyc_liu.setSwipeMenuCreator(mSwipeMenuCreator);

                menuItemClickListener = new SwipeMenuItemClickListener() {
                    @Override
                    public void onItemClick(SwipeMenuBridge menuBridge) {
                        int position = menuBridge.getAdapterPosition();
                        menuBridge.closeMenu();
                        // Ownership is checked again before the delete is sent with the comment's
                        // id.
                        if (username.equals(comments.get(position).getUserName()))
                        {
                            Retrofit build = new Retrofit.Builder()
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .baseUrl("https://www.news.example/app/")
                                    .build();
                            DeleteNewsApiService deleteNewsApiService = build.create(DeleteNewsApiService.class);
                            Call<ResignBean> newsservice = deleteNewsApiService.DeleteNewservice(token, comments.get(position).getId());
                            newsservice.enqueue(new Callback<ResignBean>() {
                                @Override
                                public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                                    ResignBean body = response.body();
                                    if (body != null && body.getCode()==200)
                                    {
                                        String message = body.getMessage();
                                        Toast.makeText(NewsDetailActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                                        // A successful delete reloads from page 1 in the same way
                                        // as a successful post.
                                        comments.clear();
                                        if (recyc_liu.getAdapter() != null) {
                                            recyc_liu.getAdapter().notifyDataSetChanged();
                                        }
                                        pageNo=1;
                                        mPresenter.articlePresenter(token,id,pageNo,10);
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
        });
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // More pages exist while fewer comments are held than total. With total 25 and 20
                // loaded, getData asks for page 3; with 25 loaded, the end tip shows.
                if (comments.size()<total)
                {
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                }else {
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }

            }
        });



        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final View contentView = LayoutInflater.from(NewsDetailActivity.this).inflate(R.layout.popuplayout, null);
                mPopWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                mPopWindow.setContentView(contentView);
                RelativeLayout rela= contentView.findViewById(R.id.rela);
                RelativeLayout rela_author= contentView.findViewById(R.id.rela_author);
                RelativeLayout rela_lian= contentView.findViewById(R.id.rela_lian);
                RelativeLayout rela_shou= contentView.findViewById(R.id.rela_shou);
                RelativeLayout rela_ju= contentView.findViewById(R.id.rela_ju);
                final ImageView img_shou= contentView.findViewById(R.id.img_shou);
                // After a toggle in this screen has set shou, the popup shows shoucang1. Otherwise
                // the collect extra decides, giving shoucang only for 0.
                if (shou==false)
                {
                if (collect==0)
                {
                    Glide.with(contentView.getContext()).load(R.drawable.shoucang).into(img_shou);
                }else {
                    Glide.with(contentView.getContext()).load(R.drawable.shoucang1).into(img_shou);

                }
                }else {
                    Glide.with(contentView.getContext()).load(R.drawable.shoucang1).into(img_shou);

                }
                // Tapping rela closes the popup without any action.
                rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopWindow.dismiss();
                    }
                });
                rela_author.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(contentView.getContext(), AuthorActivity.class);
                        intent.putExtra("authorId",authorId);
                        contentView.getContext().startActivity(intent);
                        mPopWindow.dismiss();
                    }
                });
                rela_lian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies, as plain text, the same article address the WebView loaded.
                        ClipData clipData = ClipData.newPlainText("Label", "https://www.news.example/app/api/v1/article/articleHtml?id="+id);
                        mClipboard.setPrimaryClip(clipData);
                        Toast.makeText(NewsDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                        mPopWindow.dismiss();
                    }
                });
                rela_ju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ReportActivity is started without extras and reads the article from
                        // shared preferences, if at all.
                        Intent intent = new Intent(contentView.getContext(), ReportActivity.class);
                        contentView.getContext().startActivity(intent);
                        mPopWindow.dismiss();
                    }
                });
                rela_shou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Retrofit build = new Retrofit.Builder()
                                .addConverterFactory(GsonConverterFactory.create())
                                .baseUrl("https://www.news.example/app/")
                                .build();
                        NewsAddApiService newsAddApiService = build.create(NewsAddApiService.class);
                        // Toggles collection of this article on the server; the reply message, not
                        // a flag, tells which way it went.
                        Call<LoginBean> newsservice = newsAddApiService.NewsAddservice(token, id);
                        newsservice.enqueue(new Callback<LoginBean>() {
                            @Override
                            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                LoginBean body = response.body();
                                if (body != null && body.getCode()==200)
                                {
                                    String message = body.getMessage();
                                    Toast.makeText(NewsDetailActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                                    // Only the exact collect-success message counts as collected.
                                    // Any other 200 message is taken as removed, swaps the icon
                                    // back and clears shou.
                                    if (message.equals("收藏成功！"))
                                    {
                                        Glide.with(contentView.getContext()).load(R.drawable.shoucang1).into(img_shou);
                                        shou=true;
                                    }else {
                                        Glide.with(contentView.getContext()).load(R.drawable.shoucang).into(img_shou);
                                        shou=false;

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginBean> call, Throwable t) {

                            }
                        });
                    }
                });
                //设置动画
                View rootview = LayoutInflater.from(NewsDetailActivity.this).inflate(R.layout.activity_news_detail, null);
                mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                //设置Gravity，让它显示在底部
                mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

            }
        });
    }


    /*
    *  获取文章评论
    * */
    private List<ArticleBean.ResultBean.RecordsBean> comments;
    @Override
    public void articlePresenterSuccess_Ok(ArticleBean bean) {
        // Cleared first, so any reply, even a non-200 one, lets getData send the next request; in
        // that case pageNo keeps its raised value.
        loading = false;
        int code = bean.getCode();
        if (code==200)
        {
            List<ArticleBean.ResultBean.RecordsBean> records = bean.getResult().getRecords();
            // An empty page hides path and leaves total, the list and the adapter as they were.
            if (records.size()==0)
            {
                path.setVisibility(View.GONE);
            }else {
                path.setVisibility(View.VISIBLE);
                total = bean.getResult().getTotal();
                // Each page builds a new layout manager and adapter over the same comments list,
                // so the adapter always shows every page loaded so far.
                LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
                recyc_liu.setLayoutManager(manager);
                // Pages are appended, not replaced: they accumulate until a post or delete clears
                // the list.
                comments.addAll(records);
                RvArticleListAdapter adapter = new RvArticleListAdapter(this, comments);
                recyc_liu.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String cid = comments.get(position).getId();
                        // Sends the value stored after this comment's last successful toggle here;
                        // otherwise sends the opposite of the server flag, so favor 0 sends 1 and
                        // favor 1 sends 0.
                        favo = favos.containsKey(cid) ? favos.get(cid) : 1 - comments.get(position).getFavor();
                        // Each of the four branches ends in likeComment with favo as chosen above.
                        if (comments.get(position).getFavor()==0 && favo == 0){
                            likeComment(position);
                        }else if (comments.get(position).getFavor()==1 && favo == 0)
                        {
                            favo=0;
                            likeComment(position);
                        }else if (comments.get(position).getFavor()==0 && favo == 1){
                            likeComment(position);
                        }else {
                            likeComment(position);
                        }
                    }
                });


            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session is paused and resumed in step with the activity, each after the
        // super call.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void dismissLoading() {
        // A page that failed is asked for again at the next scroll to the bottom.
        if (loading) {
            // This runs only when getData started the request. The flag is cleared and pageNo goes
            // back, for example from 3 to 2, so the next scroll asks for page 3 again; the loading
            // tip is hidden.
            loading = false;
            pageNo--;
            tips.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // Bottom events that repeat while a page is pending are dropped, so the same page is not
        // requested twice at once.
        if (loading) {
            return;
        }
        loading = true;
        // Raised before the call: with page 2 held, page 3 of size 10 is requested.
        pageNo++;
        mPresenter.articlePresenter(token,id,pageNo,10);
    }




    @Override
    public void inject() {
        // Builds the Dagger component and injects this activity, which sets mPresenter through the
        // members injector.
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_news_detail;
    }

    private void likeComment(final int position) {
        //提交点赞接口
        Retrofit build = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.news.example/app/")
                .build();
        NewsdianApiService newsdianApiService = build.create(NewsdianApiService.class);
        // Sends the comment's id with the current favo; the reply handler reads the id again by
        // the same position to store the result.
        Call<LoginBean> newsservice = newsdianApiService.NewsAddservice(token, comments.get(position).getId(),favo);
        newsservice.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean body = response.body();
                if (body != null && body.getCode()==200)
                {
                    String message = body.getMessage();
                    Toast.makeText(NewsDetailActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                    // The exact like-success message means the comment is now liked, so 0 is kept
                    // for the next click; any other 200 message keeps 1. On failure nothing is
                    // stored, so the next click recomputes from the server flag or an earlier
                    // entry.
                    if (message.equals("点赞成功!"))
                    {
                        favo=0;
                    }else {
                        favo=1;
                    }
                    favos.put(comments.get(position).getId(), favo);
                }
            }
            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
            }
        });
    }

    /*
    * 键盘问题
    * */
    private void changeScrollView() {
        // Delayed 100 ms so the scroll runs after the touch and the keyboard resize have been
        // handled. ScrollView clamps the target, so asking for its bottom coordinate lands at the
        // end of its content.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollvieww.scrollTo(0, scrollvieww.getBottom());
            }
        }, 100);
    }
}
