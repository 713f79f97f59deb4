/*
 * Process-wide singleton that Nebula calls with activity results, and that tracks web views
 * through weak references. onGetResult sends each result to the share listener and to the current
 * file chooser. When JoinService parses a pay result, it also sends that result to every live
 * tracked web view through BaseJsInterface.payCallback. The constructor subscribes to two RxBus
 * streams: a coin-shop pay-success Intent notifies every live web view, and a WebFinishEvent
 * finishes each unfinished activity that hosts a tracked web view, with RESULT_OK. Cleared
 * references stay in the list and are skipped.
 */
package com.eltalix.yanxishe.mpaas;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.webview.APWebView;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.service.join.JoinService;
import com.eltalix.yanxishe.web.BaseJsInterface;
import com.eltalix.yanxishe.web.WebFileChooser;
import com.eltalix.yanxishe.web.event.WebFinishEvent;
import com.eltalix.yanxishe.wxshare.ShareVmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnH5ActivityResultImp implements OnH5ActivityResult {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static OnH5ActivityResultImp instance;
    /**
     * Weak references keep the tracking list from holding the views in memory; only views passed
     * to addWebView take part in the callbacks.
     */
    private List<WeakReference<APWebView>> webViews;
    private WeakReference<WebFileChooser> fileChooserRef;

    private OnH5ActivityResultImp() {
        // This receiver acts only on Intents whose action is the coin-shop pay-success string.
        RxBus.getInstance().register(new CoinShopPaySuccessReceiver());

        webViews = new ArrayList<>();
        RxBus.getInstance().toObservable(WebFinishEvent.class)
                .subscribe(new EventReceiver<WebFinishEvent>() {
                    @Override
                    public void onReceive(WebFinishEvent webFinishEvent) {
                        // Every live tracked view is handled, so one event closes all of their
                        // hosting activities, not just the latest.
                        for (WeakReference<APWebView> webViewRef : webViews) {
                            if (webViewRef != null && webViewRef.get() != null) {
                                APWebView webView = webViewRef.get();
                                if (webView != null && webView.getView() != null && webView.getView().getContext() != null) {
                                    Activity dealActivity = WidgetBinder.findActivity(webView.getView().getContext());
                                    // Activities that are already finishing are skipped, so two
                                    // views in one activity finish it once.
                                    if (dealActivity != null && !dealActivity.isFinishing()) {
                                        dealActivity.setResult(Activity.RESULT_OK);
                                        dealActivity.finish();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    public static synchronized OnH5ActivityResultImp getInstance() {
        if (instance == null) {
            instance = new OnH5ActivityResultImp();
        }
        return instance;
    }

    /**
     * Duplicates are not checked; a view added twice receives every callback twice.
     */
    public void addWebView(APWebView webView) {
        webViews.add(new WeakReference<>(webView));
    }

    /**
     * Matches by identity and removes every entry for that view; entries whose referent has been
     * cleared stay in the list.
     */
    public void removeWebView(APWebView webView) {
        Iterator<WeakReference<APWebView>> iterator = webViews.iterator();
        while (iterator.hasNext()) {
            WeakReference<APWebView> next = iterator.next();
            if (next != null && next.get() != null) {
                APWebView webViewTemp = next.get();
                if (webViewTemp != null && webViewTemp == webView) {
                    iterator.remove();
                }
            }
        }
    }

    public void setFileChooser(WebFileChooser fileChooser) {
        // Held weakly and replaced on each call, so only the latest chooser gets results.
        fileChooserRef = new WeakReference<WebFileChooser>(fileChooser);
    }

    public WebFileChooser getFileChooser() {
        if (fileChooserRef != null) {
            return fileChooserRef.get();
        }
        return null;
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to all receivers in this order, and this method does no requestCode
        // filtering.
        ShareVmListener.getInstance().onVmActivityResult(requestCode, resultCode, data);

        WebFileChooser webPluginFileChooser = getFileChooser();
        if (webPluginFileChooser != null) {
            webPluginFileChooser.onActivityResult(requestCode, resultCode, data);
        }

        JoinService joinService = ARouter.getInstance().navigation(JoinService.class);
        if (joinService != null) {
            // A null parse result sends nothing to the web views.
            String payResult = joinService.parseJoinResult(requestCode, resultCode, data);
            if (payResult != null) {
                for (WeakReference<APWebView> webViewRef : webViews) {
                    if (webViewRef != null && webViewRef.get() != null) {
                        APWebView webView = webViewRef.get();
                        if (webView != null && webView.getView() != null && webView.getView().getContext() != null) {
                            // The context is cast to FragmentActivity, so each tracked view's
                            // context must be one.
                            BaseJsInterface.payCallback((FragmentActivity) webView.getView().getContext(), webView, payResult);
                        }
                    }
                }
            }
        }

    }

    /**
     * An inner class, so it reads the singleton's webViews list.
     */
    private class CoinShopPaySuccessReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(intent.getAction(), "ACTION_COIN_SHOP_MONEY_PAY_SUCCESS")) {
                for (WeakReference<APWebView> webViewRef : webViews) {
                    if (webViewRef != null && webViewRef.get() != null) {
                        APWebView webView = webViewRef.get();
                        if (webView != null && webView.getView() != null && webView.getView().getContext() != null) {
                            BaseJsInterface.onYzMallPaySuccess((FragmentActivity) webView.getView().getContext(), webView);
                        }
                    }
                }
            }
        }
    }
}
