/*
 * A screen that shows the service terms in a web view and closes when its back button is clicked.
 * bindData loads the page and builds the back button. The listener finishes the activity.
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
 * 服务条款界面
 */
public class ServiceTermsActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    private CallBackListener mListener;
    private MyWebView mWebView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_service_terms);
    }

    @Override
    public void initView() {
        mWebView = (MyWebView) findViewById(R.id.webview_service_terms);
        mBackButton = (BackButton) findViewById(R.id.back_service_terms);
    }

    @Override
    public void initData() {
        mListener = new CallBackListener();
    }

    @Override
    public void bindData() {
        setWebView();
        mBackButton.build();
    }

    @Override
    public void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    private void setWebView() {
        // The page address is the base URL from RequestUrl.getUser() followed by a fixed path.
        mWebView.loadUrl(RequestUrl.getUser() + "/app/service_protocol");
    }

    // 回调监听器
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Finishes for any view it is attached to; only the back button uses it.
            finish();
        }
    }
}
