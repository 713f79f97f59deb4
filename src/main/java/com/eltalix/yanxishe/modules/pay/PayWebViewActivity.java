/*
 * Hosts a payment page in a web view and reports success back to the caller. handlerIntent reads
 * the title, page URL and success URL from the intent extras and accepts the intent only when the
 * URL is present. initData sets the title and attaches a JavaScript bridge, bindData loads the
 * page, and bindListener watches navigation, all using views found in initView. When the page
 * navigates to any URL that starts with the success URL, the activity sets RESULT_OK with a
 * "pay_result" extra and finishes; leaving any other way sets no result here.
 */
package com.eltalix.yanxishe.modules.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.common.ResourceUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.BaseJsInterface;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.WebViewHost;

public class PayWebViewActivity extends BaseAct {

    /**
     * Extra keys a caller uses to pass the page title, start URL and success-URL prefix.
     */
    public static final String URL_SUCCESS_KEY = "url_success";
    public static String TITLE_KEY = "title";
    public static String URL_KEY = "url";
    protected TextView titleView;

    protected String title;
    protected String url;

    protected String successUrl;

    protected EltalixWebView webView;

    @Override
    protected boolean handlerIntent(Intent intent) {
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString(TITLE_KEY);
            url = getIntent().getExtras().getString(URL_KEY);
            successUrl = getIntent().getExtras().getString(URL_SUCCESS_KEY);
        }
        // Only the URL is required; the title and success URL may be missing.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_webview);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The built-in toolbar title is blanked so that only the custom title view below shows
        // text.
        toolbar.setTitle("");

        titleView = findViewById(R.id.toolbar_title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webview);
    }

    @Override
    protected int getSceneTag() {
        return 185715;
    }

    @Override
    protected void initData() {
        // An empty title leaves the title view unchanged until the page sends its own.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        BaseJsInterface bridge = createJsBridge();
        // Pages reach the bridge through the JavaScript name "bridge".
        webView.setJsInterface(bridge, "bridge");
    }

    protected BaseJsInterface createJsBridge() {
        return new BaseJsInterface(webView) {
            @Override
            public AbsBaseActivity getActivity() {
                // The bridge acts on this activity.
                return PayWebViewActivity.this;
            }
        };
    }

    @Override
    protected void bindData() {
        if (!TextUtils.isEmpty(url)) {
            KLog.log("WebView load url", url);
            webView.loadOrignUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void bindListener() {
        webView.setHdWebViewClientListener(new WebViewHost.WebViewClientListener() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public void onTitleReceived(WebViewHost webViewHost, String pageTitle) {
                // Empty titles and titles containing "about:blank" are ignored, so the previous
                // title stays.
                if (!TextUtils.isEmpty(pageTitle) && !pageTitle.contains("about:blank")) {
                    titleView.setText(pageTitle);
                }
            }

            @Override
            public boolean shouldOverrideUrl(String paramString) {
                // This is a prefix match: with successUrl "pay/ok", both "pay/ok" and
                // "pay/ok?id=7" finish the activity, but "x/pay/ok" does not. An empty successUrl
                // disables the check.
                if (!TextUtils.isEmpty(paramString) && !TextUtils.isEmpty(successUrl) && paramString.startsWith(successUrl)) {
                    finishWithSuccess();
                    // Returning true keeps the web view from loading the success page.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(String pageUrl, String pageTitle) {

            }

            @Override
            public void onPageError() {
                // Logs the start URL rather than the one that failed.
                KLog.log("WebView load error", url);
            }
        });
    }

    private void finishWithSuccess() {
        Intent intent = new Intent();
        intent.putExtra("pay_result", ResourceUtils.getString(R.string.constants_success));
        setResult(RESULT_OK, intent);
        finish();
    }
}
