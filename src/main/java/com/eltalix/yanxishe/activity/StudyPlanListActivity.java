/*
 * Shows a paged list of study plans flattened into rows, with a floating card pinned over the list
 * that shows the course owning the top visible row. Each page from getStudyPlanList reaches
 * HttpUICallBack. It converts every StudyPlan into rows and appends them to studyPlanModleList,
 * the list the adapter was built on; page 0 clears that list first. Pull-to-refresh requests page
 * 0 and load-more requests mPage + 1, and each is skipped while the other runs. The scroll
 * listener hides the card when the list is unscrolled and pushes it up as the next course row
 * arrives. Tapping a row of type 1 may complete it and its parent course.
 */
package com.eltalix.yanxishe.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.StudyPlanAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.StudyPlan;
import com.eltalix.yanxishe.entity.StudyPlanData;
import com.eltalix.yanxishe.entity.bizconvert.StudyPlanModle;
import com.eltalix.yanxishe.restapi.IApiServiceConstant;
import com.eltalix.yanxishe.resthttpclient.HttpRestManager;
import com.eltalix.yanxishe.resthttpclient.HttpResult;
import com.eltalix.yanxishe.resthttpclient.HttpRxCom;
import com.eltalix.yanxishe.resthttpclient.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.viewholder.studyplan.StudyPlanCourseViewHolder;
import com.eltalix.yanxishe.widget.BackButton;
import com.eltalix.yanxishe.widget.bizvm.audiobar.PlaceholderBar;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanListActivity extends AbsBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "StudyPlanListActivity";
    @BindView(R.id.back_studyplan_list)
    BackButton backCourseList;
    @BindView(R.id.text_course_list_title)
    TextView tvCourseListTitle;
    @BindView(R.id.recycler_study_plan)
    RecyclerView recyclerStudyPlan;
    @BindView(R.id.srl_study_plan)
    XSwipeRefreshLayout srlStudyPlan;
    /**
     * Built in initView rather than bound by ButterKnife; it fills the floating card, and both the
     * scroll listener and the click listener push course data into it.
     */
    StudyPlanCourseViewHolder courseViewHolder;
    @BindView(R.id.fl_container)
    FrameLayout frameLayoutContainer;
    /**
     * Root view of courseViewHolder, laid over the list inside frameLayoutContainer; the scroll
     * listener changes its visibility and Y offset.
     */
    View floatView;
    private StudyPlanAdapter mStudyPlanAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last page number that loaded successfully, taken from requestCode in onSuccess; load-more
     * asks for mPage + 1.
     */
    private int mPage;

    IApiServiceConstant iApiService;

    /**
     * Backing list handed to the adapter, so onSuccess changes it in place and then notifies;
     * replacing the instance would detach it from the adapter.
     */
    List<StudyPlanModle> studyPlanModleList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_study_plan_list);
    }

    @Override
    protected void initView() {
        //FrameLayout add header view
        courseViewHolder = new StudyPlanCourseViewHolder.Builder().build(this);
        floatView = courseViewHolder.getConvertView();
        // WRAP_CONTENT height makes getMeasuredHeight the card's own height, which the scroll
        // listener uses to measure overlap with the next course row.
        frameLayoutContainer.addView(floatView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Hidden until the list is scrolled away from its very top.
        floatView.setVisibility(View.GONE);
        floatView.setBackgroundColor(getResources().getColor(R.color.bg_f7f7f7));
        courseViewHolder.setShadow(10);
    }

    @Override
    protected void initData() {
        mStudyPlanAdapter = new StudyPlanAdapter(studyPlanModleList, this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerStudyPlan.setLayoutManager(mLinearLayoutManager);
        mStudyPlanAdapter.bindToRecyclerView(recyclerStudyPlan);
        // The footer sits after all data rows, so adapter positions at or beyond getData().size()
        // belong to it; both listeners below check for this.
        mStudyPlanAdapter.addFooterView(new PlaceholderBar(mContext));
        // Load-more starts disabled, and this class never enables it itself.
        mStudyPlanAdapter.setEnableLoadMore(false);
        // Only the exact stored mode "yxs" selects the second title string; any other value, null
        // included, gets the default.
        if ("yxs".equals(EltaLixSP.getInstance().getAppModel(mContext))) {
            tvCourseListTitle.setText(R.string.study_plan_titile2);
        } else {
            tvCourseListTitle.setText(R.string.study_plan_titile);
        }
        // loadPageNum calls through this proxy, so it must be set before the first load.
        iApiService = HttpRestManager.getInstance().create(IApiServiceConstant.class);
    }

    @Override
    protected void bindData() {
        backCourseList.build();
        // The first load is page 0, so it goes through the refresh path and replaces the list.
        loadPageNum(0);
    }

    @Override
    protected void bindListener() {
        srlStudyPlan.setOnRefreshListener(this);
        backCourseList.setOnClickListener(this);
        mStudyPlanAdapter.setOnLoadMoreListener(this, recyclerStudyPlan);
        recyclerStudyPlan.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                List<StudyPlanModle> planModles = mStudyPlanAdapter.getData();
                if (ArrayUtils.isListEmpty(planModles)) {
                    return;
                }
                // At position 0, a top of exactly 0 means the list is unscrolled, so the card is
                // hidden; any offset falls through and shows it.
                int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition == 0) {
                    View view = mLinearLayoutManager.findViewByPosition(firstPosition);
                    if (view != null && view.getTop() == 0) {
                        floatView.setVisibility(View.GONE);
                        return;
                    }
                }
                floatView.setVisibility(View.VISIBLE);
                //找到第一个item的数据
                StudyPlanModle firstStudyPlanModle = planModles.get(firstPosition);
                // getCoursePositionInList maps any row to the index of the course row that owns
                // it, so the card always shows a course even when a task row is on top.
                updateFloatCardView(planModles.get(firstStudyPlanModle.getCoursePositionInList(firstPosition)).getModlePlan());
                int nextPositionInList = firstStudyPlanModle.getNextCoursePositionInList(firstPosition);
                int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                // A last visible index equal to the data size is the placeholder footer; for
                // example, with 5 rows, index 5 is the footer, and the card is left where it is.
                if (lastPosition >= planModles.size()) {//上拉加载的afooterview
                    return;
                }
                // The push-up effect only applies while the next course row is on screen above the
                // last visible row.
                if (nextPositionInList >= lastPosition) {
                    //下一个课程不在可见范围内
                    return;
                }
                View view = mLinearLayoutManager.findViewByPosition(nextPositionInList);
                if (view == null) {
                    return;
                }
                int floatViewHeight = floatView.getMeasuredHeight();
                // Example with a 120 px card: a next-course top of 200 gives 80, so the card stays
                // at 0; a top of 50 gives -70, so the card moves up 70 px and its bottom meets
                // that row; a top of -150 gives -270, which is past -120, so the card resets to 0.
                int distance = view.getTop() - floatViewHeight;
                StudyPlanModle studyPlanModle = planModles.get(firstStudyPlanModle.getCoursePositionInList(firstPosition));
                if (distance > 0) {
                    //正常情况
                    floatView.setY(0);
                } else if (distance > -floatViewHeight) {
                    //即将移动出VISIBLE
                    floatView.setY(distance);
                } else {
                    //零界点
                    floatView.setY(0);
                }
                updateFloatCardView(studyPlanModle.getModlePlan());
            }
        });
        recyclerStudyPlan.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    List<StudyPlanModle> modleList = baseQuickAdapter.getData();
                if (ArrayUtils.isListEmpty(modleList)) {
                    return;
                }
                // Positions beyond the data belong to the footer and are ignored.
                if (position < modleList.size()) {
                    StudyPlanModle planModleTask = modleList.get(position);
                    // Only rows of item type 1 react, and only when completeTask() reports a
                    // change; that row is then redrawn.
                    if (1 == planModleTask.getItemType()) {
                        if (planModleTask.getModlePlanTask().completeTask()) {
                            baseQuickAdapter.notifyItemChanged(position);
                            int parentCoursePositionInList = planModleTask.getCoursePositionInList(position);
                            if (parentCoursePositionInList < modleList.size()) {
                                StudyPlanModle planModlePlan = modleList.get(parentCoursePositionInList);
                                // When completing the task also changes the course, the course row
                                // is redrawn. The card is refreshed too, but only if the course
                                // row is at or above the first visible position, meaning the card
                                // is currently showing it.
                                if (planModlePlan.getModlePlan().completeTaskInCourse()) {
                                    baseQuickAdapter.notifyItemChanged(parentCoursePositionInList);
                                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                                    if (parentCoursePositionInList <= firstVisibleItemPosition) {
                                        courseViewHolder.setData(planModlePlan.getModlePlan());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Single place that fills the floating card; called twice per scroll event with the same
     * course.
     */
    private void updateFloatCardView(StudyPlan modlePlan) {
        courseViewHolder.setData(modlePlan);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the view id is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back_studyplan_list:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a load-more is dropped, and the spinner is stopped so it does not keep
        // spinning.
        if (!mStudyPlanAdapter.isLoading()) {
            loadPageNum(0);
        } else {
            srlStudyPlan.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more during a refresh is dropped; the next scroll to the end can ask again.
        if (!srlStudyPlan.isRefreshing()) {
            loadPageNum(mPage + 1);
        }
    }

    /**
     * Page 0 ties the callback to the swipe layout and any other page to the adapter's load-more.
     * pageNo is also handed to doApi, and onSuccess treats its requestCode as the page number.
     */
    void loadPageNum(int pageNo) {
        // The callback is scoped to this activity's lifecycle; refreshWith and loadMoreWith return
        // the callback, so it is reassigned.
        CallBackBinderWithMultipage callback = new HttpUICallBack().bindLifeCycle(this);
        if (0 == pageNo) {
            callback = callback.refreshWith(srlStudyPlan);
        } else {
            callback = callback.loadMoreWith(mStudyPlanAdapter);
        }
        Flowable<HttpResult<StudyPlanData>> resultFlowable = iApiService.getStudyPlanList(pageNo);
        HttpRxCom.doApi(resultFlowable, callback, pageNo);
    }


    /**
     * Inner class, so it writes straight into the activity's mPage and studyPlanModleList.
     */
    class HttpUICallBack extends CallBackBinderWithMultipage<StudyPlanData> {

        @Override
        public void onSuccess(int requestCode, StudyPlanData data) {
            // mPage advances even when the page is empty, so the next load-more asks for the page
            // after it.
            mPage = requestCode;
            List<StudyPlan> planList = data.getPlan_list();
            if (requestCode == 0) {
                studyPlanModleList.clear();
            }
            if (!ArrayUtils.isListEmpty(planList)) {
                for (StudyPlan studyPlan : planList) {
                    List<StudyPlanModle> convertList = StudyPlanModle.StudyPlanModleFactory.convert(studyPlan);
                    // A plan that converts to null adds no rows.
                    if (convertList != null) {
                        studyPlanModleList.addAll(convertList);
                    }
                }
            }
            // A full refresh is used because page 0 may have cleared every earlier row.
            mStudyPlanAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }
}
