/*
 * Shows the practice topics of a replayed course as tabs over a pager, under a header inside a
 * nested scrolling layout. On resume, and only until one load has succeeded, it requests the topic
 * list and the exercise info together. TopicLoadCallback receives both results in one container:
 * it passes the exercise info to the self-test status view, rebuilds one page fragment per topic,
 * then jumps to any topic that was asked for. Broadcast receivers reload the data when an answer
 * is published or deleted, and push watch-time updates to the status view. currentPage and
 * pendingTopicId carry the selected position across reloads.
 */
package com.eltalix.yanxishe.modules.practice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DisplayUtils;
import com.eltalix.connect.ApiServiceFactory;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.bean.BaseNetDataContainer;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplaySelfTestStatusViewV2;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeEvent;
import com.eltalix.yanxishe.modules.main.widget.BezierTrapezoidPagerIndicator;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicListBean;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout;
import com.eltalix.yanxishe.widget.FixScrollableViewPager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 回放-随堂测tab
 *
 */
public class ReplayPracticeTabFragment extends AbsBaseFragment {
    /**
     * Nested scrolling container; initView registers headerView as its header and the pager as its
     * bottom view.
     */
    private NestedScrollingLinearLayout scrollLayout;

    private ViewGroup headerView;
    private MagicIndicator tabIndicator;
    private CommonNavigator navigator;
    private BezierTrapezoidPagerIndicator trapezoidIndicator;
    private FixScrollableViewPager viewPager;
    private BaseFragmentStateViewPagerAdapter pagerAdapter;
    private ReplaySelfTestStatusViewV2 selfTestStatusView;
    private TextView practiceTitle;

    private com.eltalix.yanxishe.modules.practice.api.PracticeApiService practiceApi;
    private com.eltalix.yanxishe.modules.course.selftest.api.SelfTestApiService selfTestApi;
    private String courseId;
    private CourseDetail courseDetail;
    /**
     * Rebuilt on every render. Page i of fragments is topic i, except when there are no topics:
     * then fragments holds one placeholder page and topicList stays empty.
     */
    private List<TopicListBean.TopicInfo> topicList = new ArrayList<>();
    private List<AbsBaseFragment> fragments = new ArrayList<>();
    /**
     * Set only when the results include an ExerciseInfoBean. It keeps its previous value
     * otherwise, and it decides which placeholder page renderTopics adds.
     */
    private boolean hasExercises;
    /**
     * Last selected page. After a reload, renderTopics selects it again if that index still
     * exists.
     */
    private int currentPage = 0;
    /**
     * Becomes true only after a successful response. A failed load leaves it false, so the next
     * onResume tries again.
     */
    private boolean dataLoaded;
    /**
     * -1 means no topic is waiting. selectTopic sets it before a load and onPageSelected records
     * the selected topic's id; handleResult uses it and resets it after rendering.
     */
    private int pendingTopicId = -1;

    public ReplayPracticeTabFragment() {
    }

