package com.eltalix.yanxishe.modules.account2;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Changing the password: the phone's code is asked for the "set_passwd" biz type, and the code
 * screen then opens ResetPasswordActivity for the new password.
 */
@Route(path = ChangePasswordActivity.ROUTER_PATH)
public class ChangePasswordActivity extends LoginActivity {
    public static final String ROUTER_PATH = "/setting/modify/password";

    @Override
    public String getBizType() {
        return "set_passwd";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleText.setText("修改密码");
    }
}
