/*
 * Shows the invoice home screen with three tappable rows, all handled by one CallBackListener that
 * dispatches on the clicked view's id. The explanation row opens a web page through the router,
 * while the request and history rows open OrderGroupActivity with PAGE_ORDER or PAGE_HISTORY.
 * initData must create the listener before bindListener attaches it to the rows found in initView.
 */
package com.eltalix.yanxishe.modules.receipt;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.person.R;

import app.api.UrlConfig;
import router.Router;

/**
 * 发票的主页面
 */
@Route(path = ReceiptActivity.ROUTER_PATH)
public class ReceiptActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/bill/main";

    /**
     * Extra keys under which OrderGroupActivity passes a group's sku mode and source type to the
     * list screens it opens.
     */
    public static final String EXTRA_SKU_MODE = "extra_sku_mode";
    public static final String EXTRA_SOURCE_TYPE = "extra_source_type";

    private LinearLayout requestLayout;

    private LinearLayout explainLayout;

    private LinearLayout historyLayout;

    private CallBackListener clickListener;

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids other than the three rows fall through with no action.
            int id = v.getId();
            Bundle bundle;
            if (id == R.id.layout_receipt_explain) {
                bundle = new Bundle();
                // The web route receives the page address under "url" and a title string under
                // "title"; the address joins the tools H5 host from UrlConfig with a fixed invoice
                // instruction path.
                bundle.putString("url", UrlConfig.toolsH5Host() + "/invoice/instruction.html");
                bundle.putString("title", getResources().getString(R.string.receipt_explain));
                Router.getInstance().build("/web/default").with(bundle).navigation(mContext);

            } else if (id == R.id.layout_receipt_request) {
                bundle = new Bundle();
                // Same target as the history row; only the page type differs, and that switches
                // OrderGroupActivity's request and title.
                bundle.putInt(OrderGroupActivity.EXTRA_PAGE_TYPE, OrderGroupActivity.PAGE_ORDER);
                startNewActivity(OrderGroupActivity.class, false, bundle);

            } else if (id == R.id.layout_receipt_history) {
                bundle = new Bundle();
                bundle.putInt(OrderGroupActivity.EXTRA_PAGE_TYPE, OrderGroupActivity.PAGE_HISTORY);
                startNewActivity(OrderGroupActivity.class, false, bundle);
            }
        }
    }

    @Override
    protected int getSceneTag() {
        return 185730;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        // clickListener is null here unless initData has already run, in which case the rows get
        // no handler.
        requestLayout.setOnClickListener(clickListener);
        explainLayout.setOnClickListener(clickListener);
        historyLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();

    }

    @Override
    protected void initView() {
        requestLayout = (LinearLayout) findViewById(R.id.layout_receipt_request);
        explainLayout = (LinearLayout) findViewById(R.id.layout_receipt_explain);
        historyLayout = (LinearLayout) findViewById(R.id.layout_receipt_history);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_receipt);
        final Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");

        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(R.string.receipt);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
