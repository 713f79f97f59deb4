/*
 * Shows a paged list of recommended courses inside an outer scrolling container and shares
 * scrolling with that container. Inner scrolling starts off. getUiCallback turns it on, and
 * onScrolled turns it off again and broadcasts an intent once the first completely visible item is
 * back at scrollTargetPosition. loadFirstPage and loadNextPage request pages from
 * CourseRequestApi, and RefreshCallback or LoadMoreCallback turns each course into a type 9
 * CourseModel in courseModels, the list the adapter displays. A failed or empty first page gives a
 * single type 20 placeholder instead.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.database.statistics.CourseStatistics;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.analytics.builder.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseList;
import com.eltalix.yanxishe.modules.course.content.helper.CustomLinearLayoutManager;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.course.content.widget.CourseRecommendView;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.data.collect.DataCollector;
import com.eltalix.yanxishe.tools.StatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The non-default constructor triggers the ValidFragment lint check. When the system recreates the
 * fragment it uses the no-argument constructor, so cardId and recommendScrollListener are null
 * until setCardId is called.
 */
@SuppressLint("ValidFragment")
public class CourseRecommendFragment extends AbsBaseFragment {

    private RecyclerView recyclerView;
    private CourseAdapter adapter;
    private ScrollListener scrollListener;
    private CourseRequestApi courseService;
    private CourseEventCallBack eventCallback;
    private CustomLinearLayoutManager layoutManager;
    private RefreshCallback refreshCallback;
    private LoadMoreCallback loadMoreCallback;
    /**
     * Each flag is set after its request is sent and cleared by its callback, so repeated triggers
     * cannot send overlapping requests of the same kind.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Zero-based page index. It is incremented before a load-more request and decremented again
     * when that request fails or returns nothing, so it stays at the last page that actually held
     * courses.
     */
    private int page = 0;
    /**
     * Backs the adapter. It stays null until the first refresh answers, and after that it holds
     * either course items or one placeholder.
     */
    private List<CourseModel> courseModels;
    private String cardId;
    private CourseRecommendView.SVideoEventListener recommendScrollListener;

    // First completely visible position at which scrolling is handed back to the outer list; -1 when the list is empty
    private int scrollTargetPosition = 0;

    public CourseRecommendFragment() {
    }

    public CourseRecommendFragment(String cardId, CourseRecommendView.SVideoEventListener recommendScrollListener) {
        this.cardId = cardId;
        this.recommendScrollListener = recommendScrollListener;
    }

