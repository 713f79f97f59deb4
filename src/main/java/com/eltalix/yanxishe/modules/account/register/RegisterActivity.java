/*
 * Registration screen that collects a phone number, name, password and auth code, checks them
 * locally and posts a register request. The base-class hooks build the views and wire listeners,
 * and CallBackListener routes the agreement link, the submit button and the back-to-login text.
 * Submission sets isRegistering, which stays true until onSuccess or onError for ACTION_REGISTER
 * clears it. On a usable response the account is logged in and a success result is returned
 * through setResult. The click listener is created in initData, so bindListener relies on initData
 * having run before it.
 */
package com.eltalix.yanxishe.modules.account.register;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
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
import com.eltalix.yanxishe.modules.account2.entity.post.Register;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.modules.account.BaseAuthCodeActivity;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import account.AccountManager;
import ui.popup.ChineseLengthFilter;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Map;

public class RegisterActivity extends BaseAuthCodeActivity implements RequestListener, Toolbar.OnMenuItemClickListener {
    /**
     * Guards against duplicate submits: set just before postRegister and cleared only in the
     * ACTION_REGISTER branches of onSuccess and onError, so a request that never calls back leaves
     * the button inert.
     */
    private boolean isRegistering = false;
    private EditText editPhone;
    private EditText editName;
    private EditText editPassword;
    private EditText editCode;
    private TextView textAgreement;
    private TextView textToLogin;
    private Button button;
    /**
     * Shared by the three clickable views in bindListener; it is null until initData runs, and
     * setOnClickListener(null) would leave clicks unhandled.
     */
    private CallBackListener mListener;

