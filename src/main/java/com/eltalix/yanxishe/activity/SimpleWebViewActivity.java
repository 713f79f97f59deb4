/*
 * Shows a web page in a WebView from the "title" and "url" intent extras, with pull-to-refresh, a
 * tap-to-reload error view and back navigation that walks the page history before closing.
 * initData reads the extras and builds the two listeners, bindData appends base parameters from
 * HttpUtils and loads the page, and bindListener attaches the listeners. The page talks to the app
 * through alert() calls carrying JSON, which WebViewListener intercepts to close the screen, clear
 * a red dot, report a branch change or open a share dialog. Load results flow through
 * CallBackListener, which stops the refresh spinner and toggles the error view.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.entity.H5Share;
import com.eltalix.yanxishe.entity.content.H5ShareContent;
import com.eltalix.yanxishe.model.PoinUtils;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.MyWebView;

public class SimpleWebViewActivity extends AbsBaseActivity {


    /**
     * Result code set when the page sends "finish_change_community"; the screen stays open until
     * the user leaves it.
     */
    public static final int RESULT_CHANGE_BRANCH = 0x001;

    @BindView(R.id.back_simple_webview)
    BackButton mBackButton;
    @BindView(R.id.simpleweb_webview)
    MyWebView mMyWebView;
    @BindView(R.id.simpleweb_center_textview)
    TextView mTvTitle;
    @BindView(R.id.text_simple_webview_close)
    TextView mTextView;
    // 网络错误时的footerView
    @BindView(R.id.simpleweb_neterror_layout)
    View rlNetError;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * mWebView回调接口
     */
    private CallBackListener mListener;
    /**
     * Chrome client that turns the page's JSON alerts into native actions.
     */
    private WebViewListener mWebViewListener;
    /**
     * Only overwritten when the extra is present, so a missing title leaves the layout's own text.
     */
    private String title;
    private String url;
    /**
     * Built on the first "share_wx" message and then reused, so it keeps that first message's
     * share info.
     */
    private ShareDialog mShareDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simple_webview);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Both listeners must exist before bindListener registers them.
        mListener = new CallBackListener();
        mWebViewListener = new WebViewListener(mMyWebView);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("title") != null) {
                title = getIntent().getExtras().getString("title");
            }
            if (getIntent().getExtras().getString("url") != null) {
                url = getIntent().getExtras().getString("url");
            }
        }
    }

    @Override
    protected void bindData() {

        mBackButton.build();
        mRefresh.setColorSchemeResources(R.color.c01_themes_color);
        // For that exact help-and-feedback title, pull-to-refresh is turned off.
        if (title != null) {
            mTvTitle.setText(title);
            if ("帮助与反馈".equals(title)) {
                mRefresh.setEnabled(false);
            }
        }
        if (!url.contains("?")) {
            mMyWebView.loadUrl(url + HttpUtils.buildWebViewBaseUrl("?", mContext));
        } else {
            mMyWebView.loadUrl(url + HttpUtils.buildWebViewBaseUrl("", mContext));
        }
    }

    /**
     * One handler serves the back button, the close text and the error layout; the close text
     * finishes at once, while back goes through the page history.
     */
    @OnClick({R.id.back_simple_webview, R.id.text_simple_webview_close, R.id.simpleweb_neterror_layout})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.text_simple_webview_close:
                finish();
                break;
            case R.id.back_simple_webview:
                goBack();
                break;
            case R.id.simpleweb_neterror_layout:
                // Tapping the error layout retries the current page; onFinished hides the layout
                // again on success.
                mMyWebView.reload();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Shared by the back button and the system back key: one page back in the WebView while it has
     * history, otherwise the activity finishes.
     */
    private void goBack() {
        if (mMyWebView.canGoBack()) {
            mMyWebView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            finish();
        }
    }

    @Override
    protected void bindListener() {
        mMyWebView.setLoadListener(mListener);
        // When the view is a WebView, the client is registered through VdsAgent, which receives
        // both the view and the client; otherwise it is set directly.
        if (!(mMyWebView instanceof WebView)) {
            mMyWebView.setWebChromeClient(mWebViewListener);
        } else {
            VdsAgent.setWebChromeClient((WebView) mMyWebView, mWebViewListener);
        }
        // The same listener handles both load callbacks and pull-to-refresh, which simply reloads
        // the page.
        mRefresh.setOnRefreshListener(mListener);
    }


    /**
     * 视图回调接口
     */
    private class CallBackListener implements MyWebView.WebViewLoadingListener, SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            mMyWebView.reload();
        }

        /**
         * Once a page loads, its own title replaces the title from the intent whenever the page
         * has one.
         */
        @Override
        public void onFinished(WebView view, String url) {
            rlNetError.setVisibility(View.GONE);
            mRefresh.setRefreshing(false);
            if (view.getTitle() != null) {
                mTvTitle.setText(view.getTitle());
            }
        }

        /**
         * Blanks the page body with JavaScript so only the error layout is left to see.
         */
        @Override
        public void onError() {
            mRefresh.setRefreshing(false);
            rlNetError.setVisibility(View.VISIBLE);
            mMyWebView.loadUrl("javascript:document.body.innerHTML=\"  \"");

        }
    }

    /**
     * WebView监听内部类
     */
    private class WebViewListener extends MyWebView.MyWebChromeClient {

        /**
         * MyWebChromeClient is an inner class of MyWebView, so the super constructor needs an
         * enclosing MyWebView instance, supplied by the passed view.
         */
        WebViewListener(MyWebView mWebView) {
            mWebView.super();
        }

        /**
         * Every alert is consumed: it returns true and confirms, so no dialog appears and the
         * page's alert() returns. The message is parsed twice, as H5Share (its method) and as
         * H5ShareContent, so one message can trigger both switches.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // 网页通过 alert 传入 JSON 指令，拦截后不显示提示框，并调用 result.confirm()

            LogUtils.myLog("onJsAlert", message);
            // A message such as {"method":"closeWebsite"} finishes the screen; a message that
            // fails to parse or has no method skips this switch.
            H5Share mBase = mGsonUtils.jsonToEntity(message, H5Share.class);
            if (mBase != null && mBase.getMethod() != null && !TextUtils.isEmpty(mBase.getMethod())) {
                switch (mBase.getMethod()) {
                    case "closeWebsite":
                        finish();
                        break;
                    case "hide_feedback_reddot":
                        // Reads the stored red-dot status, sets feedback to "no" and writes it
                        // back.
                        PointDate mPointDate = PoinUtils.getPointStatus();
                        mPointDate.setFeedback("no");
                        PoinUtils.ChangePointStatus(mPointDate);
                        break;
                    case "finish_change_community":
                        AppBroadcasts.onBranchOrClassChanged();
                        setResult(RESULT_CHANGE_BRANCH, true, null);
                        break;
                }
            }
            // The second parse reads the method nested under "data", e.g.
            // {"data":{"method":"share_wx",...}}.
            H5ShareContent mShareContent = mGsonUtils.jsonToEntity(message, H5ShareContent.class);
            if (mShareContent != null && mShareContent.getData() != null && mShareContent.getData().getMethod() != null) {
                switch (mShareContent.getData().getMethod()) {
                    case "share_wx":
                        if (mShareDialog == null) {
                            mShareDialog = new ShareDialog(SimpleWebViewActivity.this, 6, mShareContent.getData().getShare_info());
                        }
                        // A repeated share message does not stack dialogs while one is already
                        // showing.
                        if (!mShareDialog.isShowing()) {
                            mShareDialog.show();
                        }
                        break;
                }
            }
            result.confirm();
            return true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMyWebView.onActivityResult(requestCode, resultCode, data);
    }
}
