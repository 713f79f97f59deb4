/*
 * Lets a user reset a password with a phone number, a new password typed twice and a verification
 * code. The base class drives the lifecycle hooks, which set the layout, find the views, create
 * the click listener and prefill the phone from the launching intent. A click on the reset button
 * validates the input, then posts a ResetPassword request through RequestFactory under
 * ACTION_RESET_PASSWORD. The response comes back to onSuccess or onError, and on success the phone
 * with its country code and the new plain password go back to the caller.
 */
package com.eltalix.yanxishe.modules.account.bind;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.account2.entity.post.ResetPassword;
import com.eltalix.yanxishe.modules.account.BaseAuthCodeActivity;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.Map;

/**
 * Implements RequestListener so RequestFactory can call back onSuccess or onError with the
 * actionId that was passed when posting.
 */
public class ResetPasswordActivity extends BaseAuthCodeActivity implements RequestListener {
    private EditText editPhone;
    private EditText editPassword;
    private EditText editPasswordSure;
    private EditText editCode;
    private Button button;

    private CallBackListener mListener;

    /**
     * Passed to postResetPassword and matched in onSuccess to pick out the reset response.
     */
    public static final int ACTION_RESET_PASSWORD = 2;
    /**
     * Result code handed to the caller together with the phone and password bundle after a
     * successful reset.
     */
    public static final int RESULT_RESET = 10;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("修改密码");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        editPhone = (EditText) this.findViewById(R.id.et_phone);
        editPassword = (EditText) this.findViewById(R.id.et_password);
        editPassword.setHint("请输入您的新密码");
        editPasswordSure = (EditText) this.findViewById(R.id.et_password_repeat);
        editPasswordSure.setHint("请再次输入您的新密码");
        editCode = (EditText) this.findViewById(R.id.et_auth_code);
        button = (Button) this.findViewById(R.id.button_reset);

        initAuthCodePanel();
        initCountryCodeSelectListener();
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();

    }

    @Override
    protected void bindData() {
        String phone = null;
        // The activity may start with no extras; phone then stays null and the field is left
        // empty.
        if (getIntent().getExtras() != null) {
            phone = getIntent().getExtras().getString("phone");
        }
        if (!TextUtils.isEmpty(phone)) {
            // A phone beginning with "00" is not prefilled, e.g. "0086…" is skipped while "138…"
            // is shown with the cursor at its end.
            if (!phone.startsWith("00")) {
                editPhone.setText(phone);
                editPhone.setSelection(phone.length());
            }
        }
    }

    @Override
    protected void bindListener() {
        button.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String t, Map<String, String> headers, String url, int actionId) {
        // The base class handles the response first, then the loading indicator started in onClick
        // is hidden.
        super.onSuccess(t, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_RESET_PASSWORD:
                BaseContent mContent = mGsonUtils.handleResult(t, BaseContent.class, true);
                // Only a non-null handled result counts as success; on null no message is shown
                // and no result is set.
                if (null != mContent) {
                    showMsg("修改密码成功");

                    Bundle mBundle = new Bundle();
                    // Same country-coded value that was sent in the request.
                    mBundle.putString("phone", getPhoneNumberWithCountryCode());
                    // The plain text from the field is returned, not the MD5 hash that was posted.
                    mBundle.putString("password", editPassword.getText().toString());
                    setResult(RESULT_RESET, true, mBundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String t, String url, int actionId) {
        // Failures only hide the loading indicator; the switch has no action-specific case.
        super.onError(t, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            default:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before any handling.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.button_reset:// 点击重设密码按钮
                    if (checkInput()) {
                        ResetPassword mResetPassword = new ResetPassword();
                        // Common post fields are added first, and the reset-specific fields are
                        // set afterwards.
                        HttpUtils.addToPost(mResetPassword, mContext);

                        mResetPassword.setPhone(getPhoneNumberWithCountryCode());
                        // The password is hashed with HttpUtils.MD5 before sending.
                        mResetPassword.setPasswd(HttpUtils.MD5(editPassword.getText().toString()));
                        mResetPassword.setIdentify_code(editCode.getText().toString());
                        RequestFactory.getInstance().postResetPassword(ResetPasswordActivity.this, mResetPassword,
                                ACTION_RESET_PASSWORD);
                        // The loading indicator is shown once the request is issued and is hidden
                        // again in onSuccess or onError.
                        showLoading(false);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Only checks that the field is non-empty, without trimming; the number's format is not
     * validated.
     */
    private boolean checkPhone() {
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.toastShort("请输入手机号");
            return false;
        }
        return true;
    }

    /**
     * 检查输入是否正确
     */
    private boolean checkInput() {
        if (!checkPhone()) {
            return false;
        }
        if (TextUtils.isEmpty(editPassword.getText().toString())) {
            ToastUtils.toastShort("请输入密码");
            return false;
        } else if (editPassword.getText().toString().length() > 15) {
            ToastUtils.toastShort("密码最多只能15位哦");
            return false;
        } else if (TextUtils.isEmpty(editPasswordSure.getText().toString())) {
            ToastUtils.toastShort("请再次输入新密码");
            return false;
        } else if (!editPassword.getText().toString().equals(editPasswordSure.getText().toString())) {
            ToastUtils.toastShort("两次输入的密码不一致");
            return false;
        } else if (TextUtils.isEmpty(editCode.getText().toString())) {
            ToastUtils.toastShort("请输入验证码");
            return false;
        }
        return true;
    }

    private void initCountryCodeSelectListener() {
        TextView tvCountryCodeSet = (TextView) findViewById(R.id.tv_country_code);
        // The chosen country's code text replaces the label's text through the base class dialog
        // callback.
        tvCountryCodeSet.setOnClickListener(view -> {
            showCountryCodeListDialog(code -> tvCountryCodeSet.setText(code.getCountry_code()));
        });
    }

    private void initAuthCodePanel() {
        RelativeLayout rlContainer = (RelativeLayout) findViewById(R.id.rl_authcode_container);
        // The verification-code panel from the base class fills the whole container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlContainer.addView(getAuthCodeFunPannel(), layoutParams);
    }

    @Override
    public String getPhoneNumber() {
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getBizType() {
        return "set_passwd";
    }
}
