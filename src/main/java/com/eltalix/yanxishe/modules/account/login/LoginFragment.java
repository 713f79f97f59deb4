/*
 * Drives a login screen that signs a user in by phone number with either a password or an
 * SMS-style verification code, toggled by a switch link. initView wires up the views and embeds
 * the auth-code panel and country-code picker, and clicks go through one shared listener. The
 * login button validates input for the current mode, builds the matching request and posts it with
 * an action id. onSuccess and onError use that id to clear the in-flight flag, hide the progress
 * indicator, and either hand the returned user to LoginActivity or show a failure toast.
 */
package com.eltalix.yanxishe.modules.account.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.content.LoginContent;
import com.eltalix.yanxishe.entity.post.Login;
import com.eltalix.yanxishe.entity.post.LoginCode;
import com.eltalix.yanxishe.modules.account.BaseAuthCodeFragment;
import com.eltalix.yanxishe.modules.account.bind.ResetPasswordActivity;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Map;

/**
 * Describe:输入手机号界面
 */
@SuppressLint("ValidFragment")
public class LoginFragment extends BaseAuthCodeFragment {

    /**
     * Action ids are passed with each request and come back in onSuccess/onError to say which
     * request finished; they are a separate number space from the TYPE_ values, so ACTION_LOGIN
     * and TYPE_PASSWORD sharing 1 is harmless.
     */
    public static final int ACTION_LOGIN = 1;
    public static final int ACTION_CODE_LOGIN = 3;

    /**
     * Login mode held in type: password mode shows the password row, code mode shows the
     * verification-code row.
     */
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_CODE = 2;

    /**
     * Created in initData and attached in bindListener, so bindListener needs initData to have run
     * first or it would attach null listeners.
     */
    private CallBackListener mListener;

    private TextView textForgotPassword;
    private TextView textSwitch;
    private Button button;
    public EditText editPhone;
    private EditText editPassword;
    private EditText editCode;

    private RelativeLayout llLayoutLoginPassword;
    private RelativeLayout llLayoutLoginCode;

