/*
 * Password login screen. bindData fills the phone and country code from intent extras, falling
 * back to AppPrefs, and formats the phone for the shown code. Watchers on both fields re-run
 * checkInput, which enables the button and saves valid input. loginAccount sends a Login request
 * carrying an MD5 of the password and a signed timestamp. LoginSubscriber routes success to
 * onLoginSucceed, while API error -2 opens a dialog offering SMS-code login instead. An SMS code,
 * requested from that dialog or the toolbar menu, leads through onReqAuthCodeSuccess to
 * "/login/author".
 */
package com.eltalix.yanxishe.modules.account2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.modules.account2.entity.post.Login;
import com.eltalix.yanxishe.widget.VerificationCodeLoginDialog;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.HttpRequestUtils;
import app.account.UserApi;
import app.config.LoginConfig;
import app.common.AppInfo;
import app.format.EditTextFormatter;
import app.settings2.AppPrefs;
import router.Router;
import callback.NetCallback;
import sign.SignUtils;

import io.reactivex.Flowable;

/**
 * 密码登录主界面
 */
@Route(path = LoginPasswordActivity.ROUTER_PATH)
public class LoginPasswordActivity extends AbsLoginPhoneResultActivity {

    /**
     * Route that LoginActivity uses to open this screen.
     */
    public static final String ROUTER_PATH = "/login/password";

    TextView verificationCodeText;


    TextView countryCodeText;
    EditText phoneInput;
    EditText passwordInput;
    CheckBox passwordToggle;
    Button loginButton;
    ImageView clearImage;
    /**
     * Created in initData; loginAccount calls it, so it must exist before the login button is
     * pressed.
     */
    UserApi loginService;
    /**
     * Created in initView, reused by every showUnregisteredDialog call, and released in onDestroy.
     */
    VerificationCodeLoginDialog verificationDialog;
    private long lastLoginClickTime;
    /**
     * Writes the code chosen by setDeFaultCountryCode or the picker dialog; the text change fires
     * the watcher that reformats the phone.
     */
    private IAuthCodeCate.CountryCodeCallback countryCodeListener = new IAuthCodeCate.CountryCodeCallback() {
        @Override
        public void onCountryCodeSelected(ContryCodeModle contryCodeModle) {
            if (countryCodeText!=null){
                countryCodeText.setText(contryCodeModle.getCountry_code());
            }
        }
    };

    private void applyDefaultCountryCode(ContryCodeModle value) {

        setDeFaultCountryCode(value, countryCodeListener);

    }
    /**
     * The domestic code gets spaced text capped at 13 displayed characters, and any other code
     * gets spaces stripped with a cap of 100. Once bindListener has run, the setText here re-runs
     * the phone watcher and so checkInput.
     */
    private void formatPhoneByCountry(String code) {
        if (TextUtils.equals(code, LoginConfig.countryCode)) {
            phoneInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(13) });

