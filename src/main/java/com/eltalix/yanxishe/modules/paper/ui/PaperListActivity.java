/*
 * Lists the current account's papers for one sku mode and sends each tap to a read-only preview or
 * to the editor. setContentView creates the binding and initView creates the adapter, so both must
 * exist before bindListener and loadPapers touch them. loadPapers runs on every onResume and every
 * pull-to-refresh. Its callback replaces the adapter's items and header with the newest response.
 * Tap handling reads each paper's lock flag and state, and every screen it opens receives the
 * sku_mode, paper_type and edit_type extras.
 */
package com.eltalix.yanxishe.modules.paper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.paper.adapter.PaperAdapter;
import com.eltalix.yanxishe.modules.paper.bean.PaperBean;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityDegreePaperBinding;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.CollectionUtils;
import account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import callback.BaseListCallback;

import com.eltalix.yanxishe.modules.paper.api.PaperApiService;

/**
 * desc:论文列表
 */
@Route(path = PaperListActivity.ROUTER_PATH)
public class PaperListActivity extends AbsBaseActivity implements XSwipeRefreshLayout.OnRefreshListener {

    public static final String ROUTER_PATH = "/person/paper/list";


    public static final String SKU_MODE = "sku_mode";

    /**
     * Sent to getPaperList and forwarded to the preview and editor screens. initView reassigns it
     * from the extras, so if extras exist without this key it becomes null.
     */
    @Autowired(name = PaperListActivity.SKU_MODE)
    public String sku_mode;

    /**
     * getLocked() value that lets a tapped paper open; any other value only shows the lock reason.
     */
    public static final int UN_LOCK = 0;

    PersonActivityDegreePaperBinding binding;
    private PaperAdapter adapter;
    private PaperApiService paperService;

