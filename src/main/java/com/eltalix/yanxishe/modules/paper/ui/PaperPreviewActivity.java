/*
 * Shows one paper read-only, fetched for the injected paperType, editType and skuMode.
 * setContentView must run before initView because it assigns titleView, which initView fills from
 * the paper type. initData starts the request and the loading indicator, and both callback paths
 * hide that indicator. On success the callback fills the text fields, shows the review block when
 * one exists and colours the state. It also sets editable and calls invalidateOptionsMenu, so
 * onPrepareOptionsMenu shows or hides the edit item. Tapping that item opens the editor in
 * "recent" mode.
 */
package com.eltalix.yanxishe.modules.paper.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.paper.bean.PaperPreviewBean;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityDissertationPreviewBinding;

import com.eltalix.yanxishe.modules.paper.api.PaperApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

/**
 * desc:论文预览
 */
@Route(path = PaperPreviewActivity.ROUTER_PATH)
public class PaperPreviewActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Paper type values that initView maps to toolbar titles; any other value leaves the title
     * empty.
     */
    public static final int DEGREE_JUREN = 1;
    public static final int DEGREE_JINSHI = 2;
    public static final int DEGREE_HANLIN = 3;
    /**
     * Extra keys, matching both the injector's keys and the keys the list screen puts in its
     * bundles.
     */
    public static final String STATE = "state";
    public static final String EDIT_TYPE = "edit_type";
    public static final String PAPER_TYPE = "paper_type";

    public static final String SKU_MODE = "sku_mode";
    public static final String ROUTER_PATH = "/person/paper/detail";
    @Autowired(name = PaperPreviewActivity.PAPER_TYPE)
    int paperType;
    @Autowired(name = PaperPreviewActivity.EDIT_TYPE)
    String editType;
    @Autowired(name = PaperPreviewActivity.STATE)
    String state;

    /**
     * The default "yxs" holds whenever no sku_mode extra arrives, because the injector keeps the
     * current value.
     */
    @Autowired(name = PaperPreviewActivity.SKU_MODE)
    String skuMode = "yxs";
    PersonActivityDissertationPreviewBinding binding;

    private PaperApiService paperService;
    private TextView titleView;
    /**
     * Stays false until a loaded paper's state allows editing, so the edit item stays hidden while
     * loading and after a failure.
     */
    private boolean editable = false;

    /**
     * Subscribes first and then shows the loading indicator. Both onSuccess and onFail hide it
     * again.
     */
    @Override
    protected void initData() {
        paperService = HttpRestManager.getInstance().createService(PaperApiService.class);
        PaperPreviewCallback callback = new PaperPreviewCallback();
        HttpResultMerger.subscribeWithCallback(paperService.getPaperPreview(paperType, editType, skuMode), callback.bindLifeCycle(this));
        showLoading();
    }

    /**
     * Uses titleView from setContentView. A paperType outside 1–3 leaves the title blank, since
     * the toolbar title is set to "".
     */
    @Override
    protected void initView() {
        switch (paperType) {
            case DEGREE_JUREN:
                titleView.setText(R.string.paper_juren_degree);
                break;
            case DEGREE_JINSHI:
                titleView.setText(R.string.paper_jinshi_degree);
                break;
            case DEGREE_HANLIN:
                titleView.setText(R.string.paper_hanlin_degree);
                break;
        }
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected void bindData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.person_toolbar_menu_editor, menu);
        return true;
    }

    @Override
    protected int getSceneTag() {
        return 0;
    }

    /**
     * Any toolbar menu item opens the editor in "recent" mode with this paper's type and sku mode.
     * For example, a blocked paper of type 3 opens the editor with paper_type 3.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("edit_type", "recent");
        bundle.putInt("paper_type", paperType);
        bundle.putString("sku_mode", skuMode);
        startNewActivity(PaperEditActivity.class, true, bundle);
        return false;
    }

    /**
     * Runs again after invalidateOptionsMenu, so the edit item follows the latest editable value.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem editItem = menu.findItem(R.id.action_edit);
        // The edit item's visibility follows editable; the loaded paper prepares the menu again.
        editItem.setVisible(editable);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        binding = PersonActivityDissertationPreviewBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // Routes toolbar menu taps to onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        titleView = (TextView) findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fills the preview from the response and decides whether editing is offered.
     */
    private class PaperPreviewCallback extends HttpCallback<PaperPreviewBean> {

        @Override
        public void onSuccess(int code, PaperPreviewBean data) {
            hideLoadingProgress();
            // The section labels are set in code before the root layout is made visible.
            binding.tvQuestion.setText("论文主题");
            binding.tvTitle.setText("标题");
            binding.tvCountTitle.setText("内容");
            binding.llRoot.setVisibility(View.VISIBLE);
            binding.tvQuestionContent.setText(data.getSubject());
            binding.tvContent.setText(data.getContent());
            binding.tvTitleContent.setText(data.getTitle());
            // The review block appears only when review text is present, titled with review_title.
            if (!TextUtils.isEmpty(data.getReview())) {
                binding.tvCommentTitle.setText(data.getReview_title());
                binding.tvCommentContent.setText(data.getReview());
                binding.rlComment.setVisibility(View.VISIBLE);
            } else {
                binding.rlComment.setVisibility(View.GONE);
            }

            binding.tvPaperStatus.setText(data.getState_desc());
            // "committed" and "trial" use one colour and "finished" another, and all three stay
            // read-only. "blocked", "rewriting" and "reply_unpass" turn red and enable editing.
            // Any other state keeps the default colour and the earlier editable value. For
            // example, "rewriting" shows red and the edit item appears.
            if (TextUtils.equals(data.getState(), "committed") || TextUtils.equals(data.getState(), "trial")) {
                binding.tvPaperStatus.setTextColor(getResources().getColor(R.color.c22_themes_color));
                editable = false;
            } else if (TextUtils.equals(data.getState(), "finished")) {
                binding.tvPaperStatus.setTextColor(getResources().getColor(R.color.c01_themes_color));
                editable = false;
            } else if (TextUtils.equals(data.getState(), "blocked") || TextUtils.equals(data.getState(), "rewriting") || TextUtils.equals(data.getState(), "reply_unpass")) {
                editable = true;
                binding.tvPaperStatus.setTextColor(getResources().getColor(R.color.c00_red));
            }
            invalidateOptionsMenu();
            // The list screen passes "commit" for submitted papers, so they open scrolled to the
            // end. Posting the scroll waits for layout, so the full content height is known.
            if ("commit".equals(editType)) {
                binding.svPreview.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.svPreview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }


        }

        /**
         * Hides the content with INVISIBLE, which keeps its space. editable stays unchanged, so
         * the edit item stays hidden after a failed first load.
         */
        @Override
        public void onFail(int code, Throwable t) {
            hideLoadingProgress();
            binding.llRoot.setVisibility(View.INVISIBLE);
        }
    }

}
