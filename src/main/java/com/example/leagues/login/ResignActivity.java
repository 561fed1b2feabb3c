/*
 * Registration screen where the user enters a phone number, requests an SMS verification code,
 * then submits a password, its confirmation, the code and an invite code that no local check
 * requires. The code link sends the phone number to the presenter and starts a timer on the link.
 * The register button runs local checks in a fixed order and calls the presenter only when every
 * check passes. The presenter reports back through the two Success_Ok callbacks; these show the
 * server message and close the screen after a successful registration. The presenter field is
 * filled through inject().
 */
package com.example.leagues.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.leagues.R;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.bean.YzmBean;
import com.example.leagues.contract.ResignContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.module.HttpModule;
import com.example.leagues.presenter.ResignPresenter;
import com.example.leagues.user.CountDownTimerUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResignActivity extends BaseActivity<ResignPresenter> implements ResignContract.View {

    private EditText pass_one, pass_two, yzm, invite;
    private String pass, mobile, yan, invit;
    private TextView click_yzm;
    private EditText phone;
    private Button btn_resign;
    /**
     * Set only as a side effect of isPassword. The register handler calls isPassword before its
     * checks, so this holds the result for the current text when the !isMatch branch reads it.
     */
    private   Boolean isMatch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_resign = findViewById(R.id.btn_resign);
        phone = findViewById(R.id.phone);
        pass_one = findViewById(R.id.pass_one);
        pass_two = findViewById(R.id.pass_two);
        yzm = findViewById(R.id.yzm);
        //验证码
        invite = findViewById(R.id.invite);
        //邀请码
        click_yzm = findViewById(R.id.mTextView);
        click_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile = phone.getText().toString();
                // Only an empty field is rejected; the number is sent without any format check.
                if (!mobile.isEmpty()) {
                    Toast.makeText(ResignActivity.this,"验证码已发送" , Toast.LENGTH_SHORT).show();

                    // The timer is built over the code link with 60000 and 1000 and started before
                    // the request is made, so it starts whatever the server replies.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(click_yzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                    mPresenter.yzmPresenter(mobile,1);//发送验证码接口
                } else {
                    Toast.makeText(ResignActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_resign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //密码验证表达式
                isPassword(pass_one.getText().toString());
                mobile = phone.getText().toString();
                // Checks stop at the first failure, in this order: mismatch, empty code, fewer
                // than 8 characters, then the regex result. Example: "abc" typed twice is stopped
                // by the length check. A 20-character mix of letters and digits passes the length
                // check but fails the regex, so it gets the letters-and-digits message.
                if  (!pass_two.getText().toString().equals(pass_one.getText().toString())) {
                    //判断输入密码是否一致

                    Toast.makeText(ResignActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                } else if (yzm.getText().toString().equals("")) {

                    Toast.makeText(ResignActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();//验证码不能为空
                }else if(  pass_one.length()<8){

                    Toast.makeText(ResignActivity.this, "密码需要大于8位", Toast.LENGTH_SHORT).show();

                }else if (!isMatch) {//密码不符合验证表达式
                    Toast.makeText(ResignActivity.this, "密码必须包含字母和数字", Toast.LENGTH_SHORT).show();
                } else {
                    //密码符合验证表达式
                    pass = pass_two.getText().toString();
                    yan = yzm.getText().toString();
                    invit = invite.getText().toString();

                    // pass comes from the confirmation field, which the first check already made
                    // equal to the first field. The fourth argument is an empty string.
                    mPresenter.resignPresenter(mobile, pass, yan, "", invit);//注册接口
                }

            }
        });
    }

            /**
             * 判断密码是否为8到16位且同时包含字母和数字
             */
            public boolean isPassword(String pass) {
                // Two lookaheads reject strings made only of digits or only of letters, and the
                // body allows 8 to 16 ASCII letters or digits. Example: "abc12345" matches,
                // "12345678" and "abcdefgh" each fail a lookahead, and "abc_1234" fails on the
                // underscore.
                String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$"; //密码验证表达式
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(pass);
                isMatch = m.matches();
                Log.i("TAG", "isPassword: 是否密码正则匹配"+ isMatch);
                return isMatch;
            }



        @Override
        public void inject () {
            // Builds the Dagger component with a new HttpModule and injects this activity, which
            // sets the presenter through ResignActivity_MembersInjector.
            DaggerHttpComponent.builder().httpModule(new HttpModule()).build().inject(this);
        }


        @Override
        public void resignPresenterSuccess_Ok (ResignBean resignBean){
            // Both branches show the server message, but only code 200 closes the screen; any
            // other code keeps it open for the user to correct input.
            if (resignBean.getCode() == 200) {
                Toast.makeText(ResignActivity.this, resignBean.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ResignActivity.this, resignBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int getContentLayout () {
            return R.layout.activity_resign;
        }

        /**
         * 获取验证码
         */
        @Override
        public void smscodePresenterSuccess_Ok (YzmBean yzmBean){
            // On 200 this repeats the sent message already shown when the link was tapped;
            // otherwise the server's message is shown.
            if (yzmBean.getCode() == 200) {
                Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, yzmBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so the analytics SDK can track time spent
        // on this page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
