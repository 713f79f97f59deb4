/*
 * Shows one paged course list inside the schedule screen, with pull-to-refresh and load-more, but
 * leaves all requests to the host through FragmentCallback. Refresh and load-more only adjust
 * pageIndex and call update. The host later delivers results to showCourseData or showLoadError,
 * which read that same pageIndex to choose between replacing and appending. Scrolling reports the
 * month of the first visible course back to the host, and item taps are tracked and then opened
 * through the router.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseItem;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.content.adapter.FrontCourseAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.FrontCourseData;
import com.eltalix.yanxishe.modules.course.content.entity.FrontCourseItem;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import analytics.ElementTrack;
import app.common.ScreenUtils;
import app.ui.callback.FragmentCallback;
import router.Router;

import java.util.ArrayList;
import java.util.List;

public class FrontCourseFragment extends AbsBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private XSwipeRefreshLayout refreshLayout;
    private FragmentCallback parentListener;
    private FrontCourseAdapter courseAdapter;
    private List<FrontCourseItem> itemList;
    private LinearLayoutManager layoutManager;
    /**
     * Page last requested; 0 means the next result replaces the list.
     */
    private int pageIndex;
    /**
     * Position last reported to the host, so scroll events that stay on the same first item send
     * nothing.
     */
    private int lastFirstVisible;
    private LinearLayout emptyView;
    /**
     * Tracking category, set by the host from the selected label.
     */
    private String category;

    @Override
    protected void initView(View view) {
        DebugLog.logDebug("initView");
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.no_data);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(mContext.getResources().getColor(R.color.white)).size(ScreenUtils.getInstance().dpToPx(16.0F))
                .showLastDivider().build());
        pageIndex = 0;
    }

    @Override
    protected void initData() {
        itemList = new ArrayList<>();
        courseAdapter = new FrontCourseAdapter(R.layout.item_front_course, itemList);
        courseAdapter.setOnLoadMoreListener(
                FrontCourseFragment.this, recyclerView);
        recyclerView.setAdapter(courseAdapter);
        // Sends a tracking event for every tap, then navigates only when the item has a page URL.
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<FrontCourseItem> courseItems = adapter.getData();
                BaseCourseItemEntity itemEntity = courseItems.get(position);
                String title = itemEntity.getTitle();
                String courseId = itemEntity.getCourseId();
                EventProperties props = new EventProperties();
                props.put("page_id", "/course/schedule");
                props.put("element_name", title);
                props.put("content_type", "课程");
                props.put("content_no", courseId);
                props.put("category", category);
                ElementTrack.trackElementClick(props);

                String link = courseItems.get(position).getPageUrl();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                Uri uri = Uri.parse(link);
                Router.getInstance().build(uri).navigation(mContext);
            }
        });
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        if (parentListener != null) {
            // Tells the host it can send the first request.
            parentListener.fragmentInitOk();
        }

        refreshLayout.setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 so the next result replaces the list.
                pageIndex = 0;
                if (parentListener != null) {
                    parentListener.update(pageIndex);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Reports only when the first visible item changes, e.g. scrolling from position 4
                // to 5 reports the month of item 5 once.
                if (firstVisibleItem != lastFirstVisible) {
                    lastFirstVisible = firstVisibleItem;
                    List<FrontCourseItem> items = courseAdapter.getData();
                    if (items.size() != 0 && parentListener != null) {
                        parentListener.scrollPosition(items.get(firstVisibleItem).getSchool_time_ym());

                    }
                    DebugLog.logDebugObject(firstVisibleItem);
                }
            }
        });
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_front_course, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentCallback leaves parentListener null, and then
        // refresh, load-more and scroll reports send nothing.
        if (context instanceof FragmentCallback) {
            parentListener = (FragmentCallback) context;
        }
    }

    /**
     * Set by the host to 0 before a first-page result, so that result replaces the list.
     */
    public void setPageIndex(int loadIndex) {
        this.pageIndex = loadIndex;
    }

    public void showCourseData(FrontCourseData data) {
        // The empty view is hidden and the spinner stopped before any early return, so even a null
        // course list ends the refresh.
        emptyView.setVisibility(View.GONE);
        List<CourseItem> courseItems = data.getCourse_list();
        refreshLayout.setRefreshing(false);
        // Guards a result that arrives before initData has created the adapter.
        if (courseAdapter == null) {
            DebugLog.logDebug("mFrontCourseAdapter is null");
            return;
        }
        if (courseItems == null) {
            return;
        }
        List<FrontCourseItem> newList = new ArrayList<>();
        for (int i = 0; i < courseItems.size(); i++) {
            FrontCourseItem item = new FrontCourseItem(courseItems.get(i).getSchool_time_ym());
            BaseCourseItemEntity.buildEntity(courseItems.get(i), item);
            newList.add(item);
        }

        // Page 0 replaces the data and shows the empty view when it has no courses; on later pages
        // an empty result ends load-more and a non-empty one is appended.
        if (pageIndex == 0) {
            courseAdapter.setNewData(newList);
            if (courseItems.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (courseItems.size() == 0) {
                courseAdapter.loadMoreEnd();
                return;
            }
            courseAdapter.addData(newList);
            courseAdapter.loadMoreComplete();
        }
    }

    public void showLoadError() {
        // A failed first page clears the list and shows the empty view. A failed later page marks
        // load-more as failed and steps pageIndex back, e.g. from 3 to 2, so the retry asks for
        // page 3 again.
        if (pageIndex == 0) {
            emptyView.setVisibility(View.VISIBLE);
            courseAdapter.setNewData(new ArrayList<FrontCourseItem>());
        } else {
            emptyView.setVisibility(View.GONE);
            courseAdapter.loadMoreFail();
            pageIndex--;
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before asking the host, so update receives the page to fetch.
        pageIndex++;
        if (parentListener != null) {
            parentListener.update(pageIndex);
        }
    }
}
