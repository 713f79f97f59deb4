package com.eltalix.yanxishe.arouter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The route of a toast; ToastInterceptor shows the toast and stops the route, so this page itself
 * never opens.
 */
@Route(path = ToastRedirectActivity.ROUTER_PATH)
public class ToastRedirectActivity extends AppCompatActivity {
    public static final String ROUTER_PATH = "/dialog/toast";
    public static final String MSG = "msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
