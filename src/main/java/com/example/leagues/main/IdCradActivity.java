/*
 * Collects photos of the front and back of an ID card from the gallery, uploads each one, and then
 * submits the two returned values. Tapping a placeholder opens the picker with request code 1
 * (front) or 2 (back). onActivityResult turns the picked content URI into a file path, shows a
 * preview, and calls uploadFile or uploadBackFile. Each successful upload stores the response
 * message in img_url1 (front) or img_url2 (back). Submit sends idcardservice only when both are
 * non-empty, and on code 200 it opens BankcardActivity and closes this screen.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.leagues.R;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.net.ApiService;
import com.example.leagues.net.IdCardApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;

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
 * 身份认证页面
 */

public class IdCradActivity extends AppCompatActivity {
    /**
     * Request codes let onActivityResult tell which picker returned: 1 is the front and 2 is the
     * back.
     */
    private static int RESULT_LOAD_IMAGE = 1;//身份证正面请求码
    private static int RESULT_LOAD_IMAGE_BACK = 2;//身份证反面请求码
    private ImageView back;
    private ImageView img_positive, img_side;
    private ImageView positive, side;
    private Button btn_submit;
    private String token;
    /**
     * img_url1 holds the front and img_url2 the back. They are set only by successful uploads and
     * stay null until then.
     */
    private String img_url1, img_url2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_crad);
        back = findViewById(R.id.back);
        img_positive = findViewById(R.id.img_positive);
        img_side = findViewById(R.id.img_side);
        btn_submit = findViewById(R.id.btn_submit);
        positive = findViewById(R.id.positive);
        side = findViewById(R.id.side);
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取照片值:身份证反面
        img_side.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBackPhoto();
            }
        });
        //获取照片值:身份证正面
        img_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the front upload has finished but the back is still pending, so
                // img_url2 is null and the user is told to wait instead of submitting.
                if (img_url1 == null || img_url2 == null || img_url1.equals("") || img_url2.equals("")) {
                    TToast.show(IdCradActivity.this, "请等身份证上传完成");
                } else {
                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())//添加Gson支持
                            .baseUrl("https://www.union-app.example/youshi/")
                            .build();
                    IdCardApiService idcard = retrofit.create(IdCardApiService.class);
                    // The back value, img_url2, is passed before the front value, img_url1.
                    Call<ResignBean> call = idcard.idcardservice(token, img_url2, img_url1);
                    call.enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            // A null body or a code other than 200 leaves the user on this page
                            // with no message.
                            if (response.body() != null && response.body().getCode() == 200) {
                                Intent intent = new Intent(IdCradActivity.this, BankcardActivity.class);
                                startActivity(intent);
                                // Finishing keeps the back button from returning to this
                                // already-submitted form.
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

    /**
     * 调用系统相册-选择图片
     */
    private void openPhoto() {
        // ACTION_PICK on the external images URI returns the chosen image's content URI to
        // onActivityResult under code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    private void openBackPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE_BACK);
    }

    //上传照片身份证正面
    public void uploadFile(File file) {
        //创建retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())//添加Gson支持
                .baseUrl("https://www.union-app.example/youshi/")
                .build();
        ApiService service = retrofit.create(ApiService.class);
        //创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        //MultipartBody.Part  和后端约定好Key，这里partName用key : file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // A second text part with a fixed value goes alongside the image.
        RequestBody requestkey2 = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                "123");
        //执行请求
        Call<LoginBean> call = service.upLoadImage("api/v1/taskReceive/upload", token, requestkey2, part);
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    Toast.makeText(IdCradActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // The response message becomes the front value that submit later sends.
                    img_url1 = response.body().getMessage();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {

            }
        });


    }

    //上传照片身份证反面
    public void uploadBackFile(File file) {
        //创建retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())//添加Gson支持
                .baseUrl("https://www.union-app.example/youshi/")
                .build();
        ApiService service = retrofit.create(ApiService.class);
        //创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        //MultipartBody.Part  和后端约定好Key，这里partName用key : file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody requestkey2 = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                "123");
        //执行请求
        Call<LoginBean> call = service.upLoadImage("api/v1/taskReceive/upload", token, requestkey2, part);
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    Toast.makeText(IdCradActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // The response message becomes the back value that submit later sends.
                    img_url2 = response.body().getMessage();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the front picker only when the user actually chose an image. A cancel gives a
        // non-OK result and is ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectImage = data.getData();
            // The MediaStore DATA column is queried to get a file path for the content URI,
            // because the upload methods take a File.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectImage,
                    filePathColumn, null, null, null);
            // Reads the first row, the one row expected for a single picked image.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // With no path there is no preview and no upload, so any earlier front image and
            // img_url1 stay unchanged.
            if (picturePath == null) {
                return;
            }
            positive.setVisibility(View.VISIBLE);
            // The preview is decoded from the same path that is then uploaded.
            positive.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            uploadFile(new File(picturePath));

        } else if (requestCode == RESULT_LOAD_IMAGE_BACK && resultCode == RESULT_OK && null != data) {
            Uri selectImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null) {
                return;
            }
            side.setVisibility(View.VISIBLE);
            side.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            uploadBackFile(new File(picturePath));
        }
    }
}
