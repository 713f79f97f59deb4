/*
 * Shows a page in a WebViewHost inside an activity, taking the title and URL from intent extras
 * or, when the extras give no URL, from query parameters of the intent's data URI. Before loading,
 * the URL is extended by HttpUtils.buildWebViewBaseUrl with a "?" or "&" separator, and a
 * BaseJsInterface is registered under the name "bridge". Titles reported when a page finishes
 * replace the toolbar title, and back presses step through web history first. An Intent with
 * action VIP_PAY_CLOSE posted on RxBus closes the activity with RESULT_OK.
 */
package com.eltalix.yanxishe.web;

import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.connect.HttpUtils;
import com.socks.library.KLog;

public class WebViewActivityTest extends BaseAct implements Toolbar.OnMenuItemClickListener{

    @BindView(R.id.webview)
    protected WebViewHost hdWebview;

    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitle;
    protected String mTitle;
    protected String mUrl;

    /**
     * Action matched by MyReceiver; an Intent with it, posted on the default RxBus, closes this
     * screen.
     */
    public static final String VIP_PAY_CLOSE = "VIP_PAY_CLOSE";

    @Override
    protected boolean handlerIntent(Intent intent) {
        if (getIntent().getExtras() != null) {
            mTitle = getIntent().getExtras().getString("title");

            mUrl = getIntent().getExtras().getString("url");
        }

        // The data URI is read only when the extras gave no non-empty url, and then both title and
        // url are overwritten from its query parameters, even if the extras held a title.
        if (TextUtils.isEmpty(mUrl)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mTitle = uri.getQueryParameter("title");
                mUrl = uri.getQueryParameter("url");
            }
        }

        // Reports true only when a non-empty URL was found by either route.
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Calls super.onBackPressed directly, bypassing this class's override, so the
                // toolbar back arrow leaves at once without walking web history.
                setResult(RESULT_OK);
                WebViewActivityTest.super.onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(mTitle)) {
            toolbarTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mUrl)) {
            if (!mUrl.contains("?")) {
                mUrl += HttpUtils.buildWebViewBaseUrl("?", mContext);
            } else {
                mUrl += HttpUtils.buildWebViewBaseUrl("&", mContext);
            }
        }

        BaseJsInterface jsInterface = createJsInterface();

        hdWebview.setJsInterface(jsInterface, "bridge");
    }
    /*专注于h5->android的注解调用接口*/
    protected BaseJsInterface createJsInterface(){
        return new BaseJsInterface(hdWebview) {
            @Override
            public AbsBaseActivity getActivity() {
                return WebViewActivityTest.this;
            }
        };
    }

    @Override
    protected void bindData() {
        if (!TextUtils.isEmpty(mUrl)) {
            KLog.i("WebView load url",mUrl);
            // Loads the URL with the suffix appended in initData.
            hdWebview.loadOrignUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when goBackInHasHistory returns false.
        if (!hdWebview.goBackInHasHistory()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void bindListener() {

        hdWebview.setHdWebViewClientListener(new WebViewHost.WebViewClientListener() {
            @Override
            public void onPageFinished(String url, String title) {
                // Titles containing "about:blank" are ignored so a blank page does not overwrite
                // the current toolbar title.
                if (!TextUtils.isEmpty(title) && !title.contains("about:blank")) {
                    toolbarTitle.setText(title);
                }
            }

            @Override
            public void onPageStarted() {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                // Returns false for every URL; the remaining callbacks are left empty.
                return false;
            }

            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageError() {

            }

            public void doUpdateVisitedHistory(String url, boolean isReload) {

            }

            @Override
            public void onTitleReceived(WebViewHost view, String title) {

            }
        });

        // Registers MyReceiver on the default RxBus, bound to this activity.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));
    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        // The click is reported to the analytics agent as unhandled, and false is returned so no
        // menu item is consumed here.
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }

    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            // TextUtils.equals tolerates a null action, which simply does not match.
            if (TextUtils.equals(intent.getAction(), VIP_PAY_CLOSE)) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