    /**
     * Before initData runs, courseService is null, so loadFirstPage returns without a request and
     * the card id only takes effect when bindData loads the first page.
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
        loadFirstPage();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_recommend, null, false);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_course_recommend);
    }

    @Override
    protected void initData() {
        scrollListener = new ScrollListener();
        courseService = ServiceFactory.getInstance().create(CourseRequestApi.class);
        eventCallback = new CourseEventCallBack();
        layoutManager = new CustomLinearLayoutManager(mContext);
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
    }

    @Override
    protected void bindData() {
        // Inner scrolling stays off until getUiCallback hands control to this list.
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data. Its load-more listener is attached only after a first
        // page arrives with courses.
        adapter = new CourseAdapter(null, eventCallback);
        recyclerView.setAdapter(adapter);
        loadFirstPage();
    }

    @Override
    protected void bindListener() {
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Enables inner scrolling and nudges the list by 1 dp. The nudge fires onScrolled, which runs
     * the hand-back check right away.
     */
    public void getUiCallback() {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(true);
            recyclerView.scrollBy(0, DensityUtils.getInstance().dp2px(1.0F));
        }
    }

    /**
     * Unlike initPointcuts, this also sends the RECEIVER_ACTION_MAKE_LIST_SCROLL intent on RxBus
     * so the outer list takes scrolling back.
     */
    private void disableScrollAndNotify() {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(false);
            RxBus.getInstance().send(new Intent("RECEIVER_ACTION_MAKE_LIST_SCROLL"));
        }
    }

    public void initPointcuts() {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(false);
        }
    }

    /**
     * Ignored while a refresh is in flight or before initData has created the service. The page
     * always restarts at 0, so existing items are replaced rather than extended.
     */
    public void loadFirstPage() {
        if (isRefreshing || courseService == null) {
            return;
        }
        page = 0;
        RequestExecutor.execute(courseService.getMoreCourse("recommend", null, page), refreshCallback.bind(this));
        isRefreshing = true;
    }

    private void loadNextPage() {
        if (isLoadingMore) {
            return;
        }
        page++;
        RequestExecutor.execute(courseService.getMoreCourse("recommend", null, page), loadMoreCallback.bind(this));
        isLoadingMore = true;
    }

    /**
     * True after any answered refresh, including the empty and failed cases, because the type 20
     * placeholder counts as an element.
     */
    public boolean hasData() {
        return (courseModels != null && courseModels.size() > 0);
    }

    /**
     * Reports course and label clicks to the statistics helpers and then navigates. The cardId
     * used in reports is the one passed by the adapter, not the fragment field.
     */
    private class CourseEventCallBack extends SimpleCourseEvent {

        @Override
        public void onCourseClicked(CourseBase course, String cardId, int position) {
            super.onCourseClicked(course, cardId, position);
            HashMap<String, String> extras = new HashMap<>();
            extras.put("card_id", cardId);
            extras.put("position", String.valueOf(position));
            extras.put("course_id", course.getCourse_id());
            StatisticsUtils.trackRecommendCourseClick(extras);
            EventTracker.trackCourseClick(AnalyticsEventBuilder.buildCourseProperties(course, position, new String[]{}, new String[]{}));
            // The request id comes from CourseStatistics by course id, and the same lookup is
            // repeated for the page extra below so the opened course page can attribute the visit.
            DataCollector.getInstance().report(CourseStatistics.getRequestId(course.getCourse_id()), course.getCourse_id(), cardId, "click", "recommend");
            CoursePageExtra pageExtra = new CoursePageExtra();
            pageExtra.setPage_from(cardId);
            pageExtra.setFrom_index(position);
            pageExtra.setFromMainPage(true);
            pageExtra.setRequestId(CourseStatistics.getRequestId(course.getCourse_id()));
            CourseNavigator.openCourse(getActivity(), course, pageExtra);
        }

        @Override
        public void onLabelClicked(String typeName, String from) {
            super.onLabelClicked(typeName, from);
            HashMap<String, String> extras = new HashMap<>();
            extras.put("type_name", typeName);
            StatisticsUtils.trackLabelClick(extras);
            EventProperties properties = new EventProperties();
            properties.put("from", from);
            properties.put("label_type", typeName);
            EventTracker.trackLabelClick(properties);
            Bundle bundle = new Bundle();
            bundle.putString("title", typeName);
            // The label name becomes the title extra of the result screen. The false flag and the
            // navigation itself are handled by AbsBaseFragment.
            startNewActivity(CourseLabelResultActivity.class, false, bundle);
        }

    }

    /**
     * One object serves as the RecyclerView scroll listener and as the adapter's load-more
     * listener, and it is registered with the adapter only after a non-empty first page.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recommendScrollListener != null) {
                // Every scroll delta is forwarded to the owning CourseRecommendView listener,
                // including the 1 dp nudge from getUiCallback.
                recommendScrollListener.onTabChanged(dx, dy);
            }
            if (layoutManager != null) {
                // Back at the top while inner scrolling is on: give scrolling back to the outer list
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == scrollTargetPosition) {
                    // Checking the enabled state first means the broadcast is sent once per
                    // hand-back, not on every scroll event at the top.
                    if (layoutManager.isScrollEnabled()) {
                        disableScrollAndNotify();
                    }
                }
                // Reports the range of fully visible items on each scroll, for example 2 to 5, so
                // shown-course statistics follow what the user actually sees.
                CourseStatistics.updateVisibleRange(layoutManager.findFirstCompletelyVisibleItemPosition(), layoutManager.findLastCompletelyVisibleItemPosition());
            }
        }

        @Override
        public void onLoadMoreRequested() {
            loadNextPage();
        }
    }

    private class RefreshCallback extends com.eltalix.connect.callback.BaseCallback<CourseList> {

        @Override
        public void onSuccess(int responseCode, CourseList entity) {
            isRefreshing = false;
            if (courseModels == null) {
                courseModels = new ArrayList<>();
            }
            courseModels.clear();
            if (entity.getCourse_list() != null && entity.getCourse_list().size() > 0) {
                // With courses present, hand-back happens when item 0 is completely visible again.
                scrollTargetPosition = 0;
                for (int i = 0; i < entity.getCourse_list().size(); i++) {
                    CourseSmallIcon smallIcon = new CourseSmallIcon();
                    smallIcon.setBottom(false);
                    // Only first-page items record their index. Items added by LoadMoreCallback
                    // skip setPosition.
                    smallIcon.setPosition(i);
                    smallIcon.setCourseBase(entity.getCourse_list().get(i));
                    smallIcon.setCardId(cardId);
                    smallIcon.setRequestId(entity.getRequest_id());
                    // Called before the model is added, so the recorded index equals the item's
                    // own index: 0 for the first course after the clear.
                    reportCourseShown(entity.getRequest_id(), entity.getCourse_list().get(i));
                    CourseModel courseModel = new CourseModel();
                    courseModel.setType(9);
                    courseModel.setCourseSmallIcon(smallIcon);
                    courseModels.add(courseModel);
                }
                if (adapter != null) {
                    adapter.setOnLoadMoreListener(scrollListener, recyclerView);
                    adapter.setNewData(courseModels);
                }
            } else {
                // With the placeholder at position 0, a target of -1 keeps the hand-back check
                // from matching while the placeholder is visible.
                scrollTargetPosition = -1;
                CourseModel courseModel = new CourseModel();
                courseModel.setType(20);
                courseModel.setRecommendEmptyWord("暂无推荐课程");
                courseModels.add(courseModel);
                if (adapter != null) {
                    // Removing the listener stops the adapter from asking for more pages under the
                    // placeholder.
                    adapter.setOnLoadMoreListener(null, recyclerView);
                    adapter.setNewData(courseModels);
                }
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            // A failed refresh is shown like an empty one: one placeholder, load-more off, and the
            // refresh flag cleared so loadFirstPage can retry.
            isRefreshing = false;
            if (courseModels == null) {
                courseModels = new ArrayList<>();
            }
            courseModels.clear();
            scrollTargetPosition = -1;
            CourseModel courseModel = new CourseModel();
            courseModel.setType(20);
            courseModel.setRecommendEmptyWord("暂无推荐课程");
            courseModels.add(courseModel);
            if (adapter != null) {
                adapter.setOnLoadMoreListener(null, recyclerView);
                adapter.setNewData(courseModels);
            }
        }
    }

    private class LoadMoreCallback extends BaseCallback<CourseList> {

        @Override
        public void onSuccess(int responseCode, CourseList entity) {
            isLoadingMore = false;
            if (entity.getCourse_list() != null && entity.getCourse_list().size() > 0) {
                // Ends the loading state before the new items are appended and the whole list is
                // refreshed.
                adapter.loadMoreComplete();
                if (courseModels != null) {
                    for (int i = 0; i < entity.getCourse_list().size(); i++) {
                        CourseSmallIcon smallIcon = new CourseSmallIcon();
                        smallIcon.setBottom(false);
                        smallIcon.setCardId(cardId);
                        smallIcon.setCourseBase(entity.getCourse_list().get(i));
                        smallIcon.setRequestId(entity.getRequest_id());
                        // Index continues from the existing list. After a 10-item first page, the
                        // first new course is recorded at 10, the second at 11.
                        reportCourseShown(entity.getRequest_id(), entity.getCourse_list().get(i));
                        CourseModel courseModel = new CourseModel();
                        courseModel.setType(9);
                        courseModel.setCourseSmallIcon(smallIcon);
                        courseModels.add(courseModel);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Tells the adapter the list has ended and hides the load-more view, so no further
                // pages are requested.
                adapter.loadMoreEnd(true);
                // The guard keeps page from dropping below 0. For example, page 3 returns empty
                // and goes back to 2.
                if (page != 0) {
                    page--;
                }
                // Mark the last course item as the bottom one and append the page footer
                if (courseModels.size() > 0 && courseModels.get(courseModels.size() - 1).getType() == 9 && courseModels.get(courseModels.size() - 1).getCourseSmallIcon() != null) {
                    courseModels.get(courseModels.size() - 1).getCourseSmallIcon().setBottom(true);
                    adapter.notifyDataSetChanged();
                }
                CourseModel coursePageFooter = new CourseModel();
                coursePageFooter.setType(16);
                coursePageFooter.setSkuMode("");
                courseModels.add(coursePageFooter);
                // The adapter position adds the header count to the list index. With 20 items and
                // no headers, the footer is added at index 20 and announced at position 20.
                adapter.notifyItemInserted(courseModels.size() - 1 + adapter.getHeaderLayoutCount());
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            // Rolls the page back so the next retry asks for the same page again. loadMoreFail
            // lets the adapter offer that retry.
            if (page != 0) {
                page--;
            }
            isLoadingMore = false;
            adapter.loadMoreFail();
        }
    }

    /**
     * courseModels must already exist when this is called. Both callbacks create or keep it before
     * they loop, and the current list size serves as the shown item's index.
     */
    private void reportCourseShown(String requestId, CourseBase course) {
        String courseId = course != null ? course.getCourse_id() : null;
        CourseStatistics.recordShown(courseModels.size(), cardId, requestId, courseId, "recommend");
    }
}
