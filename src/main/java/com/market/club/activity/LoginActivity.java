/*
 * Phone-number and SMS-code login screen. The user enters an 11-digit phone number and ticks the
 * agreement box, then taps "get code". That starts a roughly one-minute countdown on the button
 * and posts the phone as JSON to the code endpoint. A successful reply stores the returned data
 * string as the session id and enables the login button. Login posts phone, code and that session
 * id; on success it saves the phone for prefilling, passes the result to LoginUserModel, connects
 * the RongIM client and replaces this screen with MainActivity. isAgreement gates both requests,
 * while mSessionId and isGetCode are written by the code reply and read by login and the code
 * field's watcher.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.base.UrlConstantH5;
import com.market.club.bean.request.LoginRequest;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.model.LoginUserModel;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    ImageView ivClearPhone;
    ImageView ivCheckAutoLogin;
    ImageView ivCheckAgreement;
    ImageView ivCheck;
    TextView tvUserAgree;
    TextView tvPrivacy;
    EditText etCode;
    EditText etPhone;
    TextView tvGetCode;
    TextView tvLogin;

    /**
     * Neither flag is stored between launches, so each new instance starts with both boxes
     * unticked and the user must tick the agreement again before any request goes out.
     */
    boolean isAutoLogin = false;
    boolean isAgreement = false;
    private Activity mActivity;
    /**
     * Null until a code request succeeds; afterwards it holds the data string from the last
     * successful code reply and is sent unchanged with the login request.
     */
    private String mSessionId;
    /**
     * 59000 ms total with 1000 ms steps, so the button label counts down from about 59 to 0
     * seconds. One timer per screen instance, reused on every "get code" tap.
     */
    private TimeCount timeCount= new TimeCount(59000,1000);
    /**
     * Set only by a successful code reply; until then the code field's watcher leaves the login
     * button's enabled state untouched.
     */
    private boolean isGetCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        LogUtils.e("LifeCycle----LoginActivity---onCreate---");
        mActivity = this;
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ivClearPhone = findViewById(R.id.iv_clear);
        ivClearPhone.setOnClickListener(this);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        LogUtils.e("LoginActivity------uri=" + uri);
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            LogUtils.e("LoginActivity-----type=" + type);
        }

        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvLogin = findViewById(R.id.tv_login);
        tvGetCode = findViewById(R.id.tv_get_code);
        ivCheckAgreement = findViewById(R.id.iv_check_agree_ment);
        ivCheck = findViewById(R.id.iv_check);
        ivCheckAutoLogin = findViewById(R.id.iv_check_auto_login);
        tvUserAgree = findViewById(R.id.tv_use_agree);
        tvPrivacy = findViewById(R.id.tv_privacy);

        // The phone saved after the last successful login is restored here. The watchers are
        // attached further down, so this setText does not trigger them; the colour and clear icon
        // are therefore set by hand to match what the watcher would do.
        String phone = SpTools.getString("user_phone","");
        if(!TextUtils.isEmpty(phone)){
            etPhone.setText(phone);
            tvGetCode.setTextColor(mActivity.getResources().getColor(R.color.color_main));
            ivClearPhone.setVisibility(View.VISIBLE);
        }

        ivCheckAutoLogin.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        ivCheckAgreement.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvUserAgree.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Exactly 11 characters shows the button in the main colour, anything else in the
                // grey tone. Only the colour changes; tapping still runs the length checks in
                // onClick.
                if(text.length() == 11){
                    tvGetCode.setTextColor(mActivity.getResources().getColor(R.color.color_main));
                }else{
                    tvGetCode.setTextColor(mActivity.getResources().getColor(R.color.color_a8));
                }

                // The clear icon appears as soon as there is any text and is hidden again when the
                // field is emptied, including by the clear icon itself.
                if(text.length()>0){
                    ivClearPhone.setVisibility(View.VISIBLE);
                }else{
                    ivClearPhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e("etCode---addTextChangedListener---"+isGetCode+"---"+s.toString().length());
                // Before a code has been requested, typing here has no effect on the login button.
                // After that, the button is enabled only at exactly 6 characters: 5 or 7 disables
                // it.
                if(isGetCode){
                    if(s.toString().length() == 6){
                        tvLogin.setEnabled(true);
                    }else{
                        tvLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("LifeCycle----LoginActivity---onResume---");
    }

    /**
     * The back key is swallowed, so this screen stays in place. Leaving it through this class
     * happens only through the finish() after a successful login.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            // The handler is on ivCheck, but the icon it swaps is ivCheckAgreement. That icon
            // always shows the current agreement state, which both the code and login branches
            // check.
            case R.id.iv_check:
                if (isAgreement) {
                    ivCheckAgreement.setBackgroundResource(R.drawable.login_check_no);
                    isAgreement = false;
                } else {
                    ivCheckAgreement.setBackgroundResource(R.drawable.login_check_yes);
                    isAgreement = true;
                }
                break;
            case R.id.iv_check_auto_login:
                if (isAutoLogin) {
                    ivCheckAutoLogin.setBackgroundResource(R.drawable.login_check_no);
                    isAutoLogin = false;
                } else {
                    ivCheckAutoLogin.setBackgroundResource(R.drawable.login_check_yes);
                    isAutoLogin = true;
                }
                break;
            case R.id.tv_privacy:
                WebViewActivity.startActivity("1004", UrlConstantH5.H5_PRIVACY_PROTECTION,this);
                break;
            case R.id.tv_use_agree:
                WebViewActivity.startActivity("1005", UrlConstantH5.H5_USER_AGREEMENT,this);
                break;
            // Checks run in order: empty, length not exactly 11, agreement not ticked. Each
            // failure shows a toast and returns before the countdown starts, so a rejected tap
            // does not lock the button.
            case R.id.tv_get_code:
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toastMessage("手机号不能为空");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.toastMessage("手机号必须为11位");
                    return;
                }
                if (!isAgreement) {
                    ToastUtils.toastMessage("您需要先同意用户协议与隐私政策");
                    return;
                }
                // The countdown starts before the request is sent, so the button becomes
                // unclickable at once. A network error resets it, but a reply with a non-success
                // status leaves it running.
                timeCount.start();
                getVerificationCode();
                break;
            case R.id.tv_login:
                if (!isAgreement) {
                    ToastUtils.toastMessage("您需要先同意用户协议与隐私政策");
                    return;
                }
                // This branch does not check isGetCode. If no code reply has succeeded yet, the
                // request goes out with a null session id.
                userLogin(0);
                break;
        }
    }

    private void userLogin(int type) {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();

        // Only emptiness is checked here; code length is enforced only indirectly, through the
        // watcher enabling the button at 6 characters.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastMessage("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.toastMessage("验证码不能为空");
            return;
        }
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.phone = phone;
        loginRequest.verificationCode = code;
        loginRequest.sessionId = mSessionId;

        LogUtils.e("TAG","---LogUtilsLogUtils---"+type);
        // The request object is serialised with Gson into a UTF-8 JSON body, the same way
        // getVerificationCode builds its body.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        final RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(loginRequest));
        NetWorkManager.getApiService().userLogin(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<LoginResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG","---onSubscribe---");
                    }

                    @Override
                    public void onNext(LoginResultBean bean) {
                        if (bean == null) {
                            return;
                        }
                        int status = bean.status;
                        LogUtils.e("TAG","---onNext---");
                        // Three outcomes: success with data logs in, status 3200 shows an
                        // account-closed toast, and any other status goes to RefreshTokenUtil with
                        // the server's message. A success reply whose data is null does nothing at
                        // all.
                        if (ResultCode.REQUEST_SUECCESS.code == status) {
                            LoginResultBean.DataDTO data = bean.data;
                            if (data != null) {
                                // The phone is read from the field again rather than taken from
                                // the request, so an edit made while the request was in flight
                                // would be the value saved.
                                SpTools.setString("user_phone",etPhone.getText().toString());
                                LoginUserModel.loginSuccess(LoginActivity.this,data);
                                // connect is fired and not awaited. finish() and the start of
                                // MainActivity follow at once, and the RongIM callbacks only log.
                                loginRongClond(data.messageUserToken);
                                finish();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else if(status == 3200){
                            ToastUtils.toastMessage("帐号已注销");
                        }else{
                            RefreshTokenUtil.refreshToken(bean.status, bean.msg,mActivity);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG","---onError---");
                        // Any transport or parsing failure gives the same generic network toast.
                        // The login button and the fields keep their state, so the user can tap
                        // again.
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG","---onComplete---");
                    }
                });

    }

    /**
     * Countdown for the "get code" button. Each instance of this screen has its own timer, which
     * writes to that instance's tvGetCode.
     */
    private class TimeCount extends CountDownTimer{
        /**
         * The second argument is the tick interval. Android calls onTick about once per interval
         * and onFinish when the total time has run out.
         */
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the original label and re-enables taps. onPause and the code request's
            // onError call this directly to reset the button early.
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time. For example, 58400 ms left shows
            // "58s重新发送".
            tvGetCode.setText(millisUntilFinished / 1000 + "s重新发送");
            tvGetCode.setClickable(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("LifeCycle----LoginActivity---onPause---");
        // Cancelling and then calling onFinish by hand resets the button whenever the screen is
        // paused. After returning, the user can request a new code immediately.
        if(timeCount!=null){
            timeCount.cancel();
            timeCount.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("LifeCycle----LoginActivity---onDestroy---");
        // Cancel stops further ticks from writing to this instance's views after it is destroyed.
        if(timeCount!=null){
            timeCount.cancel();
        }
    }

    private void getVerificationCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastMessage("手机号不能为空");
            return;
        }
        // The onClick path already requires exactly 11 characters, so these guards only matter for
        // other callers. Here a longer number would pass.
        if (phone.length() < 11) {
            ToastUtils.toastMessage("手机号应该为11位");
            return;
        }

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.phone = phone;

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        final RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(loginRequest));

        NetWorkManager.getApiService().getVerificationCode(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<DataOnlyResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG","---onSubscribe---");
                    }

                    @Override
                    public void onNext(DataOnlyResult bean) {
                        if (bean == null) {
                            return;
                        }
                        int status = bean.status;
                        LogUtils.e("TAG","---onNext---");
                        if (ResultCode.REQUEST_SUECCESS.code == status) {
                            // The reply's data string becomes the session id later sent with the
                            // login request. A second successful request overwrites the first.
                            mSessionId = bean.data;
                            isGetCode = true;
                            // This enables login regardless of how many characters the code field
                            // currently holds. From now on the watcher re-evaluates the button on
                            // each edit.
                            tvLogin.setEnabled(true);
                            ToastUtils.toastMessage("短信验证码发送成功，请注意查收");
                        }else {
                            // On a non-success status the server's own message is shown. The
                            // countdown keeps running until it finishes or the screen pauses.
                            ToastUtils.toastMessage(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG","---onError---");
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                        // Only a network-level failure resets the countdown early, so the user can
                        // retry right away.
                        timeCount.cancel();
                        timeCount.onFinish();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG","---onComplete---");
                    }
                });

    }

    private void loginRongClond(String token) {
        LogUtils.e("---RongIMClient---connect---");
        // The token comes from the login reply's messageUserToken.
        RongIM.connect( token, 60, new RongIMClient.ConnectCallback(){

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LogUtils.e("---RongIMClient---onDatabaseOpened---databaseOpenStatus="+databaseOpenStatus);
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.e("---RongIMClient---onSuccess---userId="+s);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                LogUtils.e("---RongIMClient---onError---errorCode="+errorCode);
            }
        });
    }
}
