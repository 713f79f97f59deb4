/*
 * Collects phone, nickname, password and verification code, requests a code for the phone, and
 * posts a registration whose password is MD5-hashed. When the code request succeeds, a Timer runs
 * MyTimeTask every second; it sends the countdown text through MyHandler to textCode and re-allows
 * code requests when it reaches zero. When registration succeeds, the phone, hashed password,
 * name, uid and app model are stored in mSp and RESULT_REGISTER_SUCCESS is set through setResult.
 * isRegistering and isAllowToGetCode stop repeat requests while a registration is pending or the
 * countdown runs, and onDestroy cancels the timer.
 */
package com.eltalix.yanxishe.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.content.BaseContent;
import com.eltalix.yanxishe.entity.content.LoginContent;
import com.eltalix.yanxishe.entity.post.Register;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.BackButton;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends AbsBaseActivity {

    /**
     * Result code passed to setResult after a successful registration.
     */
    public static final int RESULT_REGISTER_SUCCESS = 10;
    /**
     * Action ids that tell apart the code-request and registration responses in onSuccess and
     * onError.
     */
    public static final int ACTION_GET_CODE = 1;
    public static final int ACTION_REGISTER = 2;
    /**
     * Message what for countdown label updates handled by MyHandler.
     */
    public static final int SET_TEXT = 1;

    private BackButton mBackButton;
    private EditText editPhone, editName, editPassword, editCode;
    private TextView textCode, textAgreement, textToLogin;
    private Button button;

    private CallBackListener mListener;
    private MyHandler mHandler;

    /**
     * True from a register tap until onSuccess or onError handles ACTION_REGISTER; it blocks a
     * second submission meanwhile.
     */
    private boolean isRegistering = false;

    /**
     * 是否允许请求验证码，若为true，则可请求验证码，反之不行
     */
    private boolean isAllowToGetCode = true;
    /**
     * 计时器，用于计时
     */
    private Timer mTimer;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);

        UAUtils.registerOnCreate();
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_register);
        editPhone = (EditText) findViewById(R.id.edit_register_phone);
        editName = (EditText) findViewById(R.id.edit_register_nickname);
        editPassword = (EditText) findViewById(R.id.edit_register_password);
        editCode = (EditText) findViewById(R.id.edit_register_code);
        textCode = (TextView) findViewById(R.id.text_register_get_code);
        textAgreement = (TextView) findViewById(R.id.text_register_agreement);
        textToLogin = (TextView) findViewById(R.id.text_register_to_login);
        button = (Button) findViewById(R.id.button_register);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);

        textToLogin.setOnClickListener(mListener);
        button.setOnClickListener(mListener);
        textAgreement.setOnClickListener(mListener);
        textCode.setOnClickListener(mListener);
    }

    /**
     * 检查电话号
     */
    private boolean checkPhone() {
        // Only emptiness is checked here, not the number's format.
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.toastShort("请输入手机号");
            return false;
        }

        return true;
    }

    /**
     * 检测输入
     */
    private boolean checkInput() {
        // Fields are checked in order, and the first failure shows its toast and returns false. A
        // password longer than 15 characters is rejected, and the name rule is left to
        // ToolUtils.isLegalName.
        if (checkPhone()) {
            if (TextUtils.isEmpty(editName.getText().toString())) {
                ToastUtils.toastShort("请您的姓名");
            } else if (!ToolUtils.isLegalName(editName.getText().toString())) {
                ToastUtils.toastShort("用户名只能含有汉字或英文字母，长度不得超过15位");
            } else if (TextUtils.isEmpty(editPassword.getText().toString())) {
                ToastUtils.toastShort("请输入密码");
            } else if (editPassword.getText().toString().length() > 15) {
                ToastUtils.toastShort("密码最多只能15位哦");
            } else if (TextUtils.isEmpty(editCode.getText().toString())) {
                ToastUtils.toastShort("请输入验证码");
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // The loading indicator is hidden for every action before the response is dispatched.
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_GET_CODE:
                // Any non-null content starts a new countdown. Its first run is immediate and then
                // one per 1000 ms, so the label shows 59 seconds at once.
                BaseContent mContent = mGsonUtils.handleResult(response, BaseContent.class, true);
                if (mContent != null) {
                    mTimer = new Timer();
                    mTimer.schedule(new MyTimeTask(), 0, 1000);
                    isAllowToGetCode = false;
                }
                break;
            case ACTION_REGISTER:
                // Cleared before parsing, so a response that fails to parse still lets the user
                // submit again.
                isRegistering = false;

                LoginContent mLoginContent = mGsonUtils.handleResult(response, LoginContent.class, true);
                if (mLoginContent != null && mLoginContent.getData() != null) {
                    UAUtils.registerSuccess();

                    mSp.setPhone(editPhone.getText().toString(), mContext);
                    // Stores the same MD5 hash of the password that was sent to the server.
                    mSp.setPassword(HttpUtils.MD5(editPassword.getText().toString()), mContext);
                    mSp.setName(editName.getText().toString(), mContext);
                    // The uid is written only when it is non-empty; otherwise the earlier stored
                    // value stays.
                    if (mLoginContent.getData().getUid() != null && !TextUtils.isEmpty(mLoginContent.getData()
                            .getUid())) {
                        mSp.setUserid(mLoginContent.getData().getUid(), mContext);
                    }
                    // The app model is set only when none is stored yet.
                    if (TextUtils.isEmpty(mSp.getAppModel(mContext))) {
                        mSp.setAppModel(ToolUtils.getAppModel(mLoginContent.getData()), mContext);
                    }

                    setResult(RESULT_REGISTER_SUCCESS, true, null);
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            // Only a registration failure shows a toast; a failed code request just hides the
            // loading indicator and leaves isAllowToGetCode true, so the user can ask again.
            case ACTION_REGISTER:
                isRegistering = false;
                ToastUtils.toastShort("注册失败，请稍后再试");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the task from posting further labels to the handler after the screen is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                // Both the login link and the back button leave by finishing this screen.
                case R.id.text_register_to_login:
                case R.id.back_register:
                    finish();
                    break;
                case R.id.text_register_get_code:
                    // A running countdown blocks the request because isAllowToGetCode is false,
                    // and any old timer is cancelled first so only one countdown can run.
                    if (checkPhone() && isAllowToGetCode) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        mRequestFactory.getIdentifyCode(RegisterActivity.this, new String[]{editPhone
                                .getText().toString(), "regist"}, ACTION_GET_CODE);
                        showLoading(true);
                    }
                    break;
                case R.id.text_register_agreement:
                    startNewActivity(ServiceTermsActivity.class, false, null);
                    break;
                case R.id.button_register:
                    // Tracked on every tap, even when the input then fails validation.
                    UAUtils.registerSure();

                    if (checkInput() && !isRegistering) {
                        isRegistering = true;
                        Register mRegister = new Register();
                        // Common post fields are added before the registration-specific ones are
                        // set.
                        HttpUtils.addToPost(mRegister, mContext);
                        mRegister.setPhone(editPhone.getText().toString());
                        // The password is sent only as its MD5 hash.
                        mRegister.setPasswd(HttpUtils.MD5(editPassword.getText().toString()));
                        mRegister.setIdentify_code(editCode.getText().toString());
                        mRegister.setName(editName.getText().toString());
                        // The channel comes from Umeng's AnalyticsConfig.
                        mRegister.setChannel(AnalyticsConfig.getChannel(mContext));
                        mRequestFactory.postRegister(RegisterActivity.this, mRegister, ACTION_REGISTER);
                        showLoading(true);
                    }
                    break;
            }
        }

    }

    /**
     * 用于设置计时内容的Handler
     */
    private static class MyHandler extends AbsBaseActivityHandler<RegisterActivity> {

        /**
         * Nested as static so it holds no implicit reference to the activity; the activity is
         * passed to the base class instead.
         */
        public MyHandler(RegisterActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(RegisterActivity mActivity, Message msg) {
            switch (msg.what) {
                case SET_TEXT:
                    // msg.obj must be a String, as MyTimeTask sends it.
                    mActivity.textCode.setText((String) msg.obj);
                    break;
            }
        }

    }

    /**
     * 倒计时时间
     */
    private class MyTimeTask extends TimerTask {
        /**
         * Seconds left; each run decrements first, so the labels go from 59 down to 0.
         */
        private int time = 60;

        @Override
        public void run() {
            // On the run where time goes from 1 to 0, the label briefly reads 0 seconds, and the
            // branch below then resets it in the same run.
            if (time > 0) {
                time--;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TEXT, "剩余" + time + "秒"));
            }

            if (time==0 ) {
                cancel();
                // Re-enables the code request once the countdown ends, and the label returns to
                // the get-code text.
                isAllowToGetCode = true;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TEXT, "获取验证码"));
            }
        }
    }
}
