/*
 * Shows article HTML in a WebView inside a holder that is never recycled.
 */
package com.eltalix.yanxishe.viewholder.art;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

public class ArtWebViewViewHolder extends BaseViewHolder implements IBaseViewHolder<String> {

    WebView myWebView;

    public ArtWebViewViewHolder(View view) {
        super(view);
        // A non-recyclable holder keeps its WebView and loaded page instead of handing them to
        // another position.
        setIsRecyclable(false);
        initView();
    }

    @Override
    public void initView() {
        myWebView = getView(R.id.web_art);
        setIsRecyclable(false);
    }

    @Override
    public void setData(String data) {

        // A null base URL means relative links in the HTML have no base to resolve against.
        myWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        // Full width with a fixed height of 200 pixels.
        myWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 200));
    }
}
