/*
 * Login screen that holds back sign-in until the user accepts a privacy dialog; the answer is
 * stored in preferences under yes and mirrored in the yes field. A valid login tap sends the phone
 * and password through the injected presenter and covers the screen with an animated loading
 * popup. The reply lands in loginPresenterSuccess_Ok. On success it stores the user profile in
 * preferences and, one second later on the main thread, opens the main screen; on failure it shows
 * the error and removes the popup. The back key needs a second press within two seconds to quit
 * the process.
 */
package com.example.leagues.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.leagues.MainActivity;
import com.example.leagues.R;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.LoginsBean;
import com.example.leagues.contract.LoginContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.main.Main2Activity;
import com.example.leagues.module.HttpModule;
import com.example.leagues.presenter.LoginPresenter;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    private Button btn_login;
    private EditText phone;
    private EditText password;
    private TextView forget;
    private TextView resign;
    private String mobile;
    private String pass;
    /**
     * Static, so it is shared across instances; it stays true for the two seconds after the first
     * back press.
     */
    private static boolean isExit = false;
    /**
     * Loading overlay created by each accepted login tap; both outcomes of the login reply dismiss
     * whichever one the last tap created.
     */
    private PopupWindow popupWindow;
    /**
     * Privacy dialog; every pop() call replaces it with a new window.
     */
    private PopupWindow mPopWindow;
    private TextView click;
    private TextView clicks;
    /**
     * Holds 1 once the privacy dialog has been accepted and 0 otherwise; it is loaded from
     * preferences in onCreate and whenever the window loses focus.
     */
    private int yes = 0;

    /**
     * Receives the delayed message from exit() and ends the two-second window for a second back
     * press; the message contents are ignored.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        btn_login = findViewById(R.id.btn_login);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.pass);
        forget = findViewById(R.id.forget);
        resign = findViewById(R.id.resign);
        click = findViewById(R.id.click);
        clicks = findViewById(R.id.clicks);
        // The stored value is read with 0 as the default and cast to int, matching the int that
        // the dialog buttons write.
        if (SharedPreferencesUtils.getParam(this,"yes",0) != null){
            yes = (int) SharedPreferencesUtils.getParam(this,"yes",0);
        }
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: empty phone, fewer than 11 characters, empty
                // password, then the privacy flag; longer numbers are not refused here.
                mobile =  phone.getText().toString();
                pass = password.getText().toString();
                //登录
                if (mobile.equals("")){
                    TToast.show(LoginActivity.this,"手机号不可为空");
                }
                else if (mobile.length() < 11){
                    TToast.show(LoginActivity.this,"请输入正确的手机号");
                }else if (pass.equals("")){
                    TToast.show(LoginActivity.this,"请输入密码");
                }else if (yes == 0){
                    // Without acceptance the privacy dialog is reopened and no request is sent.
                    pop();
                    TToast.show(LoginActivity.this,"请同意隐私政策");
                } else {
                    // The overlay built next is dismissed by the reply handler on either outcome.
                    mPresenter.loginPresenter(mobile,pass);
                    final View contentView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.pop_lays, null);
                    // Full-screen and focusable, so it covers the form and takes input while the
                    // request runs.
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    popupWindow.setContentView(contentView);

                    ImageView image = contentView.findViewById(R.id.iamge);
                    Animation myAnimation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.img_animation);
                    image.setAnimation(myAnimation);

                    View rootview = getWindow().getDecorView();
                    popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                    // Centered on the decor view, so it sits over the whole activity window.
                    popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
                }
            }

        });
        // Both of these texts open the same privacy dialog.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        clicks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                Intent intent = new Intent(LoginActivity.this,ForgetActivity.class);
                startActivity(intent);
            }
        });
        resign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册
                Intent intent = new Intent(LoginActivity.this,ResignActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The dialog opens whenever the window regains focus while yes is 0. Any loss of focus
        // reloads yes from preferences, so only an accepted dialog lets login through.
        if (hasFocus){
            if (yes == 0){
                pop();
            }
        }else {
            yes = (int) SharedPreferencesUtils.getParam(this,"yes",0);
        }
    }

    @Override
    public void inject() {
        // An explicit HttpModule is passed to the builder before the component injects mPresenter.
        DaggerHttpComponent.builder()
                .httpModule(new HttpModule())
                .build().inject(this);

    }

    @Override
    public void loginPresenterSuccess_Ok(LoginsBean loginsBean) {
        // On success every profile field is written to preferences; the null checks below store an
        // empty string in place of null.
        if (loginsBean.isSuccess()){
            SharedPreferencesUtils.setParam(LoginActivity.this,"userid",loginsBean.getResult().getUserInfo().getId());
            SharedPreferencesUtils.setParam(LoginActivity.this,"token",loginsBean.getResult().getToken());
            SharedPreferencesUtils.setParam(LoginActivity.this,"nickname",loginsBean.getResult().getUserInfo().getNickname());
            if (loginsBean.getResult().getUserInfo().getPersonalSignature() == null){
                SharedPreferencesUtils.setParam(LoginActivity.this,"personal","");
            }else {
                SharedPreferencesUtils.setParam(LoginActivity.this,"personal",loginsBean.getResult().getUserInfo().getPersonalSignature());
            }
            SharedPreferencesUtils.setParam(LoginActivity.this,"phone",loginsBean.getResult().getUserInfo().getPhone());
            //是否有日期判断
            if (loginsBean.getResult().getUserInfo().getMemberEndTime() == null){
                SharedPreferencesUtils.setParam(LoginActivity.this, "memberend", "");
            } else {
                SharedPreferencesUtils.setParam(LoginActivity.this, "memberend", loginsBean.getResult().getUserInfo().getMemberEndTime());
            }
            SharedPreferencesUtils.setParam(LoginActivity.this,"autorenew",loginsBean.getResult().getUserInfo().getAutoRenew());
            if (loginsBean.getResult().getUserInfo().getAlipayName() == null){
                SharedPreferencesUtils.setParam(LoginActivity.this,"alipayName","");
                SharedPreferencesUtils.setParam(LoginActivity.this,"alipayAccount","");
            }else {
                SharedPreferencesUtils.setParam(LoginActivity.this,"alipayName",loginsBean.getResult().getUserInfo().getAlipayName());
                SharedPreferencesUtils.setParam(LoginActivity.this,"alipayAccount",loginsBean.getResult().getUserInfo().getAlipayAccount());
            }
            if (loginsBean.getResult().getUserInfo().getRealname() == null){
                SharedPreferencesUtils.setParam(LoginActivity.this,"realName","");
            }else {
                SharedPreferencesUtils.setParam(LoginActivity.this,"realName",loginsBean.getResult().getUserInfo().getRealname());
            }
            SharedPreferencesUtils.setParam(LoginActivity.this,"follownum",loginsBean.getResult().getUserInfo().getFollowNum());
            // The author type string maps to an int: 0 for "0", 1 for "1", and 2 for any other
            // value, so a type of "3" is stored as 2.
            if (loginsBean.getResult().getUserInfo().getAuthorType().equals("0")){
                SharedPreferencesUtils.setParam(LoginActivity.this,"authortype",0);
            }else if (loginsBean.getResult().getUserInfo().getAuthorType().equals("1")){
                SharedPreferencesUtils.setParam(LoginActivity.this,"authortype",1);
            }else {
                SharedPreferencesUtils.setParam(LoginActivity.this,"authortype",2);
            }
            // ids is 1 when a real name is present and 0 otherwise, using the same null test as
            // realName above.
            if (loginsBean.getResult().getUserInfo().getRealname() == null){
                SharedPreferencesUtils.setParam(LoginActivity.this,"ids",0);
            }else {
                SharedPreferencesUtils.setParam(LoginActivity.this,"ids",1);
            }
            SharedPreferencesUtils.setParam(LoginActivity.this,"avatar",loginsBean.getResult().getUserInfo().getAvatar());
            // The one-second sleep runs off the main thread. The message goes to mHandlers, which
            // was created on the main thread, so the overlay removal and navigation run there.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1000);
                        Message message = new Message();
                        message.what = 1;
                        mHandlers.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }else {
            // On failure the server message is shown and the overlay is removed, leaving the form
            // ready for another try.
            TToast.show(LoginActivity.this, loginsBean.getMessage());
            popupWindow.dismiss();
        }
    }
    /**
     * Only what == 1 is acted on: it removes the overlay, opens MainActivity and finishes, so back
     * does not return to the login screen.
     */
    Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                popupWindow.dismiss();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume, so the analytics agent records the time spent on this
        // page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 手机的返回按钮被按下时回调的方法，返回true，代表已处理，不再继续派发；返回false，代表未处理，继续向下派发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exit(); every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pop() {
        // Builds a new full-screen, focusable dialog on every call and replaces the previous
        // mPopWindow reference.
        final View contentView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.poplaout, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(contentView);

        TextView prefect = contentView.findViewById(R.id.prefect);
        SpannableStringBuilder style = new SpannableStringBuilder("希望您仔细阅读《隐私政策》和《用户协议》中涉及的相关技术词汇，我们尽量以简明扼要的表述，并提供进一步说明的链接，以便您的理解");
        // Offsets count characters: 7 to 13 covers the first bracketed title, from 《 at 7 through
        // 》 at 12, and 14 to 20 covers the second, ending with 》 at 19. Changing the sentence
        // means recounting both ranges.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0091FF")),7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0091FF")),14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the clickable spans would still be drawn but would not
        // receive taps.
        prefect.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new PrivacyClick(),7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AgreementClick(),14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prefect.setText(style);

        Button button_no = contentView.findViewById(R.id.button_no);
        Button button_yes = contentView.findViewById(R.id.button_yes);

        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores 0 and closes the login screen, so sign-in cannot go ahead
                // without acceptance.
                yes = 0;
                SharedPreferencesUtils.setParam(LoginActivity.this,"yes",yes);
                mPopWindow.dismiss();
                finish();
            }
        });
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores 1 and sets the field directly, so the next login tap passes the
                // privacy check; the dialog is only dismissed.
                yes = 1;
                SharedPreferencesUtils.setParam(LoginActivity.this,"yes",yes);
                mPopWindow.dismiss();
            }
        });

        View rootview = getWindow().getDecorView();
        mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // Shown at the bottom of the decor view, whereas the loading overlay is centered.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    private void exit() {
        // The first press sets the flag and schedules a reset in 2000 ms. A second press while the
        // flag is still set, for example at 1.5 s, finishes the activity and ends the process; a
        // press at 2.5 s counts as a first press again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Opens the privacy page in Main2Activity, passing its address under the url extra.
     */
    private class PrivacyClick extends ClickableSpan {
        public void onClick(View view) {
            Intent intent = new Intent(LoginActivity.this ,Main2Activity.class);
            intent.putExtra("url","https://www.app.example/privacy/");
            startActivity(intent);
        }
        /**
         * Sets only the color and skips the superclass call, so the link text is drawn without the
         * default underline.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#0091FF"));
        }
    }
    /**
     * Works like PrivacyClick but opens the user agreement page.
     */
    private class AgreementClick extends ClickableSpan {
        public void onClick(View view) {
            Intent intent = new Intent(LoginActivity.this ,Main2Activity.class);
            intent.putExtra("url","https://www.app.example/userpolicy/");
            startActivity(intent);
        }
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#0091FF"));
        }
    }

}
