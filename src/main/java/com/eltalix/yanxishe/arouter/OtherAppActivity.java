/*
 * Activity registered at /open/app that declares an app_url extra bound to appUrl, while onCreate
 * only runs the superclass setup.
 */
package com.eltalix.yanxishe.arouter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = OtherAppActivity.ROUTER_PATH)
public class OtherAppActivity extends AppCompatActivity {

    public static final String ROUTER_PATH = "/open/app";

    public static final String APP_URL = "app_url";

    /**
     * Filled by ARouter from the "app_url" extra when injection runs; it stays null when the extra
     * is absent.
     */
    @Autowired(name = APP_URL)
    public String appUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