    private int type;
    /**
     * In-flight guard: set after a request is posted and cleared in both onSuccess and onError, so
     * repeated taps on the login button send only one request at a time.
     */
    private boolean isLogining = false;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, null);
    }

    @Override
    public void initView(View view) {
        initAuthCodePanel(view);
        editPhone = (EditText) view.findViewById(R.id.et_phone);
        editPassword = (EditText) view.findViewById(R.id.et_password);
        editCode = (EditText) view.findViewById(R.id.et_auth_code);
        llLayoutLoginPassword = (RelativeLayout) view.findViewById(R.id.layout_login_password);
        llLayoutLoginCode = (RelativeLayout) view.findViewById(R.id.layout_login_code);
        button = (Button) view.findViewById(R.id.button_login);
        textForgotPassword = (TextView) view.findViewById(R.id.text_login_forgot_password);
        textSwitch = (TextView) view.findViewById(R.id.text_login_switch);
        initCountryCodeSelectListener(view);
    }

    @Override
    public void initData() {
        mListener = new CallBackListener();
    }

    @Override
    public void bindData() {
        // Every bind starts in password mode, matching the password row being the one visible by
        // default.
        type = TYPE_PASSWORD;
    }

    @Override
    public void bindListener() {
        button.setOnClickListener(mListener);
        textForgotPassword.setOnClickListener(mListener);
        textSwitch.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {

            case ACTION_LOGIN:
            case ACTION_CODE_LOGIN: {
                isLogining = false;
                // A null result or null data skips the save and the login-finished call, leaving
                // the user on this screen with the flag already cleared so they can retry.
                LoginContent mContent = mGsonUtils.handleResult(response, LoginContent.class, true);
                if (mContent != null && mContent.getData() != null) {
                    UAUtils.loginCodeSuccess();
                    ((LoginActivity) getActivity()).saveUser(mContent.getData());
                    ((LoginActivity) getActivity()).onLoginSucceed();
                }
                break;
            }
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        switch (actionId) {

            case ACTION_LOGIN:
            case ACTION_CODE_LOGIN: {
                hideLoadingProgress();
                isLogining = false;
                ToastUtils.toastShort("登录失败，请稍后再试");
                break;
            }
        }
    }

    /**
     * Requires a phone number, then only the field for the current mode; text is not trimmed here,
     * so a phone field holding only spaces passes even though getPhoneNumber trims it to empty.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.toastShort("请输入手机号");
            return false;
        }

        if (type == TYPE_PASSWORD) {
            if (TextUtils.isEmpty(editPassword.getText().toString())) {
                ToastUtils.toastShort("请输入密码");
                return false;
            }
        } else if (type == TYPE_CODE) {
            if (TextUtils.isEmpty(editCode.getText().toString())) {
                ToastUtils.toastShort("请输入验证码");
                return false;
            }
        }
        return true;
    }

    /**
     * Null-safe pre-fill: a null or empty argument leaves that field as it is, and a field is
     * skipped if initView has not yet created its view.
     */
    public void setInput(String phone, String password) {
        if (phone != null && !TextUtils.isEmpty(phone)) {
            if (editPhone != null) {
                editPhone.setText(phone);
            }
        }

        if (password != null && !TextUtils.isEmpty(password)) {
            if (editPassword != null) {
                editPassword.setText(password);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.button_login: {
                    // Both conditions must hold, so a tap while a request is pending does nothing,
                    // and a validation failure shows its toast without sending.
                    if (checkInput() && !isLogining) {
                        if (type == TYPE_PASSWORD) {
                            UAUtils.loginSure();
                            Login mLogin = new Login();
                            // Shared post fields are added before the login-specific setters fill
                            // in phone, password and the rest.
                            HttpUtils.addToPost(mLogin, mContext);
                            mLogin.setPhone(getPhoneNumberWithCountryCode());
                            // The password is sent as an MD5 digest rather than as typed text.
                            mLogin.setPasswd(HttpUtils.MD5(editPassword.getText().toString()));
                            mLogin.setChannel(AnalyticsConfig.getChannel(mContext));
                            // The seconds value is read once so that the timestamp sent and the
                            // one folded into the auth_code digest are identical, e.g. 1700000000
                            // in both places; reading the clock twice could let them differ by a
                            // second.
                            long time = System.currentTimeMillis() / 1000;
                            mLogin.setTimestamp(time);
                            mLogin.setAuth_code(HttpUtils.MD5("app_key=YOUR_APP_KEY&timestamp=" + time));
                            mRequestFactory.postLogin(LoginFragment.this, mLogin, ACTION_LOGIN);
                            // Set only after the request is queued, and cleared by the response
                            // callbacks.
                            isLogining = true;
                            showLoading(true);
                        } else if (type == TYPE_CODE) {
                            UAUtils.loginCodeSure();
                            LoginCode mLoginCode = new LoginCode();
                            HttpUtils.addToPost(mLoginCode, mContext);
                            mLoginCode.setPhone(getPhoneNumberWithCountryCode());
                            // The code is sent as typed, with no hashing, unlike the password
                            // path.
                            mLoginCode.setIdentify_code(editCode.getText().toString());
                            mRequestFactory.postLoginCode(LoginFragment.this, mLoginCode, ACTION_CODE_LOGIN);
                            isLogining = true;
                            showLoading(false);
                        }
                    }
                    break;
                }

                case R.id.text_login_forgot_password: {
                    Bundle mBundle = new Bundle();
                    // The reset screen always receives a "phone" key, holding the typed number or
                    // an empty string, and is started with request code 1.
                    if (!TextUtils.isEmpty(editPhone.getText().toString())) {
                        mBundle.putString("phone", editPhone.getText().toString());
                    } else {
                        mBundle.putString("phone", "");
                    }
                    startNewActivityForResult(ResetPasswordActivity.class, 1, mBundle);
                    break;
                }

                // Swaps mode and relabels the link with the other mode's name. The field being
                // hidden is cleared, so switching back always starts empty, and focus moves to the
                // newly shown field.
                case R.id.text_login_switch: {
                    if (type == TYPE_PASSWORD) {
                        UAUtils.loginCode();
                        UAUtils.loginCodeOnCreate();
                        type = TYPE_CODE;
                        textSwitch.setText(mContext.getString(R.string.login_password));

                        llLayoutLoginPassword.setVisibility(View.GONE);
                        editPassword.setText("");
                        llLayoutLoginCode.setVisibility(View.VISIBLE);
                        editCode.requestFocus();
                    } else if (type == TYPE_CODE) {
                        type = TYPE_PASSWORD;
                        textSwitch.setText(mContext.getString(R.string.login_identify_code));

                        llLayoutLoginCode.setVisibility(View.GONE);
                        editCode.setText("");
                        llLayoutLoginPassword.setVisibility(View.VISIBLE);
                        editPassword.requestFocus();
                    }
                    break;
                }
            }
        }
    }

private void initPasswordHintFun(View viewRoot, EditText editText) {
    CheckBox checkBox = (CheckBox)viewRoot.findViewById(R.id.cb_hint_controller);
    checkBox.setVisibility(View.VISIBLE);
    checkBox.setOnCheckedChangeListener((CompoundButton compoundButton, boolean checked) -> {
        makeHiddenOrShow(editText,checked,checkBox);
    });
}

private void makeHiddenOrShow(EditText editText,boolean changeToOn,CheckBox checkBox) {
    if(changeToOn) {
        checkBox.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_show));
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        checkBox.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_hint));
    }
}

/**
 * Clicking the country-code label opens the base class's picker dialog, and the chosen entry's
 * code replaces the label text.
 */
private void initCountryCodeSelectListener(View view) {
    TextView tvCountryCodeSet = (TextView) view.findViewById(R.id.tv_country_code);
    tvCountryCodeSet.setOnClickListener(clickedView -> {
        showCountryCodeListDialog((ContryCodeModle code) -> {
            tvCountryCodeSet.setText(code.getCountry_code());
        });
    });
}

/**
 * Holds the auth-code panel built by the base class; initView calls initAuthCodePanel first so the
 * panel is inside the layout before the other views are looked up.
 */
RelativeLayout rlContainer;
private void initAuthCodePanel(View view) {
    rlContainer = (RelativeLayout) view.findViewById(R.id.rl_authcode_container);
    // The panel is sized to fill its container in both directions.
    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    rlContainer.addView(getAuthCodeFunPannel(), layoutparams);
}

/**
 * Given to the base class as the bare phone number, trimmed of surrounding spaces and without the
 * country code.
 */
@Override
public String getPhoneNumber() {
    return editPhone.getText().toString().trim();
}

@Override
public String getBizType() {
    // Business-type tag given to the base class, marking its requests as belonging to login.
    return "login";
}
}
