/*
 * Declares the route path and the two string fields that the ARouter injector fills from intent
 * extras; its view setup hooks are empty.
 */
package com.eltalix.yanxishe.arouter;

import android.os.Bundle;

import com.eltalix.template.AbsBaseActivity;

public class HomeCardChangeUrlActivity  extends AbsBaseActivity {
    /**
     * HomeCardChangeUrlInterceptor matches this exact path and turns navigation to it into a local
     * broadcast, so the activity is not opened through the router.
     */
    public final static String ROUTER_PATH = "/home/card/change";

    public String extraInfo;

    public String cardId;

    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
