/*
 * Implements the web service that the router registers under the path in its annotation. It builds
 * web fragments and bottom dialogs, and it wires script bridges into web views. Both bridge
 * methods follow the same steps: they check that the view is an EltalixWebView, build an anonymous
 * BaseJsInterface whose getActivity returns the caller's activity, and register it under
 * EltalixWebView.BRIDGE_NAME. The init and startWeb methods are empty.
 */
package com.eltalix.yanxishe.web.service;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.main.CourseSortWebFragment;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.web.BaseJsInterface;
import com.eltalix.yanxishe.web.BaseWebViewFragment;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.UrlCallback;
import com.eltalix.yanxishe.web.dialog.WebBottomDialog;
import com.eltalix.yanxishe.web.dialog.WebBottomDialog2;

import webview.DownloadDispatcher;

/**
 * Callers look this service up through the router by this path rather than constructing it.
 */
@Route(path = "/webservice/web")
public class WebServiceServiceImp implements WebServiceService {

    /**
     * Left empty, so initializing the service sets nothing up.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void startWeb(final Context context) {
    }

    @Override
    public void removeWebView(FrameLayout webView) {
        // Only a EltalixWebView has selected data to read. Any other FrameLayout is ignored.
        if (webView instanceof EltalixWebView) {
            // This only passes the view to getSelectedData and drops the result; nothing here
            // removes the view from a parent.
            BaseJsInterface.getSelectedData((EltalixWebView) webView);
        }
    }

    @Override
    public AbsBaseDialogFragment showWebDialog(FragmentManager fragmentManager, String pageName, String customTextData, String customTextTitle) {
        // Delegates fully to WebBottomDialog and returns its dialog as is.
        return WebBottomDialog.showWebDialog(fragmentManager, pageName, customTextData, customTextTitle);
    }

    @Override
    public void attachWebView(FrameLayout webView, final AbsBaseActivity activity, final DownloadDispatcher dispatcher) {
        // Only a EltalixWebView gets a bridge. For any other view this method does nothing.
        if (webView instanceof EltalixWebView) {
            EltalixWebView eltalixWebView = (EltalixWebView) webView;
            // Each URL the bridge reports is forwarded to the dispatcher; with a null dispatcher
            // those URLs are dropped without error.
            BaseJsInterface baseJsInterface = new BaseJsInterface(eltalixWebView, new UrlCallback() {
                @Override
                public void onUrlResult(String url) {
                    if (dispatcher != null) {
                        dispatcher.dispatch(url);
                    }
                }
            }) {
                // Overridden so bridge calls use the activity passed in here, which is captured as
                // a final parameter.
                @Override
                public AbsBaseActivity getActivity() {
                    return activity;
                }
            };
            // Calling attach again on the same view registers another bridge under the same name.
            eltalixWebView.setJsInterface(baseJsInterface, EltalixWebView.BRIDGE_NAME);
        }
    }

    @Override
    public AbsBaseFragment createWebFragment(Bundle bundle, String requestId) {
        // The bundle becomes the fragment's arguments unchanged, and requestId is used as its
        // title.
        CourseSortWebFragment homeWebTabFragment = new CourseSortWebFragment();
        homeWebTabFragment.setTitle(requestId);
        homeWebTabFragment.setArguments(bundle);
        return homeWebTabFragment;
    }

    @Override
    public AbsBaseDialogFragment showWebDialogSimple(FragmentManager fragmentManager, String result, String strUrl) {
        // WebBottomDialog2 is Kotlin, so its static-style show is reached through its companion, Launcher.
        return WebBottomDialog2.Launcher.show(fragmentManager, result, strUrl);
    }

    @Override
    public void attachWebViewSimple(FrameLayout webView, final AbsBaseActivity activity) {
        if (webView instanceof EltalixWebView) {
            EltalixWebView eltalixWebView = (EltalixWebView) webView;
            // Built with the one-argument constructor, so no URL callback or dispatcher is
            // involved.
            BaseJsInterface baseJsInterface = new BaseJsInterface(eltalixWebView) {
                @Override
                public AbsBaseActivity getActivity() {
                    return activity;
                }
            };
            eltalixWebView.setJsInterface(baseJsInterface, EltalixWebView.BRIDGE_NAME);
        }
    }
    @Override
    public AbsBaseFragment createWebFragmentWithTitle(Bundle bundle, String type) {
        // Unlike createWebFragment, this builds a plain BaseWebViewFragment, sets the arguments
        // before the title, and uses the type string as the title.
        BaseWebViewFragment resultWebFragment = new BaseWebViewFragment();
        resultWebFragment.setArguments(bundle);
        resultWebFragment.setTitle(type);
        return resultWebFragment;
    }
}