    /**
     * Builds a fresh service and a fresh callback on each call, then requests the paper list for
     * the logged-in uid and current sku_mode. Because onResume calls it, states changed in the
     * editor or preview show up when the user comes back.
     */
    private void loadPapers() {

        paperService = HttpRestManager.getInstance().createService(PaperApiService.class);
        PaperListCallback callback = new PaperListCallback();
        callback.bindRefreshLayout(binding.refreshLayout).bindLifeCycle(this);
        HttpResultMerger.subscribeWithCallback(paperService.getPaperList(AccountManager.getInstance().getUid2(), sku_mode), callback);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Opens the editor in "recent" mode for the tapped paper's type, carrying the same sku mode.
     */
    private void openEditor(PaperBean.PapersBean data) {
        Bundle bundle = new Bundle();
        bundle.putInt("paper_type", data.getPaper_type());
        bundle.putString("edit_type", "recent");
        bundle.putString("sku_mode", sku_mode);
        startNewActivity(PaperEditActivity.class, false, bundle);
    }

    /**
     * Status goes under PaperPreviewActivity.STATE ("state"), the key the preview screen injects
     * into its state field.
     */
    private void openPreview(String status, int type, String editType) {
        Bundle bundle = new Bundle();
        bundle.putString(PaperPreviewActivity.STATE, status);
        bundle.putInt("paper_type", type);
        bundle.putString("edit_type", editType);
        bundle.putString("sku_mode", sku_mode);
        startNewActivity(PaperPreviewActivity.class, false, bundle);
    }

    /**
     * Fills the adapter from a list response. loadPapers makes a new instance per request, so the
     * cached headerView lasts for only one response.
     */
    private class PaperListCallback extends BaseListCallback<PaperBean> {
        private View headerView;

        @Override
        public void onSuccess(int code, PaperBean data) {
            // A null body leaves the current items and header untouched.
            if (data == null) {
                return;
            }
            List<PaperBean.PapersBean> papers = data.getPapers();
            // An empty or missing list clears the previously shown items.
            if (!CollectionUtils.isEmpty(papers)) {
                adapter.setNewData(papers);
            } else {
                adapter.setNewData(null);
            }
            // The header is only touched when head_title is non-empty; an empty title leaves any
            // earlier header in place.
            if (!TextUtils.isEmpty(data.getHead_title())) {
                if (headerView == null) {
                    // Inflated with the list as parent for layout params but not attached;
                    // addHeaderView attaches it.
                    headerView = LayoutInflater.from(mContext).inflate(R.layout.person_header_paper, binding.dissertationList, false);
                }

                TextView tvHeader = (TextView) headerView.findViewById(R.id.tv_paper_header);
                tvHeader.setText(data.getHead_title());
                // Any existing header is replaced, so the list never shows more than one header.
                if (adapter.getHeaderLayoutCount() != 0) {
                    adapter.removeAllHeaderView();
                }
                adapter.addHeaderView(headerView);
            }
        }

        /**
         * Clears the list and shows an error view built from the throwable as the adapter's empty
         * view, so the failure appears where the items were.
         */
        @Override
        public void onFail(int code, Throwable t) {
            adapter.setNewData(null);

            ErrorData data1 = com.eltalix.template.ExceptionViewManager.getInstance().toErrorData(t);
            View errorView = com.eltalix.template.ExceptionViewManager.getInstance().createErrorView(PaperListActivity.this.mContext, data1);
            adapter.setEmptyView(errorView);

        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates the adapter only once, with an empty list, a vertical LinearLayoutManager and
     * fixed-size items. loadPapers fills the adapter later.
     */
    @Override
    protected void initView() {
        // This explicit read overrides the injected sku_mode whenever extras exist, even if they
        // lack the key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            sku_mode = bundle.getString(SKU_MODE);
        }
        if (adapter == null) {
            adapter = new PaperAdapter(mContext, R.layout.person_item_dissertation_card, new ArrayList<>());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            binding.dissertationList.setLayoutManager(layoutManager);
            binding.dissertationList.setHasFixedSize(true);
            binding.dissertationList.setAdapter(adapter);
        }
        binding.dissertationList.setAdapter(adapter);
    }

    /**
     * Depends on the adapter that initView creates.
     */
    @Override
    protected void bindListener() {
        binding.refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PaperBean.PapersBean data = adapter.getItem(position);
            // Unlocked papers are routed by state; locked ones never open a screen.
            if (data.getLocked() == UN_LOCK) {
                // These five states open the preview with edit type "commit", which makes the
                // preview scroll to its bottom. For example, a "finished" paper of type 2 opens
                // the preview with state "finished" and paper_type 2.
                if (TextUtils.equals(data.getState(), "finished") || TextUtils.equals(data.getState(), "committed")
                        || TextUtils.equals(data.getState(), "blocked") || TextUtils.equals(data.getState(), "reply_unpass") || TextUtils.equals(data.getState(), "trial")) {
                    openPreview(data.getState(), data.getPaper_type(), "commit");
                } else {
                    // Any other state, such as "rewriting", goes straight to the editor.
                    openEditor(data);
                }
            } else {
                // A locked paper with an empty reason does nothing on tap.
                if (!TextUtils.isEmpty(data.getLock_reason())) {
                    ToastUtils.showShort(data.getLock_reason());
                }
            }
        });
        // A tap on a child view inside a row always opens the preview, whatever the lock flag or
        // state.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            PaperBean.PapersBean data = adapter.getItem(position);
            openPreview(data.getState(), data.getPaper_type(), "commit");
        });

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        loadPapers();
    }

    /**
     * Reloads on each resume, including the first one, so the list is fetched without any call
     * from initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPapers();
    }


    @Override
    protected int getSceneTag() {
        return 185777;
    }

    /**
     * Builds the binding before anything else uses it. The toolbar's own title is emptied because
     * the screen title is shown in the separate toolbar_title view.
     */
    @Override
    protected void setContentView() {
        binding = PersonActivityDegreePaperBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(R.string.personal_degree_dissertation);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
    }


}
