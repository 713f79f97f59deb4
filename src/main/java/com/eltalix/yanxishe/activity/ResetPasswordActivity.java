/*
 * A password-reset screen: the phone field is prefilled from the launching intent, a verification
 * code is requested for that phone, and the new password plus code are then posted to the server.
 * Network replies come back through onSuccess or onError, keyed by the ACTION_ ids passed with
 * each request. A successful code request starts a one-second Timer whose MyTimeTask counts down
 * on the timer thread and posts label text to MyHandler, which updates textCode. The
 * isAllowToGetCode flag is shared by the click listener and the timer task to block new code
 * requests during the countdown.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.account2.entity.post.ResetPassword;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends AbsBaseActivity {

    /**
     * Result code handed to setResult after a successful reset, together with a bundle holding the
     * phone and the plain-text password.
     */
    public static final int RESULT_RESET = 10;
    /**
     * Action ids passed with each request and returned in onSuccess and onError to tell the
     * replies apart.
     */
    public static final int ACTION_GET_CODE = 1;
    public static final int ACTION_RESET_PASSWORD = 2;

    private BackButton mBackButton;
    private EditText editPhone, editPassword, editPasswordSure, editCode;
    private Button button;
    private TextView textCode;
    private CallBackListener mListener;

    /**
     * Set false when a code request succeeds and back to true when the countdown reaches zero.
     */
    private boolean isAllowToGetCode = true;
    private Timer mTimer;
    private MyHandler mHandler;
    /**
     * Message "what" for MyHandler; it equals ACTION_GET_CODE, but the two are used on separate
     * channels.
     */
    public static final int SET_TEXT = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_reset_password_old);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_reset);
        editPhone = (EditText) findViewById(R.id.edit_reset_phone);
        editPassword = (EditText) findViewById(R.id.edit_reset_password);
        editPasswordSure = (EditText) findViewById(R.id.edit_reset_sure);
        editCode = (EditText) findViewById(R.id.edit_reset_code);
        textCode = (TextView) findViewById(R.id.text_reset_get_code);
        button = (Button) findViewById(R.id.button_reset);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // Expects an extras bundle with a "phone" entry; a non-empty phone puts the cursor after
        // its last digit.
        String phone = getIntent().getExtras().getString("phone");
        editPhone.setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            editPhone.setSelection(phone.length());
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        button.setOnClickListener(mListener);
        textCode.setOnClickListener(mListener);
        editCode.addTextChangedListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_GET_CODE:
                BaseContent mContent = mGsonUtils.handleResult(response, BaseContent.class, true);
                if (mContent != null) {
                    // The countdown starts only once the server accepts the code request, so a
                    // failed request leaves the label and flag unchanged.
                    mTimer = new Timer();
                    mTimer.schedule(new MyTimeTask(), 0, 1000);
                    isAllowToGetCode = false;
                }
                break;
            case ACTION_RESET_PASSWORD:
                mContent = mGsonUtils.handleResult(response, BaseContent.class, true);
                if (mContent != null) {
                    // Stores the MD5 of the new password, the same value that was sent in the
                    // request.
                    mSp.setPhone(editPhone.getText().toString(), mContext);
                    mSp.setPassword(HttpUtils.MD5(editPassword.getText().toString()), mContext);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("phone",editPhone.getText().toString());
                    mBundle.putString("password",editPassword.getText().toString());
                    setResult(RESULT_RESET, true,mBundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_GET_CODE:
                break;
            case ACTION_RESET_PASSWORD:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the task from posting further label updates after the screen is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private boolean checkPhone() {
        boolean isValid = true;
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.toastShort("请输入手机号");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false: phone, empty
     * password, more than 15 characters (16 fails, 15 passes; no minimum), empty confirmation,
     * mismatch, then an empty code.
     */
    private boolean checkInput() {
        boolean isValid = false;
        if (checkPhone()) {
            if (TextUtils.isEmpty(editPassword.getText().toString())) {
                ToastUtils.toastShort("请输入密码");
            } else if (editPassword.getText().toString().length() > 15) {
                ToastUtils.toastShort("密码最多只能15位哦");
            } else if (TextUtils.isEmpty(editPasswordSure.getText().toString())) {
                ToastUtils.toastShort("请输入再次新密码");
            } else if (!editPassword.getText().toString().equals(editPasswordSure.getText().toString())) {
                ToastUtils.toastShort("两次输入的密码不一致");
            } else if (TextUtils.isEmpty(editCode.getText().toString())) {
                ToastUtils.toastShort("请输入验证码");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    // 回调监听器
    private class CallBackListener implements View.OnClickListener, TextWatcher {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_reset:
                    finish();
                    break;
                case R.id.text_reset_get_code:
                    // An earlier timer is cancelled before the new request, so at most one
                    // countdown is left running.
                    if (checkPhone() && isAllowToGetCode) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        // The second element is the fixed purpose string sent with the code
                        // request.
                        mRequestFactory.getIdentifyCode(ResetPasswordActivity.this, new String[]{editPhone.getText().toString(), "set_passwd"}, ACTION_GET_CODE);
                        showLoading(false);
                    }
                    break;
                case R.id.button_reset:
                    if (checkInput()) {
                        ResetPassword mResetPassword = new ResetPassword();
                        // addToPost runs before the fields are set; only the MD5 of the password
                        // goes into the request.
                        HttpUtils.addToPost(mResetPassword, mContext);
                        mResetPassword.setPhone(editPhone.getText().toString());
                        mResetPassword.setPasswd(HttpUtils.MD5(editPassword.getText().toString()));
                        mResetPassword.setIdentify_code(editCode.getText().toString());
                        mRequestFactory.postResetPassword(ResetPasswordActivity.this, mResetPassword, ACTION_RESET_PASSWORD);
                        showLoading(false);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the code reaches 4 characters (for example after typing "1234"), focus moves to
            // the new-password field.
            if (s.length() == 4) {
                editPassword.setFocusable(true);
                editPassword.setFocusableInTouchMode(true);
                editPassword.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // 执行计时操作
    private class MyTimeTask extends TimerTask {
        /**
         * Seconds left; the task runs at once, then every 1000 ms.
         */
        private int time = 60;

        @Override
        public void run() {
            // Trace: the first run turns 60 into 59 and shows the 59-second label; the sixtieth
            // run turns 1 into 0, shows 0, and in the same run cancels the task, re-enables
            // requests and restores the get-code label.
            if (time > 0) {
                time--;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TEXT, "剩余" + time + "秒"));
            }
            if (time == 0) {
                cancel();
                isAllowToGetCode = true;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TEXT, "获取验证码"));
            }
        }
    }

    // 设置textCode
    private static class MyHandler extends AbsBaseActivityHandler<ResetPasswordActivity> {

        public MyHandler(ResetPasswordActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(ResetPasswordActivity mActivity, Message msg) {
            switch (msg.what) {
                case SET_TEXT:
                    // The message object is always the String built in MyTimeTask.
                    mActivity.textCode.setText((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
