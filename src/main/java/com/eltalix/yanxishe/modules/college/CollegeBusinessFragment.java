/*
 * Shows a semester schedule as a horizontal gallery: a header card, then one card per course, with
 * a tab bar and an "n/m" counter kept in step with the scroll position. Each resume or unhide
 * calls loadData, which fetches home data for the semester id from the arguments.
 * BusinessDataCallback clears the refreshing flag and passes the result to showClasses.
 * showClasses builds the adapter on the first call; after that it replaces the adapter data only
 * when the course list's JSON differs. A positive refresh_time starts a countdown that ends in
 * restoreLocalCache, which either re-renders the cached copy with a status-1 node switched to live
 * or fetches again.
 */
package com.eltalix.yanxishe.modules.college;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.BaseMainFragment;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.adapter.BusinessHomeAdapter;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.dialog.SxyScheduleShareDialog;
import com.eltalix.yanxishe.modules.college.entity.BusinessHomeDataModel;
import com.eltalix.yanxishe.modules.college.entity.ClassInfo;
import com.eltalix.yanxishe.modules.college.entity.ClassNodeInfo;
import com.eltalix.yanxishe.modules.college.entity.ClassesInfo;
import com.eltalix.yanxishe.modules.college.entity.SxyScheduleShareInfo;
import com.eltalix.yanxishe.modules.college.vm.Sxy19NewScheduleVM;
import com.eltalix.yanxishe.modules.college.weight.gallery.GalleryRecyclerView;
import com.eltalix.yanxishe.modules.course.entity.GuideBean;
import com.eltalix.yanxishe.modules.course.tool.GuideListenerHelper;
import com.eltalix.yanxishe.modules.course.tool.GuideSequence;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.settings2.AppPrefs;
import guide.GuideScrollConfig;
import callback.NetCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CollegeBusinessFragment extends BaseMainFragment implements GuideSequence.GuideListener {

    StudyApi studyApi;
    ClassesInfo classesInfo;

    private final String logTag = "CollegeFragment";

    /**
     * Last course index written to the counter. It starts at -1 so that any non-negative first
     * index counts as a change.
     */
    private int courseIndex = -1;
    /**
     * These are instance fields, so the host activity reads the key names through the fragment
     * instance.
     */
    public final String skuModeKey = "sku_mode";
    public final String semesterIdKey = "semester_id";
    private String skuMode = "";
    private int semesterId = 0;

    // UI
    TextView titleView;
    TextView pagerIndexView;
    BaseQuickAdapter adapter = null;
    LinearLayoutManager layoutManager;
    GalleryRecyclerView galleryList;
    int paddingStart = 0;
    int paddingEnd = 20;
    float minScaleFactor = 0.15f;
    RelativeLayout titleLayout;
    View guideView;
    TabLayout tabLayout;
    /**
     * Holds a colour set before the views exist so that initView can apply it; 0 means no colour
     * was set.
     */
    private int backgroundColor;
    /**
     * Holds the running countdown. It is replaced whenever showClasses sees a positive refresh
     * time and is disposed in onDestroy.
     */
    private Disposable refreshDisposable;
    /**
     * The course list last rendered. isDataChanged compares it with new data by JSON.
     */
    private List<ClassInfo> lastCourseList;
    /**
     * JSON of the whole ClassesInfo last rendered. restoreLocalCache parses it back when the
     * countdown completes.
     */
    private String lastClassesJson;
    /**
     * Kept so that a second share tap while the dialog is showing does not open another one.
     */
    private SxyScheduleShareDialog shareDialog;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, the layout_* attributes of the root are not applied when it
        // is inflated.
        return inflater.inflate(R.layout.fragment_innovation_college, null);
    }


    @Override
    protected void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        pagerIndexView = rootView.findViewById(R.id.tv_pager_index);
        galleryList = rootView.findViewById(R.id.rv_list);
        titleLayout = rootView.findViewById(R.id.rl_title);
        guideView = rootView.findViewById(R.id.guide_view);
        tabLayout = rootView.findViewById(R.id.st_tab);
        closeView = rootView.findViewById(R.id.img_close);
        closeView.setOnClickListener(this::onCloseClicked);
        // Applies a colour that setTitleBackgroundColor stored before the title layout existed.
        if (backgroundColor != 0) {
            setTitleBackgroundColor(backgroundColor);
        }
    }


    @Override
    protected void bindData() {
        // loadData dereferences studyApi, so this must run before the first onResume.
        studyApi = HttpRestManager.getInstance().createService(StudyApi.class);
    }

    @Override
    protected void bindListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //这里判断点击选中的item是否是正在显示的item
                if (layoutManager.findFirstCompletelyVisibleItemPosition() != tab.getPosition()) {
                    // Tab positions equal adapter positions, because both begin with the header
                    // entry (tab 0, card 0). The tab index is therefore used directly as the
                    // gallery position.
                    galleryList.smoothScrollToPosition(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        galleryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                if (tabLayout == null) {
                    return;
                }
                if (layoutManager == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findFirstCompletelyVisibleItemPosition returns -1 when no card is fully
                    // visible, and then the counter and tab are left alone. For example, pos 2
                    // with 5 cards shows "3/5".
                    int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (pagerIndexView != null && pos != -1) {
                        pagerIndexView.setText((pos + 1) + "/" + adapter.getData().size());
                    }
                    if (pos >= 0 && pos < tabLayout.getTabCount()) {
                        // Selecting the tab fires onTabSelected, which finds this same position
                        // fully visible and so does not start another scroll.
                        if (tabLayout.getSelectedTabPosition() != pos) {
                            tabLayout.getTabAt(pos).select();
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the fields keep "" and 0, which means loadData asks for semester
            // 0.
            skuMode = bundle.getString(skuModeKey, "");
            semesterId = bundle.getInt(semesterIdKey, 0);
        }
        // Horizontal and not reversed. The scroll listener, the tab listener and nudgeScroll all
        // read positions from this manager.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        galleryList.setLayoutManager(layoutManager);
    }


    private View closeView;

    void onCloseClicked(View v) {
        finishHostActivity();
    }


    /**
     * Safe to call before initView: the colour is stored and applied once titleLayout is found.
     */
    public void setTitleBackgroundColor(int color) {
        backgroundColor = color;
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);
        }
    }

    private void showGuide() {
        // The guide runs only while this preference is set; onAllGuidesFinished clears it.
        // showGuide is reached at the end of each showClasses call that does not return early.
        if (AppPrefs.getInstance().isCollegeGuideFirst()) {
            try {
                GuideSequence guideSequence = new GuideSequence();
                guideSequence.setListener(this);
                List<GuideBean> guideBeans = new ArrayList<>();

                GuideBean guideBean = new GuideBean();
                guideBean.setView(guideView);

                GuideScrollConfig guideScrollConfig = new GuideScrollConfig();
                guideBean.setComponent(guideScrollConfig);
                guideBean.setShouldCheckLocInWindow(false);
                guideBeans.add(guideBean);

                guideSequence.setBeans(guideBeans);
                // Any exception here, including a failed cast of mContext to Activity, is caught
                // and printed, so the schedule stays on screen without the guide.
                guideSequence.start((Activity) mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /***
     *  显示课表信息
     * @param info
     */

    private void showClasses(ClassesInfo info) {
        // The counter is made visible even when the response has no courses, before the early
        // return below.
        pagerIndexView.setVisibility(View.VISIBLE);
        // Null or course-less data leaves the current cards, cache and countdown untouched.
        if (info == null || CollectionUtils.isEmpty(info.getCourse_list())) {
            return;
        }
        this.classesInfo = info;
        if (!TextUtils.isEmpty(classesInfo.getSku_name())) {
            titleView.setText(classesInfo.getSku_name());
        }
        galleryList.setVisibility(View.VISIBLE);
        List<ClassInfo> course_list = classesInfo.getCourse_list();
        // The countdown restarts with every non-empty response, using that response's
        // refresh_time.
        scheduleAutoRefresh();
        // A null adapter means this is the first render, so the cache is seeded and the gallery is
        // set up.
        if (adapter == null) {
            lastCourseList = course_list;
            lastClassesJson = serializeClasses(classesInfo);
            //说明是初次进来
            List<BusinessHomeDataModel> classInfoList = buildHomeDataModels(info);
            adapter = new BusinessHomeAdapter(classInfoList, new Sxy19NewScheduleVM.ScheduleItemClickListener() {
                @Override
                public void onCourseClick(int position) {
                    galleryList.smoothScrollToPosition(position);
                }

                @Override
                public void onShareClick(SxyScheduleShareInfo shareInfo) {
                    // Opens a new dialog only when none is showing, so repeated taps cannot stack
                    // dialogs.
                    if (shareDialog == null || !shareDialog.isShowing()) {
                        shareDialog = new SxyScheduleShareDialog(getActivity(), shareInfo);
                        shareDialog.show();
                    }
                }
            }, skuMode);
            galleryList.setAdapter(adapter);
            galleryList
                    .initFlingSpeed(18000)
                    .initPageParams(paddingStart, paddingEnd)
                    .setAnimFactor(minScaleFactor)
                    .setAnimType(0)
                    .autoPlay(false)
                    .intervalTime(2000)
                    .setUp();
            //设置首次高亮索引位置
            if (AppPrefs.getInstance().isCollegeMainFirst()) {
                info.setCourse_index(0);
                galleryList.initPosition(info.getCourse_index());
            }

            updateTabsAndPager(info);
        } else {
            String json = serializeClasses(classesInfo);
            // Only the course list is compared, so a change limited to header fields such as
            // schedule_info or class_name does not rebuild the cards. The cache JSON is also
            // updated only here.
            if (isDataChanged(lastCourseList, course_list)) {
                lastCourseList = course_list;
                lastClassesJson = json;

                List<BusinessHomeDataModel> classInfoList = buildHomeDataModels(info);
                adapter.setNewData(classInfoList);

                // initialized is set only by restoreLocalCache just before it calls showClasses.
                // The cached live view replaces the cards but skips the tab, counter, nudge and
                // guide steps, and the flag is cleared for the next call.
                if (initialized) {
                    initialized = false; //初始化完，退出
                    return;
                }

                updateTabsAndPager(info);
                // After 30 ms the gallery is moved by one pixel; nudgeScroll picks the direction.
                // The course list is captured by the lambda.
                galleryList.postDelayed(() -> nudgeScroll(course_list), 30);
            }
        }
        showGuide();
    }


    /**
     * Returns the same object with one node changed, or null when no node has status 1. The break
     * leaves only the inner loop, so a later course with a status-1 node replaces an earlier
     * match. The node marked is the first status-1 node of the last course that has one; its
     * status becomes 2 and its description is replaced.
     */
    private ClassesInfo markLiveNode(ClassesInfo info) {
        //是否找到预约状态的课程
        ClassNodeInfo nodeInfo = null;
        List<ClassInfo> courseList = info.getCourse_list();
        if (courseList != null) {
            for (ClassInfo classInfo : courseList) {
                if (classInfo == null) {
                    continue;
                }
                List<ClassNodeInfo> nodeInfoList = classInfo.getNode_list();
                if (nodeInfoList == null) {
                    continue;
                }
                for (ClassNodeInfo classNodeInfo : nodeInfoList) {
                    if (classNodeInfo == null) {
                        continue;
                    }
                    int status = classNodeInfo.getNode_status();
                    if (1 == status) {
                        nodeInfo = classNodeInfo;
                        break;
                    }
                }
            }
        }

        if (nodeInfo != null) {
            nodeInfo.setNode_status(2);
            nodeInfo.setDesc("你的同学正在听课,快来和你的同学一起上课吧");
            return info;
        } else {
            return null;
        }
    }


    /**
     * Returns null when Gson fails. restoreLocalCache treats null or empty JSON as having no cache
     * and fetches again.
     */
    private String serializeClasses(ClassesInfo classesInfo) {
        String json = null;
        try {
            json = GsonHolder.getGson().toJson(classesInfo);
        } catch (Exception e) {
            EltaLixLog.reportThrowableTagged(logTag, "JSON转换出错", e);
        }
        return json;
    }

    @NonNull
    private List<BusinessHomeDataModel> buildHomeDataModels(ClassesInfo classesInfo) {
        List<BusinessHomeDataModel> classInfoList = new ArrayList<>();

        if (classesInfo != null) {
            BusinessHomeDataModel defClassInfo = new BusinessHomeDataModel();
            defClassInfo.setScheduleInfo(classesInfo.getSchedule_info());
            defClassInfo.setType(1);
            defClassInfo.setClass_name(classesInfo.getClass_name());
            if (classesInfo.getShare_info() != null) {
                defClassInfo.setShareInfo(classesInfo.getShare_info());
            }

            classInfoList.add(defClassInfo);
        }

        for (ClassInfo classInfo : classesInfo.getCourse_list()) {
            BusinessHomeDataModel businessHomeDataModel = new BusinessHomeDataModel();
            businessHomeDataModel.setClassInfo(classInfo);
            businessHomeDataModel.setType(2);
            classInfoList.add(businessHomeDataModel);
        }
        return classInfoList;
    }

    private void updateTabsAndPager(ClassesInfo info) {
        // 刷新跳转等基础操作
        int currentIndex = info.getCourse_index();
        // itemCount counts the courses plus one tab for the header entry. For example, 3
        // courses give 4 tabs, and index 0 reads "1/4".
        int itemCount = info.getCourse_list().size() + 1;

        // Tabs are rebuilt only when the count differs, so renamed courses with an unchanged count
        // keep their old tab titles.
        if (tabLayout.getTabCount() != itemCount) {
            tabLayout.removeAllTabs();
            // 初始化tab项
            tabLayout.addTab(tabLayout.newTab().setText("课表"));
            for (ClassInfo classInfo : info.getCourse_list()) {
                tabLayout.addTab(tabLayout.newTab().setText(classInfo.getCourse_name()));
            }
        }


        // The counter and tab change only when course_index moved since the last call. For
        // example, index 2 with 3 courses gives "3/4" and selects tab 2.
        if (currentIndex != courseIndex) {
            courseIndex = currentIndex;
            String index = MessageFormat.format("{0}/{1}", courseIndex + 1, itemCount);
            pagerIndexView.setText(index);
            if (courseIndex >= 0 && courseIndex < tabLayout.getTabCount() && tabLayout.getSelectedTabPosition() != courseIndex) {
                final int targetIndex = courseIndex;
                // Selection is posted to run after this call returns. targetIndex is copied
                // because courseIndex can change before the runnable runs.
                tabLayout.post(() -> selectTab(targetIndex));
            }
        }
    }

    /**
     * Gson serialises a null list as "null", so a null list compared with a non-empty one counts
     * as a change. If serialisation throws, the lists are treated as changed and the cards are
     * rebuilt.
     */
    private boolean isDataChanged(List<ClassInfo> oldList, List<ClassInfo> newList) {
        try {
            String old = GsonHolder.getGson().toJson(oldList);
            String news = GsonHolder.getGson().toJson(newList);
            return !TextUtils.equals(old, news);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void scheduleAutoRefresh() {
        int refreshSeconds = classesInfo.getRefresh_time();
        // A zero or negative refresh_time leaves any countdown that is already running in place.
        if (refreshSeconds > 0) {
            int totalRuns = refreshSeconds + 1;
            // Disposing the older countdown keeps at most one restoreLocalCache pending.
            if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
                refreshDisposable.dispose();
            }
            // Emits refreshSeconds + 1 ticks, starting at once and one per second. For example, 5
            // gives ticks at 0 to 5 s, and restoreLocalCache runs after the last tick. Only
            // completion matters, because ticks do nothing.
            refreshDisposable = Flowable.intervalRange(0, totalRuns, 0, 1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .take(totalRuns)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(CollegeBusinessFragment::onTimerTick)
                    .doOnComplete(this::restoreLocalCache)
                    .subscribe();
        }
    }


    private void selectTab(int index) {
        // getTabAt returns null outside the tab range; callers check the range before posting.
        tabLayout.getTabAt(index).select();
    }

    /**
     * One-shot flag linking restoreLocalCache to the next showClasses that sees changed data.
     */
    private boolean initialized = false;

    /***
     * 加载本地数据
     */
    private void restoreLocalCache() throws Exception {
        // Any path that yields no cached copy with a status-1 node ends in a silent
        // loadData(false). The live path calls showClasses, which restarts the countdown from the
        // cached refresh_time.
        if (!TextUtils.isEmpty(lastClassesJson)) {
            ClassesInfo info = null;
            try {
                info = GsonHolder.getGson().fromJson(lastClassesJson, ClassesInfo.class);
            } catch (Exception e) {
                EltaLixLog.reportThrowableTagged(logTag, "JSON转换出错", e);
            }
            if (info != null) {
                EltaLixLog.logInfoFormat(logTag, "修正本地直播预约状态");
                ClassesInfo liveInfo = markLiveNode(info);
                if (liveInfo != null) {
                    EltaLixLog.logInfoFormat(logTag, "修正本地直播预约状态;找到预约状态课程 修正为直播");
                    initialized = true;
                    showClasses(liveInfo);
                } else {
                    EltaLixLog.logInfoFormat(logTag, "修正本地直播预约状态;没有找到预约状态的课程");
                    loadData(false);
                }
            } else {
                loadData(false);
            }
        } else {
            loadData(false);
        }

    }

    private void loadData(boolean isInitialize) {
        // Skips a load while a request is in flight. The flag is set just before subscribing and
        // cleared by both BusinessDataCallback paths.
        if (refreshing) {
            EltaLixLog.logVerboseFormat(logTag, "isRefreing:true", "isInitialize:" + isInitialize);
            return;
        }
        Flowable classDetailInfoFlowable = studyApi.getHomeData(semesterId);

        NetCallback<ClassesInfo> helperNetCallback = new BusinessDataCallback();
        helperNetCallback = helperNetCallback.bindLifeCycle(this);
        // Only the first resume shows the loading view; the progress bar is cast to
        // XHDPageLoadingView and made non-cancellable.
        if (isInitialize) {
            XHDPageLoadingView loadingView = (XHDPageLoadingView) getXProgressBar();
            loadingView.setCancelByUser(false);
            helperNetCallback = helperNetCallback.bindLoadingView(loadingView);
        }
        refreshing = true;
        HttpResultMerger.subscribeWithFlagAndCallback(classDetailInfoFlowable, helperNetCallback, isVisible());
    }

    private static void onTimerTick(Long aLong) throws Exception {

    }

    /**
     * Set true by loadData and reset by both BusinessDataCallback paths.
     */
    boolean refreshing = false;

    /**
     * An inner class, so it can reset the fragment's refreshing flag and call showClasses. A
     * failure keeps whatever is already shown.
     */
    class BusinessDataCallback extends NetCallback<ClassesInfo> {

        @Override
        public void onSuccess(int i, ClassesInfo data) {
            refreshing = false;
            showClasses(data);
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            refreshing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this preference limits the forced start on the header card to the fragment's
        // first lifetime.
        AppPrefs.getInstance().setCollegeMainFirst(false);
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }

    @Override
    public void onGuideShown(int index) {
        GuideListenerHelper.notifyShown(this, index);
    }

    @Override
    public void onGuideDismissed(int index) {
        GuideListenerHelper.notifyDismissed(this, index);
    }

    @Override
    public void onAllGuidesFinished() {
        AppPrefs.getInstance().setCollegeGuideFirst(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again triggers a silent reload; loadData drops it if a request is still
        // pending.
        if (!hidden) {
            loadData(false);
        }
    }

    boolean hasResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        // hasResumed is false only on the first resume, so only that load shows the loading view.
        loadData(!hasResumed);
        hasResumed = true;
    }


    private void nudgeScroll(List list) {
        if (isDetached()) {
            return;
        }
        if (galleryList == null) {
            return;
        }
        if (layoutManager == null) {
            return;
        }

        // list is the course list, so list.size() is the last adapter index, because the header
        // takes position 0. With 3 courses the cards are 0–3: if card 3 is fully visible the
        // gallery moves 1 px left, otherwise 1 px right.
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        if (last == list.size()) {
            galleryList.smoothScrollBy(-1, 0, new AccelerateDecelerateInterpolator());
        } else {
            galleryList.smoothScrollBy(1, 0, new AccelerateDecelerateInterpolator());
        }
    }

    private void finishHostActivity() {
        // Finishes the host only when it is attached and not already finishing. The cast assumes
        // the host is an AbsBaseActivity.
        AbsBaseActivity activity = (AbsBaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