    /**
     * Only this instance gets courseDetail. An instance built through the no-argument constructor
     * keeps it null until updateCourseDetail is called.
     */
    public ReplayPracticeTabFragment(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_tab_fragment_replay, container, false);
    }

    @Override
    protected void initView(View root) {
        scrollLayout = root.findViewById(R.id.nested_scrolling_layout);
        headerView = root.findViewById(R.id.header_view);
        tabIndicator = root.findViewById(R.id.tabs_practice);
        navigator = new CommonNavigator(mContext);
        trapezoidIndicator = new BezierTrapezoidPagerIndicator(mContext);
        trapezoidIndicator.setColor(Color.parseColor("#f8f8f8"));
        // Pager width is the screen width minus 12dp on each side. Example: a 1080px screen at
        // density 3 gives 1080 - 36*2 = 1008px.
        trapezoidIndicator.setViewPagerWidth(DisplayUtils.getInstance().getScreenWidth(mContext) - DisplayUtils.getInstance().dp2px(12.0f) * 2);
        viewPager = root.findViewById(R.id.viewpager_practice);
        viewPager.setScrollable(false);
        selfTestStatusView = root.findViewById(R.id.replay_self_test_status_view);
        practiceTitle = root.findViewById(R.id.tv_practice_title);
        scrollLayout.setHeader(headerView);
        scrollLayout.setBottomView(viewPager);
        // Forwards the pager's scroll and selection events to the tab indicator, so the
        // highlighted tab follows the page.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    @Override
    protected void initData() {
        // Both receivers are tied to this fragment through bindComponent, and they cast each event
        // to the type they observe.
        com.eltalix.broadcast.BroadcastBus.getInstance()
            .observe(PracticeAnswerEvent.class)
            .subscribe(new PracticeAnswerReceiver().bindComponent(this));

        com.eltalix.broadcast.BroadcastBus.getInstance()
            .observe(CourseWatchTimeEvent.class)
            .subscribe(new WatchTimeReceiver().bindComponent(this));

        // loadData creates these services again if they are still null. A refresh or selectTopic
        // that arrives before initData therefore still has them.
        practiceApi = ApiServiceFactory.getInstance().create(com.eltalix.yanxishe.modules.practice.api.PracticeApiService.class);
        selfTestApi = ApiServiceFactory.getInstance().create(com.eltalix.yanxishe.modules.course.selftest.api.SelfTestApiService.class);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // course_id is the parameter for both requests and for the tab-view tracking event.
        Bundle arguments = getArguments();
        if (arguments != null) {
            courseId = arguments.getString("course_id");
        }
    }

    private void loadData() {
        if (practiceApi == null) {
            practiceApi = ApiServiceFactory.getInstance().create(com.eltalix.yanxishe.modules.practice.api.PracticeApiService.class);
        }
        if (selfTestApi == null) {
            selfTestApi = ApiServiceFactory.getInstance().create(com.eltalix.yanxishe.modules.course.selftest.api.SelfTestApiService.class);
        }
        fetchData();
    }

    /**
     * Both Flowables go through one RequestExecutor call, and a single TopicLoadCallback handles
     * the combined container. The cast requires the host context to be an AbsBaseActivity.
     */
    private void fetchData() {
        showLoading();
        Flowable<HttpResult<TopicListBean>> topicFlowable = practiceApi.getTopicList(courseId);
        Flowable<HttpResult<ExerciseInfoBean>> statusFlowable = selfTestApi.getExerciseInfo(courseId);
        RequestExecutor.execute(new TopicLoadCallback().bindLifeCycle_2((AbsBaseActivity) mContext), false,
            topicFlowable, statusFlowable);
    }

    @Override
    protected void bindData() {
        if (selfTestStatusView != null) {
            selfTestStatusView.setCourseDetail(courseDetail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only until the first success. After that, reloads come from refresh,
        // updateCourseDetail, selectTopic with no topics, or answer events. The tracking event is
        // sent on every resume.
        if (!dataLoaded) {
            loadData();
        }
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", getTitle().toString());
        properties.put("course_id", courseId);
        EventTracker.trackTabView(properties);
    }

    @Override
    protected void bindListener() {
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Keeps the head background, the scroll layout and pendingTopicId in step with the selected
     * page. renderTopics also calls it directly.
     */
    private ViewPager.OnPageChangeListener pageChangeListener =
        new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before the early returns, so the position survives even when no adapter
                // exists yet.
                currentPage = position;
                if (trapezoidIndicator == null) {
                    return;
                }

                if (pagerAdapter == null) {
                    return;
                }

                int resId;
                // Example with 3 pages: page 0 gets the top-left variant; page 2 gets the
                // top-right variant when the indicator reports it is at the end; page 1 gets the
                // plain shape. With a single page the first branch fails because size is not above
                // 1, so only the last-page check can apply.
                if (position == 0 && fragments.size() > 1) {
                    resId = R.drawable.shape_gt_ffffff_f8f8f8_r8_tl_r0;
                } else if (position == fragments.size() - 1 && trapezoidIndicator.isAtEnd()) {
                    resId = R.drawable.shape_gt_ffffff_f8f8f8_r8_tr_r0;
                } else {
                    resId = R.drawable.shape_gt_ffffff_f8f8f8_r8;
                }

                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof ReplayPracticeFragment) {
                    ((ReplayPracticeFragment) fragment).setHeadBackgroundResource(resId);
                }

                if (scrollLayout != null) {
                    // The new page can differ in height, so the nested layout is measured again.
                    scrollLayout.requestLayout();
                }

                // Placeholder pages have no matching topic, so the index check leaves
                // pendingTopicId unchanged for them.
                if (CollectionUtils.isValidIndex(topicList, position)) {
                    pendingTopicId = topicList.get(position).getTopic_id();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

    /**
     * Unlike onResume, this ignores dataLoaded and always requests both resources again.
     */
    public void refresh() {
        loadData();
    }

    /**
     * The status view is reset before the reload, so the state of the previous course is cleared
     * before new exercise info arrives.
     */
    public void updateCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        if (selfTestStatusView != null) {
            selfTestStatusView.reset();
        }
        refresh();
    }

    public void updateWatchTime(int watchTime) {
        if (selfTestStatusView != null) {
            selfTestStatusView.setWatchTime(watchTime);
        }
    }

    private class WatchTimeReceiver extends com.eltalix.broadcast.BroadcastCallback {

        @Override
        public void onReceive(Object event) {
            handleWatchTime((CourseWatchTimeEvent) event);
        }

        /**
         * Watch time is looked up by the id in the current courseDetail's meta. Events that arrive
         * before that meta exists are dropped.
         */
        public void handleWatchTime(CourseWatchTimeEvent event) {
            if (courseDetail == null || courseDetail.getCourse_meta() == null) {
                return;
            }

            if (event == null) {
                return;
            }

            int watchTime = event.getWatchTimeByCourseId(courseDetail.getCourse_meta().getCourse_id());
            updateWatchTime(watchTime);
        }
    }

    /**
     * Rebuilds the pages from scratch. The exercise info in the same result list controls whether
     * the practice title is shown: it appears only when exercises and topics are both non-empty.
     * Example: 3 topics with no exercises gives a hidden title, a visible tab bar with a 20dp top
     * margin, and 3 pages.
     */
    private void renderTopics(TopicListBean data, List<? extends BaseNetData> topicAndExerciseData) {
        topicList.clear();
        fragments.clear();

        // The whole result list is scanned here, so the ExerciseInfoBean is found whether it comes
        // before or after the TopicListBean.
        if (!CollectionUtils.isEmpty(topicAndExerciseData)) {
            for (BaseNetData exerciseData : topicAndExerciseData) {
                if (exerciseData instanceof ExerciseInfoBean) {
                    if (CollectionUtils.isEmpty(((ExerciseInfoBean) exerciseData).getExercise_info())) {
                        hasExercises = false;
                        practiceTitle.setVisibility(View.GONE);
                    } else {
                        hasExercises = true;
                        if (!CollectionUtils.isEmpty(data.getTopic_list())) {
                            practiceTitle.setVisibility(View.VISIBLE);
                        } else {
                            practiceTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // A null or empty topic list leaves topicList empty; the placeholder branch below then
        // supplies the single page.
        if (!CollectionUtils.isEmpty(data.getTopic_list())) {
            topicList.addAll(data.getTopic_list());
        }

        for (int i = 0; i < topicList.size(); i++) {
            TopicListBean.TopicInfo bean = topicList.get(i);
            ReplayPracticeFragment fragment = new ReplayPracticeFragment();
            fragment.setTitle(bean.getTitle());
            Bundle bundle = new Bundle();
            bundle.putInt("arg_topic_id", bean.getTopic_id());
            bundle.putInt("arg_practice_id", bean.getPractice_id());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // When the title is hidden, the 20dp top gap goes on the tab bar if there are several
        // topics, or on the pager if there is exactly one.
        if (topicList.size() > 1) {
            tabIndicator.setVisibility(View.VISIBLE);

            if (practiceTitle.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
                indicatorParams.topMargin = DisplayUtils.getInstance().dp2px(20.0f);
                tabIndicator.setLayoutParams(indicatorParams);
            }
        } else {
            tabIndicator.setVisibility(View.GONE);

            if (practiceTitle.getVisibility() == View.GONE && topicList.size() > 0) {
                LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                viewPagerParams.topMargin = DisplayUtils.getInstance().dp2px(20.0f);
                viewPager.setLayoutParams(viewPagerParams);
            }
        }

        // After this step fragments always holds at least one page. With exercises but no topics,
        // the page is flagged as an empty scroll filler; with neither, it is flagged as an
        // empty/error page.
        if (CollectionUtils.isEmpty(fragments)) {
            if (hasExercises) {
                ReplayPracticeFragment fragment = new ReplayPracticeFragment();
                fragment.setTitle("");
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg_empty_view_for_scroll", true);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                ReplayPracticeFragment fragment = new ReplayPracticeFragment();
                fragment.setTitle("");
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg_is_empty_error", true);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        pagerAdapter = new BaseFragmentStateViewPagerAdapter(getChildFragmentManager(), fragments);
        // The offscreen limit equals the page count, so every page stays alive instead of being
        // recreated on switch.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setNavigator(navigator);
        navigator.setAdapter(navigatorAdapter);

        // onPageSelected is called directly, so the head background and pendingTopicId are applied
        // even when setCurrentItem leaves the page unchanged.
        if (CollectionUtils.isValidIndex(fragments, currentPage)) {
            viewPager.setCurrentItem(currentPage);
            pageChangeListener.onPageSelected(currentPage);
        }
    }

    /**
     * Count and titles come from fragments, so there is one tab per page, placeholders included.
     * Tapping a tab selects its page. Every tab shares the single trapezoid indicator.
     */
    private CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setNormalColor(Color.parseColor("#888d98"));
            titleView.setSelectedColor(Color.parseColor("#4287fb"));
            titleView.setText(fragments.get(position).getTitle());
            ViewCompat.setPaddingRelative(titleView, DisplayUtils.getInstance().dp2px(26.0f), 0,
                DisplayUtils.getInstance().dp2px(26.0f), 0);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return trapezoidIndicator;
        }
    };

    /**
     * If no topics are loaded yet, the id is parked in pendingTopicId and handleResult jumps to it
     * after rendering. Otherwise the jump happens at once.
     */
    public void selectTopic(int topicId) {
        if (CollectionUtils.isEmpty(topicList)) {
            pendingTopicId = topicId;
            loadData();
        } else {
            scrollToTopic(topicId);
        }
    }

    /**
     * Picks the first topic with a matching id. Example: ids [7, 42, 9] and topicId 42 give page
     * 1. An id that is not found changes nothing.
     */
    private void scrollToTopic(int topicId) {
        int targetPage = -1;
        for (int i = 0; i < topicList.size(); i++) {
            TopicListBean.TopicInfo topicInfo = topicList.get(i);
            if (topicInfo != null && topicInfo.getTopic_id() == topicId) {
                targetPage = i;
                break;
            }
        }

        if (targetPage >= 0) {
            currentPage = targetPage;
            viewPager.setCurrentItem(targetPage);
        }
    }

    /**
     * Before initView has run this does nothing, because scrollLayout is still null.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        if (scrollLayout != null) {
            scrollLayout.setNestedScrollingEnabled(enabled);
        }
    }

    private class PracticeAnswerReceiver extends com.eltalix.broadcast.BroadcastCallback {
        @Override
        public void onReceive(Object event) {
            handleAnswerEvent((PracticeAnswerEvent) event);
        }

        /**
         * Only a published or deleted answer triggers a reload. All other event types are ignored.
         */
        public void handleAnswerEvent(PracticeAnswerEvent event) {
            if (event == null) {
                return;
            }

            switch (event.getType()) {
                case "NEW_ANSWER_PUBLISHED":
                case "DELETE_ANSWER":
                    loadData();
                    break;

                default:
                    break;
            }
        }
    }

    private class TopicLoadCallback extends com.eltalix.connect.callback.NetCallback {

        @Override
        public void onSuccess(int requestType, BaseNetData result) {
            handleResult(requestType, (BaseNetDataContainer) result);
        }

        /**
         * Marks the data as loaded before rendering. Exercise info goes to the status view, and
         * each TopicListBean triggers a full render.
         */
        public void handleResult(int requestType, BaseNetDataContainer result) {
            hideLoadingProgress();
            dataLoaded = true;
            List<? extends BaseNetData> topicAndLessonData = result.getBaseNetDataList();
            if (!CollectionUtils.isEmpty(topicAndLessonData)) {
                for (BaseNetData netData : topicAndLessonData) {
                    if (netData instanceof ExerciseInfoBean && selfTestStatusView != null) {
                        selfTestStatusView.setExerciseInfo((ExerciseInfoBean) netData);
                    }

                    if (netData instanceof TopicListBean) {
                        // Captured before rendering because renderTopics calls onPageSelected,
                        // which overwrites pendingTopicId. Example: selectTopic(42) on an empty
                        // list parks 42; rendering selects page 0 and stores topic 0's id, then
                        // scrollToTopic(42) still uses the captured 42.
                        int requestedTopicId = pendingTopicId;
                        renderTopics((TopicListBean) netData, topicAndLessonData);
                        if (requestedTopicId != -1) {
                            scrollToTopic(requestedTopicId);
                            pendingTopicId = -1;
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(int requestType, Throwable e) {
            hideLoadingProgress();
        }
    }
}
