/*
 * Lets the user write an article: a title plus a rich-text body, styled from a font panel, with
 * images from the gallery or the camera. Each chosen image goes into the editor at once under its
 * local path and is then uploaded as multipart form data. On a 200 reply, the local path in the
 * editor is replaced by the static-files address plus the returned message. Pressing next checks
 * that title and body are both non-empty, converts the body to HTML and passes title and HTML to
 * CreationTitleActivity. That screen later closes this one through the static aActivity reference.
 */
package com.example.leagues.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.leagues.R;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.handle.CustomHtml;
import com.example.leagues.handle.RichEditImageGetter;
import com.example.leagues.net.ApiService;
import com.example.leagues.user.FontStyle;
import com.example.leagues.user.FontStylePanel;
import com.example.leagues.user.RichEditText;
import com.example.leagues.user.SharedPreferencesUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Works in both directions: panel choices go to the editor through the setters below, and the
 * editor's style at the cursor comes back to the panel through onFontStyleChang.
 */
public class CreationNewsActivity extends AppCompatActivity implements FontStylePanel.OnFontPanelListener ,RichEditText.OnSelectChangeListener {
    private ImageView picture;
    private ImageView photo,font,back,music;
    private TextView text_next;
    private EditText title;
    private RichEditText richEditText;
    private FontStylePanel fontStylePanel;
    private LinearLayout linear_bottom,linear_bot;
    private static int RESULT_LOAD_IMAGE = 1;// 读取相册结果码
    private static int REQUEST_CAMERA_2 = 2;
    /**
     * Raised before each capture so every photo gets a new file name; onActivityResult rebuilds
     * that name from this value, so it must not change between launching the camera and receiving
     * the result.
     */
    private int pic=1;//当做图片名称序号
    private PopupWindow mPopWindow;
    private String pathstr;
    private String token,phone;
    private ImageView imageclose;
    /**
     * Assigned in onCreate, so it holds the editor created most recently; CreationTitleActivity
     * calls finish on it after a successful publish.
     */
    public static CreationNewsActivity aActivity;
    private static String[] PERMISSIONS_STORAGE= {//相关权限
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_news);
        aActivity=this;
        // Restored before any capture can run. If pic was 2 when the camera opened and the
        // activity is rebuilt, the result still looks for fileImg2.jpg rather than fileImg1.jpg.
        if (savedInstanceState != null) pic = savedInstanceState.getInt("pic", pic);
        picture=findViewById(R.id.picture);
        photo=findViewById(R.id.photo);
        font=findViewById(R.id.font);
        music=findViewById(R.id.music);
        text_next=findViewById(R.id.text_next);
        title=findViewById(R.id.title);
        richEditText=findViewById(R.id.richEditText);
        fontStylePanel=findViewById(R.id.fontStylePanel);
        linear_bottom=findViewById(R.id.linear_bottom);
        linear_bot=findViewById(R.id.linear_bot);
        back=findViewById(R.id.back);
        imageclose=findViewById(R.id.image_close);

        // 设置监听
        fontStylePanel.setOnFontPanelListener(this);
        richEditText.setOnSelectChangeListener(this);

        // Read once here; the token is sent with every image upload from this screen.
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();

