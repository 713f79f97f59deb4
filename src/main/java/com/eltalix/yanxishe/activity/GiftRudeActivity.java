/*
 * Shows a rules page in a web view and closes when the back button is tapped. bindData loads the
 * page from the site base returned by RequestUrl.getWebSite() with a fixed path appended, and
 * nothing is fetched through the request factory.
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

/**
 * 宝箱抽奖规则
 */
public class GiftRudeActivity extends AbsBaseActivity {
    private MyWebView mWebView;
    private BackButton mBackButton;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gift_rude);
    }

    @Override
    protected void initView() {
        mWebView= (MyWebView) findViewById(R.id.webview_gift_rude);
        mBackButton= (BackButton) findViewById(R.id.back_gift_rude);
    }

    @Override
    protected void initData() {
        mListener =new CallBackListener();
    }

    @Override
    protected void bindData() {
        setWebView();
        mBackButton.build();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    /**
     * Called from bindData, so the page starts loading once the views are bound.
     */
    private void setWebView(){
        mWebView.loadUrl(RequestUrl.getWebSite()+"/chest/rule.html");
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Finishes whatever view was tapped, with no id check, because this listener is
            // attached only to the back button.
            finish();
        }
    }

}
