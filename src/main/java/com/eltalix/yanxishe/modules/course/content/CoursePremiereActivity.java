/*
 * Shows a pull-to-refresh, paged list of premiere courses, requested with the "live" type. init
 * asks for page 0, and RefreshCallback rebuilds courseList from the result. update asks for the
 * next page, and LoadMoreCallback appends that page to courseList. The loading and loadingMore
 * flags allow at most one refresh and one load-more in flight, and loadMoreDiscarded lets a
 * refresh void an older load-more that is still pending. The hooks depend on their order: initData
 * creates what bindData uses, and bindData creates the adapter that bindListener registers on.
 */
package com.eltalix.yanxishe.modules.course.content;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseLargeIcon;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseList;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom2;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀你首播课
 */

public class CoursePremiereActivity extends AbsBaseActivity{


    private BackButton backButton;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private List<CourseModel> courseList;
    private CourseAdapter adapter;
    private CallBackListener listener;
    private CourseCallBack callBack;
    private CourseRequestApi courseApi;
    private RefreshCallback refreshCallback;
    private LoadMoreCallback loadMoreCallback;
    /**
     * Index of the last page requested. init resets it to 0 and update raises it. A failed or
     * empty load-more steps it back, but never below 0.
     */
    private int page = 0;

    /**
     * Each flag is set right after its request is sent and cleared in the matching callback, on
     * success and on failure alike.
     */
    private boolean loading = false;
    private boolean loadingMore = false;
    /**
     * Set when a refresh starts while a load-more is out, so that the older page is dropped.
     */
    private boolean loadMoreDiscarded = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_premiere);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_course_premiere);
        recyclerView = findViewById(R.id.recycler_course_premiere);
        refreshLayout = findViewById(R.id.srl_course_premiere);
    }

    @Override
    public void initData() {
        listener = new CallBackListener();
        callBack = new CourseCallBack();
        courseApi = ServiceFactory.getInstance().create(CourseRequestApi.class);
        layoutManager = new LinearLayoutManager(mContext);
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
    }

    @Override
    public void bindData() {
        backButton.setup();
        recyclerView.setLayoutManager(layoutManager);
        courseList = new ArrayList<>();
        adapter = new CourseAdapter(courseList,callBack);
        recyclerView.setAdapter(adapter);
        // Loads the first page as soon as the adapter exists. It relies on layoutManager, callBack
        // and refreshCallback, which initData creates.
        init();
    }

    @Override
    public void bindListener() {
        backButton.setOnClickListener(listener);
        refreshLayout.setOnRefreshListener(listener);
        adapter.setOnLoadMoreListener(listener,recyclerView);
        recyclerView.addOnScrollListener(listener);
    }

    public void init(){
        // A pending load-more is marked discarded, but loadingMore stays set, so update stays
        // blocked until that request returns. Example: page 1 is loading when the user pulls down,
        // so page drops to 0 and the page-1 result is thrown away when it arrives. The next update
        // then asks for page 1 again.
        if(!loading){
            loadMoreDiscarded = loadingMore;
            page = 0;
            RequestExecutor.execute(courseApi.getMoreCourse("live", null, page),refreshCallback.bind(this));
            loading = true;
        }
    }

    public void update(){
        if(!loadingMore){
            // page is raised before the request is sent. LoadMoreCallback undoes the increment
            // when the page fails or comes back empty.
            page ++;
            RequestExecutor.execute(courseApi.getMoreCourse("live", null, page),loadMoreCallback.bind(this));
            loadingMore = true;
        }
    }


    private class CallBackListener extends RecyclerView.OnScrollListener implements
            SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{


        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back_course_premiere:
                    finish();
                    break;
                default:
                    break;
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
    }

    //课程卡片点击回调接口
    private class CourseCallBack extends SimpleCourseEvent {

        @Override
        public void onCourseClicked(CourseBase course, String cardId, int fromIndex) {
            super.onCourseClicked(course, cardId, fromIndex);
            EventTracker.trackPremiereCourseClick();
            CoursePageExtra coursePageExtra = new CoursePageExtra();
            coursePageExtra.setPage_from(CoursePageFrom2.COURSE_PREMIERE);
            CourseNavigator.startCourse(mContext, course.getCourse_id(), coursePageExtra);
        }
    }

    //刷新数据处理
    private class RefreshCallback extends BaseCallback<CourseList>{


        @Override
        public void onSuccess(int code, CourseList response) {
            loading = false;
            refreshLayout.setRefreshing(false);
            // A missing or empty list ends the refresh without clearing anything, so the cards
            // already shown stay on screen.
            if(response.getCourse_list() == null || response.getCourse_list().size() == 0){
               return;
            }
            if(courseList == null){
                courseList = new ArrayList<CourseModel>();
            }
            // The list is cleared and refilled in place rather than appended to, so a refresh
            // replaces every page loaded so far.
            courseList.clear();
            for (int i = 0; i < response.getCourse_list().size(); i++) {
                CourseLargeIcon courseLargeIcon = new CourseLargeIcon();
                courseLargeIcon.setCardId("");
                courseLargeIcon.setCourseBase(response.getCourse_list().get(i));
                CourseModel courseModel = new CourseModel();
                courseModel.setType(1);
                courseModel.setCourseLargeIcon(courseLargeIcon);
                courseList.add(courseModel);
            }
            // Any exception from setNewData is printed and swallowed, so the callback still
            // returns normally.
            try{
                if(adapter != null){
                    adapter.setNewData(courseList);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onFail(int code, Throwable t) {
            loading = false;
            refreshLayout.setRefreshing(false);
        }
    }

    //加载更多数据处理
    private class LoadMoreCallback extends BaseCallback<CourseList>{

        @Override
        public void onSuccess(int code, CourseList response) {
            loadingMore = false;
            // A page requested before the latest refresh is dropped. The adapter is still told the
            // load finished, and page keeps the value init set.
            if(loadMoreDiscarded){
                loadMoreDiscarded = false;
                adapter.loadMoreComplete();
                return;
            }
            if(response.getCourse_list()== null || response.getCourse_list().size() == 0){
                // An empty page ends paging and steps page back to the last page that had data.
                // The toast appears only when at least 10 cards are loaded; a shorter list ends
                // silently.
                adapter.loadMoreEnd(true);
                if(page != 0){
                    page--;
                }
                if(courseList == null || courseList.size() < 10) return;
                ToastUtil.show(mContext.getResources().getString(R.string.error_load_course));
                return;
            }
            adapter.loadMoreComplete();
            if(courseList != null){
                for (int i = 0; i < response.getCourse_list().size(); i++) {
                    CourseLargeIcon courseLargeIcon = new CourseLargeIcon();
                    courseLargeIcon.setCardId("");
                    // This position is the index within this response, not within the whole list.
                    // Cards built by a refresh get no position set.
                    courseLargeIcon.setPosition(i);
                    courseLargeIcon.setCourseBase(response.getCourse_list().get(i));
                    CourseModel newCourseModel = new CourseModel();
                    newCourseModel.setType(1);
                    newCourseModel.setCourseLargeIcon(courseLargeIcon);
                    courseList.add(newCourseModel);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(int code, Throwable t) {
            if(loadMoreDiscarded){
                loadMoreDiscarded = false;
                loadingMore = false;
                adapter.loadMoreComplete();
                return;
            }
            // Stepping back makes the next update retry the same page. For example, a failed page
            // 2 leaves page at 1, and the next request asks for page 2 again.
            if(page != 0){
                page--;
            }
            loadingMore = false;
            adapter.loadMoreFail();
        }
    }

}
