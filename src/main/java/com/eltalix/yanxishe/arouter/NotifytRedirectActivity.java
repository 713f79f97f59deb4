package com.eltalix.yanxishe.arouter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The route of a page-refresh notice; NotifyInterceptor posts the notice and stops the route, so
 * this page itself never opens.
 */
@Route(path = NotifytRedirectActivity.ROUTER_PATH)
public class NotifytRedirectActivity extends AppCompatActivity {
    public static final String ROUTER_PATH = "/push/global/notify";

    @Autowired(name = "name")
    public String name;
    @Autowired(name = "need_position")
    public int needPosition;
    @Autowired(name = "page_ids")
    public String pageIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