            phoneInput.setText(EditTextFormatter.formatWithSpaces(phoneInput.getText().toString()));
        } else {
            phoneInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(100) });

            phoneInput.setText(EditTextFormatter.stripSpaces(phoneInput.getText().toString()));
        }
    }
    /**
     * A non-empty phone extra also moves focus to the password field. When the phone extra is
     * empty, both the saved phone and the saved country code are loaded, and a non-empty saved
     * code replaces a code from the extras. For example, extras holding a code but an empty phone,
     * plus a saved code, end with the saved code shown. With no extras nothing is restored; only
     * the clear icon and format are updated.
     */
    private void initInputFromIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (null != bundle) {

            String phone = bundle.getString("phone", "");
            String countryCode = bundle.getString(LoginActivity.COUNTRY_CODE,"");
            if (!TextUtils.isEmpty(countryCode)){
                countryCodeText.setText(countryCode);
            }
            phone = EditTextFormatter.formatWithSpaces(phone).toString();

            if (!TextUtils.isEmpty(phone)) {
                phoneInput.setText(phone);
                phoneInput.setSelection(phone.length());
                passwordInput.requestFocus();
            } else {
                //如果没有，读取本地保存的数据
                phone = EditTextFormatter.formatWithSpaces(AppPrefs.getInstance().getUserPhone(mContext)).toString();

                if (!TextUtils.isEmpty(phone)) {
                    phoneInput.setText(phone);
                    phoneInput.setSelection(phone.length());
                    passwordInput.requestFocus();
                }

                countryCode= AppPrefs.getInstance().getUserCountryCode(mContext);

                if (!TextUtils.isEmpty(countryCode)){
                    countryCodeText.setText(countryCode);
                }

            }
        }

        if (TextUtils.isEmpty(phoneInput.getText())) {
            clearImage.setVisibility(View.GONE);
        } else {
            clearImage.setVisibility(View.VISIBLE);
        }
        // Applied last so the filter and spacing match the final code.
        formatPhoneByCountry(countryCodeText.getText().toString());
    }

    /**
     * 显示隐藏密码
     */
    private void initPasswordToggle() {

        passwordToggle.setVisibility(View.VISIBLE);

        // The checked state drives whether the password is shown, through
        // togglePasswordVisibility.
        passwordToggle.setOnCheckedChangeListener((buttonView, isChecked) -> togglePasswordVisibility(buttonView, isChecked));
    }

    /**
     * 切换密码显示
     */
    private void togglePasswordVisibility(CompoundButton v, boolean isOpen) {

        // Checked shows plain text with the "show" icon, and unchecked masks the text with the
        // hint icon. Both branches refocus the field and put the cursor at the length of the
        // trimmed text.
        if (isOpen){
            passwordToggle.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_show));
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            String pwdcontent =passwordInput.getText().toString().trim();
            passwordInput.requestFocus();
            if (!TextUtils.isEmpty(pwdcontent)){
                passwordInput.setSelection(pwdcontent.length());
            }
        }else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordToggle.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_hint));
            String pwdcontent =passwordInput.getText().toString().trim();
            passwordInput.requestFocus();
            if (!TextUtils.isEmpty(pwdcontent)){
                passwordInput.setSelection(pwdcontent.length());
            }
        }
    }
    private void requestAuthCode(){
        reqSMSAuthCode();
    }
    /**
     * 弹出未设置密码的免密登录提示框
     */
    protected void showUnregisteredDialog() {
        // The message joins the shown country code and the displayed phone, spaces kept, with no
        // separator. Confirm requests an SMS code through the base class and does not dismiss the
        // dialog here; cancel only dismisses it.
        String phoneWithCountryCode = countryCodeText.getText().toString();
        String phone = phoneInput.getText().toString();
        verificationDialog.setMessage(phoneWithCountryCode + phone + "未设置密码是否免密登录");
        verificationDialog.setCallback(new VerificationCodeLoginDialog.VerificationCallback() {
            @Override
            public void onCancel() {
                verificationDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                requestAuthCode();
            }
        });
        verificationDialog.show();
    }
    @Override
    protected void bindData() {
        // Fields are filled first so setDeFaultCountryCode receives the code just shown.
        initInputFromIntent();
        ContryCodeModle contryCodeModle = new ContryCodeModle();
        contryCodeModle.setCountry_code(countryCodeText.getText().toString());
        contryCodeModle.setCountry_name("");
        applyDefaultCountryCode(contryCodeModle);
    }

    @Override
    protected void bindListener() {
        countryCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                formatPhoneByCountry(s.toString());
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live spacing runs only while the domestic code is selected.
                if (TextUtils.equals(LoginConfig.countryCode, countryCodeText.getText().toString())) {
                    EditTextFormatter.applyFormatting(phoneInput, s.toString(), start, before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = getPhoneNumber();
                if (content.length() == 0) {
                    clearImage.setVisibility(View.GONE);
                } else {
                    clearImage.setVisibility(View.VISIBLE);
                }
                // The button state depends on both fields, so the password watcher runs the same
                // check.
                if (checkInput()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkInput()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
        clearImage.setOnClickListener(this::onImgClearClicked);
        findViewById(R.id.tv_forget_password).setOnClickListener(this::onForgetPasswordClick);
        countryCodeText.setOnClickListener(this::onTvCountryCodeClicked);
        loginButton.setOnClickListener(this::onLoginClick);
        verificationCodeText.setOnClickListener(this::onViewClicked);
    }
    /**
     * 输入框检查
     */
    public boolean checkInput() {
        String phoneNumberText = phoneInput.getText().toString();
        String passwordText = passwordInput.getText().toString();

        // Both fields must be non-empty, and spaces are removed before counting. Foreign or
        // non-domestic codes need at least 5 digits; the domestic code needs exactly 11. For
        // example, domestic "123 4567 890" has 10 digits, so the check returns false.
        if (!TextUtils.isEmpty(phoneNumberText) && !TextUtils.isEmpty(passwordText)) {
            String phoneNumber = phoneNumberText.replace(" ", "");
            String countryCode = countryCodeText.getText().toString();

            if (isForeignPhone() || !TextUtils.equals(LoginConfig.countryCode, countryCode)) {
                if (phoneNumber.length() < 5) {
                    return false;
                }
            } else {
                if (phoneNumber.length() != 11) {
                    return false;
                }
            }
            // As a side effect, passing input is saved to AppPrefs on every edit that passes, and
            // initInputFromIntent can restore it later.
            String phone = phoneNumber;
            AppPrefs.getInstance().setUserPhone(phone, mContext);
            AppPrefs.getInstance().setUserCountryCode(countryCode,mContext);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getPhoneNumber() {
        // Digits-only phone, used for the "phone" extra in buildAuthBundle.
        return EditTextFormatter.stripSpaces(phoneInput.getText().toString());
    }


    @Override
    protected void initData() {
        // Overrides a no-argument initData, unlike LoginActivity, which overrides
        // initData(Bundle).
        loginService = HttpRestManager.getInstance().createService(UserApi.class);
    }


    @Override
    protected void initView() {
        super.initView();
        verificationCodeText = (TextView) findViewById(R.id.tv_login_verification_code);
        countryCodeText= (TextView) findViewById(R.id.tv_country_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        passwordToggle = (CheckBox) findViewById(R.id.cb_hint_controller);
        loginButton = (Button) findViewById(R.id.button_login);

        clearImage = (ImageView) findViewById(R.id.img_clear);

        // Runs after passwordToggle is looked up, since it attaches the toggle's listener.
        initPasswordToggle();

        verificationDialog = new VerificationCodeLoginDialog(this, R.style.HDDialogLogin);

    }

    public void loginAccount() {
        Login params = new Login();
        params.setPhone(getPhoneNumberWithCountryCode());
        // Only the MD5 of the typed password is placed in the request.
        params.setPasswd(HttpRequestUtils.md5(passwordInput.getText().toString()));
        params.setChannel(AppInfo.getChannel());
        // The timestamp is in whole seconds, and auth_code is the MD5 of
        // "app_key=<key>&timestamp=<seconds>" using that same value. For example,
        // currentTimeMillis 12345678 gives timestamp 12345 and the signed string
        // "app_key=<key>&timestamp=12345".
        long timestamp = System.currentTimeMillis()/1000;
        params.setTimestamp(timestamp);
        String appKey = SignUtils.getAppKey(this);
        String sign = "app_key="+appKey+"&timestamp="+timestamp;
        params.setAuth_code(HttpRequestUtils.md5(sign));
        Flowable httpResultFlowable = loginService.login(params);
        XHDPageLoadingView xhdPageLoadingView = (XHDPageLoadingView) getXProgressBar();
        // The loading view cannot be cancelled by the user while the request runs; LoginSubscriber
        // reports the result back on this screen.
        xhdPageLoadingView.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(
                httpResultFlowable,
                new LoginSubscriber().withContext(this).withProgress(xhdPageLoadingView),
                false);
        hideKeyboard();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback drops the dialog's reference to the anonymous callback that points
        // back into this activity.
        if (null != verificationDialog) {
            verificationDialog.setCallback(null);
            verificationDialog = null;
        }
    }



    /**
     * 密码登录的callback
     */
    class LoginSubscriber extends NetCallback<User> {

        @Override
        public void onSuccess(int code, User user) {

            // Focus is cleared and the keyboard hidden before the user is handed to
            // onLoginSucceed.
            phoneInput.clearFocus();
            passwordInput.clearFocus();

            hideKeyboard();

            onLoginSucceed(user);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            // An ApiException with error code -2 opens the no-password dialog, and other API
            // errors show the server message. Any other throwable shows a generic network message.
            if (throwable instanceof ApiException) {
                ApiException exception = (ApiException) throwable;
                if (-2 == exception.getErrorCode()) {
                    showUnregisteredDialog();
                } else {
                    showMsg(((ApiException) throwable).getMessage());
                }

            } else {
                showMsg("网络异常");
            }

        }


    }



    public void onForgetPasswordClick(View view) {
        // 忘记密码
        String phoneNumber = phoneInput.getText().toString().trim();

        // The displayed phone is trimmed, keeping its inner spaces, and passed under "phone" to
        // ForgetPasswordActivity.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNumber);
        startNewActivity(ForgetPasswordActivity.class, false, bundle);
    }
    public void onImgClearClicked(View view) {
        phoneInput.setText("");
        phoneInput.requestFocus();
    }

    public void onLoginClick(View view) {

        // Runs when the enabled button is pressed; the click time is recorded after the request
        // starts.
        loginAccount();
        lastLoginClickTime = 0;
        lastLoginClickTime = System.currentTimeMillis();
        DebugLog.recordSimple("login", "点击密码登录按钮 ---> ");
    }


    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult data) {
        Bundle bundle = buildAuthBundle(data);

        // The shown country code is added when non-empty so the code-entry screen keeps it.
        String countryCode = countryCodeText.getText().toString();
        if (!TextUtils.isEmpty(countryCode)) {
            bundle.putString(LoginActivity.COUNTRY_CODE, countryCode);
        }
        Router.getInstance().build("/login/author").with(bundle).navigation(mContext);
    }

    @Override
    public void onReqAuthCodeFail(Throwable t) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both fields are assigned in initView. Focus goes to the password when a phone is already
        // present, otherwise to the phone.
        if (phoneInput == null || passwordInput == null) return;
        String phoneInputStr = phoneInput.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneInputStr)) {
            passwordInput.requestFocus();
        } else {
            phoneInput.requestFocus();
        }

    }

    public void onTvCountryCodeClicked(View view) {
        showCountryCodeListDialog(countryCodeListener);
    }

    public void onViewClicked(View view) {

        Bundle bundle=new Bundle();
        bundle.putString("phone", phoneInput.getText().toString());
        // The displayed phone is passed to LoginActivity, which reformats it. This screen finishes
        // only in onArrival, so it stays open if the route is lost or interrupted.
        Router.getInstance().build(LoginActivity.ROUTER_PATH).with(bundle).navigation(mContext,new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {

            }

            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {

            }
        });
    }

    @Override
    void onToolbarMenuAction() {
        // The toolbar menu skips the password and requests an SMS code for the current number.
        requestAuthCode();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_loginpassword);
    }

    @Override
    public String getBizType() {
        return "login";
    }

    @Override
    String getMenuTitle() {
        return "";
    }

    @Override
    String getTitleText() {
        return "";
    }

    /**
     * 构建跳转之前的bundle
     */
    protected Bundle buildAuthBundle(AuthCodeResult data) {
        String phoneWithCountry = getPhoneNumberWithCountryCode();
        String phone = getPhoneNumber();
        // A null result counts as an existing user. A new user gets "regist"; otherwise
        // getBizType's value is used, with "login" when that is empty.
        boolean newUser = data != null ? data.isNewUser() : false;

        Bundle bundle = new Bundle();
        String bizType=getBizType();
        bundle.putString("phone",phone);
        bundle.putString("phone_with_country",phoneWithCountry);

        if (newUser){
            bundle.putString("biz_type", "regist");
        }else {
            if (!TextUtils.isEmpty(bizType)) {
                bundle.putString("biz_type", bizType);
            } else {
                bundle.putString("biz_type", "login");
            }
        }

        return bundle;
    }
}
