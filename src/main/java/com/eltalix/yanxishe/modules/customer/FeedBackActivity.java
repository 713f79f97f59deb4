/*
 * Shows the user's feedback list with paging, plus links to adding feedback and to the FAQ and
 * rights web pages. init loads page 0 through RefreshCallback, which replaces the list or shows an
 * empty or error view. update loads the next page through LoadMoreCallback, which appends rows or
 * rolls the page back. A single CallBackListener handles clicks, pull-to-refresh, load-more and
 * the adapter's feedback callback, and an RxBus receiver reruns init when an update-list intent
 * arrives.
 */
package com.eltalix.yanxishe.modules.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.old.RequestUrl;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.HDExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.BackButton;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.customer.adapter.FeedBackAdapter;
import com.eltalix.yanxishe.modules.customer.api.FeedBackApi;
import com.eltalix.yanxishe.modules.customer.callback.SimpleFeedBackListener;
import com.eltalix.yanxishe.modules.customer.entity.FeedBack;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackList;
import com.eltalix.yanxishe.modules.customer.model.FeedBackModel;
import com.eltalix.yanxishe.person.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈列表
 */
@Route(path = FeedBackActivity.ROUTER_PATH)
public class FeedBackActivity extends AbsBaseActivity {

    /**
     * ARouter path under which this screen is registered.
     */
    public static final String ROUTER_PATH = "/person/mine/help";

    /**
     * An Intent posted to RxBus with this action makes FeedBackUpdateReceiver reload page 0.
     */
    public static final String RECEIVER_ACTION_UPDATE_FEED_BACK_LIST = "RECEIVER_ACTION_UPDATE_FEED_BACK_LIST";

    private BackButton backButton;
    private TextView addFeedBackView;
    private LinearLayout usualQuestionLayout;
    private LinearLayout rightsLayout;
    private LinearLayout coverLayout;
    ImageView logFixImage;
    private XSwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private FeedBackAdapter adapter;

    /**
     * bindData hands this same list instance to the adapter, and refreshes clear and refill it in
     * place.
     */
    private List<FeedBackModel> feedBackModels;
    private FeedBackActivity.CallBackListener listener;
    private FeedBackApi feedBackApi;
    private FeedBackActivity.RefreshCallback refreshCallback;
    private FeedBackActivity.LoadMoreCallback loadMoreCallback;

    /**
     * Zero-based page index, sent as a string to getFeedBackList. It is raised before each
     * load-more and lowered again when that page is empty or fails.
     */
    private int currentPage = 0;
    
    /**
     * Set when a request starts and cleared in the matching callback, so repeated pull or scroll
     * events do not start a second request of the same kind.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    private void openXlogPage(View view) {
        ARouter.getInstance().build("/debug/xlog").navigation(mContext);
    }

    /**
     * Needs listener and layoutManager from initData and the views from initView. It must run
     * before bindListener, which uses the adapter created here, and it ends by loading page 0.
     */
    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        recyclerView.setLayoutManager(layoutManager);

        feedBackModels = new ArrayList<>();
        adapter = new FeedBackAdapter(feedBackModels, listener);
        recyclerView.setAdapter(adapter);

        init();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        addFeedBackView.setOnClickListener(listener);
        usualQuestionLayout.setOnClickListener(listener);
        rightsLayout.setOnClickListener(listener);

