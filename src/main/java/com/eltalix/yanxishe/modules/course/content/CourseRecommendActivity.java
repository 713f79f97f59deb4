/*
 * Shows a pull-to-refresh, paged list of recommended courses as small-icon cards, requested with
 * the "recommend" type. init fetches page 0 through RefreshCallback, which rebuilds courseList.
 * update fetches the next page through LoadMoreCallback, which appends to the same list. The
 * loading and loadingMore flags allow at most one request of each kind at a time, and
 * loadMoreDiscarded voids a load-more that was overtaken by a refresh. Tapping a label opens a
 * label result screen, and tapping a course opens the course with its index. initData, bindData
 * and bindListener must run in that order, since each uses objects the previous one creates.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.os.Bundle;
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
import com.eltalix.yanxishe.modules.analytics.helper.AnalyticsHelper;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseList;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom2;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐课程
 */

public class CourseRecommendActivity extends AbsBaseActivity{

    /**
     * Index of the last page requested. It is reset by init, raised by update, and stepped back,
     * never below 0, when a load-more fails or is empty.
     */
    private int page = 0;

    /**
     * Each flag is set after its request is sent and cleared in the matching callback, on both
     * success and failure.
     */
    private boolean loading = false;
    private boolean loadingMore = false;
    /**
     * Set when a refresh starts while a load-more is out, so that the older page is dropped.
     */
    private boolean loadMoreDiscarded = false;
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

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_recommend);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_course_recommend);
        recyclerView = findViewById(R.id.recycler_course_recommend);
        refreshLayout = findViewById(R.id.srl_course_recommend);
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
        // Requests page 0 as soon as the adapter exists. refreshCallback and callBack must already
        // have been created by initData.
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
        if(!loading){
            // If a load-more is pending, its result will be dropped. loadingMore stays true, so
            // update cannot start another page until that stale request returns. Example: page 2
            // is out and the user refreshes, so page becomes 0; when page 2 arrives it is ignored,
            // and the next update asks for page 1.
            loadMoreDiscarded = loadingMore;
            page = 0;
            RequestExecutor.execute(courseApi.getMoreCourse("recommend", null, page),refreshCallback.bind(this));
            loading = true;
        }
    }

    public void update(){
        if(!loadingMore){
            // Raising page before sending tells the request which page to fetch; LoadMoreCallback
            // lowers it again if nothing usable comes back.
            page ++;
            RequestExecutor.execute(courseApi.getMoreCourse("recommend", null, page),loadMoreCallback.bind(this));
            loadingMore = true;
        }
    }


    private class CallBackListener extends RecyclerView.OnScrollListener implements
            SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener , View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back_course_recommend:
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
        public void onLabelClicked(String labelType, String cardId) {
            super.onLabelClicked(labelType, cardId);
            // The tap is tracked twice: once through EventTracker under "type_name", and once
            // through AnalyticsHelper with a fixed "from" value and the label type. In between,
            // the label result screen opens with the label as its "title" extra.
            HashMap<String, String> map  = new HashMap<>();
            map.put("type_name", labelType);
            EventTracker.trackLabelClick(map);
            Bundle bundle = new Bundle();
            bundle.putString("title",labelType);
            startNewActivity(CourseLabelResultActivity.class,false,bundle);
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("from", "course_main_recommend_more");
            eventProperties.put("label_type", labelType);
            AnalyticsHelper.trackLabelMoreClick(eventProperties);
        }

        @Override
        public void onCourseClicked(CourseBase course, String cardId, int fromIndex) {
            super.onCourseClicked(course, cardId, fromIndex);
            EventTracker.trackRecommendCourseClick();
            CoursePageExtra coursePageExtra = new CoursePageExtra();
            coursePageExtra.setPage_from(CoursePageFrom2.COURSE_RECOMMEND);
            // Unlike a label tap, a course tap forwards fromIndex in the page extra along with the
            // recommend source.
            coursePageExtra.setFrom_index(fromIndex);
            CourseNavigator.startCourse(mContext, course.getCourse_id(), coursePageExtra);
        }
    }

    //刷新数据处理
    private class RefreshCallback extends BaseCallback<CourseList>{


        @Override
        public void onSuccess(int code, CourseList response) {
            loading = false;
            refreshLayout.setRefreshing(false);
            // An empty or missing list leaves the current cards in place and only stops the
            // spinner.
            if(response.getCourse_list() == null || response.getCourse_list().size() == 0){
                return;
            }
            if(courseList == null){
                courseList = new ArrayList<CourseModel>();
            }
            // Refilled in place, so a refresh drops every page that was loaded before it.
            courseList.clear();
            for (int i = 0; i < response.getCourse_list().size(); i++) {
                CourseSmallIcon courseSmallIcon = new CourseSmallIcon();
                // The bottom mark is decided per response. Only the last card of this batch gets
                // it, and it is the same rule load-more applies to each appended batch.
                if(i == response.getCourse_list().size()-1){
                    courseSmallIcon.setBottom(true);
                }else{
                    courseSmallIcon.setBottom(false);
                }
                courseSmallIcon.setCardId("");
                courseSmallIcon.setCourseBase(response.getCourse_list().get(i));
                CourseModel courseModel = new CourseModel();
                courseModel.setType(9);
                courseModel.setCourseSmallIcon(courseSmallIcon);
                courseList.add(courseModel);
            }
            // Exceptions from setNewData are printed and not rethrown, so the refresh still ends
            // normally.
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
            // A result overtaken by a refresh is ignored. The adapter is told the load completed,
            // and page keeps the 0 that init set.
            if(loadMoreDiscarded){
                loadMoreDiscarded = false;
                adapter.loadMoreComplete();
                return;
            }
            if(response.getCourse_list() == null || response.getCourse_list().size() == 0){
                // An empty page stops further paging and steps page back to the last page that had
                // data. The toast is shown on every empty page, whatever the list size.
                adapter.loadMoreEnd(true);
                if(page !=0 ){
                    page--;
                }
                ToastUtil.show(mContext.getResources().getString(R.string.error_load_course));
                return;
            }
            adapter.loadMoreComplete();
            if(courseList != null){
                for (int i = 0; i < response.getCourse_list().size(); i++) {
                    CourseSmallIcon courseSmallIcon = new CourseSmallIcon();
                    // Each appended batch marks its own last card as the bottom. Cards marked in
                    // earlier batches keep their mark.
                    if(i == response.getCourse_list().size()-1){
                        courseSmallIcon.setBottom(true);
                    }else{
                        courseSmallIcon.setBottom(false);
                    }
                    courseSmallIcon.setCardId("");
                    courseSmallIcon.setCourseBase(response.getCourse_list().get(i));
                    CourseModel newCourseModel = new CourseModel();
                    newCourseModel.setType(9);
                    newCourseModel.setCourseSmallIcon(courseSmallIcon);
                    courseList.add(newCourseModel);
                }
                // A full data-set notification follows the appends, since no item range is
                // computed here.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(int code, Throwable t) {
            // A discarded request clears its flags and returns without touching page, which the
            // refresh has already reset.
            if(loadMoreDiscarded){
                loadMoreDiscarded = false;
                loadingMore = false;
                adapter.loadMoreComplete();
                return;
            }
            // Stepping back lets the next update ask for the failed page again; for example, a
            // failed page 3 leaves page at 2.
            if(page != 0 ){
                page--;
            }
            loadingMore = false;
            adapter.loadMoreFail();
        }
    }


}
