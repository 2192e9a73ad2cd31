/*
 * Logs a user in with a phone number and a code requested for that number. The send button asks
 * LoginPresenter to send a code and starts a 60-second countdown on that button. The login button
 * passes the number and code to the presenter only when both fields are filled and the agreement
 * box is checked. The presenter answers through setCode and getUserMessage; the latter replaces
 * the stored session with the new user's data and restarts the app at SplashActivity.
 */
package com.mimeno.video.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.MyApplication;
import com.mimeno.video.R;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.CodeModel;
import com.mimeno.video.model.UserDataBean;
import com.mimeno.video.ui.home.SplashActivity;
import com.mimeno.video.ui.mediamvp.LoginListener;
import com.mimeno.video.ui.mediamvp.LoginPresenter;
import com.mimeno.video.utils.AppManager;
import com.mimeno.video.utils.CountDownTimerUtils;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;

public class BundleActivity extends BaseActivity implements LoginListener {
    private EditText etNumber, etCode;
    private TextView tvSend, tvLogin, tvUser;
    private LoginPresenter loginPresenter;
    private CheckBox ckUser;
    /**
     * Null until the first send click; onDestroy checks for null before cancelling.
     */
    private CountDownTimerUtils countDownTimerUtils = null;

    private String extraStr;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundle);
        etNumber = findViewById(R.id.et_number);
        tvSend = findViewById(R.id.tv_send);
        etCode = findViewById(R.id.et_code);
        tvLogin = findViewById(R.id.tv_login);
        ckUser = findViewById(R.id.ck_user);
        tvUser = findViewById(R.id.tv_user);
        extraStr = getIntent().getStringExtra("str");
        loginPresenter = new LoginPresenter(this, this);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused here; any other text, including spaces,
                // is sent as the number.
                if (!etNumber.getText().toString().equals("")) {
                    loginPresenter.sendCode(etNumber.getText().toString());
                    // The countdown starts right after the request, without waiting for setCode to
                    // report the result.
                    downTime();
                } else {
                    Toast.makeText(BundleActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();

                }
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If either field is empty, the click does nothing and shows no toast.
                if (!TextUtils.isEmpty(etCode.getText().toString()) && !TextUtils.isEmpty(etNumber.getText()
                        .toString())) {
                    // The agreement box must be checked; otherwise a toast asks the user to read
                    // the service agreement and nothing is sent.
                    if (ckUser.isChecked()) {

                        loginPresenter.setLoginPhone(etNumber.getText().toString(), etCode.getText().toString());

                    } else {
                        Toast.makeText(BundleActivity.this, "请认真阅读用户服务协议", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.getInstance()
                        .setUrlIntent(BundleActivity.this, "http://app.example/static/app/exemption" +
                                ".html", "免责声明");

            }
        });

    }


    private void downTime() {
        // Counts down 60000 ms in 1000 ms steps on tvSend, which is 60 seconds in one-second
        // steps.
        countDownTimerUtils = new CountDownTimerUtils(tvSend, 60000, 1000);
        countDownTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running, so it ends with the activity.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
        super.onDestroy();
    }

    @Override
    public void setCode(CodeModel codeModel) {
        // Any state code other than "00" shows the server message; the "" + turns a null message
        // into the text "null".
        if (!codeModel.getState().getCode().equals("00")) {
            Toast.makeText(this, "" + codeModel.getState().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getUserMessage(UserDataBean userDataBean) {

        // The old token and cache are cleared before the new values are written, so the saves
        // below come after the clearing and are not wiped by it.
        MyApplication.getInstance().removeToken();
        DyouVideoCache dyouVideoCache = new DyouVideoCache(AppManager.getInstance(this).getContext());
        dyouVideoCache.removeCache();
        DyouVideoCache.saveUserToken(userDataBean.getToken());
        dyouVideoCache.saveMobile(userDataBean.getMobile());
        dyouVideoCache.saveNickName(userDataBean.getNickname());
        // The id is stored as a string via + "", so for example 42 becomes "42".
        dyouVideoCache.saveUserId(userDataBean.getUser_id() + "");
        dyouVideoCache.saveUserName(userDataBean.getUsername());
        dyouVideoCache.saveNickAvatar(userDataBean.getAvatar_uri());

        MyApplication.getInstance().setUserToken(userDataBean.getToken());
        Intent intent = new Intent(this, SplashActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing SplashActivity in the task,
        // and finish then closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
