/*
 * A half-screen web page fragment, reached through the ARouter route, that puts a title bar with
 * close and back buttons above BaseWebViewFragment's web view. readArguments sets eventType to 2,
 * the value the parent's initData gives the web view as its user agent type. initData reads the
 * title and the close-button style from the arguments. The bridge is replaced, so page requests to
 * close the site or the page pop the activity's fragment back stack, and the page can set the
 * bar's title.
 */
package com.eltalix.yanxishe.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;

@Route(path = "/web/fragment/halfpage")
public class DynamicFragment extends BaseWebViewFragment {

    /**
     * These are the values of the close_style argument. STYLE_ARROW shows a down arrow, and any
     * other value shows the close icon.
     */
    public static int STYLE_CLOSE = 1;
    public static int STYLE_ARROW = 2;
    private View rootLayout;
    private ImageButton closeButton;
    private ImageButton backButton;
    private TextView titleView;

    private void close() {
        // The pop is skipped once the activity is gone or finishing, so a late call from the page
        // or a second tap does nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // It is set after super, so it overrides whatever the parent read.
        this.eventType = 2;
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // The empty listener still makes the root clickable, so taps on the sheet are consumed
        // instead of reaching what lies behind it.
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history left, the user gets a message saying this is already the first
                // page.
                if (!webView.goBackInHasHistory()) {
                    showMsg("当前已经是第一页");
                }
            }
        });
    }

    @Override
    protected BaseJsInterface createJsInterface() {
        // This replaces the parent's bridge completely, so the parent's WebViewListener close hook
        // does not apply here.
        return new BaseJsInterface(webView) {
                    @Override
                    @JavascriptInterface
                    public void closeWebsite() {
                        // Both close calls from the page end in close(), the same path the close
                        // button uses.
                        DynamicFragment.this.close();
                    }

                    @Override
                    @JavascriptInterface
                    public void closePage() {
                        DynamicFragment.this.close();
                    }

                    // This method exists only on this fragment's bridge. It lets the page replace
                    // the title read from the arguments.
                    @JavascriptInterface
                    public void setHalfScreenTitle(String title) {
                        titleView.setText(title);
                    }

                    @Override
                    public AbsBaseActivity getActivity() {
                        return (AbsBaseActivity) DynamicFragment.this.getActivity();
                    }

                    @Override
                    protected AbsBaseFragment getCurrentFragment() {
                        return DynamicFragment.this;
                    }

                };
    }

    @Override
    protected void initData() {
        super.initData();
        // Without arguments, the title and the close icon stay as the layout defines them.
        if (getArguments() != null) {
            String title = getArguments().getString("title", "");
            getArguments().getBoolean("show_back", true);
            // Defaults to STYLE_CLOSE, so a missing style shows the close icon.
            int style = getArguments().getInt("close_style", STYLE_CLOSE);
            // INVISIBLE hides the back button but keeps its space in the bar.
            backButton.setVisibility(View.INVISIBLE);

            titleView.setText(title);
            if (style == STYLE_ARROW) {
                closeButton.setImageResource(R.mipmap.ic_arrow_888d98_down);
            } else {
                closeButton.setImageResource(R.mipmap.web_ic_fragment_close);
            }
        }

    }

    @Override
    protected void initView(View contentView) {
        // super finds the web view first. The bar views must be found here before bindListener and
        // initData use them.
        super.initView(contentView);
        this.rootLayout = contentView.findViewById(R.id.root_layout);
        this.closeButton = contentView.findViewById(R.id.imb_close);
        this.titleView = contentView.findViewById(R.id.tv_title);
        this.backButton = contentView.findViewById(R.id.imb_back);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_fragment_dynamic, null);
    }

}
