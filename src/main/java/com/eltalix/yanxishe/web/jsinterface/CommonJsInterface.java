/*
 * Bridges JavaScript in a web page to the app. Most methods exposed to JavaScript first check that
 * an activity exists, then move to the UI thread to close the page, open routes, toggle scrolling,
 * loading or the keyboard, show option dialogs and image previews, or send data back. Replies are
 * built as "javascript:" URLs with escaped string arguments and handed to the host's loadOrignUrl,
 * and only when the host is a WebViewHost. Subclasses supply the activity, and may also supply the
 * current fragment and an event target. registH5CloseEvent must be called before broadcast close
 * events can reach an instance.
 */
package com.eltalix.yanxishe.web.jsinterface;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.AppInfo;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.common.NetworkUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.helper.AppUpdateHelper;
import app.http.HttpRequestUtils;

import com.eltalix.connect.ApiResponseParser;
import com.eltalix.connect.event.SessionInvalidEvent;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.web.AbsBaseWebViewFragment;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.web.event.WebCloseEvent;
import com.eltalix.yanxishe.web.jsinterface.dialog.WebOperation;
import com.eltalix.yanxishe.web.jsinterface.dialog.WebOperationsInfo;
import com.eltalix.yanxishe.web.jsinterface.dialog.WebOptionsSelectDialog;
import com.eltalix.yanxishe.web.model.AuthenticationModel;

import account.AccountManager;

import callback.OptionsCallback;

import router.Router;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

/**
 * js交互基础类
 */
public abstract class CommonJsInterface {
    /**
     * Any object may be passed in; the reply and UI paths act on it only after confirming it is a
     * WebViewHost.
     */
    protected Object host;
    public abstract FragmentActivity getActivity();
    /**
     * Subclasses override this to identify themselves; CloseEventReceiver hands the value to
     * WebCloseEvent.isTarget to decide whether this instance closes.
     */
    protected String getEventTarget(){return null;}
    /**
     * Returns null by default, so closePage and closeWebsite skip the back-enabled check and go
     * straight to finishing.
     */
    protected Fragment getCurrentFragment() {
        return null;
    }
    public CommonJsInterface(Object host) {
        this.host = host;
    }


    /**
     * 注册全局h5关闭事件
     */
    public void registH5CloseEvent() {
        // Each call adds another subscription. The receiver holds this instance only weakly, so
        // the subscription does not keep it alive and does nothing once it has been collected.
        RxBus.getInstance().observeEvents(WebCloseEvent.class)
                .subscribe(new CloseEventReceiver(this));
    }

    /**
     * Forwards a matching WebCloseEvent to closePage on the instance it was created for.
     */
    static class CloseEventReceiver extends EventReceiver<WebCloseEvent> {
        WeakReference<CommonJsInterface> targetRef = null;

        public CloseEventReceiver(CommonJsInterface target) {
            this.targetRef = new WeakReference<CommonJsInterface>(target);
        }

        @Override
        public void onReceive(WebCloseEvent event) {
            if (null == targetRef) {
                return;
            }

            CommonJsInterface target = targetRef.get();
            if (null == target) {
                return;
            }

            // The page closes only when the event names this target, and closePage can still
            // decline if the current web fragment reports that back is enabled.
            if (event.isTarget(target.getEventTarget())) {
                target.closePage();
            }
        }
    }

    //////////////////////////////////操作事件///////////////////////////////////////////

    /**
     * 更新版本
     */
    private void doUpdateApp() {
        AppUpdateHelper.checkAppUpdate(getActivity());
    }

