/*
 * Lets the user pick a gallery image, upload it, and then save the uploaded image together with a
 * reprint flag. Tapping the upload area or the image runs openPhoto, which either asks for storage
 * permission or opens the picker. onActivityResult turns the chosen Uri into a file path, covers
 * the window with a popup, and posts the file as multipart. On success, the server's message is
 * the stored image name: it is shown through Glide and kept in img_url. The keep button then sends
 * the token, reprint and img_url together, and closes the screen on code 200.
 */
package com.example.leagues.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.net.ApiService;
import com.example.leagues.net.BackgroundApiService;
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

public class ZanActivity extends AppCompatActivity {
    private ImageView back,image_uplode;
    private LinearLayout linear_upload;
    private SwitchButton switchButton;
    /**
     * Starts at 0 and is then kept in step with the switch by the listener. The keep button reads
     * it at tap time.
     */
    private int reprint=0;
    private TextView text_next;
    private Button btn_keep;
    /**
     * Request code that ties the picker result back to this screen in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private String token;
    /**
     * Server-side name of the last image that uploaded successfully. It stays null until an upload
     * succeeds and is sent by the keep button.
     */
    private  String img_url;
    private PopupWindow mPopWindow;
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan);
        Intent intent=getIntent();
        content=intent.getStringExtra("content");

        switchButton=findViewById(R.id.switch_button);
        back=findViewById(R.id.back);
        linear_upload=findViewById(R.id.linear_uplo);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linear_upload=findViewById(R.id.linear_upload);
        image_uplode=findViewById(R.id.image_uplode);
        btn_keep=findViewById(R.id.btn_keep);
        token=SharedPreferencesUtils.getParam(this,"token","").toString();
        linear_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
            }
        });
        image_uplode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
            }
        });

        // Both toggles run before the listener is attached, so reprint stays 0 until the user
        // flips the switch.
        switchButton.toggle();     //switch state
        switchButton.toggle(true);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked==true){
                    reprint=1;
                }else {
                    reprint=0;
                }
            }
        });
        btn_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Retrofit retrofit=new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://www.server.example/youshi/")
                        .build();
                // The values are read when the button is tapped, so a later upload or switch
                // change affects the next save.
                retrofit.create(BackgroundApiService.class).abackgroundservice(token,reprint,img_url)
                        .enqueue(new Callback<ResignBean>() {
                            @Override
                            public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                                // Only code 200 shows the server message and closes the screen.
                                // Any other result, or a failure, leaves the user on the form with
                                // no feedback.
                                if (response.body() != null && response.body().getCode()==200){
                                    TToast.show(ZanActivity.this,response.body().getMessage());
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResignBean> call, Throwable t) {

                            }
                        });
            }
        });
    }

    private void openPhoto() {
        // Without the permission, this branch only asks for it under request code 200 and does not
        // open the picker.
        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);
        } else {
            Intent i = new Intent( Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a pick without data is ignored, and nothing is uploaded.
        if (requestCode==RESULT_LOAD_IMAGE&&resultCode==RESULT_OK&&data!=null){
            Uri selectedImage = data.getData();     //获得图片的uri
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);//从系统表中查询指定Uri对应的照片
            if (cursor == null) return;
            // The value is -1 when the cursor has no rows or lacks the DATA column. The path then
            // becomes null and the method returns before any upload starts.
            int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
            String mImagePath = columnIndex < 0 ? null : cursor.getString(columnIndex);  //获得用户选择的图片的路径
            cursor.close();
            if (mImagePath == null) return;
            // A full-screen, focusable popup acts as a busy overlay during the upload. Every
            // callback path dismisses it.
            View rootView = getWindow().getDecorView();
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_lay, null);
            mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            mPopWindow.setContentView(contentView);
            mPopWindow.setFocusable(true);
            mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
            mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            File file = new File(mImagePath);
            ApiService fileService = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://www.server.example/youshi/")
                    .build().create(ApiService.class);
            // The file is always labelled image/png, whatever the picked format, and is sent in a
            // form part named "file".
            RequestBody requestFile=RequestBody.create(MediaType.parse("image/png"),file);
            //MultipartBody.Part 的 key 用 file
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            // A second form part with fixed text goes along with every upload.
            RequestBody name =
                    RequestBody.create(MediaType.parse("multipart/form-data"), "123");
            // The endpoint path is passed as an argument and resolved against the base URL.
            fileService.upLoadImage("api/v1/taskReceive/upload",token,name,body)
                    .enqueue(new Callback<LoginBean>() {
                        @Override
                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                            if (response.body() != null && response.body().getCode()==200){
                                Log.i("tag",response.body().getMessage());
                                mPopWindow.dismiss();
                                linear_upload.setVisibility(View.GONE);
                                image_uplode.setVisibility(View.VISIBLE);
                                Glide.with(ZanActivity.this)
                                        .load("https://www.server.example/youshi/sys/common/static/"+response.body().getMessage())
                                        .into(image_uplode);
                                // The message doubles as the image name here. It is both displayed
                                // and kept for the keep button.
                                img_url=response.body().getMessage();
                            }else {
                                // On a non-200 answer, only the overlay is removed. The upload
                                // area stays visible and img_url keeps its previous value.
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
