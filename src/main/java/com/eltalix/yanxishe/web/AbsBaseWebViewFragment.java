/*
 * Base web-view fragment that reads url, page_id and Ev_Type from its arguments, appends common
 * user-info parameters to a non-empty url, and loads it on resume while urlLoaded is false.
 * Subclasses supply loadUrl and dispatchJsEvent. Payment results arrive either through
 * onActivityResult via JoinService or as bus intents, and both are forwarded to the page's
 * JavaScript through dispatchJsEvent.
 */
package com.eltalix.yanxishe.web;

import android.content.Intent;
import android.text.TextUtils;

import app.event.EventReceiver;
import app.http.HttpRequestUtils;
import analytics.ElementTrack;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.service.join.JoinService;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import router.Router;
import app.event.RxBus;

public abstract class AbsBaseWebViewFragment extends BaseSensorDataFragment {

    /**
     * 页面 Id
     */
    protected String pageId;

    /**
     * 页面地址
     */
    public String url;

    /**
     * 为 true 时 onResume 不再加载页面
     */
    protected boolean urlLoaded;

    protected int eventType = 0;

    /**
     * Null or empty input is returned unchanged; otherwise the url is passed through
     * HttpRequestUtils.appendCommonParams with the user-info parameters.
     */
    protected String decodeUrl(String url){
        if(TextUtils.isEmpty(url))return url;
        url = HttpRequestUtils.appendCommonParams(url, HttpRequestUtils.getUserInfoParams());
        return url;
    }

    /**
     * Exposure is tracked only when getPageTitle() is non-empty, with the router path sent as
     * page_id and the title as view_tab. onResume calls this on every resume.
     */
    protected void trackPageView() {
        if (!TextUtils.isEmpty(getPageTitle())) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", this.getRouterPath());
            properties.put("view_tab", this.getPageTitle());
            ElementTrack.trackViewExposure(properties);
        }
    }

    /**
     * Without arguments, the fields keep their current values; eventType falls back to 0 when the
     * Ev_Type key is absent.
     */
    protected void readArguments() {
        if (getArguments() != null) {
            url = getArguments().getString("url");
            pageId = getArguments().getString("page_id");
            eventType = getArguments().getInt("Ev_Type", 0);
        }
    }

    @Override
    protected void bindListener() {
        RxBus.getInstance().subscribeIntent(new MallPayReceiver().bindComponent(this));
    }

    @Override
    protected void initData() {
        readArguments();
        if(!TextUtils.isEmpty(url)) {
            url = decodeUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no JoinService is found, or parseJoinResult returns null, the result is ignored. A
        // non-null string reaches the page as payCallback, and the main home is refreshed.
        JoinService service = Router.getInstance().getService(JoinService.class);
        if (service != null) {
            String result = service.parseJoinResult(requestCode, resultCode, data);
            if (result != null) {
                dispatchJsEvent("payCallback", result);
                AppBroadcasts.refreshMainHome();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageView();
        // The url is loaded as it stands at this moment, and the load is repeated on each resume
        // until urlLoaded becomes true.
        if (!urlLoaded && !TextUtils.isEmpty(url)) {
            loadUrl(url);
            DebugLog.logVerboseFormat("WebView load url", url);
        }
    }



    public boolean isBackEnabled() {
        return true;
    }

    /**
     * The params value may be null, as it is for the mall-pay event.
     */
    protected abstract void dispatchJsEvent(String id, String params);

    protected abstract void loadUrl(String url);

    private class MallPayReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent event) {
            // Only this action is handled, firing onYzMallPaySuccess; any other intent is ignored.
            if (TextUtils.equals(event.getAction(),"ACTION_COIN_SHOP_MONEY_PAY_SUCCESS")) {
                dispatchJsEvent("onYzMallPaySuccess", null);
            }
        }
    }
}
