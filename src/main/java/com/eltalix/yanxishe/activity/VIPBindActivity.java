/*
 * Binds a phone number to a user with an SMS code: the user enters a phone, requests a code, then
 * submits phone and code. A successful code request starts a 60-second countdown on a Timer whose
 * ticks reach the code label through MyHandler, and new requests stay blocked until it ends. A
 * successful bind stores the phone and any returned password, then closes with RESULT_SUCCESS
 * carrying the user id, which the reply may replace. The back button closes with RESULT_CANCEL.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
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
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.content.LoginContent;
import com.eltalix.yanxishe.modules.account.entity.post.BindVIP;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VIPBindActivity extends AbsBaseActivity {
    public static final String TYPE_BIND = "bind_phone";
    public static final String TYPE_MEMBER = "member_bind";
    public static final int ACTION_GET_CODE = 1;
    public static final int ACTION_BIND = 2;
    public static final int SET_TEXT = 1;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;
    private BackButton mBackButton;
    private TextView textTitle;
    private EditText editPhone;
    private EditText editCode;
    private TextView textCode;
    private Button button;

    private CallBackListener mListener;
    /**
     * Sent with each code request as its second parameter.
     */
    private String type;
    /**
     * Starts from the "id" extra and is overwritten by a non-empty uid in the bind reply.
     */
    private String userId;
    /**
     * Cleared when a countdown starts and set again by MyTimeTask when it reaches zero.
     */
    private boolean isAllowToGetCode = true;
    private Timer mTimer;
    private MyHandler mHandler;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_verify);
        UAUtils.bindOnCreate();
    }

    @Override
    protected void initView() {
        mBackButton = ((BackButton) findViewById(R.id.back_verify));
        textTitle = ((TextView) findViewById(R.id.text_verify_title));
        editPhone = ((EditText) findViewById(R.id.edit_verify_phone));
        editCode = ((EditText) findViewById(R.id.edit_verify_code));
        textCode = ((TextView) findViewById(R.id.text_verify_code));
        button = ((Button) findViewById(R.id.button_verify));
    }

    @Override
    protected void initData() {
        // Without extras, type and userId stay null and go into the requests as null.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
            userId = getIntent().getExtras().getString("id");
        }
        this.mListener = new VIPBindActivity.CallBackListener();
        this.mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        this.mBackButton.build();
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().getString("title") != null)) {
            this.textTitle.setText(getIntent().getExtras().getString("title"));
        }
        this.button.setText(getResources().getString(R.string.sure));
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_GET_CODE:
                BaseContent mContent = mGsonUtils.handleResult(response, BaseContent.class, true);
                // The countdown starts only for a non-null parsed reply; otherwise
                // isAllowToGetCode stays true so the user can ask again.
                if (mContent != null) {
                    mTimer = new Timer();
                    // The first tick runs immediately, then one runs every 1000 ms.
                    mTimer.schedule(new MyTimeTask(), 0, 1000);
                    isAllowToGetCode = false;
                }
                break;
            case ACTION_BIND:
                LoginContent mLoginContent = mGsonUtils.handleResult(response, LoginContent.class, true);
                if ((mLoginContent != null) && (mLoginContent.getData() != null)) {
                    UAUtils.bindSuccess();
                    mSp.setPhone(editPhone.getText().toString(), mContext);
                    // Keeps the id from the extras unless the reply carries a non-empty uid.
                    if ((mLoginContent.getData().getUid() != null) && (!TextUtils.isEmpty(mLoginContent.getData().getUid()))) {
                        userId = mLoginContent.getData().getUid();
                    }
                    // A returned password is stored; an empty or absent one leaves the stored
                    // value untouched.
                    if ((mLoginContent.getData().getPasswd() != null) && (!TextUtils.isEmpty(mLoginContent.getData().getPasswd()))) {
                        mSp.setPassword(mLoginContent.getData().getPasswd(), mContext);
                    }

                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", userId);
                    setResult(RESULT_SUCCESS, true, mBundle);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from posting label changes to a finished screen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        switch (actionId) {

        }
    }

    @Override
    protected void bindListener() {
        this.mBackButton.setOnClickListener(this.mListener);
        this.textCode.setOnClickListener(this.mListener);
        this.button.setOnClickListener(this.mListener);
    }

    /**
     * Checks only that the field is non-empty, showing a toast when it is empty.
     */
    private boolean checkPhone() {
        boolean isOk = true;
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            isOk = false;
            ToastUtils.toastShort("请输入手机号");
        }
        return isOk;
    }

    /**
     * The phone is checked first, so at most one toast appears: phone missing, or else code
     * missing.
     */
    private boolean checkInput() {
        boolean isOk = false;
        if (checkPhone()) {
            if (TextUtils.isEmpty(editCode.getText().toString())) {
                ToastUtils.toastShort("请输入验证码");
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Being static, it holds no implicit reference to the outer activity; the activity is given to
     * the base class and handed back to onMessageExecute.
     */
    private static class MyHandler extends AbsBaseActivityHandler<VIPBindActivity> {
        public MyHandler(VIPBindActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(VIPBindActivity mActivity, Message msg) {
            switch (msg.what) {
                case SET_TEXT:
                    // Label changes arrive here as messages because MyTimeTask.run executes on the
                    // Timer's own background thread.
                    mActivity.textCode.setText((String) msg.obj);
                    break;
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_verify:
                    setResult(RESULT_CANCEL, true, null);
                    break;
                case R.id.text_verify_code:
                    if (checkPhone()) {
                        if (isAllowToGetCode) {
                            // Any leftover timer is cancelled before a new code is requested, so
                            // two countdowns never write to the label together.
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                            String[] arrayOfString = new String[2];
                            arrayOfString[0] = editPhone.getText().toString();
                            arrayOfString[1] = type;
                            mRequestFactory.getIdentifyCode(VIPBindActivity.this, arrayOfString, ACTION_GET_CODE);
                            showLoading(false);
                        }
                    }
                    break;
                case R.id.button_verify:
                    UAUtils.bindSure();
                    // Nothing is sent unless both fields are filled; the bind uses userId as it
                    // stands, from the extras or an earlier reply.
                    if (checkInput()) {
                        BindVIP mBindVIP = new BindVIP();
                        HttpUtils.addToPost(mBindVIP, mContext);
                        mBindVIP.setUid(userId);
                        mBindVIP.setPhone(editPhone.getText().toString());
                        mBindVIP.setIdentify_code(editCode.getText().toString());
                        mRequestFactory.postBindPhone(VIPBindActivity.this, mBindVIP, ACTION_BIND);
                        showLoading(false);
                    }
                    break;
            }
        }
    }

    private class MyTimeTask extends TimerTask {
        private int time = 60;

        @Override
        public void run() {
            // Trace: the first tick takes time from 60 to 59 and shows "剩余59秒". The tick that
            // brings it to 0 also restores the label, re-enables requests and cancels the task,
            // about 59 seconds after the start since the first tick has no delay.
            if (time > 0) {
                time--;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TEXT, "剩余" + time + "秒"));
            }
            if (time == 0) {
                isAllowToGetCode = true;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TEXT, "获取验证码"));
                cancel();
            }
        }
    }
}
