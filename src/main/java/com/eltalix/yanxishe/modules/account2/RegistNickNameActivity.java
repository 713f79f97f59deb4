/*
 * Final registration step: takes a display name and registers the account. It combines the name
 * with the phone-with-country, auth code and password received from the previous step;
 * RegistPasswordActivity sends those three extras. Those three values are kept across activity
 * recreation: onSaveInstanceState writes them and initData(Bundle) reads them back from saved
 * state or the intent. The password is hashed with md5 only when the Register request is built. A
 * successful response hands the returned User to onLoginSucceed.
 */
package com.eltalix.yanxishe.modules.account2;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account2.entity.post.Register;

import app.account.UserApi;
import callback.NetCallback;
import app.common.AppInfo;
import ui.popup.ChineseLengthFilter;
import app.http.HttpRequestUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import io.reactivex.Flowable;

@Route(path = RegistNickNameActivity.ROUTER_PATH)
public class RegistNickNameActivity extends AbsLoginPhoneResultActivity {

    public static final String ROUTER_PATH = "/login/regist/name";
    /**
     * Despite its name, this field is the name input (layout id et_password) that getNickName
     * reads.
     */
    EditText etPassword;
    Button   loginButton;
    String   phoneWithCountry;
    String   authCode;
    UserApi  accountApi;
    /**
     * Plain text as received; it is hashed only in registAccount.
     */
    String password;

    private String getNickName(){
        // Trimmed, so leading and trailing spaces are not sent as part of the name.
        return etPassword.getText().toString().trim();
    }

    @Override
    protected void bindData() {
        // Limits the name through ChineseLengthFilter with a limit of 12; how characters are
        // counted is decided by that filter.
        InputFilter[] filters = { new ChineseLengthFilter(12) };
        etPassword.setFilters(filters);
    }

    @Override
    protected void bindListener() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, spaces included, enables the button.
                String tempPassword = s.toString();
                if (!TextUtils.isEmpty(tempPassword)) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
        loginButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initData() {
        // do nothing
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A null state means a first launch, so values come from the intent. Otherwise the keys
        // written in onSaveInstanceState are read back.
        if (savedInstanceState == null) {
            password = getIntent().getStringExtra("password");
            phoneWithCountry = getIntent().getStringExtra("phone_with_country");
            authCode = getIntent().getStringExtra("auth_code");
        } else {
            password = savedInstanceState.getString("password");
            phoneWithCountry = savedInstanceState.getString("phone_with_country");
            authCode = savedInstanceState.getString("auth_code");
        }
        accountApi = HttpRestManager.getInstance().createService(UserApi.class);
    }

    @Override
    protected void initView() {
        super.initView();
        etPassword = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.button_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (etPassword != null) {
            etPassword.requestFocus();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in initData(Bundle), or a recreated screen would
        // register with null values.
        outState.putString("phone_with_country", phoneWithCountry);
        outState.putString("auth_code", authCode);
        outState.putString("password", password);
        super.onSaveInstanceState(outState);
    }

    public void onViewClicked(View view) {
        registAccount();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_regist_nickname);
    }

    public void registAccount() {
        Register register = new Register();
        register.setPhone(phoneWithCountry);
        register.setIdentify_code(authCode);
        register.setName(getNickName());
        // Only the md5 hash of the password is put on the request.
        register.setPasswd(HttpRequestUtils.md5(password));
        register.setChannel(AppInfo.getChannel());
        Flowable registerRequm = accountApi.register(register);
        XHDPageLoadingView xProgressBar = (XHDPageLoadingView) getXProgressBar();
        // The user cannot dismiss the loading view while registration is in flight.
        xProgressBar.setCancelByUser(false);
        NetCallback netCallback = new RegistSubscriber().bindContext(this).bindLoadingView(xProgressBar);
        HttpResultMerger.subscribeWithFlagAndCallback(registerRequm,netCallback, true);
    }

    /**
     * This screen has no country picker, so no country data is requested.
     */
    @Override
    public void reqCountryCodeData() {
        // do nothing
    }

    @Override
    public String getBizType() {
        // This screen has no business type or raw phone field; it uses phoneWithCountry instead.
        return null;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    void onToolbarMenuAction() {

    }

    @Override
    String getMenuTitle() {
        return null;
    }

    @Override
    String getTitleText() {
        // Title text meaning "fill in name".
        return "填写姓名";
    }

    /**
     * Receives the registration response; onFail leaves the screen as it is.
     */
    class RegistSubscriber extends NetCallback<User> {
        @Override
        public void onSuccess(int code, User user) {
            final EventProperties loginProperty = new EventProperties();
            loginProperty.put("type", "succeed");
            // Login succeeds right after registration by passing the new User to the base class.
            RegistNickNameActivity.this.onLoginSucceed(user);
        }

        @Override
        public void onFail(int status, Throwable t) {
        }
    }
}
