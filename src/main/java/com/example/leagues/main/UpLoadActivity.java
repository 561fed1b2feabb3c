/*
 * Lets the user pick a cover image and a video from the device gallery, uploads each to the server
 * as soon as it is picked, and then submits a post that ties together the title, the returned
 * image path, the returned video path and a reprint flag. Gallery results come back through
 * onActivityResult, which turns each content Uri into a file path before the multipart upload.
 * While the video uploads, NetSpeedTimer posts speed readings to MyHandler, which turns the
 * running byte total into a percentage that stops at 90. On success myThread steps the bar on to
 * 100. The submit button only sends once img_url and video_url hold server responses.
 */
package com.example.leagues.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.net.ApiService;
import com.example.leagues.net.ApisService;
import com.example.leagues.net.NewVideoApiService;
import com.example.leagues.user.NetSpeed;
import com.example.leagues.user.NetSpeedTimer;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpLoadActivity extends AppCompatActivity {

    /**
     * Request code for the image picker. It is never assigned, so it stays 0, which keeps it
     * distinct from RESULT_LOAD_VIDEO (1) in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE;
    private SwitchButton switchButton;
    private LinearLayout linear_upload,linear_uplo;
    private RelativeLayout rela_up,linear_up;
    /**
     * Local file path of the selected video, read from the media store and passed to upload.
     */
    private String decodableString;
    private static int RESULT_LOAD_VIDEO = 1;
    private ImageView image_uplode;
    private String token;
    /**
     * Server path returned by the image upload. It is null until that upload succeeds and must be
     * set before the post can be submitted.
     */
    private String img_url;
    /**
     * Server path returned by the video upload. It stays null while the upload is still running,
     * and the submit check tells the user to wait.
     */
    private String video_url;
    private String content;
    private EditText edit_title;
    private Button btn_video;
    private ImageView back;
    private ProgressBar pb_main;
    private PopupWindow mPopWindow;
    /**
     * Size of the selected video in bytes, used as the denominator for the progress percentage. It
     * stays 0 until a size has been read.
     */
    private long speed_all;
    private NetSpeedTimer mNetSpeedTimer;
    /**
     * Progress percentage shown in pb_main. It is written by MyHandler on the handler's thread and
     * by myThread on its own thread.
     */
    private int p=0;
    private MyHandler myHandler = new MyHandler();
    /**
     * Running total of bytes, added up from the speed readings and compared against speed_all.
     */
    private long speeds;
    /**
     * Reprint flag sent with the post: 1 when the switch is on, 0 otherwise.
     */
    private int reprint=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load);

        // Initial value only. It is replaced by the title text when the submit button is pressed.
        content = getIntent().getStringExtra("content");

        switchButton = findViewById(R.id.switch_button);
        back = findViewById(R.id.back);
        pb_main = findViewById(R.id.pb_main);
        linear_upload = findViewById(R.id.linear_uplo);
        linear_up = findViewById(R.id.linear_up);
        rela_up = findViewById(R.id.rela_up);
        edit_title = findViewById(R.id.edit_title);
        btn_video = findViewById(R.id.btn_video);
        // The timer reports its readings through myHandler, so the progress updates are handled on
        // the thread that handler is bound to.
        mNetSpeedTimer = new NetSpeedTimer(this,new NetSpeed(),myHandler);
        linear_uplo = findViewById(R.id.linear_uplo);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Rebinds linear_upload to the image area. From here on, linear_upload opens the image
        // picker and linear_uplo, bound above, opens the video picker.
        linear_upload = findViewById(R.id.linear_upload);
        image_uplode = findViewById(R.id.image_uplode);
        token= SharedPreferencesUtils.getParam(this,"token","").toString();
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
        // Both toggles run before the listener below is attached, so they do not touch reprint,
        // which stays 0 until the user changes the switch.
        switchButton.toggle();     //switch state
        switchButton.toggle(true);//switch without animation
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    reprint=1;
                }else{
                    reprint=0;
                }
            }
        });
        //linear_uplo点击选择视频文件
        linear_uplo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_VIDEO);
            }
        });
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order title, image, video, and only the first missing item
                // is reported. The request is built only when all three are present.
                content = edit_title.getText().toString();
                if(content.equals("")){
                    TToast.show(UpLoadActivity.this,"请添加标题");
                }else if(img_url == null || img_url.equals("")){
                    TToast.show(UpLoadActivity.this,"请上传图片");
                }else if(video_url == null || video_url.equals("")){
                    TToast.show(UpLoadActivity.this,"请上传视频，如已上传请等待视频上传完成");
                }else{
                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://www.video-host.example/app/")
                            .build();
                    NewVideoApiService apiService = retrofit.create(NewVideoApiService.class);
                    // Sends the two server paths from the earlier uploads rather than local files,
                    // so submitting the post does not upload anything again.
                    Call<ResignBean> call = apiService.newvideoservice(token,reprint,img_url,content,video_url);
                    call.enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            // Only a 200 code closes the screen. Any other code, or a network
                            // failure, leaves the user on this screen with the form intact.
                            if(response.body() != null && response.body().getCode()==200){
                                TToast.show(UpLoadActivity.this,response.body().getMessage());
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResignBean> call, Throwable t) {

                        }
                    });
                }

            }
        });
    }
    //打开相册选择图片
    private void openPhoto() {
        // When the storage permission is missing, this call only asks for it, with request code
        // 200. The picker opens on a later tap once the permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
        }
    }
    //接口上传视频
    private void upload(String decodableString) {
        //创建retorfit对象
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())//设置转换器
                .baseUrl("https://www.video-host.example/app/")
                .build();
        //得到接口对象
        ApisService myService = retrofit.create(ApisService.class);
        MediaType mediaType = MediaType.parse("video/mp4");//整体类型
        //解析本地路径获取到文件
        File file = new File(decodableString);
        // Reads the byte size for the progress calculation. If the path is not a regular file or
        // the read fails, speed_all keeps its previous value.
        if (file.exists() && file.isFile()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                FileChannel channel = fis.getChannel();
                speed_all=channel.size();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //创建RequestBody对象，封装参数（参数类型，参数内容）
        RequestBody requestBody = RequestBody.create(mediaType, file);
        //创建MultipartBody.Part对象，封装的是文件的参数
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Extra multipart text field sent alongside the file, with the fixed value "123".
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), "123");
        //创建call对象
        Call<LoginBean> call = myService.upLoadVideo("api/v1/taskReceive/upload",token,"desc",requestBody1,part);
        //调用call对象
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // On success the server message is the stored video path. The timer is stopped and
                // p jumps to 90, so myThread can finish the bar from there.
                if(response.body() != null && response.body().getCode()==200){
                    mNetSpeedTimer.stopSpeedTimer();
                    p=90;
                    new myThread().start();
                    video_url=response.body().getMessage();
                }else{
                    // Non-200 responses reuse the failure path to reset the screen. onFailure does
                    // not read its Throwable, so passing null works.
                    onFailure(call, null);
                }
            }
            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Stops the speed readings and swaps the progress area back for the video picker,
                // so the user can choose a video again.
                mNetSpeedTimer.stopSpeedTimer();
                rela_up.setVisibility(View.GONE);
                linear_uplo.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles both gallery results. A picked image is uploaded at once behind a full-screen popup.
     * A picked video switches the screen to the progress view and starts its upload. Other request
     * codes, a cancelled pick and results without data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 打开相册并选择照片，这个方式选择单张
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            // Get the Image from data

            Uri selectedImage = data.getData();
            // Asks the media store for the file path column of the chosen image, because the
            // upload needs a File rather than a Uri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor == null) return;
            // Move to first row
            int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
            // moveToFirst fails on an empty result, and getColumnIndex returns -1 for a missing
            // column. In either case the path is null and the method returns without uploading.
            String imgDecodableString = columnIndex < 0 ? null : cursor.getString(columnIndex);
            cursor.close();
            if (imgDecodableString == null) return;

            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_lay,
                    null);
            // Full-screen focusable popup that covers the screen while the image uploads. Every
            // outcome of the request below dismisses it.
            mPopWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            mPopWindow.setContentView(popupView);
            View rootView = getWindow().getDecorView();
            mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
            mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

            //创建retorfit对象
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())//设置转换器
                    .baseUrl("https://www.video-host.example/app/")
                    .build();
            //得到接口对象
            ApiService myService = retrofit.create(ApiService.class);
            MediaType mediaType = MediaType.parse("image/png");//整体类型
            //解析本地路径获取到文件
            File file = new File(imgDecodableString);
            //创建RequestBody对象，封装参数（参数类型，参数内容）
            RequestBody requestBody = RequestBody.create(mediaType, file);
            //创建MultipartBody.Part对象，封装的是文件的参数
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), "123");
            //创建call对象
            Call<LoginBean> call = myService.upLoadImage("api/v1/taskReceive/upload",token,requestBody1,part);
            //调用call对象
            call.enqueue(new Callback<LoginBean>() {
                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    if(response.body() != null && response.body().getCode()==200){
                        Log.i("tag",response.body().getMessage());
                        mPopWindow.dismiss();
                        linear_upload.setVisibility(View.GONE);
                        image_uplode.setVisibility(View.VISIBLE);
                        // The server returns a relative path. The thumbnail is loaded from the
                        // static file prefix plus that path, and the bare path is kept in img_url
                        // for the post.
                        Glide.with(UpLoadActivity.this).load("https://www.video-host.example/app/sys/common/static/"+response.body().getMessage()).into(image_uplode);
                        img_url=response.body().getMessage();
                    }else{
                        mPopWindow.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<LoginBean> call, Throwable t) {
                    mPopWindow.dismiss();
                }
            });
        } else if (requestCode == RESULT_LOAD_VIDEO && resultCode == RESULT_OK && null != data) {
            // Get the video from data
            Uri selectedImage = data.getData();
            // Audio.Media.DATA names the same _data column as the image query, so this query
            // yields the video's file path.
            String[] filePathColumn = {MediaStore.Audio.Media.DATA};
            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor == null) return;
            // Move to first row
            int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
            decodableString = columnIndex < 0 ? null : cursor.getString(columnIndex);
            Log.i("mok",""+decodableString);
            cursor.close();
            // A null path ends handling here, before the screen changes or the timer starts.
            if (decodableString == null) return;
            // The progress view is shown and the timer started before upload is called, so the
            // first speed readings have a visible bar to update.
            linear_uplo.setVisibility(View.GONE);
            rela_up.setVisibility(View.VISIBLE);
            mNetSpeedTimer.startSpeedTimer();
            upload(decodableString);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the readings so the timer no longer posts to myHandler after the screen is gone.
        mNetSpeedTimer.stopSpeedTimer();
    }
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity and handles messages there, where pb_main can be updated. Message 1 steps the bar,
     * message 2 swaps the progress area for the finished view, and NET_SPEED_UPDATE turns a speed
     * reading into a percentage.
     */
    public class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case 1:
                    p ++;
                    pb_main.setProgress(p);
                    break;
                case 2:
                    linear_up.setVisibility(View.VISIBLE);
                    rela_up.setVisibility(View.GONE);
                    break;
                case NetSpeedTimer.NET_SPEED_UPDATE:
                    String speed = (String) msg.obj;
                    // Each reading arrives as a kilobyte count in string form and is added to the
                    // byte total as kilobytes times 1024.
                    Long kilobytes = Long.valueOf(speed);
                    // 累计已上传字节数
                    speeds += kilobytes* 1024;
                    // With no known file size there is no percentage to compute, and dividing a
                    // BigDecimal by zero would throw.
                    if(speed_all==0) break;
                    BigDecimal bigDecimal = new BigDecimal(speeds);
                    BigDecimal bigDecimal1 = new BigDecimal(speed_all);
                    // Rounds the ratio to two decimals and then scales it to a whole percent. For
                    // example, 5,242,880 bytes of a 10,485,760-byte file gives 0.50, so p becomes
                    // 50.
                    BigDecimal divide = bigDecimal.divide(bigDecimal1,2, BigDecimal.ROUND_HALF_UP);
                    int b = (int) (divide.doubleValue()*100);
                    p=b;
                    pb_main.setProgress(p);
                    // The bar stops at 90 while the upload is still in flight. The last 10 percent
                    // is left to myThread once the server confirms success.
                    if(p>=90){
                        pb_main.setProgress(90);
                        mNetSpeedTimer.stopSpeedTimer();
                    }
                    break;
            }
        }

    }
    /**
     * Finishes the bar after a successful video upload. Every 100 ms it raises p and posts message
     * 1, whose handler raises p again and displays it. Once p reaches 100, it resets p to 0, posts
     * message 2 and ends.
     */
    public class myThread extends Thread{

        @Override
        public void run() {
            super.run();

            while(true){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(p>=100){
                    p=0;
                    Message message = new Message();
                    message.what=2;
                    myHandler.sendMessage(message);
                    break;
                }else{
                    p++;
                    Message message = new Message();
                    message.what=1;
                    myHandler.sendMessage(message);
                }
            }
        }
    }
}
