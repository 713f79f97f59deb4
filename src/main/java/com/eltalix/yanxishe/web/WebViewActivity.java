/*
 * Hosts an EltalixWebView page opened through the route "/web/default" with a "url" extra.
 * handlerIntent accepts the Intent only when a URL is present. initView finds the views, initData
 * appends common HTTP parameters and the status-bar height to mBaseUrl and installs the JavaScript
 * bridge, and bindData loads the result. initData depends on the views found by initView, and
 * bindData depends on the URL built by initData. Payment results that arrive through RxBus or
 * onActivityResult become JavaScript calls into the page, a WebFinishEvent closes the activity
 * with RESULT_OK, and back navigation steps through the page history first.
 */
package com.eltalix.yanxishe.web;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.service.join.JoinService;
import com.eltalix.yanxishe.web.event.WebFinishEvent;

import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.event.EventReceiver;
import app.event.RxBus;
import app.fullscreen.FullScreenHelper;
import app.http.HttpRequestUtils;
import app.http.UriUtils2;
import router.Router;

import java.util.Map;

@Route(path = "/web/default")
public class WebViewActivity extends BaseAct implements View.OnClickListener, RightMenuCallback {

    public static final String ROUTER_PATH = "/web/default";

    /**
     * Extra key that both URL fields and handlerIntent read.
     */
    public static final String URL = "url";
    public static final String IS_NEBULA = "is_nebula";
    protected TextView         titleView;                           //标题
    protected EltalixWebView    webView;                             //网页


    protected BackButton       backButton;                          //后退按钮
    protected TextView         closeButton;                         //关闭按钮
    protected RelativeLayout   webLayout;                           //根布局
    protected TextView         rightMenuView;                       //右侧菜单

    /**
     * Query parameter that carries the status-bar height in dp to the page.
     */
    public static final String STYLE_SBAR_HIEGHT       = "sbar_height";          // 客户端状态栏高度注入到h5
    /**
     * Query parameter read in setContentView; the value 1 switches the layout to full screen.
     */
    public static final String STYLE_HIDE_NBAR         = "hide_nbar";

    public static final String ACTION_WEBACTIVITY_FINISH = "action_webactivity_finish";


    /**
     * Intent action that makes the page run onYzMallPaySuccess.
     */
    public static final String ACTION_COIN_SHOP_MONEY_PAY_SUCCESS = "ACTION_COIN_SHOP_MONEY_PAY_SUCCESS";

    @Autowired(name = "title")
    public String mBaseTitle;

    @Autowired(name = "is_fragment")
    public int    isFragment;

    @Autowired(name = "is_draggable")
    public int    idDraggable;

    @Autowired(name = URL)
    public String mBaseUrl;

    /**
     * Holds the unmodified address returned by getOriginalUrl; setPageInfo keeps it equal to
     * mBaseUrl.
     */
    @Autowired(name = URL)
    public String mBaseOriginalUrl;

    @Autowired(name = "page_id")
    public String mBasePageId;

    @Autowired(name = "entrance")
    public String mEntrance;      //接收外部入口参数

    @Autowired(name = "page_from")
    public String mPageFrom;    //接收外部页面来源参数

    @Autowired(name = "app_channel")
    public String mAppChannel;

    private final String appChannelKey = "app_channel";

    private final String titleKey  = "title";
    private final String pageIdKey = "page_id";

    public String getOriginalUrl() {
        return mBaseOriginalUrl;
    }

