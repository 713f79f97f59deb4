package com.eltalix.yanxishe.modules.account2;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Binding a phone to the signed-in account: the code is asked for the "bind_phone" biz type, and
 * the code screen binds the phone and goes on to the account settings.
 */
@Route(path = BindTelephoneActivity.ROUTER_PATH)
public class BindTelephoneActivity extends LoginActivity {
    public static final String ROUTER_PATH = "/bind/phone";

    @Override
    public String getBizType() {
        return "bind_phone";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleText.setText("绑定手机号");
    }
}
