/*
 * Displays a rules page in a web view, at the base address from RequestUrl.getYanZhi() plus a
 * fixed path, with a back button that closes the screen.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.MyWebView;

public class CoinRudeActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    private MyWebView mWebView;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coin_rude);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_coin_rude);
        mWebView = (MyWebView) findViewById(R.id.webview_coin_rude);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();

        // The page is loaded once, when data is bound. No user data or query parameters are added
        // to this address.
        setWebView(RequestUrl.getYanZhi() + "/yanzhi/rule");
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    private void setWebView(String url) {
        mWebView.loadUrl(url);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The back button is the only view given this listener, so any click closes the screen
            // without checking the view id.
            finish();
        }
    }
}