    /**
     * Action id passed to postRegister and matched in onSuccess and onError to tell the register
     * reply from other requests the base class may issue.
     */
    public static final int ACTION_REGISTER = 2;
    /**
     * Result code handed to setResult after a successful register and login.
     */
    public static final int RESULT_REGISTER_SUCCESS = 10;
    public static final int SET_TEXT = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
        UAUtils.registerOnCreate();
    }


    @Override
    protected void initView() {
        Toolbar mToolbar = getActionBarToolbar();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setTitle("");
        ((TextView) findViewById(R.id.title)).setText("注册");
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        editPhone = (EditText) findViewById(R.id.et_phone);
        editName = (EditText) findViewById(R.id.et_name);
        // The name field gets ChineseLengthFilter with 12 as its argument; setFilters replaces any
        // filters declared in the layout.
        InputFilter[] filters={new ChineseLengthFilter(12)};
        editName.setFilters(filters);
        editPassword = (EditText) findViewById(R.id.et_password);
        editCode = (EditText) findViewById(R.id.et_auth_code);

        textAgreement = (TextView) findViewById(R.id.text_register_agreement);
        textToLogin = (TextView) findViewById(R.id.text_register_to_login);
        button = (Button) findViewById(R.id.button_register);

        // The auth-code panel is added before the country-code and password helpers, and all three
        // run after the fields are looked up.
        initAuthCodePanel();
        initCountryCodeSelectListener();
        initPasswordHintFun(editPassword);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        textToLogin.setOnClickListener(mListener);
        button.setOnClickListener(mListener);
        textAgreement.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.text_register_agreement://“用户协议”
                    Bundle bundle = new Bundle();
                    // The agreement page URL is the host from RequestUrl.getUser() plus a fixed
                    // path, opened through the router as a default web page with the agreement
                    // title.
                    bundle.putString("url", RequestUrl.getUser() + "/app/service_protocol");
                    bundle.putString("title",mContext.getResources().getString(R.string.login_agreement));
                    RouterGo routerGo = new RouterGo.Builder()
                            .context(mContext)
                            .uri(Protocol.WEB_DEFAULT)
                            .bundle(bundle)
                            .build();
                    HDRouter.getIntance().openUrl(routerGo);
                    break;
                case R.id.button_register://注册按钮
                    UAUtils.registerSure();
                    // checkInput runs before the flag test, so a second tap during a pending
                    // request still shows validation toasts but sends nothing.
                    if (checkInput() && !isRegistering) {
                        isRegistering = true;
                        Register mRegister = new Register();
                        // Common post fields are added first, then the register-specific values
                        // are set on the same object.
                        HttpUtils.addToPost(mRegister, mContext);
                        mRegister.setPhone(getPhoneNumberWithCountryCode());
                        // The password is sent as its MD5 hash, never as the typed text; the
                        // 15-character limit in checkInput applies to the text before hashing.
                        mRegister.setPasswd(HttpUtils.MD5(editPassword.getText().toString()));
                        mRegister.setIdentify_code(editCode.getText().toString());
                        mRegister.setName(editName.getText().toString());
                        mRegister.setChannel(AnalyticsConfig.getChannel(mContext));
                        RequestFactory.getInstance().postRegister(RegisterActivity.this, mRegister, ACTION_REGISTER);
                        showLoading(false);
                    }
                    break;
                case R.id.text_register_to_login://已有账号登录按钮
                    onBackPressed();
                    break;
            }
        }
    }

    /**
     * 验证手机号输入
     */
    private boolean checkPhone() {
        // Only emptiness is tested here, so input of only spaces passes, while getPhoneNumber
        // trims it.
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.toastShort("请输入手机号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证注册输入
     */
    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, showing one toast: phone,
        // then name empty, name legality, password empty, password length, then code. Example:
        // filled phone and name with a 16-character password toasts the length message and returns
        // false; a 15-character password passes that check.
        if (checkPhone()) {
            if (TextUtils.isEmpty(editName.getText().toString())) {
                ToastUtils.toastShort("请输入您的姓名");
            } else if(!ToolUtils.isLegalName(editName.getText().toString())){
                ToastUtils.toastShort("用户名只能含有汉字或英文字母");
            }else if (TextUtils.isEmpty(editPassword.getText().toString())) {
                ToastUtils.toastShort("请输入密码");
            } else if(editPassword.getText().toString().length() > 15){
                ToastUtils.toastShort("密码最多只能15位哦");
            }else if (TextUtils.isEmpty(editCode.getText().toString())) {
                ToastUtils.toastShort("请输入验证码");
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(String result, Map<String, String> properties, String url, int actionId) {
        // The base handler runs first, then the loading view is hidden for every action, not only
        // for register.
        super.onSuccess(result, properties, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_REGISTER :
                isRegistering = false;
                // If parsing yields no content or no data, the flag is still cleared but the user
                // stays on the screen with no result set.
                LoginContent mLoginContent = mGsonUtils.handleResult(result, LoginContent.class, true);
                if (mLoginContent != null && mLoginContent.getData() != null) {
                    // Login happens before setResult so the account is in place when the caller
                    // receives RESULT_REGISTER_SUCCESS.
                    AccountManager.getInstance().login(mLoginContent.getData());
                    UAUtils.registerSuccess();
                    setResult(RESULT_REGISTER_SUCCESS, true, null);
                }
                break;
        }
    }

    @Override
    public void onError(String result, String url, int actionId) {
        super.onError(result, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_REGISTER :
                // Clearing the flag lets the user retry after the failure toast.
                isRegistering = false;
                ToastUtils.toastShort("注册失败，请稍后再试");
                break;
        }
    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem menuItem) {
        VdsAgent.onMenuItemClick(this, menuItem);
        VdsAgent.handleClickResult(new Boolean(false));
        // Returning false tells the toolbar the item was not handled; the call only reports the
        // click to VdsAgent.
        return false;
    }


    /**
     * 设置密码是否明文显示相关内容
     */
    private void initPasswordHintFun(EditText edTxt) {
        ((TextView) findViewById(R.id.tv_password_repeat_title)).setText("密码");
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_hint_controller);
        checkBox.setVisibility(View.VISIBLE);
        // Checked shows the password as plain text and swaps to the show icon; unchecked masks it
        // again with the hint icon.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkBox.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_show));
                edTxt.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                edTxt.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                checkBox.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_hint));
            }
        });
    }

    private void initCountryCodeSelectListener() {
        TextView tvCountryCodeSet = (TextView) findViewById(R.id.tv_country_code);
        // The selected country code from the base-class dialog is written into this TextView,
        // which is the only place the selection is stored here.
        tvCountryCodeSet.setOnClickListener(view -> {
            showCountryCodeListDialog(new CountryCodeCallback() {
                @Override
                public void onCountryCodeSelected(ContryCodeModle code) {
                    tvCountryCodeSet.setText(code.getCountry_code());
                }
            });
        });
    }

    private void initAuthCodePanel() {
        RelativeLayout rlContainer = (RelativeLayout) findViewById(R.id.rl_authcode_container);
        // The panel from getAuthCodeFunPannel fills the container in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlContainer.addView(getAuthCodeFunPannel(), layoutParams);
    }

    @Override
    public String getPhoneNumber() {
        // Trimmed value that the base class can use when it requests an auth code for this phone.
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getBizType() {
        // Business type string this screen reports to the base class for its auth-code handling.
        return "regist";
    }
}
