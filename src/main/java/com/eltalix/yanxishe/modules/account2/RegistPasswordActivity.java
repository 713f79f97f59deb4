/*
 * Registration step where the user chooses a password. It receives "phone_with_country" and
 * "auth_code" as intent extras and forwards them, with the trimmed password, to
 * RegistNickNameActivity. A text watcher enables Next only for 6 to 16 characters after trimming,
 * and shows a too-long warning above 16. A checkbox switches the field between masked and plain
 * text.
 */
package com.eltalix.yanxishe.modules.account2;

import android.os.Bundle;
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
import com.eltalix.yanxishe.login.R;

@Route(path = RegistPasswordActivity.ROUTER_PATH)
public class RegistPasswordActivity extends AbsLoginPhoneActivity {

    public static final String ROUTER_PATH = "/login/regist/password";
    EditText etPassword;
    Button nextButton;
    CheckBox cbPasswordToggle;
    String phoneWithCountry;
    String authCode;
    TextView tvTooLongWarning;

    /**
     * Called from initView once the checkbox and field are found, because the listener uses both.
     */
    private void initPasswordToggle() {
        cbPasswordToggle.setVisibility(View.VISIBLE);
        cbPasswordToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordVisibilityChanged(buttonView, isChecked));
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the text; unchecked masks it. The checkbox background icon is swapped to
        // match.
        if (isChecked) {
            cbPasswordToggle.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_show));
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            cbPasswordToggle.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_password_hint));
        }
    }

    @Override
    protected void bindData() {
        etPassword.setHint("请设置6～16位密码");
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
                // Length is measured after trimming, so "  abc123  " counts as 6 and enables Next.
                String tempPassword = s.toString().trim();
                if (!TextUtils.isEmpty(tempPassword) && tempPassword.length() >= 6 && tempPassword.length() <= 16) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }

                // 17 or more characters shows the warning and disables Next. Lengths 1 to 5
                // disable Next without any warning.
                if (!TextUtils.isEmpty(tempPassword) && tempPassword.length() > 16) {
                    tvTooLongWarning.setVisibility(View.VISIBLE);
                } else {
                    tvTooLongWarning.setVisibility(View.GONE);
                }
            }
        });
        nextButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initData() {
        // Read from the intent each time; Android redelivers the same intent when the activity is
        // recreated.
        phoneWithCountry = getIntent().getStringExtra("phone_with_country");
        authCode = getIntent().getStringExtra("auth_code");
    }

    @Override
    protected void initView() {
        super.initView();
        etPassword = (EditText) findViewById(R.id.et_password);
        cbPasswordToggle = (CheckBox) findViewById(R.id.cb_hint_controller);
        nextButton = (Button) findViewById(R.id.button_login);
        tvTooLongWarning = (TextView) findViewById(R.id.tv_passowrd_toolong);
        initPasswordToggle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(etPassword!=null){
            etPassword.requestFocus();
        }
    }

    public void onViewClicked(View view) {
        // Trimmed the same way as in the watcher, so the forwarded password is the one that was
        // validated.
        String password = etPassword.getText().toString().trim();
        Bundle bundle = new Bundle();
        // These keys match the ones RegistNickNameActivity reads in initData(Bundle).
        bundle.putString("phone_with_country", phoneWithCountry);
        bundle.putString("auth_code", authCode);
        bundle.putString("password", password);
        startNewActivity(RegistNickNameActivity.class, false, bundle);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_registpassword);
    }

    /**
     * No country data is needed on this screen.
     */
    @Override
    public void reqCountryCodeData() {

    }

    @Override
    void onToolbarMenuAction() {

    }

    @Override
    String getMenuTitle() {
        return null;
    }

    @Override
    public String getBizType() {
        // This screen has no business type or raw phone number to report.
        return null;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    String getTitleText() {
        // Title text meaning "set password".
        return "设置密码";
    }

}
