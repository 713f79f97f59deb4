/*
 * Lists the courses for which a given user has notes, with pull-to-refresh, paged loading and a
 * tap that opens the course. initView finds the views and sets the layout manager, and initData
 * builds the API and an adapter over noteList and attaches it to recyclerView, so initView must
 * run first. bindData reads the user id and starts the first load, and bindListener routes
 * refresh, load-more and item taps through one ListListener. Refresh and load-more share
 * pageIndex; the isRefreshing and isLoadingMore flags block duplicate requests, and
 * refreshGeneration lets load-more responses that began before a refresh be discarded.
 */
package com.eltalix.yanxishe.modules.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.connect.ApiFactory;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.BaseNetData;
import callback.HttpCallback;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ErrorViewFactory;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.usercenter.api.UserNoteApi;
import com.eltalix.yanxishe.modules.usercenter.entity.CourseNoteListBean;

import java.util.ArrayList;
import java.util.List;

public class UserNoteListFragment extends AbsBaseFragment {

    private BaseQuickAdapter<CourseNoteListBean.CourseNote, BaseViewHolder> adapter;
    /**
     * This is the adapter's backing list. A refresh clears and refills this same instance instead
     * of replacing it.
     */
    private List<CourseNoteListBean.CourseNote> noteList = new ArrayList<>();
    private ListListener listListener;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager ;
    private UserNoteApi noteApi;
    private SwipeRefreshLayout refreshLayout;

    private View emptyView;

    /**
     * This is the zero-based page last requested. Load-more increments it before the request and
     * steps it back when the page fails or comes back empty.
     */
    private int pageIndex;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * This counter goes up on every refresh. Each LoadMoreCallBack records the value current when
     * it was created, which lets stale responses be detected.
     */
    private int refreshGeneration;

    private String destUserId;

