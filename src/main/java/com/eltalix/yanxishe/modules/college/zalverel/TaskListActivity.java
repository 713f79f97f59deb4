/*
 * Shows a paged list of homework answers for one course, homework and semester, which arrive as
 * routed extras. bindData builds the adapter over the items list and fires the first refresh.
 * Pull-to-refresh and the adapter's load-more both reach refresh or loadMoreAnswers through one
 * ListEventHandler. Each reply goes to a RefreshCallback, which rebuilds items from scratch, or to
 * a LoadMoreCallback, which appends rows or moves page back on an empty or failed page. The
 * refreshing and loadingMore flags block a second request of the same kind until its callback
 * clears them.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.adapter.TaskListAdapter;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskAnswerNetData;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskNoExcellentData;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskTitle;
import com.eltalix.yanxishe.modules.college.zalverel.model.TaskItemModel;
import com.eltalix.yanxishe.widget.MenuActionProvider;

import app.http.HttpRestManager;

import app.http.HttpResultMerger;

import zalverel.api.ZalverelApi;

import callback.HttpCallback;

import app.user2.ZalverelCardManager;

import router.Router;

import java.util.ArrayList;
import java.util.List;

@Route(path = TaskListActivity.ROUTER_PATH)
public class TaskListActivity extends AbsBaseToolbarActivity implements View.OnClickListener {

    public static final String ROUTER_PATH = "/course/college/task/list";

    public static final String COURSE_ID = "course_id";

    public static final String HOMEWORK_ID = "homework_id";

    public static final String SKU_MODE = "sku_mode";

    public static final String SEMESTER_ID = "semester_id";

    /**
     * The three ids are sent with every answer-list request; an id missing from the Intent stays
     * 0.
     */
    @Autowired(name = COURSE_ID)
    public int course_id;

    @Autowired(name = HOMEWORK_ID)
    public int homework_id;

    @Autowired(name = SEMESTER_ID)
    public int semester_id;

    /**
     * Forwarded to answer detail and to the personal card; it may be null, and the avatar tap then
     * falls back to a fixed literal.
     */
    @Autowired(name = SKU_MODE)
    public String skuMode;

    private XSwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private TaskListAdapter adapter;

    /**
     * One handler serves refresh, load-more and row taps; it is created in bindData.
     */
    private ListEventHandler listener;
    private RefreshCallback refreshCallback;
    private LoadMoreCallback loadMoreCallback;

    private ZalverelApi service;

    /**
     * Rows given to the adapter; both build and append add to this list before notifying the
     * adapter.
     */
    private List<TaskItemModel> items = new ArrayList<>();
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Zero-based index of the last requested answer page. refresh resets it to 0, and each
     * load-more raises it before requesting.
     */
    private int page = 0;
    /**
     * True when the last refresh included the user's own answer; it drives the adapter's compact
     * layout.
     */
    private boolean hasMyAnswer = false;

    private MenuActionProvider actionProvider;

    @Override
    protected int getSceneTag() {
        return 185821;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.srl_task_list);
        recyclerView = findViewById(R.id.recycle_view_task_list);

        View toolbarLine = findViewById(R.id.view_toolbar_bottom_line);
        toolbarLine.setVisibility(View.GONE);
    }

    /**
     * Uses listener and adapter, which bindData creates, so this must run after bindData or it
     * dereferences a null adapter.
     */
    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(listener);
        adapter.setOnLoadMoreListener(listener, recyclerView);
    }

    @Override
    protected void bindData() {
        super.bindData();

        setToolbarCustomTitle("作业列表");

        listener = new ListEventHandler();
        layoutManager = new LinearLayoutManager(mContext);
        // The adapter receives the same handler for answer and avatar taps.
        adapter = new TaskListAdapter(mContext, items, listener);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        service = HttpRestManager.getInstance().createService(ZalverelApi.class);

        // Page 0 loads as soon as the list and the service exist.
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_task_list, menu);

        final TaskListActivity activity = this;

        MenuItem item = menu.findItem(R.id.action_task_list_provider);
        actionProvider = (MenuActionProvider) MenuItemCompat.getActionProvider(item);
        // Entry 0 of the toolbar's action provider opens homework detail.
        actionProvider.setItemListener(0, activity::openHomeworkDetail);

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Restarts paging at 0 and requests the first page; a call while a refresh is pending does
     * nothing.
     */
    private void refresh() {
        if (!refreshing) {
            this.page = 0;
            this.refreshing = true;
            HttpResultMerger.subscribeWithCallback(service.getAnswerList(semester_id, course_id, homework_id, 0), new RefreshCallback().bindLifeCycle(this));
        }
    }

    /**
     * Pre-increments page and requests that page: once page 0 is shown, the first call asks for
     * page 1. A call while a load is pending leaves page untouched.
     */
    private void loadMoreAnswers() {
        if (!loadingMore) {
            int page = ++this.page;
            loadingMore = true;
            HttpResultMerger.subscribeWithCallback(service.getAnswerList(semester_id, course_id, homework_id, page), new LoadMoreCallback().bindLifeCycle(this));
        }
    }

    /**
     * Appends section rows to items: type 1 is a title, type 2 an answer and type 3 the empty
     * placeholder. With the user's answer and three others it adds a title, the user's answer, a
     * second title and three answers, six rows in all. With no other answers the second section is
     * a title plus one type 3 row. The caller must clear items first, as RefreshCallback does, or
     * rows repeat.
     */
    private void buildAnswerItems(TaskAnswerNetData result) {
        hasMyAnswer = false;
        if (result.getMy_answer() != null) {
            TaskItemModel myTaskItem = new TaskItemModel();
            myTaskItem.setType(1);
            TaskTitle title = new TaskTitle();
            title.setTaskTitle("我的作业");
            myTaskItem.setTitle(title);
            items.add(myTaskItem);

            TaskItemModel myTaskItem1 = new TaskItemModel();
            myTaskItem1.setType(2);
            myTaskItem1.setTask(result.getMy_answer());
            items.add(myTaskItem1);

            hasMyAnswer = true;
        }

        if (result.getAll_list() != null && result.getAll_list().size() > 0) {

            TaskItemModel allTaskItem = new TaskItemModel();
            allTaskItem.setType(1);
            TaskTitle title = new TaskTitle();
            title.setTaskTitle("作业展示");
            allTaskItem.setTitle(title);
            items.add(allTaskItem);

            for (int i = 0; i < result.getAll_list().size(); i++) {
                TaskItemModel answerItem = new TaskItemModel();
                answerItem.setType(2);
                answerItem.setTask(result.getAll_list().get(i));
                items.add(answerItem);
            }
        } else {
            TaskItemModel allTaskItem = new TaskItemModel();
            allTaskItem.setType(1);
            TaskTitle title = new TaskTitle();
            title.setTaskTitle("作业展示");
            allTaskItem.setTitle(title);
            items.add(allTaskItem);

            TaskItemModel noAnswerItem = new TaskItemModel();
            noAnswerItem.setType(3);
            TaskNoExcellentData noExcellentData = new TaskNoExcellentData();
            noExcellentData.setTips("暂无作业");
            noAnswerItem.setNoExcellentData(noExcellentData);
            items.add(noAnswerItem);
        }

        // Compact layout is on only when the user's own answer section is present.
        adapter.setCompactLayout(hasMyAnswer);
        adapter.setNewData(items);
    }

    /**
     * Adds only answer rows from a later page and notifies just the new range, offset by header
     * rows. With 6 items, 1 header and 10 new answers it notifies 10 insertions starting at 7. An
     * empty or null list changes nothing.
     */
    private void appendAnswerItems(TaskAnswerNetData result) {
        if (result.getAll_list() != null && result.getAll_list().size() > 0) {
            int start = items.size();
            for (int i = 0; i < result.getAll_list().size(); i++) {
                TaskItemModel answerItem = new TaskItemModel();
                answerItem.setType(2);
                answerItem.setTask(result.getAll_list().get(i));
                items.add(answerItem);
            }
            adapter.notifyItemRangeInserted(start + adapter.getHeaderLayoutCount(), items.size() - start);
        }
    }

    /**
     * Sends this screen's homework_id under the key id, together with its semester_id.
     */
    private void openHomeworkDetail(int itemId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", homework_id);
        bundle.putInt("semester_id", semester_id);
        Router.getInstance().build("/course/college/homework/detail").with(bundle).navigation(mContext);
    }

    /**
     * Sends swipe refresh and load-more to the activity's paging methods and opens detail screens
     * for row taps.
     */
    private class ListEventHandler implements XSwipeRefreshLayout.OnRefreshListener,
            BaseQuickAdapter.RequestLoadMoreListener, TaskListAdapter.OnTaskClickListener {

        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onLoadMoreRequested() {
            loadMoreAnswers();
        }

        @Override
        public void onAnswerClicked(int position, int answerId) {
            Bundle bundle = new Bundle();
            bundle.putInt("answer_id", answerId);
            bundle.putInt("semester_id", semester_id);
            bundle.putString("sku_mode", skuMode);

            Router.getInstance().build("/course/college/answer/detail").with(bundle).navigation(mContext);
        }

        @Override
        public void onAvatarClicked(int position, String userId) {
            // Taps without a user id are ignored; an empty skuMode is replaced by a fixed literal
            // for the card.
            if (!TextUtils.isEmpty(userId)) {
                ZalverelCardManager.getInstance().showPersonalCard(TaskListActivity.this, userId, TextUtils.isEmpty(skuMode) ? "cxy19" : skuMode);
            }
        }
    }

    /**
     * Handles page-0 replies and clears the refreshing flag and the spinner on both paths, so the
     * next pull can start.
     */
    private class RefreshCallback extends HttpCallback<TaskAnswerNetData> {

        @Override
        public void onSuccess(int requestCode, TaskAnswerNetData result) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
            // A null result keeps the current rows; otherwise items are cleared and rebuilt.
            if (result != null) {
                items.clear();
                buildAnswerItems(result);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
            // On failure the shown rows are dropped, and the error view stands in as the adapter's
            // empty view.
            adapter.setNewData(null);

            ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(e);
            View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
            adapter.setEmptyView(errorView);
        }
    }

    private class LoadMoreCallback extends HttpCallback<TaskAnswerNetData> {

        @Override
        public void onSuccess(int requestCode, TaskAnswerNetData result) {
            loadingMore = false;
            // An empty or missing page ends load-more; if page 3 comes back empty, page steps back
            // to 2.
            if (result == null || result.getAll_list() == null || result.getAll_list().size() <= 0) {
                adapter.loadMoreEnd(true);
                // nothing came back for this page, so step back to the last loaded one
                if (page > 0) page--;

            } else {
                appendAnswerItems(result);
                adapter.loadMoreComplete();

            }
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            // A failed page is rolled back so that a retry requests it again; page is never taken
            // below 0.
            if (page != 0) {
                page--;
            }
            loadingMore = false;
            adapter.loadMoreFail();
        }
    }
}
