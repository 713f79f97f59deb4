/*
 * Takes over long presses on each H5 page's WebView to block text copying and route image presses.
 * On h5PageStarted, interceptEvent reads the copy flags from the page params.
 * hookLongClickListener then uses reflection on View's listener holder to wrap the current
 * long-press listener, or to update a wrapper already in place. On a press, the wrapper refreshes
 * its settings from AliWebView, swallows text presses when copying is off, and sends
 * h5PageLongClick for image sources not starting with http. Any other press goes to the original
 * listener, and handleEvent answers h5PageLongClick by showing the save-image dialog.
 */
package com.eltalix.yanxishe.mpaas.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.webview.APHitTestResult;
import com.alipay.mobile.nebula.webview.APWebView;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.mpaas.AliWebView;
import com.eltalix.yanxishe.tools.ReflectUtils;
import com.eltalix.yanxishe.web.ImageLongClickHandler;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.lang.ref.WeakReference;

/**
 * 长按图片手势监听
 */
public class LongClickJSApiPlugin extends H5SimplePlugin {

    public static void registerLongClickPlugin() {
        MPNebula.registerH5Plugin(LongClickJSApiPlugin.class.getName(), "", "page", new String[]{
                "h5PageShouldLoadUrl",
                "h5PageShouldLoadData",
        });
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("h5PageShouldLoadUrl");
        filter.addAction("h5PageShouldLoadData");
        filter.addAction("h5PageStarted");
        filter.addAction("h5PageLongClick");
    }

    /**
     * Acts only for a FragmentActivity; imgUrl comes from the JSON the wrapper sent with
     * h5PageLongClick.
     */
    private void handleImageLongClick(H5Event h5Event, Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        JSONObject data = h5Event.getParam();
        KLog.info("WebViewLongClick---->result.type = IMAGE_TYPE");
        // 长按的图片
        String imgUrl = data.getString("imgUrl");
        showLongClickMenu(imgUrl, context);
    }

    private void showLongClickMenu(String imgUrl, Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        ImageLongClickHandler.showSaveImageDialog(context, imgUrl);
    }

    @Override
    public boolean handleEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        boolean isHandle = false;
        String action = h5Event.getAction();
        // Action: h5PageLongClick
        // Description: bridge长按事件
        if ("h5PageLongClick".equalsIgnoreCase(action)) {
            // The event counts as handled even when the context is not a FragmentActivity and no
            // dialog appears.
            handleImageLongClick(h5Event, h5BridgeContext.getActivity());
            isHandle = true;
        }
        return isHandle;
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {

        // Action: h5PageStarted
        // Description: 页面加载开始。
        String action = event.getAction();
        if ("h5PageStarted".equalsIgnoreCase(action)) {
            H5Page h5Page = event.getH5page();
            Bundle bundle = event.getH5page().getParams();

            // Copying is allowed with an empty tip when the page has no params or the keys are
            // absent.
            boolean isAllow = true;
            String notAllowCopyTip = "";

            if (bundle != null) {
                isAllow = bundle.getBoolean(allowCopyParam, true);
                notAllowCopyTip = bundle.getString(notAllowCopyTipParam, "");
            }

            hookLongClickListener(h5Page, isAllow, notAllowCopyTip);
        }

        return false;
    }

    /**
     * Bundle keys read from the page params on h5PageStarted.
     */
    public static String allowCopyParam = "param_allow_copy";
    public static String notAllowCopyTipParam = "param_not_allow_copy_tip";

