/*
 * Password reset screen: the user requests an SMS verification code for a phone number, then
 * submits the number, a new password typed twice and the code. Both taps go through the injected
 * presenter, and the results come back through the two contract callbacks. These show the server
 * message and, on a 200 reset, close the screen. The reset tap has to run isPassword before its
 * checks, because that call refreshes the isMatch field the last check reads.
 */
package com.example.leagues.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.leagues.R;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.ForgetBean;
import com.example.leagues.bean.YzmBean;
import com.example.leagues.contract.ForgetContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.presenter.ForgetPresenter;
import com.example.leagues.user.CountDownTimerUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetActivity extends BaseActivity<ForgetPresenter> implements ForgetContract.View {

    private Button btn_resign;
    private EditText phone;
    private EditText pass_one;
    private EditText pass_two;
    private String mobile;
    private EditText yzm;
    private String pass;
    private TextView click_yzm;
    private String yan;
    /**
     * Result of the most recent isPassword call; each reset tap sets it before reading it.
     */
    private Boolean isMatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_resign = findViewById(R.id.btn_resign);
        phone = findViewById(R.id.phone);
        pass_one = findViewById(R.id.pass_one);
        pass_two = findViewById(R.id.pass_two);
        yzm = findViewById(R.id.yzm);
        click_yzm = findViewById(R.id.mTextView);
        click_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = phone.getText().toString();
                // Only an empty field is refused here; any non-empty text starts the countdown and
                // sends the code request.
                if(mobile.equals("")){
                    Toast.makeText(ForgetActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ForgetActivity.this,"验证码已发送",Toast.LENGTH_SHORT).show();
                    // A new timer is built on every accepted tap and is given the tapped text view
                    // with 60000 and 1000.
                    CountDownTimerUtils countDownTimerUtils=new CountDownTimerUtils(click_yzm,60000,1000);
                    countDownTimerUtils.start();
                    // The second argument is passed to the presenter unchanged; the reply arrives
                    // in smscodePresenterSuccess_Ok.
                    mPresenter.yzmPresenter(mobile,2);
                }
            }
        });
        btn_resign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called for its side effect on isMatch; the returned value is not used here.
                isPassword(pass_one.getText().toString());
                mobile = phone.getText().toString();
                // Checks run in order and stop at the first failure: matching entries, a non-empty
                // code, at least 8 characters, then the letter-and-digit rule.
                if (!pass_two.getText().toString().equals(pass_one.getText().toString())) {
                    Toast.makeText(ForgetActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                }else {
                    if (yzm. getText().toString().equals("")){
                        Toast.makeText(ForgetActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                        Toast.makeText(ForgetActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                    }else if (pass_one.length() < 8){
                        Toast.makeText(ForgetActivity.this,"密码需要大于8位",Toast.LENGTH_SHORT).show();
                    }else if (!isMatch){
                        Toast.makeText(ForgetActivity.this,"密码必须包含字母和数字",Toast.LENGTH_SHORT).show();
                    }else {
                        // The second field is sent; it equals the first, because the mismatch case
                        // was handled above.
                        pass = pass_two.getText().toString();
                        yan = yzm.getText().toString();
                        mPresenter.forgetPresenter(mobile,pass,yan);
                    }
                }

            }
        });
    }

    public boolean isPassword(String password){
        // Accepts 8 to 16 ASCII letters or digits that are neither all digits nor all letters:
        // abc12345 matches, but abcdefgh and 12345678 do not.
        String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(password);
        isMatch = matcher.matches();
        //输出：是否是数字字母组合，并且长度在8-16之间。

        return isMatch;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_forget;
    }

    @Override
    public void inject() {

        DaggerHttpComponent.builder()
                .build()
                .inject(this);
    }

    @Override
    public void forgetPresenterSuccess_Ok(ForgetBean forgetBean) {
            // Code 200 shows the server message and closes the screen; any other code shows the
            // message and keeps the form open for another try.
            if (forgetBean.getCode() == 200){
                Toast.makeText(ForgetActivity.this,forgetBean.getMessage(),Toast.LENGTH_SHORT).show();
                //关闭当前页
                finish();
            }else {
                Toast.makeText(ForgetActivity.this,forgetBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void smscodePresenterSuccess_Ok(YzmBean yzmBean) {
        // On 200 this shows the same text as the toast from the tap handler; for any other code it
        // shows the server message.
        if (yzmBean.getCode() == 200){
            Toast.makeText(ForgetActivity.this,"验证码已发送",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(ForgetActivity.this,yzmBean.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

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
}
