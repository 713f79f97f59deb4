package com.eltalix.yanxishe.modules.account2;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registering by phone: the code is asked for the "regist" biz type, and the code screen then goes
 * on to the new account's nickname and password.
 */
@Route(path = RegistActivity.ROUTER_PATH)
public class RegistActivity extends LoginActivity {
    public static final String ROUTER_PATH = "/regist/phone";

    @Override
    public String getBizType() {
        return "regist";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleText.setText("注册");
    }
}