    @Override
    protected boolean handlerIntent(Intent intent) {
        // When extras exist, they overwrite the injected values; a key that is missing now becomes
        // null, because getString is called without a default.
        if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            mBaseTitle = getIntent().getExtras().getString(titleKey);
            mBaseUrl = getIntent().getExtras().getString(URL);
            mBaseOriginalUrl = getIntent().getExtras().getString(URL);
            mBasePageId = getIntent().getExtras().getString(pageIdKey);
        }
        // A missing or empty URL makes the Intent count as not handled.
        return !TextUtils.isEmpty(mBaseUrl);
    }

    @Override
    protected void initData() { //初始化数据
        if (!TextUtils.isEmpty(mBaseTitle)) {
            titleView.setText(mBaseTitle);
        }
        Map<String, String> commonParams = HttpRequestUtils.getCommonParams();
        // The status-bar height is converted from pixels to dp before it is sent.
        String sbarHeight = String.valueOf(ScreenUtils3.pxToDp(this, ScreenUtils3.getStatusBarHeight()));
        if (!TextUtils.isEmpty(sbarHeight)) {
            commonParams.put(STYLE_SBAR_HIEGHT, sbarHeight.trim());
        }
        if (commonParams.size() != 0) {
            // Only mBaseUrl gains the parameters; mBaseOriginalUrl stays as it was received.
            mBaseUrl = HttpRequestUtils.appendCommonParams(mBaseUrl, commonParams);
        }

        BaseJsInterface jsInterface = createJsInterface();
        // The bridge is registered under the name "bridge", the same name it has for the page.
        webView.setJsInterface(jsInterface, "bridge");
    }

    @Override
    protected void bindData() {
        if (!TextUtils.isEmpty(mBaseUrl)) {
            webView.loadOrignUrl(mBaseUrl);
        }
    }

    protected BaseJsInterface createJsInterface() {
        // The anonymous subclass ties the bridge to this activity through getActivity.
        return new BaseJsInterface(webView) {
            @Override
            public AbsBaseActivity getActivity() {
                return WebViewActivity.this;
            }
        };
    }

    @Override
    protected void initView() { //初始化view控件
        titleView = findViewById(R.id.toolbar_title);
        webView = findViewById(R.id.webview);
        backButton = findViewById(R.id.back_web);
        closeButton = findViewById(R.id.text_web_close);
        webLayout = findViewById(R.id.layout_web);
        rightMenuView = ((TextView) findViewById(R.id.tv_right_menu));

        webView.setLoadingEnabled(true);
        webView.setWebViewFullPage(true);
    }

    @Override
    protected void bindListener() { //绑定listener
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        webView.setHdWebViewClientListener(new WebViewHost.WebViewClientListener() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onPageError() {

            }

            @Override
            public void onPageStarted() {
            }

            @Override
            public void onTitleReceived(WebViewHost view, String title) {
                // A title is ignored when it is empty, contains about:blank, or contains the fixed
                // escaped text, so the toolbar keeps its current title.
                if (!TextUtils.isEmpty(title) && !title.contains("about:blank") && !title.contains("\u7f51\u9875\u65e0\u6cd5\u6253\u5f00")) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onPageFinished(String url, String title) {
                if (!TextUtils.isEmpty(url) && !url.contains("about:blank") && !url.contains("\u7f51\u9875\u65e0\u6cd5\u6253\u5f00")) {
                    titleView.setText(url);
                }
            }
        });
        // Delivers broadcast intents to PayResultReceiver while this activity is bound.
        RxBus.getInstance().subscribeIntent(new PayResultReceiver().bindComponent(this));

        RxBus.getInstance().observeEvents(WebFinishEvent.class).subscribe(
                new EventReceiver<WebFinishEvent>() {
                    @Override
                    public void onReceive(WebFinishEvent event) {
                        // Any WebFinishEvent closes this activity and reports RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                }.bindComponent(this)
        );
    }

    private class PayResultReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            // Each of the two actions runs a different JavaScript function in the current page;
            // any other action is ignored.
            if (TextUtils.equals(intent.getAction(), ACTION_COIN_SHOP_MONEY_PAY_SUCCESS)) {
                // Loading a javascript: URL runs the script in the page that is already open
                // instead of navigating away.
                webView.loadOrignUrl("javascript:onYzMallPaySuccess()");
            } else if (TextUtils.equals(intent.getAction(), "COIN_RECHARGE_PAY_SUCCESS")) {
                webView.loadOrignUrl("javascript:payCallback ('success')");
            }
        }
    }

    protected void closeActivity() {
        setResult(RESULT_OK);
        finish();
    }

    protected void setPageInfo(String mBaseTitle, String mBaseUrl, String mBasePageId) {
        this.mBaseTitle = mBaseTitle;
        this.mBaseUrl = mBaseUrl;
        // The original URL is kept in step with mBaseUrl; nothing is reloaded here.
        this.mBaseOriginalUrl = mBaseUrl;
        this.mBasePageId = mBasePageId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JoinService joinService = Router.getInstance().getService(JoinService.class);
        // Nothing happens when the join service is not available or the WebView has not been set
        // up.
        if (joinService != null && webView != null) {
            String result = joinService.parseJoinResult(requestCode, resultCode, data);
            // A null result means this activity result was not a join result; otherwise it becomes
            // the string argument of payCallback.
            if (result != null) {
                webView.loadOrignUrl(
                        "javascript:payCallback ('" + result + "')");
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The activity closes only when goBackInHasHistory reports false.
        if (!webView.goBackInHasHistory()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_web) {
            // The result is set before the history check, so a later finish still reports
            // RESULT_OK.
            setResult(RESULT_OK);
            if (!webView.goBackInHasHistory()) {
                finish();
            }
        } else if (id == R.id.text_web_close) {
            closeActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (savedInstanceState != null) {
            // Restores the page history saved by onSaveInstanceState.
            webView.restoreState(savedInstanceState);
        }
        DebugLog.logDebugFormat(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        WebActivityHelper.onActivityCreated(this);
    }

    /**
     * 销毁WebView
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The superclass is torn down first, then the WebView is destroyed.
        webView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page history so that onCreate can restore it later.
        webView.saveState(outState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview);
        DebugLog.logDebugFormat(TAG, "setContentView() called");
        if (!TextUtils.isEmpty(mBaseUrl)) {
            try {
                Uri      uri        = Uri.parse(mBaseUrl);
                String   hide_barStr = UriUtils2.getQueryParam(uri, STYLE_HIDE_NBAR);
                // Only the exact integer 1 enables full screen; for example, hide_nbar=1 does. A
                // non-numeric value throws, is caught below, and leaves the normal layout.
                if(!TextUtils.isEmpty(hide_barStr) && 1 == Integer.parseInt(hide_barStr)){
                    FullScreenHelper.setFullScreen(true,this,R.id.layout_web);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showRightMenu(final String title, final String url, final String scheme_url) {
        // An empty title hides the menu and removes nothing else.
        if (TextUtils.isEmpty(title)) {
            rightMenuView.setVisibility(View.GONE);
            return;
        }
        rightMenuView.setVisibility(View.VISIBLE);
        rightMenuView.setText(title);
        rightMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url takes precedence over scheme_url; when both are empty, a click does nothing.
                if (!TextUtils.isEmpty(url) && null != webView) {
                    webView.loadOrignUrl(url);
                } else if (!TextUtils.isEmpty(scheme_url)) {
                    // The scheme URL is opened through the router instead of inside this WebView.
                    Router.getInstance().build(Uri.parse(scheme_url)).navigation(mContext);
                }
            }
        });
    }

    @Override
    protected int getSceneTag() {
        return 185754;
    }
}
