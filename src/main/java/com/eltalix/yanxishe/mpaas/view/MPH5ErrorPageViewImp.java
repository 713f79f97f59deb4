/*
 * Replaces the container's error page with a bundled HTML template. enableShowErrorPage returns
 * true unconditionally and usePopulateErrorPage returns false. errorPageCallback reads the raw
 * template and puts the localized failure text in place of one marker. For a page not hosted in
 * H5Activity it also puts a hiding style in place of a second marker. It then loads the result
 * into the web view under the first string argument.
 */
package com.eltalix.yanxishe.mpaas.view;

import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.appcenter.res.H5ResourceManager;
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.env.H5Environment;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.eltalix.yanxishe.weblib.R;

public class MPH5ErrorPageViewImp implements MPH5ErrorPageView {
    @Override
    public boolean enableShowErrorPage(H5Page h5Page, APWebView apWebView, String s, int i, String s1, String s2, Bundle bundle, Object o) {
        return true;
    }

    @Override
    public void errorPageCallback(H5Page h5Page, APWebView apWebView, String s, int i, String s1, String s2, Bundle bundle, Object o) {

        String errorTips = H5Environment.getResources().getString(R.string.h5_loading_failed);
        boolean isH5Activity = h5Page.getContext().getContext()instanceof H5Activity;

        String html = H5ResourceManager.getRaw(R.raw.new_h5_page_error);
        // Without the template nothing is loaded and the web view keeps its current content.
        if (html==null){
            return;
        }
        // String.replace substitutes every occurrence of the marker, not just the first.
        html = html.replace("!!!!",errorTips);

        // Outside H5Activity the marked element is hidden with display:none; inside H5Activity the
        // marker is simply removed.
        if (!isH5Activity){
            html = html.replace("####","style=\"display:none;\"");
        }else{
            html = html.replace("####","");
        }
        // The same string serves as base URL and history URL, so relative links resolve against it
        // and it stays in the history.
        apWebView.loadDataWithBaseURL(s,html,"text/html","utf-8",s);
    }

    @Override
    public boolean usePopulateErrorPage(View view, String s, int i, String s1, Bundle bundle, int i1) {
        return false;
    }

    @Override
    public String populateErrorPage(View view, String s, int i, String s1) {
        return null;
    }
}
