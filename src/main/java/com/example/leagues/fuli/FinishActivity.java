/*
 * Runs the screen where a user finishes a received task. It shows two reference images named by
 * intent extras, sends an SMS code request for the typed phone number, and lets the user pick two
 * proof images from the gallery. Each proof image is uploaded as soon as it is picked. On submit,
 * the presenter gets the order number, the code, the phone number, both upload results and the
 * task ids. State is shared across callbacks: mobile is set by the code button, img_url1 and
 * img_url2 by the upload callbacks, and submit sends whatever these fields hold at that moment.
 */
package com.example.leagues.fuli;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.ForgetBean;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.YzmBean;
import com.example.leagues.contract.AddtaskContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.net.ApiService;
import com.example.leagues.presenter.AddtaskPresenter;
import com.example.leagues.user.CountDownTimerUtils;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinishActivity extends BaseActivity<AddtaskPresenter> implements AddtaskContract.View {
    /**
     * The two request codes must differ so onActivityResult can route a picked image: 1 fills
     * img_one and img_url1, 2 fills img_two and img_url2.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int RESULT_LOAD_IMAG = 2;
    private ImageView img_one,img_two;
    private EditText edit_id,edit_phone,edit_sms;
    /**
     * newVolume and orderDetails are paths appended to the static-file base to load images;
     * taskReceiveId is passed on submit as read from the intent.
     */
    private String taskReceiveId,newVolume,orderDetails;
    private ImageView img_new,img_ding;
    private TextView text_back,huoqu;
    private Button submit;
    private String token;
    private String id;
    /**
     * Set only when the code button is pressed with a non-empty number; submit reuses this value
     * and does not re-read edit_phone.
     */
    private String mobile; //手机号
    /**
     * Filled asynchronously with the response message of a successful upload; each stays null
     * until its upload returns code 200.
     */
    private String img_url1,img_url2;
    /**
     * Re-read from the inputs on each submit click.
     */
    private String orderNo,smscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before any view is bound; a missing extra is null, and string
        // concatenation below then appends the text "null" to the image URL.
        Intent intent=getIntent();
        newVolume=intent.getStringExtra("newVolume");
        orderDetails=intent.getStringExtra("orderDetails");
        taskReceiveId=intent.getStringExtra("taskReceiveId");
        id=intent.getStringExtra("id");

        img_one=findViewById(R.id.img_one);
        img_two=findViewById(R.id.img_two);
        img_new=findViewById(R.id.img_new);
        img_ding=findViewById(R.id.img_ding);

        edit_id=findViewById(R.id.text_id);
        edit_phone=findViewById(R.id.text_phone);
        edit_sms=findViewById(R.id.text_sms);

        text_back=findViewById(R.id.text_back);
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit=findViewById(R.id.submit);
        huoqu=findViewById(R.id.huoqu);

        // Clicking the image opens ImageActivity with the same path under the key "newsVilume".
        Glide.with(this).load("https://www.tasks.example/app/sys/common/static/"+newVolume).into(img_new);
        img_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FinishActivity.this,ImageActivity.class);
                intent.putExtra("newsVilume",newVolume);
                startActivity(intent);
            }
        });
        Glide.with(this).load("https://www.tasks.example/app/sys/common/static/"+orderDetails).into(img_ding);
        img_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FinishActivity.this,ImageActivity.class);
                intent.putExtra("newsVilume",orderDetails);
                startActivity(intent);
            }
        });

        // Read once here with an empty default; the same token is sent with both uploads and the
        // final submit.
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        huoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile=edit_phone.getText().toString();
                // Only emptiness is checked; any non-empty text starts the countdown on huoqu and
                // the request. On a 200 reply the "sent" toast appears again from
                // smscodePresenterSuccess_Ok.
                if(mobile.equals("")){
                    Toast.makeText(FinishActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(FinishActivity.this,"验证码已发送",Toast.LENGTH_SHORT).show();
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(huoqu, 60000, 1000);
                    mCountDownTimerUtils.start();
                    mPresenter.yzmPresenter(mobile,3);
                }
            }
        });

        img_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
            }
        });
        img_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotos();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smscode=edit_sms.getText().toString();
                orderNo=edit_id.getText().toString();
                // Checks run in order, and only the first failing one shows a toast: code first,
                // then order number. Phone and image results are not checked here.
                if(smscode.equals("")){
                    Toast.makeText(FinishActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                }else if(orderNo.equals("")){
                    Toast.makeText(FinishActivity.this,"订单编号不能玩为空",Toast.LENGTH_SHORT).show();
                }else{
                    // id and taskReceiveId come from the launching intent; img_url1 and img_url2
                    // may still be null if an upload has not yet returned.
                    mPresenter.addtaskPresenter(token,img_url1,img_url2,orderNo,smscode,id,mobile,taskReceiveId);
                }
            }
        });
    }

    /**
     * openPhoto and openPhotos differ only in the request code.
     */
    private void openPhoto() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openAlbumIntent, RESULT_LOAD_IMAGE);
    }
    private void openPhotos() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openAlbumIntent, RESULT_LOAD_IMAG);
    }
    @Override
    public int getContentLayout() {
        return R.layout.activity_finish;
    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public void addtaskPresenterSuccess_Ok(ForgetBean bean) {
        // Code 200 shows the server message and closes the screen; any other code shows the
        // message and keeps the screen open for another try.
        if(bean.getCode()==200){
            Toast.makeText(FinishActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            finish();
        }else{
            Toast.makeText(FinishActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new Retrofit client is built on every call. The file goes as multipart part "file", typed
     * image/png, together with a fixed text part. A null body, a non-200 code or a network failure
     * leaves img_url1 unchanged and shows nothing.
     */
    public void uploadFile(File file) {

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.tasks.example/app/")
                .build();

        ApiService service = retrofit.create(ApiService.class);

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody other = RequestBody.create(MediaType.parse("multipart/form-data"), "123");
        Call<LoginBean> task = service.upLoadImage("api/v1/taskReceive/upload",token, other, body);
        task.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // The null check must come first, since getCode would otherwise throw on a missing
                // body.
                if (response.body() != null && response.body().getCode()==200) {
                    Toast.makeText(FinishActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                    img_url1=response.body().getMessage();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
            }
        });
    }

    /**
     * Same as uploadFile except that the result goes into img_url2.
     */
    public void uploadFiles(File file) {

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.tasks.example/app/")
                .build();

        ApiService service = retrofit.create(ApiService.class);

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody other = RequestBody.create(MediaType.parse("multipart/form-data"), "123");
        Call<LoginBean> task = service.upLoadImage("api/v1/taskReceive/upload",token, other, body);
        task.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (response.body() != null && response.body().getCode()==200) {
                    Toast.makeText(FinishActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                    img_url2=response.body().getMessage();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
            }
        });
    }


    @Override
    public void smscodePresenterSuccess_Ok(YzmBean bean) {
        // A non-200 reply shows the server message, but the countdown started earlier keeps
        // running.
        if(bean.getCode()==200){
            Toast.makeText(FinishActivity.this,"验证码已发送",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(FinishActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismissLoading() {
        // The proof or the SMS code request failed on its way: the user is told and may try again.
        Toast.makeText(FinishActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches resolve the picked URI to a file path through the MediaStore DATA column.
        // A cancelled pick fails the RESULT_OK test, so nothing happens.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A null cursor, an empty result or a missing column returns quietly, so the preview
            // and upload are skipped.
            if (cursor == null) return;
            boolean found = cursor.moveToFirst();
            // getColumnIndex returns -1 when the column is absent, hence the columnIndex >= 0
            // guard before getString.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null) return;
            // decodeFile returns null for an unreadable file, which clears the preview; the upload
            // is still attempted with the path.
            img_one.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            uploadFile(new File(picturePath));
        }else if (requestCode == RESULT_LOAD_IMAG && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor == null) return;
            boolean found = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null) return;
            img_two.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            uploadFiles(new File(picturePath));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session is paused and resumed in step with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume( this);
    }
}
