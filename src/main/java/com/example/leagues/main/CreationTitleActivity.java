/*
 * Second step of publishing: takes the title and HTML body from CreationNewsActivity, lets the
 * user choose a cover image and write a summary, then posts the article. The cover uploads as soon
 * as it is picked, behind a full-screen popup, and img_url is set only on a 200 reply. The publish
 * button sends nothing until both the summary and img_url are present. Publishing shows the same
 * popup and sends a NewArticleBean with the token; on a 200 reply it closes this screen and the
 * editor.
 */
package com.example.leagues.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.NewArticleBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.net.ApiService;
import com.example.leagues.net.NewArticleApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;
import com.suke.widget.SwitchButton;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CreationTitleActivity extends AppCompatActivity {
    private Button btn_add;
    private String content;    //文章正文
    private String title;  //文章标题
    private ImageView image_uplode;
    private ImageView back;
    private EditText edit_summary;
    private String token;
    private PopupWindow mPopWindow;
    private SwitchButton switchButton;
    private int reprint=0;//0为原创，1为非原创
    /**
     * Server-relative path of the uploaded cover, taken from the upload reply's message. It stays
     * null until an upload succeeds, and publishing waits on it.
     */
    private String img_url;

    private NewArticleBean newArticleBean;
    private static int RESULT_LOAD_IMAGE = 1;// 读取相册结果码
    private LinearLayout linear_upload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_title);
        // Carried unchanged into the article bean; no check is made here.
        content=getIntent().getStringExtra("content");//正文
        title=getIntent().getStringExtra("title");//标题

        switchButton=findViewById(R.id.switch_button);
        back=findViewById(R.id.back);
        linear_upload=findViewById(R.id.linear_upload);
        image_uplode=findViewById(R.id.image_uplode);
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        // Both the placeholder and the shown cover open the picker, so a cover can be replaced
        // after it is uploaded.
        linear_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPhoto();
            }
        });
        image_uplode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPhoto();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_add=findViewById(R.id.btn_add);
        edit_summary=findViewById(R.id.edit_summary);

        switchButton.setChecked(false);//设置为关闭状态
        switchButton.toggle();
        switchButton.toggle(true);//switch with animation
        // Maps the switch state to reprint: checked gives 1, unchecked gives 0. The bean reads it
        // only when publishing.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    reprint=1;
                }else {
                    reprint=0;
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary is checked first. An empty img_url covers both an upload still
                // running and one that failed, since only a 200 reply sets it.
                if (edit_summary.getText().toString().equals("")){
                    TToast.show(CreationTitleActivity.this,"先添加描述哦");
                }else if (TextUtils.isEmpty(img_url)){
                    TToast.show(CreationTitleActivity.this,"等等哦，图片正在上传");
                }else {

                    // Full-screen and focusable, the popup is an overlay that blocks the screen
                    // until a callback dismisses it.
                    View popupView = LayoutInflater.from(CreationTitleActivity.this).inflate(R.layout.pop_lay,null);
                    mPopWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);//将刚刚加载的view放到popupwindow容器里面
                    mPopWindow.setContentView(popupView);//设置contentview

                    View rootview = getWindow().getDecorView();

                    mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style); //设置窗体的动画

                    mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0); //设置窗体的位置

                    newArticleBean=new NewArticleBean();
                    newArticleBean.setReprint(reprint);
                    newArticleBean.setContent(content);//正文
                    newArticleBean.setTitle(title);//标题
                    newArticleBean.setImage(img_url);
                    newArticleBean.setSummary(edit_summary.getText().toString());
                    Retrofit retrofit=new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://api.example/app/")
                            .build();
                    NewArticleApiService service=retrofit.create(NewArticleApiService.class);
                    service.newarticleservice(token,newArticleBean).enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            mPopWindow.dismiss();
                            // The popup is dismissed first in every case, so a missing body or a
                            // code other than 200 leaves the user here to try again.
                            if (response.body() == null || response.body().getCode() != 200) return;
                            TToast.show(CreationTitleActivity.this,"文章已上传,正在审核");
                            finish();
                            // Closes the editor too, so both publishing screens go away together.
                            CreationNewsActivity.aActivity.finish();
                        }

                        @Override
                        public void onFailure(Call<ResignBean> call, Throwable t) {
                            mPopWindow.dismiss();
                        }
                    });
                }
            }
        });

    }
    private void openPhoto() {
        // Same gate as the editor: without storage permission it only requests it; otherwise it
        // opens the gallery.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //则进行申请
            ActivityCompat.requestPermissions(this,
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);
        } else {

            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE); // 打开系统相册
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri

            // Same path lookup as the editor; any missing cursor, row, column or path returns
            // before the popup is shown.
            String[] filePathColumn = { MediaStore.Images.Media.DATA }; // 从系统表中查询指定Uri对应的照片
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) return;
            int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
            String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex); // 获取照片路径
            cursor.close();
            if (picturePath == null) return;
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_lay,null);
            mPopWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);//将刚刚加载的view放到popupwindow容器里面
            mPopWindow.setContentView(popupView);//设置contentview

            View rootview = getWindow().getDecorView();

            mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style); //设置窗体的动画

            mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0); //设置窗体的位置
            File file = new File(picturePath);
            ApiService apiService=new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.example/app/")
                    .build().create(ApiService.class);

            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part file1 = MultipartBody.Part.createFormData("file",file.getName(), body);
            // Here the second form part is a fixed string, not a phone value.
            RequestBody body2 = RequestBody.create(MediaType.parse("multipart/form-data"), "123");
            //该方法用于异步请求，传入一个回调
            apiService.upLoadImage("api/v1/taskReceive/upload",token,body2,file1).enqueue(new Callback<LoginBean>() {

                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    // On success, the placeholder is replaced by the image view and the cover
                    // loads from the static-files base plus the message. Only the relative message
                    // is kept as img_url, and that is what the bean sends.
                    if (response.body() != null && response.body().getCode() == 200){
                        Log.i("tag",response.body().getMessage());
                        mPopWindow.dismiss();
                        linear_upload.setVisibility(View.GONE);
                        image_uplode.setVisibility(View.VISIBLE);
                        Glide.with(CreationTitleActivity.this)
                                .load("https://api.example/app/sys/common/static/"+response.body().getMessage())//网址
                                .into(image_uplode);
                        img_url=response.body().getMessage();

                    }else {
                        // Both a failed reply and a network failure leave img_url as it was, so an
                        // earlier uploaded cover stays in use.
                        mPopWindow.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<LoginBean> call, Throwable t) {
                    mPopWindow.dismiss();
                }
            });
        }
    }

}