        // Sent as the second form part of each image upload below.
        phone="5550100";
        // 初始化
        initRichTextCon();
        text_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked before the body, so only one toast appears per press.
                if (title.getText().toString().equals(""))
                {
                    Toast.makeText(CreationNewsActivity.this,"标题不可为空",Toast.LENGTH_SHORT).show();
                }
                else if (richEditText.getText().toString().equals(""))
                {
                    Toast.makeText(CreationNewsActivity.this,"内容不可为空",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    //生成html格式内容
                    String content = CustomHtml.toHtml(richEditText.getEditableText(), 0);
                    //打印生成的内容
                    Log.d("richText", "span转html:" + content);

                    Intent  intent=new Intent(CreationNewsActivity.this, CreationTitleActivity.class);
                    intent.putExtra("content",content);//正文
                    intent.putExtra("title",title.getText().toString());//标题
                    startActivity(intent);
                }
             }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPhoto();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the camera only when both camera and storage permissions are granted;
                // otherwise it only requests both under code 300.
                if (ContextCompat.checkSelfPermission(CreationNewsActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(CreationNewsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED){
                    imageCapture();
                } else {
                    ActivityCompat.requestPermissions(CreationNewsActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                }
            }
        });
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The font button swaps the bottom toolbar for the panel container, and the close
                // button below swaps them back.
                linear_bottom.setVisibility(View.GONE);
                linear_bot.setVisibility(View.VISIBLE);
            }
        });
        imageclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_bot.setVisibility(View.GONE);
                linear_bottom.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * 初始化富文本内容
     */
    private void initRichTextCon() {
        Intent intent = getIntent();
        String notesCon = intent.getStringExtra("html_content");
        // Only a non-empty html_content extra pre-fills the editor; otherwise the editor starts
        // empty.
        if (!TextUtils.isEmpty(notesCon)) {// 笔记内容为html内容
            Log.d("richText", "html转span:" + notesCon);
            // 将html转化为span
            Spanned span = CustomHtml.fromHtml(notesCon,
                    0,
                    new RichEditImageGetter(CreationNewsActivity.this, richEditText),
                    null);
            richEditText.setText(span);
        }
    }
    private void checkPermission() {
    }
    private void openPhoto() {
        // Without storage permission it only requests it under code 200; with it, it opens the
        // gallery picker, whose result returns under RESULT_LOAD_IMAGE.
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
    /**
     * 拍照
     */
    private void imageCapture() {
        // Example: with pic at 1 this becomes 2 and the photo goes to fileImg2.jpg in external
        // storage. The FileProvider Uri lets the camera app write to that file.
        pic++;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定存放照片路径
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                new File(Environment.getExternalStorageDirectory(), "fileImg"+pic+".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
        startActivityForResult(intent, 101); // 打开系统相机
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The gallery branch needs a non-null result intent to get the picked Uri.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri

            // Turns the content Uri into a file path through MediaStore's DATA column. A null
            // cursor, no row, no column or a null path ends handling with nothing inserted.
            String[] filePathColumn = { MediaStore.Images.Media.DATA }; // 从系统表中查询指定Uri对应的照片
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) return;
            int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
            String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex); // 获取照片路径
            cursor.close();
            if (picturePath == null) return;
            // Shown right away under its local path; the upload below later replaces this same
            // path.
            richEditText.setImg(picturePath);
            File file = new File(picturePath);
            // A new Retrofit client is built for each upload.
            ApiService apiService=new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.example/app/")
                    .build().create(ApiService.class);

            // The file is sent as the part named "file" under its own name, labelled image/png
            // whatever its real format.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part file1 = MultipartBody.Part.createFormData("file",file.getName(), body);
            RequestBody body2 = RequestBody.create(MediaType.parse("multipart/form-data"), phone);
            //该方法用于异步请求，传入一个回调
            apiService.upLoadImage("api/v1/common/upload",token,body2,file1).enqueue(new Callback<LoginBean>() {

                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    if (response.body() != null && response.body().getCode() == 200){
                        Log.i("tag",response.body().getMessage());
                        richEditText.replaceImg(picturePath, "https://api.example/app/sys/common/static/" + response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<LoginBean> call, Throwable t) {
                }
            });

        }

        else if (requestCode==101&&resultCode==RESULT_OK){
            // Rebuilds the path from pic instead of reading data, because the camera writes to the
            // file given through EXTRA_OUTPUT. Code 101 matches imageCapture.
            File pictureFile = new File(Environment.getExternalStorageDirectory(), "fileImg" + pic + ".jpg");
            pathstr = pictureFile.toString();
            richEditText.setImg(pathstr);
            ApiService apiService=new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.example/app/")
                    .build().create(ApiService.class);

            RequestBody body = RequestBody.create(MediaType.parse("image/png"), pictureFile);
            MultipartBody.Part file1 = MultipartBody.Part.createFormData("file",pictureFile.getName(), body);
            RequestBody body2 = RequestBody.create(MediaType.parse("multipart/form-data"), phone);

            //该方法用于异步请求，传入一个回调
            apiService.upLoadImage("api/v1/common/upload",token,body2,file1).enqueue(new Callback<LoginBean>() {

                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    // Keyed on the same path string given to setImg, so the image inserted above
                    // is the one replaced.
                    if (response.body() != null && response.body().getCode() == 200) richEditText.replaceImg(pictureFile.toString(), "https://api.example/app/sys/common/static/" + response.body().getMessage());
                }

                @Override
                public void onFailure(Call<LoginBean> call, Throwable t) {
                }
            });
        }



    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pic", pic);//拍照时页面重建后仍用同一序号
    }

    @Override
    public void insertImg() {
    }

    @Override
    public void setBold(boolean bold) {
        // Each panel setter forwards directly to the editor, which applies the style.
        richEditText.setBold(bold);
    }

    @Override
    public void setItalic(boolean italic) {
        richEditText.setItalic(italic);
    }

    @Override
    public void setUnderline(boolean underline) {
        richEditText.setUnderline(underline);
    }

    @Override
    public void setStreak(boolean streak) {
        richEditText.setStreak(streak);
    }

    @Override
    public void setFontSize(int fontSize) {
        richEditText.setFontSize(fontSize);
    }

    @Override
    public void setFontColor(int fontColor) {
        richEditText.setFontColor(fontColor);
    }

    @Override
    public void onSelect(int selectionStart, int selectionEnd) {
    }

    @Override
    public void onFontStyleChang(FontStyle fontStyle) {
        // Called when the cursor's style changes in the editor, so the panel shows the style at
        // the cursor.
        fontStylePanel.initFontStyle(fontStyle);
    }

}