    /**
     * Returns silently when the page, its WebView or the WebView's view is missing.
     */
    void hookLongClickListener(H5Page h5Page,
                               boolean isAllow, String notAllowCopyTip) {
        if (h5Page == null
                || h5Page.getWebView() == null
                || h5Page.getWebView().getView() == null) {
            return;
        }
        APWebView webView = h5Page.getWebView();
        View view = webView.getView();

        // mListenerInfo is View's internal listener holder; any failure in the reflective access
        // is printed, and the view keeps its current listener.
        try {
            // 通过反射替换 View 的长按监听
            Object mListenerObj = ReflectUtils
                    .reflect(view)
                    .field("mListenerInfo")
                    .get();
            View.OnLongClickListener onLongClickListener = (View.OnLongClickListener)
                    ReflectUtils
                            .reflect(mListenerObj)
                            .field("mOnLongClickListener")
                            .get();

            // Updating the installed wrapper instead of wrapping again keeps wrappers from nesting
            // when h5PageStarted fires again on the same view.
            if (onLongClickListener instanceof OnLongClickListener) {
                ((OnLongClickListener) onLongClickListener).allowCopy = isAllow;
                ((OnLongClickListener) onLongClickListener).notAllowCopyTip = notAllowCopyTip;
                ((OnLongClickListener) onLongClickListener).pageRef = new WeakReference<>(h5Page);

            } else {
                // The wrapper keeps the old listener, possibly null, as its fallback.
                ReflectUtils.reflect(mListenerObj).setField("mOnLongClickListener",
                        new OnLongClickListener(h5Page, onLongClickListener, isAllow, notAllowCopyTip));

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class OnLongClickListener implements View.OnLongClickListener {
        private View.OnLongClickListener originalListener;
        /**
         * Weak reference, so the listener held by the view does not keep the page strongly
         * reachable.
         */
        private WeakReference<H5Page> pageRef;
        /**
         * Overwritten by each h5PageStarted hook and by AliWebView values on each press.
         */
        private boolean allowCopy;
        private String notAllowCopyTip;

        public OnLongClickListener(H5Page h5Page,
                                   View.OnLongClickListener originListener,
                                   boolean allowCopy, String notAllowCopyTip) {
            this.originalListener = originListener;
            this.pageRef = new WeakReference<H5Page>(h5Page);
            this.allowCopy = allowCopy;
            this.notAllowCopyTip = notAllowCopyTip;
        }

        @Override
        public boolean onLongClick(View v) {
            // With no page or WebView, every check is skipped and the press goes to the original
            // listener.
            if (pageRef == null
                    || pageRef.get() == null
                    || pageRef.get().getWebView() == null) {

            } else {
                H5Page h5Page = pageRef.get();
                APWebView apWebView = h5Page.getWebView();
                APHitTestResult hitTestResult = apWebView.getHitTestResult();

                // AliWebView settings, when present, replace the page-param values and stay in the
                // fields for later presses.
                final AliWebView aliWebView = AliWebView.isAliWebView(h5Page.getWebView());
                if (aliWebView != null) {
                    allowCopy = aliWebView.isAllowCopy;
                    notAllowCopyTip = aliWebView.notAllowCopyTip;
                }

                // With copying off, only hit type 0 is blocked: the tip toast shows if it is
                // non-empty, and true consumes the press.
                if (!allowCopy) {
                    // 0: 未知类型(文字等)
                    if (hitTestResult != null && hitTestResult.getType() == 0) {
                        if (!TextUtils.isEmpty(notAllowCopyTip)) {
                            ToastUtils.showStatusToast(notAllowCopyTip, ToastUtils.ToastStatus.WARNING);
                        }
                        return true;
                    }
                }

                // 5: 图片, 8: 带链接的图片
                if (hitTestResult != null && (hitTestResult.getType() == 5
                        || hitTestResult.getType() == 8 &&
                        !TextUtils.isEmpty(hitTestResult.getExtra()))) {
                    // && binds tighter than ||, so type 5 passes whatever its extra, while type 8
                    // needs a non-empty extra; a null extra on type 5 throws inside the try and
                    // falls through to the original listener.
                    try {
                        //长按的图片
                        String imgUrl = hitTestResult.getExtra();
                        H5Log.d("H5LongClickPlugin", "imgUrl:" + imgUrl);
                        // Only non-http sources, such as data: URLs, raise h5PageLongClick and
                        // consume the press; http and https images go to the original listener.
                        if (!imgUrl.startsWith("http")) {
                            JSONObject data = new JSONObject();
                            data.put("imgUrl", imgUrl);
                            //发送监听事件
                            h5Page.sendEvent("h5PageLongClick", data);
                            return true;
                        }
                    } catch (Exception e) {
                        H5Log.e("H5LongClickPlugin", "getExtras Exception", e);
                    }
                }
            }
            // Without an original listener the press is left unconsumed.
            if (originalListener != null) {
                return originalListener.onLongClick(v);
            }
            return false;
        }
    }


}
