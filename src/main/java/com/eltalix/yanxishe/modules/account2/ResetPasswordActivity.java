/*
 * Sets a new password for a phone number verified by an auth code. Both password fields come from
 * two included layouts. Live checks enable submit once both fields hold at least 6 characters.
 * Clicking runs stricter checks (the fields must match and be 6 to 16 long) and shows a message
 * for the first failure. Then it sends a ResetPassword request carrying the md5 hash of the new
 * password. On success it routes to "/login/password" when no logged-in user with a uid exists.
 * Otherwise it updates the cached user's password hash and goes to "/accout/setting". In both
 * cases the screen finishes.
 */
package com.eltalix.yanxishe.modules.account2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account2.entity.post.ResetPassword;

import account.AccountManager;
import app.account.UserApi;
import callback.NetCallback;
import app.http.HttpRequestUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import router.Router;

import io.reactivex.Flowable;

@Route(path = ResetPasswordActivity.ROUTER_PATH)
public class ResetPasswordActivity extends AbsLoginPhoneActivity {
    public static final String      ROUTER_PATH = "/login/password/reset";
    EditText                        etNewPassword;
    TextView                        tvWarning;
    EditText                        etConfirmPassword;
    Button                          submitButton;
    UserApi                         accountApi;
    CheckBox cbPasswordToggle;
    /**
     * Holds the intent's "phone_with_country" value, so it includes the country code.
     */
    private String phone;
    private String authCode;

    @Override
    protected void bindData() {
    }

    /**
     * The checkbox exists only in the first include but toggles both fields at once.
     */
    private void initPasswordToggle() {
        cbPasswordToggle.setVisibility(View.VISIBLE);
        cbPasswordToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordVisibilityChanged(buttonView, isChecked));
    }

    /**
     * Both fields always switch together, so they never differ in visibility.
     */
    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cbPasswordToggle.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_show));
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            cbPasswordToggle.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_hint));
            etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void bindListener() {
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher rechecks both fields, so editing either one updates the button.
                submitButton.setEnabled(isInputValid());
            }
        });
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                submitButton.setEnabled(isInputValid());
            }
        });
        submitButton.setOnClickListener(this::onViewClicked);
    }

    /**
     * Checks run in a fixed order: mismatch first, then too short, then too long. "abc" against
     * "abcd" reports a mismatch, not a short password. The keyboard is hidden before any message
     * appears.
     */
    boolean checkInput() {
        String password = etNewPassword.getText().toString();
        String confirmPasword = etConfirmPassword.getText().toString();
        hideKeyboard();
        if (!TextUtils.equals(password, confirmPasword)) {
            showMsg("两次密码输入不一致，请重新输入");
            return false;
        }
        // Text is not trimmed here, so spaces count toward the 6 to 16 range.
        if (password.length() < 6) {
            showMsg("密码太短，请输入至少6位的密码");
            return false;
        }
        // The 16 limit is enforced only on click; isInputValid lets 17 characters enable the
        // button.
        if (password.length() > 16) {
            showMsg("密码过长，请输入不超过16位的密码");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // phone and authCode must be present before submitNewPassword runs, since they go on the
        // request as is.
        accountApi = HttpRestManager.getInstance().createService(UserApi.class);
        phone = getIntent().getStringExtra("phone_with_country");
        authCode = getIntent().getStringExtra("auth_code");
    }

    @Override
    protected void initView() {
        super.initView();
        submitButton = (Button) findViewById(R.id.button_login);
        tvWarning = (TextView) findViewById(R.id.tv_password_warnning);
        // Both includes reuse the same inner ids (et_password, cb_hint_controller). Lookups are
        // therefore scoped to each include's root; a plain findViewById would return the same view
        // twice.
        View vNewPassword = findViewById(R.id.include_reset1);
        View vConfirmPassword = findViewById(R.id.include_reset2);
        etNewPassword = (EditText)vNewPassword.findViewById(R.id.et_password);
        etConfirmPassword = (EditText)vConfirmPassword.findViewById(R.id.et_password);
        etNewPassword.setHint("请设置6～16位密码");
        etConfirmPassword.setHint("请再次输入密码");
        cbPasswordToggle = (CheckBox) vNewPassword.findViewById(R.id.cb_hint_controller);
        initPasswordToggle();
    }

    public void onViewClicked(View view) {
        // Nothing is sent unless checkInput passes; it shows its own message on failure.
        if (checkInput()) {
            submitNewPassword();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_loginpassword_reset);
    }

    @Override
    public void reqCountryCodeData() {

    }

    @Override
    public String getBizType() {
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
        return "设置新密码";
    }

    /**
     * On success, chooses where to go next based on the login state; onFail leaves the screen
     * open.
     */
    class ResetPasswordSubscriber extends NetCallback<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData user) {
            showMsg("密码修改成功");
            // A missing user or an empty uid counts as logged out, so the flow returns to password
            // login.
            if (AccountManager.getInstance().getUser() == null || TextUtils.isEmpty(AccountManager.getInstance().getUser().getUid())) {
                Router.getInstance().build("/login/password").navigation(mContext);
            } else {
                // The field still holds the submitted text because finish has not run yet, so the
                // cached hash equals the one that was sent.
                AccountManager.getInstance().getUser().setPasswd(HttpRequestUtils.md5(etNewPassword.getText().toString()));
                Router.getInstance().build("/accout/setting").navigation(mContext);
            }
            // Finishes after starting the next route, so back does not return to this form.
            finish();
        }

        @Override
        public void onFail(int status, Throwable t) {
        }
    }

    boolean isInputValid() {
        String password = etNewPassword.getText().toString();
        String confirmPasword = etConfirmPassword.getText().toString();
        // Only a minimum of 6 characters per field is checked here; matching and the upper limit
        // are left to checkInput.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            return false;
        }
        if (TextUtils.isEmpty(confirmPasword) || confirmPasword.length() < 6) {
            return false;
        }
        return true;
    }

    private void submitNewPassword() {
        ResetPassword resetPassword = new ResetPassword();
        resetPassword.setPhone(phone);
        // Hashes the untrimmed text exactly as checkInput validated it.
        resetPassword.setPasswd(HttpRequestUtils.md5(etNewPassword.getText().toString()));
        resetPassword.setIdentify_code(authCode);
        Flowable resetPasswordRequm = accountApi.setPassword(resetPassword);
        XHDPageLoadingView xProgressBar = (XHDPageLoadingView) getXProgressBar();
        // The user cannot dismiss the loading view while the reset request is running.
        xProgressBar.setCancelByUser(false);
        NetCallback netCallback = new ResetPasswordSubscriber().bindContext(this).bindLoadingView(xProgressBar);
        HttpResultMerger.subscribeWithFlagAndCallback(resetPasswordRequm,netCallback, true);
    }
}
