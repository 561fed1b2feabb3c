/*
 * Splash screen shown at launch: it sets a font on two text views, loads a center-cropped image
 * and plays one animation on all three views. The saved token is read in onCreate. When the
 * animation ends, a 500 ms delayed task opens the login screen if the token is empty and the main
 * screen otherwise, then finishes this activity. Back is swallowed during the splash, and
 * onDestroy clears the handler so the delayed task cannot start an activity after this one is
 * gone.
 */
package com.example.leagues.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.MainActivity;
import com.example.leagues.R;
import com.example.leagues.user.SharedPreferencesUtils;

public class StartActivity extends AppCompatActivity implements Animation.AnimationListener {
    private ImageView image;
    private TextView text_a;
    /**
     * Created on the main thread, so posted runnables run there; shared by onAnimationEnd and
     * onDestroy.
     */
    private Handler handler = new Handler();
    private TextView text_en;
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        image = findViewById(R.id.image);
        text_en = findViewById(R.id.text_en);
        text_a = findViewById(R.id.text_a);
       text_en.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceHanSansTC-ExtraLight.otf"));
        text_a.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceHanSansTC-ExtraLight.otf"));
        RequestOptions options = new RequestOptions();
        RequestOptions.circleCropTransform();
        options.transforms(new CenterCrop());

        Glide.with(this).load(R.mipmap.app_shi).apply(options).into(image);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_fit);
       // The activity itself is the listener, and only onAnimationEnd does any work.
       animation.setAnimationListener(this);
       image.setAnimation(animation);
       text_en.setAnimation(animation);
        text_a.setAnimation(animation);
       // Read once, before the animation can end, so the delayed task routes on the launch-time
       // value; a missing key gives the empty-string default, which leads to login.
       token= SharedPreferencesUtils.getParam(this, "token", "").toString();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes Back so the user cannot leave before routing happens.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        if (handler!=null){
            // Passing null removes every pending runnable, including the delayed navigation.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onAnimationStart(Animation animation) {


    }

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (token.equals("")){
                    Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing in both branches keeps the splash off the back stack.
                    finish();
                }else {
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },500);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