    /**
     * 更新版本
     */
    @JavascriptInterface
    public void updateApp() {
        // Calls from JavaScript arrive on a background thread, not the main thread, so the update
        // check is posted to the UI thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            doUpdateApp();
        });
    }

    //////////////////////////////////回调///////////////////////////////////////////

    public static final String H5_PHONE_VERSION_NAME = "versionName";
    public static final String H5_PHONE_IMEI = "imei";


    /**
     * 调用H5方法，传入两个字符串参数
     */
    private void invokeJsFunction(String function, String callBackTarget, String appVersion) {
        ((WebViewHost) host).loadOrignUrl("javascript:" + function + "('" + escapeJsString(callBackTarget) + "','" + escapeJsString(appVersion) + "')");
    }

    /**
     * 转义为js单引号字符串字面量内容
     */
    private static String escapeJsString(String value) {
        // A null value becomes the text null inside the quotes, so the page receives the string
        // 'null' rather than a JS null.
        if (value == null) {
            return "null";
        }
        // The 16 spare characters leave room for escapes, which expand one character to two or
        // six.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\u0025"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * This is static so that the static callback2Web can use it; every caller has already
     * confirmed that the host is a WebViewHost.
     */
    private static void loadScript(Object host, StringBuffer js){
        ((WebViewHost) host).loadOrignUrl(js.toString());
    }

    /**
     * 调用H5方法，参数与布尔值拼成一个字符串传入
     */
    private void invokeJsFunctionWithBool(String function, String callBackTarget, boolean isSuccess) {
        ((WebViewHost) host).loadOrignUrl("javascript:" + function + "('" + escapeJsString(callBackTarget) + "," + isSuccess + "')");
    }


    /**
     * Finishes the activity unless the current fragment is an AbsBaseWebViewFragment that reports
     * back enabled. The page can call this directly, and CloseEventReceiver also calls it.
     */
    @JavascriptInterface
    public void closePage() {
        if (getActivity() == null) {
            return;
        }
        boolean isBackEnabled = false;
        if (null != getCurrentFragment()
                && getCurrentFragment() instanceof AbsBaseWebViewFragment) {
            isBackEnabled = ((AbsBaseWebViewFragment) getCurrentFragment()).isBackEnabled();
        }
        if (isBackEnabled) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            finishActivity();
        });
    }

    /**
     * 关闭网站
     */
    @JavascriptInterface
    public void closeWebsite() {
        // Uses the same back-enabled guard as closePage, but posts a home refresh request before
        // finishing.
        if (getActivity() == null) {
            return;
        }
        boolean isBackEnabled = false;
        if (null != getCurrentFragment()
                && getCurrentFragment() instanceof AbsBaseWebViewFragment) {
            isBackEnabled = ((AbsBaseWebViewFragment) getCurrentFragment()).isBackEnabled();
        }
        if (isBackEnabled) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            refreshHomeAndFinish();
        });
    }

    /**
     * 关闭网站
     */
    @JavascriptInterface
    public void closeWebsite(String closeUrl) {
        // This overload does not close the current page itself. It posts a WebCloseEvent so that
        // every registered instance decides through isTarget, and an empty URL does nothing.
        if (TextUtils.isEmpty(closeUrl)) {
            return;
        }
        RxBus.getInstance().post(new WebCloseEvent(closeUrl));
    }

    /**
     * 提供app基本信息
     */
    @JavascriptInterface
    public void getAppBaseInfo(String callbackTarget) {
        // Puts common parameters, session and user data into one AuthenticationModel, serializes
        // it to JSON and sends it to the page on the UI thread. Any exception raised while
        // building it is logged rather than reported to the page.
        try {
            AuthenticationModel authenticationModel = new AuthenticationModel();

            AuthenticationModel.CommonParamsBean common_params = new AuthenticationModel.CommonParamsBean();
            AuthenticationModel.UserInfoBean user_info = new AuthenticationModel.UserInfoBean();
            AuthenticationModel.SessionBean session = new AuthenticationModel.SessionBean();

            //公共参数
            Map<String, String> kvMap = HttpRequestUtils.getCommonParams();
            String imei = kvMap.get("imei");
            String versionName = kvMap.get("versionName");
            common_params.setImei(imei);
            common_params.setVersionName(versionName);

            //用户信息
            User user = AccountManager.getInstance().getUser();
            // With no logged-in user, the session and user beans are still attached but left
            // unfilled.
            if (null != user) {
                String sid = user.getSession().getSid();
                String token = user.getSession().getToken();
                String accessToken = user.getSession().getAccessToken();
                String refreshToken = user.getSession().getRefreshToken();
                String userId = user.getUserId();
                String username = user.getName();
                String phone = user.getPhone();
                ArrayList<User.SkuInfo> skuList = user.getSkuInfos();
                // Only sid and token go into the session section; the access and refresh tokens go
                // into the user section.
                session.setSid(sid);
                session.setToken(token);
                user_info.setUser_id(userId);
                user_info.setName(username);
                user_info.setPhone(phone);
                user_info.setSku_list(skuList);
                user_info.setAccess_token(accessToken);
                user_info.setRefresh_token(refreshToken);
            }

            //网络状态
            common_params.setNet(NetworkUtils.getNetworkTypeName());

            authenticationModel.setCommon_params(common_params);
            authenticationModel.setSession(session);
            authenticationModel.setUser_info(user_info);
            String result = ApiResponseParser.getInstance().toJsonIfNotNull(authenticationModel);
            // getActivity is not checked here. A null activity throws inside the try and ends up
            // logged by the catch below.
            getActivity().runOnUiThread(() -> {
                callbackSafely(callbackTarget, result);
            });
        } catch (Exception e) {
            // Uses error id 100000 + 1, the same id callbackSafely uses for send failures.
            KLog.reportLegacyAlt( "web", 100000 + 1, "鉴权信息", "鉴权信息获取失败:" + e.getMessage(), "BaseJsInterface");
        }
    }

    /**
     * The page's callbackTarget is used as the JS function name and the JSON as its only argument,
     * for example cb('{...}'). Send errors are logged.
     */
    private void callbackSafely(String callbackTarget, String result){
        try{
            callback2Web(callbackTarget, result);
        }catch (Exception e){
            int id = 100000 + 1;
            KLog.reportLegacyAlt( "web", id, "鉴权信息", "鉴权信息发送失败:" + e.getMessage(), "BaseJsInterface");
        }
    }

    /**
     * 提供app版本信息
     */
    @JavascriptInterface
    public void getAppVersion(String callbackTarget) {
        if (getActivity() == null) {
            return;
        }
        // callbackAppVersion sends the version name as the only argument, for example
        // callbackTarget "onVer" gives javascript:onVer('<version>').
        getActivity().runOnUiThread(() -> {
            callbackAppVersion(callbackTarget);
        });
    }

    /**
     * 通过路由打开链接
     */
    @JavascriptInterface
    public void open(String url) {
        if (getActivity() == null) {
            return;
        }
        // The URL is parsed on the bridge thread; only the navigation runs on the UI thread.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        getActivity().runOnUiThread(() -> {
            openUri(uri);
        });
    }


    /**
     * 刷新accessToken并回调给H5
     */
    @JavascriptInterface
    public void refreshAccessToken(String callbackTarget) {
        if (getActivity() == null) {
            return;
        }
        // No UI-thread step is taken here. The Kotlin helper receives the activity and calls back
        // with a string, and callback2Web then posts that string to the UI thread itself.
        JsInterfaceKt.Companion.jsRefreshToken(getActivity(), new Function1<String, Unit>() {
            @Override
            public Unit invoke(String input) {
                callback2Web(callbackTarget, input);
                return null;
            }
        });
    }

    /**
     * 通知sessionId失效
     */
    @JavascriptInterface
    public void sessionInvalid(String sessionIdInvalid) {
        if (getActivity() == null) {
            return;
        }
        // Only posts a SessionInvalidEvent carrying the id the page supplied.
        getActivity().runOnUiThread(() -> {
            postSessionInvalid(sessionIdInvalid);
        });
    }

    /**
     * 设置嵌套滚动
     */
    @JavascriptInterface
    public void setNestedScrollingEnabled(String state) {
        if (getActivity() == null) {
            return;
        }
        // An empty state is ignored. Any other text except "true" (case-insensitive, via
        // Boolean.parseBoolean) disables nested scrolling.
        if (TextUtils.isEmpty(state)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            applyNestedScrolling(state);
        });
    }

    /**
     * 设置loading状态
     */
    @JavascriptInterface
    public void showOrHideLoading(String status) {
        if (getActivity() == null) {
            return;
        }
        // Only AbsBaseActivity hosts respond. An empty status is not filtered out, so it parses to
        // false and hides the loading indicator.
        if (getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).runOnUiThread(() -> {
                applyLoading(status);
            });
        }
    }

    //////////////////////////////////回调///////////////////////////////////////////
    public void callback2Web(String callbackFunction, String callbackTarget) {
        // Despite the parameter names, the first argument is the JS function name and the second
        // is its only argument.
        callback2Web(getActivity(), host, callbackFunction, callbackTarget);
    }

    /**
     * Joins the flag into the same string, so target "abc" with true gives fn('abc,true'), which
     * is one argument.
     */
    public void callback2Web(String callbackFunction, String callbackTarget, boolean isSuccess) {
        if (getActivity() == null) {
            return;
        }

        if (host instanceof WebViewHost) {
            getActivity().runOnUiThread(() -> {
                invokeJsFunctionWithBool(callbackFunction, callbackTarget, isSuccess);
            });
        }
    }

    /**
     * Sends two separately escaped arguments, fn('target','value'); showOptionsDialog uses this
     * form for its replies.
     */
    public void callback2Web(String callbackFunction, String callbackTarget, String appVersion) {
        if (getActivity() == null) {
            return;
        }
        if (host instanceof WebViewHost) {
            getActivity().runOnUiThread(() -> {
                invokeJsFunction(callbackFunction, callbackTarget, appVersion);
            });
        }
    }

    /**
     * Builds javascript:fn('arg'), or javascript:fn() when the argument is null. The buffer is
     * filled on the calling thread and read later in the UI runnable. Example: function cb with
     * argument a'b gives javascript:cb('a\'b').
     */
    public static void callback2Web(FragmentActivity activity, Object host, String callbackFunction, String callbackTarget) {
        if(activity == null){
            return;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("javascript:");
        buffer.append(callbackFunction);
        if(null != callbackTarget) {
            buffer.append("('" + escapeJsString(callbackTarget) + "')");
        }else{
            buffer.append("()");
        }

        if (host instanceof WebViewHost) {
            activity.runOnUiThread(() -> {
                loadScript(host, buffer);
            });
        }
    }

    @JavascriptInterface
    public void showOptionsDialog(String dataJson, String callbackTarget) {
        // The JSON is parsed on the bridge thread. Nothing happens when parsing yields null or the
        // option list is empty.
        WebOperationsInfo operationsInfo = GsonHolder.getGson().fromJson(dataJson, WebOperationsInfo.class);
        if (operationsInfo != null && !CollectionUtils.isEmpty(operationsInfo.getOption_list())) {
            // This anonymous ArrayList fills itself in its initializer: each option's name becomes
            // the item text and its code becomes the item id.
            ArrayList<ItemData> itemDatas = new ArrayList<ItemData>() {
                {
                    for (WebOperation item : operationsInfo.getOption_list()) {
                        ItemData data = new ItemData();
                        data.setText(item.getName());
                        data.setId(item.getCode());
                        add(data);
                    }
                }
            };
            WebOptionsSelectDialog optionsSelectDialog = new WebOptionsSelectDialog(operationsInfo, itemDatas, "取消", new OptionsCallback() {
                @Override
                public void onSelected(@Nullable String id) {
                    // Replies as callbackTarget('<dialog id>','<chosen id>'); cancelling sends the
                    // same call with an empty second argument.
                    callback2Web(callbackTarget, operationsInfo.getId(), id);
                }

                @Override
                public void onCancel(@NonNull WebOperationsInfo item) {
                    callback2Web(callbackTarget, operationsInfo.getId(), "");
                }
            });
            optionsSelectDialog.show(getActivity().getSupportFragmentManager(), "WebOptionsSelectDialog");
        }
    }

    //////////////////////////////////////////////////////////

    /**
     * 关闭当前页面
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 通知刷新首页并关闭当前页面
     */
    private void refreshHomeAndFinish() {
        // The refresh request is an Intent posted on RxBus, not a system broadcast. It is sent
        // before the finish check, so it goes out even if no activity remains.
        RxBus.getInstance().post(new Intent("H5_ACTION_REFRESH_MAIN_HOME_AND_SUSPEND_WINDOW"));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 回调app版本信息
     */
    private void callbackAppVersion(String callbackTarget) {
        callback2Web(callbackTarget, AppInfo.getVersionName(getActivity()));
    }

    /**
     * 通过路由打开uri
     */
    private void openUri(Uri uri) {
        Router.getInstance().build(uri).navigation(getActivity());
    }

    /**
     * 发送session失效事件
     */
    private static void postSessionInvalid(String sessionIdInvalid) {
        RxBus.getInstance().post(new SessionInvalidEvent(sessionIdInvalid));
    }


    /**
     * 设置滚动
     */
    private void applyNestedScrolling(String state) {
        boolean isEnable = Boolean.parseBoolean(state);
        if (host instanceof WebViewHost) {
            ((WebViewHost) host).setNestedScrollingEnabled(isEnable);
        }
    }

    /**
     * 设置loading状态
     */
    private void applyLoading(String status) {
        boolean isLoading = Boolean.parseBoolean(status);
        if (host instanceof WebViewHost) {
            ((WebViewHost) host).showLoading(isLoading);
        }
    }

    /**
     * 显示/隐藏键盘
     */
    @JavascriptInterface
    public void showKeyboard(String status) {
        KLog.logVerboseFormat("CommonJsInterface", "showKeyboard:" + status);
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof AbsBaseActivity) {
            AbsBaseActivity baseActivity = (AbsBaseActivity) getActivity();
            // status is parsed before the move to the UI thread; any text other than "true" hides
            // the keyboard.
            boolean isShow = Boolean.parseBoolean(status);
            baseActivity.runOnUiThread(() -> {
                if(isShow) {
                    baseActivity.showKeyboard();
                }else{
                    baseActivity.hideKeyboard();
                }
            });
        }
    }

    /**
     * 显示H5图片
     */
    @JavascriptInterface
    public void showWebImage(String[] webImages, int defaultPosition) {
        // A null or empty array does nothing. defaultPosition is passed through to the preview
        // without being checked against the array length.
        if (null != webImages && webImages.length > 0) {
            // The array is copied into a real ArrayList because putStringArrayList needs one, and
            // the fixed-size list from Arrays.asList is a different class that the cast would
            // reject.
            List<String> images = new ArrayList<String>(Arrays.asList(webImages));
            Bundle bundler = new Bundle();
            bundler.putStringArrayList("images", (ArrayList<String>) images);
            bundler.putInt("index", defaultPosition);
            bundler.putInt("share_source", 0);
            Router.getInstance().build("/course/preview/image").with(bundler).navigation(getActivity());
        }
    }


    /**
     * 预览页面中的图片，点击的图片不在列表中时放到首位
     */
    @JavascriptInterface
    public void openLsfImage(String imgUrl) {
        // Example: page images [a,b,c] and a tap on b give index 1. A tap on d inserts it first,
        // giving [d,a,b,c] with index 0. If the host supplies no list, only the tapped image is
        // shown.
        int position = 0;
        if (null == host) {
            return;
        }
        List<String> images = null;
        if (host instanceof WebViewHost) {
            images = ((WebViewHost) host).getAllImgResourseList();
        }
        if (images == null) {
            images = new ArrayList<>();
            images.add(imgUrl);
        } else {
            if (images.contains(imgUrl)) {
                position = images.indexOf(imgUrl);
            } else {
                images.add(position, imgUrl);
            }
        }
        Bundle bundler = new Bundle();
        // The host's list must be an ArrayList for this cast to succeed.
        bundler.putStringArrayList("images", (ArrayList<String>) images);
        bundler.putInt("index", position);
        bundler.putInt("share_source", 0);
        Router.getInstance().build("/course/preview/image").with(bundler).navigation(getActivity());
    }
}