    @Override
    protected View onInflaterRootView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_class_user_note, null);
    }

    @Override
    protected void initView(@NonNull View view) {
        this.recyclerView = view.findViewById(R.id.recycler_note_record);
        this.refreshLayout = view.findViewById(R.id.swipe_layout);
        emptyView = view.findViewById(R.id.no_data);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        this.listListener = new ListListener();
        this.noteApi = ApiFactory.getInstance().create(UserNoteApi.class);
        this.adapter = new BaseQuickAdapter<CourseNoteListBean.CourseNote, BaseViewHolder>(R.layout.fragment_class_user_note_item, noteList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, @NonNull CourseNoteListBean.CourseNote item) {
                bindItem(helper, item);
            }

            protected void bindItem(@NonNull BaseViewHolder helper, @NonNull CourseNoteListBean.CourseNote item) {
                if (item != null) {
                    // The row title joins teacher and course title. Teacher "T" with title "X"
                    // gives "T | X"; title only gives " | X"; neither gives "".
                    StringBuffer sb = new StringBuffer();
                    if (!TextUtils.isEmpty(item.getTeacher_name()))
                        sb.append(item.getTeacher_name());
                    if (!TextUtils.isEmpty(item.getTitle())){
                        sb.append(" | ");
                        sb.append(item.getTitle());
                    }

                    helper.setText(R.id.tv_title,sb.toString())
                            .setText(R.id.tv_time, item.getSchool_time())
                            .setText(R.id.tv_note_count, String.format(ResourceUtils.getString(R.string.user_note_count), item.getNote_count()));
                    //无数据设置为不显示
                    helper.setGone(R.id.tv_course_tag, !TextUtils.isEmpty(item.getSku_name()));
                    // The tag is first hidden when the SKU name is empty and then set to the SKU
                    // name.
                    helper.setText(R.id.tv_course_tag,item.getSku_name());

                } else {
                    // A null item clears the three text fields but leaves the course tag as it
                    // was.
                    helper.setText(R.id.tv_title, "")
                            .setText(R.id.tv_time, "")
                            .setText(R.id.tv_note_count, "");
                }
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData() {
        // This uses the same user-id argument key as UserDynamicFragment.
        this.destUserId = getArguments().getString("key_dest_user_id");
        loadNotes();
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(listListener);
        adapter.setOnLoadMoreListener(listListener, recyclerView);
        adapter.setOnItemClickListener(listListener);
    }

    private void loadNotes() {
        // Without a user id, the spinner is stopped and no request is made.
        if (TextUtils.isEmpty(destUserId)) {
            this.refreshLayout.setRefreshing(false);
            return;
        }

        // A refresh that arrives while another refresh is in flight is ignored. Starting a refresh
        // resets the page to 0, bumps the generation, and clears isLoadingMore so load-more can
        // run again afterwards.
        if (!isRefreshing) {
            pageIndex = 0;
            refreshGeneration++;
            isLoadingMore = false;
            RequestHelper.request(noteApi.getCourseNotes(destUserId, pageIndex), new RefreshCallBack().bindLifeCycle(this));
            isRefreshing = true;
        }
    }

    private void loadMoreNotes() {
        if (TextUtils.isEmpty(destUserId)) {
            return;
        }

        if (!isLoadingMore) {
            pageIndex++;
            RequestHelper.request(noteApi.getCourseNotes(destUserId, pageIndex),
                    new LoadMoreCallBack().bindLifeCycle(this));
            isLoadingMore = true;
        }
    }

    private class RefreshCallBack extends HttpCallback {
        @Override
        public void onSuccess(int what, BaseNetData s) {
            // The response is cast to CourseNoteListBean, so this callback expects that type.
            handleRefreshResult(what, (CourseNoteListBean) s);
        }

        @Override
        public void onFail(int what, Throwable e) {
            isRefreshing = false;
            refreshLayout.setRefreshing(false);
            // On failure the rows are cleared and replaced by an error view built from the
            // exception.
            adapter.setNewData(null);
            ErrorData errorData = ErrorViewFactory.getInstance().getErrorData(e);
            View errorView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
            adapter.setEmptyView(errorView);
        }

        public void handleRefreshResult(int what, CourseNoteListBean bean) {
            isRefreshing = false;
            refreshLayout.setRefreshing(false);
            if (noteList == null) {
                noteList = new ArrayList<>();
            }
            noteList.clear();
            // A first page with no courses shows the two-line "no notes" empty view instead of
            // rows.
            if (bean != null && !CollectionUtils.isEmpty(bean.getCourse_list())) {
                noteList.addAll(bean.getCourse_list());
                if (adapter != null) {
                    adapter.setNewData(noteList);
                }
            } else {
                adapter.setNewData(null);
                ErrorData data = new ErrorData(mContext.getString(R.string.no_note_data_first_tip),
                        mContext.getString(R.string.no_note_data_second_tip),
                        R.mipmap.no_practise_default);
                View errorView = ErrorViewFactory.getInstance().createErrorView(mContext, data);
                adapter.setEmptyView(errorView);
            }
        }
    }


    private class LoadMoreCallBack extends HttpCallback {
        /**
         * The value is captured when the callback is constructed. For example, a load-more for
         * page 2 starts in generation 1, and the user then refreshes, which sets generation 2 and
         * page 0. When the page 2 response arrives it is dropped, so it neither appends to the
         * fresh list nor changes pageIndex or isLoadingMore.
         */
        private final int generation = refreshGeneration;

        @Override
        public void onSuccess(int what, BaseNetData s) {
            if (generation != refreshGeneration) {
                return;
            }
            handleLoadMoreResult(what, (CourseNoteListBean) s);
        }

        @Override
        public void onFail(int what, Throwable e) {
            if (generation != refreshGeneration) {
                return;
            }
            // The page number is rolled back so a retry requests the same page. If page 3 fails,
            // pageIndex returns to 2 and the next load-more asks for 3 again.
            if (pageIndex != 0) {
                pageIndex--;
            }

            isLoadingMore = false;
            adapter.loadMoreFail();
        }

        public void handleLoadMoreResult(int what, CourseNoteListBean bean) {
            isLoadingMore = false;

            if (bean != null && !CollectionUtils.isEmpty(bean.getCourse_list())) {
                adapter.loadMoreComplete();
                if (noteList != null) {
                    adapter.addData(bean.getCourse_list());
                }
            } else {
                // An empty page marks the end of the data. The rollback below means that a later
                // load-more would request this same page again.
                adapter.loadMoreEnd(true);
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        }
    }

    private class ListListener implements SwipeRefreshLayout.OnRefreshListener,
            BaseQuickAdapter.OnItemClickListener,
            BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onRefresh() {
            // The spinner is set here because refreshes can also start from code; loadNotes may
            // still return early and switch it off.
            refreshLayout.setRefreshing(true);
            loadNotes();
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Positions outside noteList are ignored, so a tap on a row whose data is out of range
            // opens nothing.
            if (noteList == null || position < 0 || position >= noteList.size()) {
                return;
            }
            CourseNoteListBean.CourseNote note = noteList.get(position);
            if (note != null) {
                String course_id = note.getCourse_id();
                if (!TextUtils.isEmpty(course_id)) {
                    CoursePageExtra coursePageExtra = new CoursePageExtra();
                    // The course page receives this fragment's router path as its origin; notes
                    // without a course id do not open anything.
                    coursePageExtra.setPage_from(getRouterPath());
                    CourseNavigator.openCourse(mContext,course_id,coursePageExtra);
                }
            }
        }

        @Override
        public void onLoadMoreRequested() {
            loadMoreNotes();
        }
    }
}
