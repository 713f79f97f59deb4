/*
 * Shows a paged list of courses for one child course package, with pull-to-refresh and load-more.
 * The field pageIndex is the only paging cursor. onLoadMoreRequested raises it, onRefresh sets it
 * to 0, and loadCourses requests whatever page it names. Each CourseListCallback fixes its page
 * when it is constructed, and handleCourseList uses that page to choose between appending and
 * replacing the list. Because bindListener reads the adapter and recycler that initView creates,
 * initView must run first.
 */
package com.eltalix.yanxishe.modules.company.modules.study.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.CompanyCourseListBean;
import com.eltalix.yanxishe.modules.company.modules.study.adapter.CompanyCourseCardAdapter;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpResultMerger;
import com.eltalix.connect.ServiceLocator;
import app.company.api.CompanyApiService;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import callback.HttpCallback;
import router.Router;
import analytics.ElementTrack;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyCourseListFragment extends AbsBaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, XSwipeRefreshLayout.OnRefreshListener {

    private String childPackageId;

    private XSwipeRefreshLayout refreshLayout;
    private RecyclerView courseRecycler;
    private CompanyCourseCardAdapter courseAdapter;
    private LinearLayoutManager layoutManager;

    private ArrayList<CompanyCourseInfo> courses;
    /**
     * Page 0 is the first page, and every request sends the current value.
     */
    private int pageIndex = 0;

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        // Both objects come from initView and initRecyclerView, so calling this earlier would
        // dereference null.
        courseAdapter.setOnLoadMoreListener(this, courseRecycler);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

        if (getArguments() != null) {
            // Without arguments, childPackageId stays null and the request is still sent with that
            // null.
            childPackageId = getArguments().getString("arg_child_package_id");
        }

        // The first load asks for page 0, so its answer takes the replace branch of
        // handleCourseList.
        loadCourses();
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.srl_course);
        courseRecycler = rootView.findViewById(R.id.rv_course);
        initRecyclerView();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached, so the caller decides where the root view
        // goes.
        View rootView = inflater.inflate(R.layout.fragment_company_course_list, null, false);
        return rootView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CompanyCourseInfo> data = courseAdapter.getData();
        // An out-of-range position, such as one for a stale or non-data row, is ignored without
        // navigating or tracking.
        if (!CollectionUtils.isIndexValid(data, position)) {
            return;
        }
        CompanyCourseInfo courseInfo = data.get(position);

        // The course's page_url is parsed as a Uri and routed, so navigation depends entirely on
        // that string.
        Router
                .getInstance()
                .build(Uri.parse(courseInfo.getPage_url()))
                .navigation(mContext);

        // The click is tracked after navigation starts, using the router path, the fragment title
        // and the course id.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("content_type", "\u8bfe\u7a0b");
        properties.put("module", getTitle().toString());
        properties.put("content_no", courseInfo.getCourse_id());
        ElementTrack.trackElementClick(properties);
    }

    private void initRecyclerView() {

        courses = new ArrayList<>();
        // The refresh branch of handleCourseList edits this list in place and then notifies the
        // adapter. The divider added next is transparent, so it only puts 24dp of blank space
        // between cards.
        courseAdapter = new CompanyCourseCardAdapter(R.layout.company_course_normal_item_big, courses, true);

        // recycler view
        courseRecycler.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mContext)
                .size(ScreenUtils.getInstance().dp2px(24f))
                .color(Color.TRANSPARENT)
                .build());

        layoutManager = new LinearLayoutManager(mContext);
        courseRecycler.setLayoutManager(layoutManager);
        courseRecycler.setAdapter(courseAdapter);

        courseAdapter.setOnItemClickListener(this);
    }

    /**
     * The page field is read from pageIndex when the callback is constructed, so pageIndex must
     * already hold the wanted page. loadCourses builds the callback right after
     * onLoadMoreRequested or onRefresh has updated pageIndex.
     */
    public class CourseListCallback extends HttpCallback<CompanyCourseListBean> {
        /**
         * Page this request asked for. Once a refresh has set pageIndex back to 0, the answer to a
         * load-more still on its way is dropped.
         */
        private final int page = pageIndex;

        @Override
        public void onSuccess(int code, CompanyCourseListBean data) {
            if (page != pageIndex) {
                return;
            }
            // Example: a load-more for page 2 is still in flight when the user refreshes, so
            // pageIndex becomes 0. The page-2 answer has page 2, which is not 0, and is dropped;
            // only the page-0 answer gets here.
            handleCourseList(data, page);
        }

        @Override
        public void onFail(int code, Throwable e) {
            // Stopping the refresh spinner happens on every failure, whichever kind of request
            // failed.
            refreshLayout.setRefreshing(false);
            // The page tells a failed load-more from a failed refresh. Only load-more raised
            // pageIndex, so only that case undoes it, and the next attempt asks for the same page.
            if (page > 0 && page == pageIndex) {
                courseAdapter.loadMoreFail();
                pageIndex--;
            }

            onLoadError();
        }
    }

    private void loadCourses() {
        // Requests the current pageIndex for childPackageId, and the callback is passed through
        // bindLifeCycle with this fragment.
        HttpResultMerger.subscribe(
                ServiceLocator.getInstance().createService(CompanyApiService.class).getChildCoursePackageList(childPackageId, pageIndex),
                new CourseListCallback().bindLifeCycle(this));
    }

    /**
     * 数据加载失败时的回调
     */
    private void onLoadError() {
    }

    private void handleCourseList(CompanyCourseListBean data, int page) {
        if (data == null) {
            return;
        }

        // Example: load-more raised pageIndex to 3 and page 3 came back empty. The adapter is told
        // there is no more data, and pageIndex steps back to 2, the last page that had courses.
        if (page > 0 && CollectionUtils.isEmpty(data.getCourse_list())) {
            courseAdapter.loadMoreEnd();
            pageIndex--;
        } else {
            // A load-more response is appended. Page 0, from the first load or a refresh,
            // replaces the whole list and ends a load-more that the refresh overtook.
            if (page > 0) {
                courseAdapter.addData(data.getCourse_list());
                courseAdapter.loadMoreComplete();
            } else {
                refreshLayout.setRefreshing(false);
                courses.clear();
                courses.addAll(data.getCourse_list());
                courseAdapter.notifyDataSetChanged();
                if (courseAdapter.isLoading()) {
                    courseAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incrementing before loadCourses makes the new callback capture the new page, so 0
        // becomes 1 and page 1 is requested.
        pageIndex++;
        loadCourses();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 0. Its response takes the replace branch of
        // handleCourseList, even while a load-more is in progress.
        pageIndex = 0;
        // Any load-more still in flight now carries a page above 0, so its answer is dropped by
        // onSuccess.
        loadCourses();
    }
}
