/*
 * Hosts a VIP payment web page in a WebView and turns the page's JavaScript alerts into native
 * actions. A chrome client inspects each alert message as JSON. A "share_wx" method opens a share
 * dialog, and otherwise a payload with a non-zero pay amount opens the payment screen. A close
 * event on the RxBus, the back button or the back image all finish the activity.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.eltalix.connect.HttpUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.modules.pay.JoinPayActivity;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.entity.content.H5ShareContent;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.widget.MyWebView;

/**
 * 支付
 */

public class VIPPayActivity extends AbsBaseActivity {
    //*****************************成员******************************

    public static final String VIP_PAY_CLOSE = "VIP_PAY_CLOSE";

    //布局
    private MyWebView mWebView;
    private View mBack;

    //监听
    private CallBackListener mListener;
    private WebViewListener mWebViewListener;

    private ShareDialog mShareDialog;

    //数据
    private PayInfo mPayInfo;

    //网址
    private String url;

    //*********************************基本方法************************************

    /**
     * 设置布局文件
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_vip_pay);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        mWebView = (MyWebView) findViewById(R.id.webview_vip_pay);
        mBack = findViewById(R.id.vip_back_imageview);
    }

    /**
     * 初始化变量
     */
    @Override
    protected void initData() {
        mListener = new CallBackListener();
        // Precondition: the launching intent must carry extras with a "url" string, since neither
        // the extras nor the value is checked before use in setWebView.
        url = getIntent().getExtras().getString("url");
        mWebViewListener = new WebViewListener(mWebView);
        // The receiver is bound to this activity, so an Intent posted with action VIP_PAY_CLOSE
        // from elsewhere closes this screen.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));
    }

    /**
     * 绑定数据
     */
    @Override
    protected void bindData() {
        setWebView();
    }

    /**
     * 绑定监听
     */
    @Override
    protected void bindListener() {
        mBack.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        // The dialog is created lazily on the first share request, so it may still be null here.
        if (mShareDialog != null) {
            mShareDialog.disMiss();
        }
        super.onDestroy();
    }

    private void setWebView() {
        // A WebView instance gets its chrome client through VdsAgent, so the analytics agent sees
        // it; any other instance gets it directly.
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebChromeClient(mWebViewListener);
        } else {
            VdsAgent.setWebChromeClient((WebView) mWebView, mWebViewListener);
        }
        // The base parameters are given "?" as their prefix only when the URL has no query yet, so
        // an existing query string is extended rather than given a second "?".
        if (!url.contains("?")) {
            mWebView.loadUrl(url + HttpUtils.buildWebViewBaseUrl("?", mContext));
        } else {
            mWebView.loadUrl(url + HttpUtils.buildWebViewBaseUrl("", mContext));
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        finish();
    }

    /**
     * 绑定监听类
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            goBack();
        }
    }

    //**********************************WebView******************************************
    private class WebViewListener extends MyWebView.MyWebChromeClient {

        /**
         * The qualified super call supplies the enclosing MyWebView instance that the inner
         * MyWebChromeClient superclass needs.
         */
        WebViewListener(MyWebView mWebView) {
            mWebView.super();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtils.myLog("onJsAlert", message);
            // The page signals actions by putting a JSON string in alert(). A message whose data
            // carries a method is a command; anything else is tried as payment info.
            H5ShareContent mContent = mGsonUtils.jsonToEntity(message, H5ShareContent.class);
            if (mContent != null && mContent.getData() != null && mContent.getData().getMethod() != null) {
                switch (mContent.getData().getMethod()) {
                    case "share_wx"://分享
                        // The dialog is built once from the first share message's share_info and
                        // is then reused, so later share_info values do not rebuild it.
                        if (mShareDialog == null) {
                            mShareDialog = new ShareDialog(VIPPayActivity.this, 6, mContent.getData().getShare_info());
                        }
                        if (!mShareDialog.isShowing()) {
                            mShareDialog.show();
                        }
                        break;
                }
            } else {
                // A payload with pay_money of 0 or one that fails to parse is ignored, and the
                // alert is still dismissed below.
                mPayInfo = mGsonUtils.jsonToEntity(message, PayInfo.class);
                if (mPayInfo != null && mPayInfo.getPay_money() != 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", mPayInfo);
                    mBundle.putInt("type", 1);
                    startNewActivity(JoinPayActivity.class, mBundle);
                }
            }
            // The JsResult is settled and true is returned, so the page's alert call returns and
            // the WebView shows no native alert box of its own.
            result.confirm();
            result.cancel();
            return true;
        }
    }

    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(intent.getAction(), VIP_PAY_CLOSE)) {
                goBack();
            }
        }
    }
}
