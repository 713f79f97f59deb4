/*
 * Shows a paged list of notifications with pull-to-refresh and load-more. Each server item is
 * wrapped as a NotifyModled, and tapping one marks it read and opens its page URL through the
 * router. initView finds the views, and initData creates the API and the list layout. bindData
 * then builds the adapter and loads page 0, and bindListener wires refresh and clicks. Page 0
 * replaces the data and later pages append to it. currentPage holds the last page that returned
 * items. A failure or an empty result on an empty list shows an error or empty view inside the
 * adapter.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.me.entity.local.NotifyModled;
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemNet;
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemsNet;
import com.eltalix.yanxishe.person.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import callback.BaseListCallback;
import app.common.CollectionUtils;
import app.common.ScreenUtils3;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.permission.ImageLoader2;
import app.notify.NotifyApi;
import router.Router;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyListActivity extends AbsBaseActivity implements XSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Route path this screen is registered under.
     */
    public static final String ROUTER_PATH = "/person/im/pushlist";

    //region view

    RecyclerView notifyList;
    XSwipeRefreshLayout refreshLayout;
    TextView errorView;

    //data
    NotifyApi notifyApi;
    NotifyAdapter notifyAdapter;

    /**
     * Last page that returned at least one item. Load-more asks for currentPage + 1.
     */
    int currentPage;

    //endregion

    //region 子页面生命周期

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.person_me_activity_notify_list);
    }

    //endregion

    //----页面数据绑定--------------------------------------

    //region 初始化

    @Override
    protected int getSceneTag() {
        return 185752;
    }

    @Override
    protected void bindData() {
        // The adapter starts with no data and is bound to the list, with this activity as its
        // load-more listener.
        notifyAdapter = new NotifyAdapter(R.layout.person_me_item_notifylist, null);
        notifyAdapter.bindToRecyclerView(notifyList);
        notifyAdapter.setOnLoadMoreListener(this, notifyList);
        notifyAdapter.setEmptyCheck(false);

        // The first load uses page 0, so it takes the refresh-layout path and replaces the data.
        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);

        // Marks the item read in memory only, as no request is sent here. Redrawing the row hides
        // the unread dot, because convert shows it only while isHasRead is false. Navigation
        // happens only when page_url is non-empty.
        notifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击之后，标记已读。
            NotifyModled modled = (NotifyModled) adapter.getData().get(position);
            modled.setHasRead(true);
            adapter.notifyItemChanged(position);

            if (!StringUtils.isEmpty(modled.getPage_url())) {
                DebugLog.logVerbose("Notify----->" + modled.getPage_url());
                Router.getInstance().withUri(Uri.parse(modled.getPage_url())).navigation(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        notifyApi = HttpRestManager.getInstance().createService(NotifyApi.class);

        notifyList.setLayoutManager(new LinearLayoutManager(mContext));

        // Dividers are inset 65dp on the left and 0 on the right.
        notifyList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
            .color(getResources().getColor(R.color.c09_divider_color))
            .sizeResId(R.dimen.divider)
            .margin(ScreenUtils3.dpToPx(65), 0)
            .build());
    }

    @Override
    protected void initView() {
        final Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);// icon
        toolbar.setTitle("");// 标题
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.notice);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        notifyList = findViewById(R.id.recycler_list);
        refreshLayout = findViewById(R.id.xsrl_root);
        errorView = findViewById(R.id.tv_error);
    }

    //endregion

    //----通知列表异步处理---------------------------------------------------------

    void loadTitleList(int page) {
        // For page 0 the callback is tied to the refresh layout. For later pages it is tied to the
        // adapter, which drives the load-more state.
        BaseListCallback callback = new NotifyListCallback().bindLifeCycle(this);
        if (page == 0) {
            callback.bindRefreshLayout(refreshLayout);
        } else {
            callback.bindAdapter(notifyAdapter);
        }
        // The page number is passed along so that onSuccess receives it and can choose between
        // replacing and appending.
        HttpResultMerger.subscribeWithPage(notifyApi.getNotifyList(page), callback, page);
    }

    private class NotifyListCallback extends BaseListCallback<NotifyItemsNet> {

        @Override
        public void onFail(int code, Throwable t) {
            // An error view replaces the list only when nothing is shown yet. A failed later page
            // keeps the items already loaded.
            if (CollectionUtils.isEmpty(notifyAdapter.getData())) {
                notifyAdapter.setNewData(null);
                ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(t);
                View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                notifyAdapter.setEmptyView(errorView);
            }
        }

        @Override
        public void onSuccess(int page, NotifyItemsNet notifyItemsNet) {
            List<NotifyItemNet> netList = notifyItemsNet.getNotify_list();
            if (!CollectionUtils.isEmpty(netList)) {
                List<NotifyModled> modledList = new ArrayList<>();
                for (NotifyItemNet itemNet : netList) {
                    modledList.add(new NotifyModled(itemNet));
                }

                // Page 0 replaces the data and any other page appends. currentPage changes only
                // for a non-empty page. For example, after page 2 loads, an empty page 3 leaves
                // currentPage at 2, so the next load-more asks for page 3 again.
                if (page == 0) {
                    notifyAdapter.setNewData(modledList);
                } else {
                    notifyAdapter.addData(modledList);
                }
                currentPage = page;
            }

            // After any success that leaves the list empty, the no-notice view is shown.
            if (CollectionUtils.isEmpty(notifyAdapter.getData())) {
                notifyAdapter.setNewData(null);
                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_notice_data_for_temp_first_tip), mContext.getString(R.string.no_notice_data_for_temp_second_tip), R.mipmap.no_same_ask_default);
                View emptyView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                notifyAdapter.setEmptyView(emptyView);
            }
        }
    }

    //----下拉刷新和上拉加载监听---------------------------------------------------------

    @Override
    public void onRefresh() {
        // A refresh is refused while load-more is running, and the spinner is cleared so it does
        // not stay visible.
        if (notifyAdapter.isLoading()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loadTitleList(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored while a refresh is in progress, so the two requests never overlap.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        loadTitleList(currentPage + 1);
    }

    private class NotifyAdapter extends XBaseQuickAdapter<NotifyModled, BaseViewHolder> {

        NotifyAdapter(int layoutResId, List<NotifyModled> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, NotifyModled itemData) {
            // The unread dot is shown while the item is not marked read.
            holder.setText(R.id.tv_name, itemData.getUserName())
                .setText(R.id.tv_operate, itemData.getUserOperate())
                .setText(R.id.tv_content, itemData.getContent())
                .setText(R.id.tv_timepast, itemData.getCreateTime())
                .setVisible(R.id.view_unread_tip, !itemData.isHasRead());

            RoundWebImageView roundWebImage = holder.getView(R.id.img_avatar);
            roundWebImage.setImageUrl(itemData.getAvatarImg());

            ImageView userTitleImg = holder.getView(R.id.iv_user_role);
            // The role badge is loaded only for a non-empty URL. Otherwise it is hidden, which
            // also clears a badge left on a recycled row.
            if (!StringUtils.isEmpty(itemData.getUserTitleUrl())) {
                ImageLoader2.loadImage(mContext, itemData.getUserTitleUrl(), userTitleImg);
                userTitleImg.setVisibility(View.VISIBLE);
            } else {
                userTitleImg.setVisibility(View.GONE);
            }
        }
    }
}