        refreshLayout.setOnRefreshListener(listener);
        // The adapter's load-more requests reach onLoadMoreRequested, which runs update.
        adapter.setOnLoadMoreListener(listener, recyclerView);
        // The log image opens the debug xlog route.
        logFixImage.setOnClickListener(view -> {
            openXlogPage(view);
        });
    }

    public void init() {
        if (!isRefreshing) {
            // A refresh always restarts at page 0 even after later pages were loaded, and a call
            // made while a refresh is in flight does nothing.
            currentPage = 0;
            HttpRxCom.subscribeWithCallback(feedBackApi.getFeedBackList(String.valueOf(currentPage)), refreshCallback.bindLifeCycleWithActivity(this));
            isRefreshing = true;
        }
    }

    @Override
    protected void initData() {
        listener = new FeedBackActivity.CallBackListener();
        refreshCallback = new FeedBackActivity.RefreshCallback();
        loadMoreCallback = new FeedBackActivity.LoadMoreCallback();
        feedBackApi = HttpRestManager.getInstance().createService(FeedBackApi.class);

        layoutManager = new LinearLayoutManager(this);

        // 添加反馈成功的通知广播
        RxBus.getInstance().subscribeIntent(new FeedBackUpdateReceiver().bindComponent(this));
    }

    @Override
    protected void initView() {
        logFixImage = (ImageView) findViewById(R.id.img_log_fix);
        backButton = findViewById(R.id.back_custom);
        addFeedBackView = findViewById(R.id.text_custom_add_feed_back);
        refreshLayout = findViewById(R.id.srl_custom);
        usualQuestionLayout = findViewById(R.id.layout_custom_usual_question);
        rightsLayout = findViewById(R.id.layout_custom_right);
        coverLayout = findViewById(R.id.layout_custom_cover);
        recyclerView = findViewById(R.id.recycler_custom);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_feed_back);
    }

    public void update() {
        if (!isLoadingMore) {
            // The page advances before the request, for example from 0 to 1, and LoadMoreCallback
            // undoes this if page 1 comes back empty or fails.
            currentPage += 1;
            HttpRxCom.subscribeWithCallback(feedBackApi.getFeedBackList(String.valueOf(currentPage)), loadMoreCallback.bindLifeCycleWithActivity(this));
            isLoadingMore = true;
        }
    }

    @Override
    protected int getSceneTag() {
        return 185761;
    }

    private class RefreshCallback extends CallBackBinder<FeedBackList> {

        @Override
        public void onFail(int errorCode, Throwable throwable) {
            isRefreshing = false;
            refreshLayout.setRefreshing(false);
            // Clearing the rows lets the error view built from the throwable replace the old
            // items.
            adapter.setNewData(null);
            ErrorData errorData = HDExceptionViewManager.getInstance().toErrorData(throwable);
            View errorView = HDExceptionViewManager.getInstance().createErrorView(mContext, errorData);
            adapter.setEmptyView(errorView);
        }

        @Override
        public void onSuccess(int code, FeedBackList data) {
            isRefreshing = false;

            refreshLayout.setRefreshing(false);

            // A missing or empty first page shows the no-feedback placeholder instead of the list.
            if (data.getFeedback_list() == null || data.getFeedback_list().size() == 0) {
                adapter.setNewData(null);
                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_feedback_data_first_tip), mContext.getString(R.string.no_feedback_data_second_tip), R.mipmap.person_no_feedback_default);
                View errorView = HDExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                adapter.setEmptyView(errorView);
              

            } else {
                // The cover layout stays visible until a refresh returns at least one item.
                coverLayout.setVisibility(View.GONE);

                if (feedBackModels == null) {
                    feedBackModels = new ArrayList<>();
                }
                // clear plus addAll keeps the list the adapter already holds and replaces every
                // earlier page with page 0.
                feedBackModels.clear();
                feedBackModels.addAll(FeedBackList.buildFeedBackList(data.getFeedback_list()));
                try {
                    if (adapter != null) {
                        adapter.setNewData(feedBackModels);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private class LoadMoreCallback extends CallBackBinder<FeedBackList> {
        @Override
        public void onSuccess(int code, FeedBackList data) {
            isLoadingMore = false;

            // An empty page ends load-more, and currentPage steps back so any later request asks
            // for the same page again.
            if (data.getFeedback_list() == null || data.getFeedback_list().size() == 0) {
                adapter.loadMoreEnd(true);
                if (currentPage != 0) {
                    currentPage -= 1;
                }
            } else {
                adapter.loadMoreComplete();

                if (feedBackModels != null) {
                    adapter.addData(FeedBackList.buildFeedBackList(data.getFeedback_list()));
                }

            }
        }

        @Override
        public void onFail(int errorCode, Throwable throwable) {
            // Restores the index, so a failed request for page 2 leaves currentPage at 1.
            // loadMoreFail then puts the adapter into its failed state.
            if (currentPage != 0) {
                currentPage -= 1;
            }
            isLoadingMore = false;
            adapter.loadMoreFail();
        }
    }

    private class CallBackListener extends SimpleFeedBackListener implements View.OnClickListener, XSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onClick(View v) {
            // Dispatches on view id. Back closes the screen, the add text opens
            // FeedBackAddActivity with type 1, and the two layouts open the shared web route with
            // the FAQ or rights URL under the tools H5 host.
            int id = v.getId();
            if (id == R.id.back_custom) {
                finish();

            } else if (id == R.id.text_custom_add_feed_back) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startNewActivity(FeedBackAddActivity.class, false, bundle);

            } else if (id == R.id.layout_custom_usual_question) {
                Bundle bundle = new Bundle();
                bundle.putString("url", RequestUrl.getToolsH5Host() + "/feedback/issue.html");

                ARouter.getInstance().build("/web/default").with(bundle).navigation(mContext);

            } else if (id == R.id.layout_custom_right) {
                Bundle bundle = new Bundle();
                bundle.putString("url", RequestUrl.getToolsH5Host() + "/feedback/rights.html");

                ARouter.getInstance().build("/web/default").with(bundle).navigation(mContext);
            }
        }

        @Override
        public void onRefresh() {
            init();
        }

        @Override
        public void onLoadMoreRequested() {
            update();
        }

        /**
         * The adapter was given this listener in bindData, and this handler opens the detail route
         * for the given feedback id.
         */
        @Override
        public void onFeedBackSubmitted(final FeedBack feedBack) {
            ARouter.getInstance().build("/person/mine/help/feedback/detail")
                    .withInt("feedback_id", feedBack.getFeedback_id())
                    .navigation(mContext);
        }
    }

    // 提交反馈更新反馈列表广播接收者
    private class FeedBackUpdateReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent t) {
            // Intents with other actions are ignored. A matching one reloads from page 0, unless a
            // refresh is already running.
            if (TextUtils.equals(RECEIVER_ACTION_UPDATE_FEED_BACK_LIST, t.getAction())) {
                // 更新列表数据
                init();

            }
        }


    }

}
