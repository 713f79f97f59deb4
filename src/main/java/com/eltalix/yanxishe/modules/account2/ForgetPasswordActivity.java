/*
 * Reuses the login screen's phone form as a password-recovery step, where the main button requests
 * an SMS code for the set_passwd purpose. If that request fails with error code -3, a dialog
 * offers login without a password, switching the purpose to login before requesting again. The
 * purpose lives in authBizType, which the panel reads through getBizType, so it must be set before
 * reqSMSAuthCode runs.
 */
package com.eltalix.yanxishe.modules.account2;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.AuthCodePanel;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.widget.VerificationCodeLoginDialog;

@Route(path = ForgetPasswordActivity.ROUTER_PATH)
public class ForgetPasswordActivity extends LoginActivity {
    public static final String ROUTER_PATH = "/login/forgot";
    VerificationCodeLoginDialog verificationDialog;
    /**
     * Starts as set_passwd. showNoPasswordLoginDialog switches it to login and only
     * onButtonLoginClicked switches it back, so cancelling the dialog leaves login in place.
     */
    String authBizType = "set_passwd";


    private void sendAuthCodeFromDialog() {
       reqSMSAuthCode();
    }

    protected void showNoPasswordLoginDialog() {
        authBizType = "login";
        // The dialog text joins the country code as shown on screen with the typed number.
        String phoneNumber = countryCodeText.getText().toString() + phoneInput.getText().toString();

        verificationDialog.setContent(phoneNumber + "未设置密码是否免密登录");
        verificationDialog.setListener(new VerificationCodeLoginDialog.DialogListener() {
            @Override
            public void onCancel() {
                verificationDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                sendAuthCodeFromDialog();
            }
        });

        verificationDialog.show();
    }

    @Override
    public String getBizType() {
        return authBizType;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        subtitleText.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("找回密码");
    }

    @Override
    protected void initView() {
        super.initView();

        loginButton.setText("下一步");
        warningText.setVisibility(View.GONE);

        // Created here so it exists before any failed request can reach showNoPasswordLoginDialog.
        verificationDialog=new VerificationCodeLoginDialog(this, R.style.HDDialogLogin);
    }

    @Override
    protected IAuthCodeCate createPresenter() {
        // This panel also forwards request failures, which is how the -3 case reaches
        // onReqAuthCodeFail.
        return new AuthCodePanel(this) {
            @Override
            public void onRequestFailed(Throwable t) {
                ForgetPasswordActivity.this.onReqAuthCodeFail(t);
            }

            @Override
            public String getBizType() {
                return ForgetPasswordActivity.this.getBizType();
            }

            @Override
            public String getPhoneNumber() {
                return ForgetPasswordActivity.this.getPhoneNumber();
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult data) {
                ForgetPasswordActivity.this.onReqAuthCodeSuccess(data);
            }
        };
    }

    @Override
    public void onButtonLoginClicked(View v) {
        // Reset on every press so an earlier switch to login from the dialog does not carry over.
        authBizType = "set_passwd";
        reqSMSAuthCode();
    }

    @Override
    public void onReqAuthCodeFail(Throwable t) {
        // Other ApiException codes show the server's message. Any other throwable shows a generic
        // network-error text.
        if (t instanceof ApiException){
            ApiException apiException= (ApiException) t;
            if (-3 == apiException.getErrorCode()) {
                showNoPasswordLoginDialog();
            } else {
                showMsg(apiException.getMessage());
            }
        }else{
            showMsg("网络异常");
        }
    }

    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult data) {
        super.onReqAuthCodeSuccess(data);
    }

    @Override
    String getMenuTitle() {
        return null;
    }

    @Override
    void onToolbarMenuAction() {

    }

    @Override
    String getTitleText() {
        return null;
    }
}
