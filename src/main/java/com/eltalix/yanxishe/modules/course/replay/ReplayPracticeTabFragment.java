/*
 * Shows the practice tab of a course replay. It fetches the course's topic list and exercise info
 * as one merged request, builds one child practice page per topic through the MateCircleService,
 * and wires a tab strip and a pager that cannot be swiped to those pages. A load runs on resume
 * while no result has arrived yet, on setCourseDetail, on setSelectedTopicId when no topics are
 * held, and when a practice answer is published or deleted. A topic asked for before its data
 * arrives waits in pendingTopicId and is applied after the next successful load. currentIndex
 * carries the selected page across rebuilds, and watch-time events and course details go to the
 * self-test status view.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.annotation.SuppressLint;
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

import analytics.ElementTrack;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.exercise.ExerciseApi;
import app.http.HttpRestManager;
import app.callback.HttpCallback2;
import app.http.HttpResultMerger;

import com.eltalix.analytics.model.EventProperties;
import callback.HttpCallback;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.bean.BaseNetDataContainer;
import router.Router;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayPracticeNavigator;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplaySelfTestStatusViewV2;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeEvent;
import com.eltalix.yanxishe.modules.main.widget.BezierTrapezoidPagerIndicator;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicListBean;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicListBean.TopicInfo;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.modules.course.replay.widget.PPtViewPager;

import course.net.CourseApi;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@SuppressLint("ValidFragment")
public class ReplayPracticeTabFragment extends AbsBaseFragment {


    /**
     * Read from the "course_id" argument and sent with both requests and with every practice page.
     * It stays null if the argument is missing.
     */
    private String courseId;
    /**
     * Set by the constructor or by setCourseDetail. With the no-argument constructor it may stay
     * null, and watch-time events are then ignored.
     */
    private CourseDetail courseDetail;

    private NestedScrollingLinearLayout scrollLayout;

    private ViewGroup headerView;

    /**
     * Topics from the last successful load, in server order. Page positions are used as indexes
     * into this list, so they line up only when a page was created for every topic.
     */
    private List<TopicListBean.TopicInfo> topicList = new ArrayList<>();
    private MagicIndicator tabIndicator;
    private ReplaySelfTestStatusViewV2 selfTestStatusView;
    private TextView titleView;
    private CourseApi topicService;
    private ExerciseApi exerciseService;
    /**
     * True when the last exercise info had a non-empty exercise list. It decides which placeholder
     * page is shown when no topic page exists.
     */
    private boolean hasExercise;

    /**
     * Set on every successful load, including an empty one. It stays false after a failure, so
     * onResume keeps retrying until a load succeeds.
     */
    private boolean dataLoaded;
    private PPtViewPager viewPager;

    private List<AbsBaseFragment> pageFragments = new ArrayList<>();
    private BaseFragmentStateViewPagerAdapter pagerAdapter;
    private BezierTrapezoidPagerIndicator pagerIndicator;
    private ReplayPracticeNavigator navigator;

    /**
     * Selected page index. bindTopics restores it after a rebuild if the new page list still has
     * that position.
     */
    private int currentIndex = 0;

    /**
     * -1 means no topic is waiting. setSelectedTopicId fills it before data exists, and
     * onPageSelected sets it to the shown page's topic. The success callback applies it after
     * binding.
     */
    private int pendingTopicId = -1;


    public ReplayPracticeTabFragment() {
    }

    public ReplayPracticeTabFragment(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        Bundle args = getArguments();
        if (args != null) {
            courseId = args.getString("course_id");
        }
    }

    @Override
    protected void initData() {
        // Both receivers are bound to this fragment. Answer events reload the whole tab, and
        // watch-time events only update the status view.
        RxBus.getInstance().observeEvents(PracticeAnswerEvent.class).subscribe(new PracticeAnswerReceiver().bindComponent(this));
        RxBus.getInstance().observeEvents(CourseWatchTimeEvent.class).subscribe(new CourseWatchTimeReceiver().bindComponent(this));
        // refreshData creates these services again if they are null, so a load started before this
        // method still has them.
        topicService = HttpRestManager.getInstance().createService(CourseApi.class);
        exerciseService = HttpRestManager.getInstance().createService(ExerciseApi.class);
    }

    private class PracticeAnswerReceiver extends EventReceiver<PracticeAnswerEvent> {
        @Override
        public void onReceive(PracticeAnswerEvent practiceAnswerEvent) {
            // Only the two answer-changing types trigger a reload. Null events and any other type
            // are dropped.
            if (practiceAnswerEvent != null) {
                switch (practiceAnswerEvent.getType()) {
                    case "NEW_ANSWER_PUBLISHED":
                    case "DELETE_ANSWER":
                        refreshData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private class CourseWatchTimeReceiver extends EventReceiver<CourseWatchTimeEvent> {
        @Override
        public void onReceive(CourseWatchTimeEvent event) {
            // The watch time is looked up by this course's id inside the event. Nothing happens
            // while the course detail or its meta is missing.
            if (null != courseDetail && null != courseDetail.getCourse_meta()) {
                CourseWatchTimeEvent watchTimeEvent = event;
                if (watchTimeEvent != null) {
                    int courseWatchTime = watchTimeEvent.getWatchTimeByCourseId(courseDetail.getCourse_meta().getCourse_id());
                    updateWatchTime(courseWatchTime);
                }
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        scrollLayout = rootView.findViewById(R.id.nested_scrolling_layout);
        headerView = rootView.findViewById(R.id.header_view);
        tabIndicator = rootView.findViewById(R.id.tabs_practice);
        navigator = new ReplayPracticeNavigator(mContext);
        pagerIndicator = new BezierTrapezoidPagerIndicator(mContext);
        pagerIndicator.setColor(Color.parseColor("#f8f8f8"));
        // The indicator width is the screen width minus a 16dp margin on each side. For example,
        // on a 1080px screen where 16dp is 48px, this gives 1080 - 96 = 984px.
        pagerIndicator.setViewPagerWidth(ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(16) * 2);
        viewPager = rootView.findViewById(R.id.viewpager_practice);
        // Swiping is turned off, so pages change only through tab clicks and setCurrentItem calls.
        viewPager.setScrollable(false);
        selfTestStatusView = rootView.findViewById(R.id.replay_self_test_status_view);
        titleView = rootView.findViewById(R.id.tv_practice_title);
        scrollLayout.setHeader(headerView);
        scrollLayout.setBottomView(viewPager);
        // Connects the tab strip to the pager's scroll and selection events so the indicator
        // follows page changes.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.replay_tab_fragment_practice, container, false);
    }

    @Override
    protected void bindData() {
        // The view may exist before the detail arrives, so courseDetail can still be null here.
        if (selfTestStatusView != null) {
            selfTestStatusView.setCourseDetail(courseDetail);
        }
    }

    @Override
    protected void bindListener() {
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentIndex is stored before the null checks, so the position is kept even when
            // this runs before the indicator or adapter exists.
            currentIndex = position;
            if (pagerIndicator == null) {
                return;
            }
            if (pagerAdapter == null) {
                return;
            }
            int bottomRadiusResId;

            // Picks the page's background corner shape. With three pages, position 0 gets the
            // shape with a flat top-left corner. Position 2 gets the flat top-right shape only
            // when the indicator overflows, and otherwise every corner is rounded. With one page,
            // the first test fails and the overflow test decides.
            if (position == 0 && pageFragments.size() > 1) {
                bottomRadiusResId = R.drawable.shape_gt_ffffff_f8f8f8_r8_tl_r0;
            } else if (position == pageFragments.size() - 1 && pagerIndicator.isOverflowing()) {
                bottomRadiusResId = R.drawable.shape_gt_ffffff_f8f8f8_r8_tr_r0;
            } else {
                bottomRadiusResId = R.drawable.shape_gt_ffffff_f8f8f8_r8;
            }
            Fragment fragment = pagerAdapter.getItem(position);
            MateCircleService service = Router.getInstance().getService(MateCircleService.class);
            if (service != null) {
                service.setFragmentBackground(fragment, bottomRadiusResId);
            }
            if (scrollLayout != null) {
                // Asks the nested scroll layout to measure again for the newly shown page.
                scrollLayout.requestLayout();
            }
            // Records the shown page's topic id, so a later reload selects that same topic by id.
            // If the position has no matching topic, the id is left unchanged.
            if (CollectionUtils.isValidIndex(topicList, position)) {
                TopicInfo topicInfo = topicList.get(position);
                pendingTopicId = topicInfo.getTopic_id();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Pushes the new detail to the status view, refreshes it, and then refetches both topics and
     * exercises.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        if (selfTestStatusView != null) {
            selfTestStatusView.setCourseDetail(courseDetail);
            selfTestStatusView.refresh();
        }
        reload();
    }

    public void updateWatchTime(int watchTime) {
        if (selfTestStatusView != null) {
            selfTestStatusView.onWatchProgress(watchTime);
        }
    }

    public void reload() {
        refreshData();
    }

    /**
     * This is the single entry point for loads. The services are recreated if they are missing,
     * for example when called before initData.
     */
    private void refreshData() {
        if (topicService == null) {
            topicService = HttpRestManager.getInstance().createService(CourseApi.class);
        }
        if (exerciseService == null) {
            exerciseService = HttpRestManager.getInstance().createService(ExerciseApi.class);
        }
        requestData();
    }

    private void requestData() {
        // Both callback paths hide the loading progress again.
        showLoading();
        Flowable<HttpResult<TopicListBean>> topicListObservable = topicService.fetchTopicList(courseId);
        Flowable<HttpResult<ExerciseInfoBean>> exerciseInfoObservable = exerciseService.getExerciseList(courseId);
        // The host context must be an AbsBaseActivity, otherwise this cast throws. The merger hands
        // the two answers on as one BaseNetDataContainer, so the raw types meet its signature.
        HttpResultMerger.subscribeAll((HttpCallback2) new BaseNetDataCallback().bindLifeCycle((AbsBaseActivity) mContext),
                false, (Flowable) topicListObservable, (Flowable) exerciseInfoObservable);
    }

    private void selectTopic(int topicId) {
        // A linear search for the first topic with a matching id, skipping null entries. An
        // unknown id leaves the selection as it is. The topic list index is used directly as the
        // page index.
        int index = -1;
        for (int i = 0; i < topicList.size(); i++) {
            TopicInfo topicInfo = topicList.get(i);
            if (topicInfo == null) continue;
            if (topicInfo.getTopic_id() == topicId) {
                index = i;
                break;
            }
        }
        if (index < 0) return;
        currentIndex = index;
        viewPager.setCurrentItem(index);
    }

    public void setSelectedTopicId(int topicId) {
        // Before any topics are loaded, the id is kept and a load is started, and the success
        // callback selects it. Once topics are held, the topic is selected at once.
        if (CollectionUtils.isEmpty(topicList)) {
            pendingTopicId = topicId;
            refreshData();
            return;
        }
        selectTopic(topicId);
    }

    /**
     * Receives both answers of the merged request as one container.
     */
    private class BaseNetDataCallback extends HttpCallback<BaseNetDataContainer> {
        @Override
        public void onSuccess(int requestId, BaseNetDataContainer model) {
            hideLoadingProgress();
            dataLoaded = true;
            List<? extends BaseNetData> list = model.getBaseNetDataList();
            // An empty merged result leaves the current pages and status view as they are.
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            // Exercise info goes to the status view, and a topic list rebuilds the pages.
            // bindTopics scans the whole list for the exercise entry, so the result does not
            // depend on the order of the items.
            for (BaseNetData data : list) {
                if (data instanceof ExerciseInfoBean) {
                    if (selfTestStatusView != null) {
                        selfTestStatusView.setExerciseInfo((ExerciseInfoBean) data);
                    }

                }
                if (data instanceof TopicListBean) {
                    // The pending id is read before bindTopics, because bindTopics calls
                    // onPageSelected, which overwrites pendingTopicId.
                    int requestedTopicId = pendingTopicId;
                    bindTopics((TopicListBean) data, list);
                    if (requestedTopicId != -1) {
                        selectTopic(requestedTopicId);
                        pendingTopicId = -1;
                    }
                }
            }
        }

        @Override
        public void onFail(int requestId, Throwable err) {
            // dataLoaded stays false, so the next onResume tries the load again.
            hideLoadingProgress();
        }
    }

    /**
     * Rebuilds the topics, the pages, the tab strip and the adapter from scratch on every
     * successful load.
     */
    private void bindTopics(TopicListBean model, List<? extends BaseNetData> list) {
        topicList.clear();
        pageFragments.clear();

        // The title is shown only when both exercises and topics are non-empty. It is hidden when
        // exercises are empty. If the list has no exercise entry, hasExercise and the title's
        // visibility keep their earlier values.
        if (!CollectionUtils.isEmpty(list)) {
            for (BaseNetData data : list) {
                if (data instanceof ExerciseInfoBean) {
                    ExerciseInfoBean infoBean = (ExerciseInfoBean) data;

                    if (CollectionUtils.isEmpty(infoBean.getExercise_info())) {
                        hasExercise = false;
                        titleView.setVisibility(View.GONE);
                    } else {
                        hasExercise = true;
                        if (CollectionUtils.isEmpty(model.getTopic_list())) {
                            titleView.setVisibility(View.GONE);
                        } else {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(model.getTopic_list())) {
            topicList.addAll(model.getTopic_list());
        }

        // Each topic gets a page with the course id, topic id and practice id. The same bundle is
        // also set as the page's arguments. A topic gets no page when the service is unavailable
        // or returns null.
        for (int i = 0; i < topicList.size(); i++) {
            TopicInfo topicInfo = topicList.get(i);
            MateCircleService service = Router.getInstance().getService(MateCircleService.class);
            if (service != null) {
                Bundle args = new Bundle();
                args.putString("arg_course_id", courseId);
                args.putInt("arg_topic_id", topicInfo.getTopic_id());
                args.putInt("arg_practice_id", topicInfo.getPractice_id());
                AbsBaseFragment fragment = service.createPracticeFragment(args);
                if (fragment != null) {
                    fragment.setTitle(topicInfo.getTitle());
                    fragment.setArguments(args);
                    pageFragments.add(fragment);
                }
            }
        }

        // With two or more topics the tab strip is shown, and it gets a 20dp top margin when the
        // title is hidden. With fewer topics the strip is hidden, and the pager gets that margin
        // instead when the title is hidden and there is exactly one topic. For example, one topic
        // with no exercises means no strip and a 20dp pager margin.
        if (topicList.size() > 1) {
            tabIndicator.setVisibility(View.VISIBLE);
            if (titleView.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.getInstance().dpToPx(20);
                tabIndicator.setLayoutParams(layoutParams);
            }
        } else {
            tabIndicator.setVisibility(View.GONE);
            if (titleView.getVisibility() == View.GONE && topicList.size() > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.getInstance().dpToPx(20);
                viewPager.setLayoutParams(layoutParams);
            }
        }

        // When no topic page exists, a single untitled placeholder page is added. It is a
        // scroll-only empty view if exercises exist, and an error empty view otherwise.
        if (CollectionUtils.isEmpty(pageFragments)) {
            MateCircleService service = Router.getInstance().getService(MateCircleService.class);
            if (service != null) {
                AbsBaseFragment fragment;
                if (hasExercise) {
                    Bundle args = new Bundle();
                    args.putBoolean("arg_empty_view_for_scroll", true);
                    fragment = service.createPracticeFragment(args);
                    fragment.setTitle("");
                    fragment.setArguments(args);
                    pageFragments.add(fragment);
                } else {
                    Bundle args = new Bundle();
                    args.putBoolean("arg_is_empty_error", true);
                    fragment = service.createPracticeFragment(args);
                    fragment.setTitle("");
                    fragment.setArguments(args);
                    pageFragments.add(fragment);
                }
            }
        }

        // A new adapter is made on every load. The offscreen limit equals the page count, so every
        // page stays alive.
        pagerAdapter = new BaseFragmentStateViewPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Setting the navigator's adapter again rebuilds the tab titles from the new page list.
        tabIndicator.setNavigator(navigator);
        navigator.setAdapter(tabAdapter);
        // The earlier position is restored if it still exists. onPageSelected is called directly
        // so the background shape and topic id are applied to the rebuilt page in every case.
        if (CollectionUtils.isValidIndex(pageFragments, currentIndex)) {
            viewPager.setCurrentItem(currentIndex);
            pageChangeListener.onPageSelected(currentIndex);
        }
    }

    /**
     * The tab count and titles come from pageFragments. With swiping off, a click on a tab is the
     * user's way to change pages.
     */
    private CommonNavigatorAdapter tabAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return pageFragments == null ? 0 : pageFragments.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return pagerIndicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Each title is gray when normal and blue when selected, with 26dp padding at the
            // start and end.
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
            simplePagerTitleView.setSelectedColor(Color.parseColor("#4287fb"));
            simplePagerTitleView.setText(pageFragments.get(index).getTitle());
            ViewCompat.setPaddingRelative(simplePagerTitleView,
                    ScreenUtils.getInstance().dpToPx(26),
                    0,
                    ScreenUtils.getInstance().dpToPx(26),
                    0);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts the load, and later resumes retry it only if no load has
        // succeeded yet.
        if (!dataLoaded) {
            refreshData();
        }
        // An exposure event is sent on every resume with the page path, the tab title and the
        // course id.
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("view_tab", getTitle().toString());
        eventProperties.put("course_id", courseId);
        ElementTrack.trackViewExposure(eventProperties);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Forwarded to the scroll layout. It is ignored before initView has run.
        if (scrollLayout != null) {
            scrollLayout.setNestedScrollingEnabled(enabled);
        }
    }
}
