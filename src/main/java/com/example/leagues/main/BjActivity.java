/*
 * Profile editing screen that fills the name, summary, avatar and real-name status from
 * SharedPreferences, lets the user pick, crop and upload a new avatar, and submits the edited
 * profile. Tapping the image opens the gallery. The picked image is cropped into the file at
 * mUriFile, and the crop result is shown and uploaded; a successful upload stores the returned
 * path in img_url1. Submitting sends the token, img_url1, name and summary; on success it writes
 * the new values back to SharedPreferences and closes. The summary is edited on another screen, so
 * onResume reloads it from the stored "personal" value.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.EditBean;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.net.ApiService;
import com.example.leagues.net.EditApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BjActivity extends AppCompatActivity {

    private TextView text;
    private RelativeLayout rela_summary;
    private ImageView image;
    private EditText edit_name;
    private TextView sub;
    private TextView back;
    private TextView edit_summary;
    private Uri mUriFile;
    /**
     * Request codes for the two startActivityForResult calls, told apart in onActivityResult: 1
     * for the gallery pick and 2 for the crop.
     */
    private static int PHOTO_REQUEST_CUT = 2;
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Server path of the uploaded avatar. It stays null until an upload returns code 200, and
     * submit sends whatever it holds.
     */
    private String img_url1;
    private String token;
    private String nickname,nick,repay,img_url2,personal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bj);
        image = findViewById(R.id.image_head);
        text = findViewById(R.id.shi);
        edit_name = findViewById(R.id.edit_name);
        sub = findViewById(R.id.sub);
        back = findViewById(R.id.back);
        edit_summary = findViewById(R.id.edit_summary);
        rela_summary = findViewById(R.id.reela_summary);
        token= SharedPreferencesUtils.getParam(this, "token", "").toString();
        nickname= SharedPreferencesUtils.getParam(this, "nickname", "").toString();
         img_url2= SharedPreferencesUtils.getParam(this, "avatar", "").toString();
         personal=SharedPreferencesUtils.getParam(BjActivity.this,"personal","").toString();

        // The stored avatar is a relative path appended to the server's static-file base URL.
        Glide.with(this).load("https://leagues.example/youshi/sys/common/static/"+img_url2).into(image);
        edit_name.setText(nickname);

        if (personal.equals("")){
            edit_summary.setText("");
        }else {
            edit_summary.setText(personal);
        }

         repay = SharedPreferencesUtils.getParam(BjActivity.this, "realName", "").toString();
        // Only the presence of a realName value is checked, so any non-empty string shows as
        // verified.
        if (repay.equals("")){
            text.setText("未实名");
        }else {
            text.setText("已实名");
        }
        rela_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BjActivity.this,SuymmaryActivity.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nick = edit_name.getText().toString();
                Retrofit mretrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://leagues.example/youshi/")
                        .build();
                EditApiService service = mretrofit.create(EditApiService.class);
                // img_url1 is null here unless an upload finished with code 200 before the tap, so
                // a new avatar is sent only if its upload has already succeeded.
                retrofit2.Call<EditBean> call = service.Editservice(token,img_url1, nick,edit_summary.getText().toString());
                call.enqueue(new retrofit2.Callback<EditBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<EditBean> call, Response<EditBean> response) {
                        // A null body or any code other than 200 leaves the screen open and shows
                        // nothing.
                        if (response.body() != null && response.body().getCode()==200){
                            SharedPreferencesUtils.setParam(BjActivity.this,"nickname",response.body().getResult().getNickname());
                            // When the server returns no avatar, the previously stored path is
                            // written back so the key keeps its old value.
                            if (response.body().getResult().getAvatar()==null){
                                SharedPreferencesUtils.setParam(BjActivity.this,"avatar",img_url2);
                            }else {
                                SharedPreferencesUtils.setParam(BjActivity.this,"avatar",response.body().getResult().getAvatar());
                            }

                            // The summary is stored from the field, not from the server result.
                            SharedPreferencesUtils.setParam(BjActivity.this,"personal",edit_summary.getText().toString());
                            Toast.makeText(BjActivity.this,""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<EditBean> call, Throwable t) {

                    }
                });
            }
        });


            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        openPhotos();//打开图片

                }
            });



    }

    /**
     * 打开相册的方法
     */
    private void openPhotos() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch also needs RESULT_OK and non-null data, so a cancelled pick or crop does
        // nothing.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            // 得到图片的全路径
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                // An empty cursor gives -1, so getString is skipped; the cursor is closed either
                // way.
                int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
                if (columnIndex >= 0) cursor.getString(columnIndex);
                cursor.close();
            }
            //调用裁剪的方法
            crop(selectedImage);
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK && data != null) {
            //裁剪完成，设置图片。
            image.setImageURI(mUriFile);
            //根据Uri找到图片的真实路径，然后就是对图片进行上传操作了。
            try {
                // mUriFile, set in crop, points at the file the crop activity wrote. It is turned
                // into a java.net.URI and then a File for the upload.
                uploadFile(new File(new URI(mUriFile.toString())));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

    }
    private void crop(Uri uri) {
        // Asks for a 1:1 crop scaled to 300 by 300 and written as JPEG. With return-data false,
        // the result goes to the output file instead of a bitmap in the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片的尺寸
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Kept in a field because the crop result Intent is not read for the file location;
        // onActivityResult uses this same URI.
        mUriFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory() + "/" + "tmp.jpg");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriFile);//将切剪的图片的uri返回，一定要uri类型的
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
    public void uploadFile(File file){
        // 获取默认的实例
        Retrofit mretrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://leagues.example/youshi/")
                .build();
        ApiService service = mretrofit.create(ApiService.class);
        //封装文件结构，外加上传类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        // The multipart part is named "file" and keeps the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // A fixed description part with the text "123" is sent beside the file.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "123");
        // The endpoint path is passed to upLoadImage as an argument, together with the token.
        Call<LoginBean> call = service.upLoadImage("api/v1/taskReceive/upload",token,description, body);
        call.enqueue(new retrofit2.Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {

                if (response.body() != null && response.body().getCode()==200){
                    Toast.makeText(BjActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                    // The message field carries the uploaded image's path, which the next submit
                    // sends as the avatar.
                    img_url1=response.body().getMessage();
                }

            }
            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics SDK can track this page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // onCreate runs only once, so the summary is reloaded here to pick up a value saved on the
        // summary screen while this activity was paused.
        personal=SharedPreferencesUtils.getParam(BjActivity.this,"personal","").toString();
        if (personal.equals("")){
            edit_summary.setText("");
        }else {
            edit_summary.setText(personal);
        }

    }
}
