package com.eltalix.yanxishe.arouter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The route of a WeChat mini program link; WxInterceptor opens the mini program and stops the
 * route, so this page itself never opens.
 */
@Route(path = WxMiniProgramActivity.ROUTER_PATH)
public class WxMiniProgramActivity extends AppCompatActivity {
    public static final String ROUTER_PATH = "/yanxishewx/miniprogram";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
