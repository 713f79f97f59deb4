/*
 * Shows a study plan's detail screen: a collapsing header with the plan title, background image
 * and basic info, above a paged list of practice answers that can be re-sorted. On each resume the
 * view model reloads the task, and its LiveData feeds renderTaskInfo, which fetches the sort
 * options and then page 0 of answers for the first sort type. Load-more, sort changes and failures
 * all go through loadPractiseAnswers, sharing sortData, sortType, pageNum and the studyModels list
 * the adapter shows. A nested listener turns clicks on answer items into analytics events, and the
 * app bar offset drives the toolbar and status bar colours.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySortDataBean;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList;
import com.eltalix.yanxishe.modules.company.listener.CompanyAppBarStateListener;
import com.eltalix.yanxishe.modules.company.modules.study.adapter.CompanyStudyAdapter;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.MenuInfo;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyTaskHolder;
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyModel;
import com.eltalix.yanxishe.modules.company.modules.study.viewmodel.TaskViewModel;
import com.eltalix.yanxishe.modules.company.modules.study.widget.HDCompanyPlanDetailView;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseAnswerItem;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import router.Router;
import com.eltalix.yanxishe.tools.ColorUtils;
import com.eltalix.yanxishe.tools.MathUtils;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.eltalix.yanxishe.viewmodel.LoadingObserver;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import analytics.EventTracker;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.company.api.CompanyApiService;
import app.company.api.CompanyCourseApiService;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.study.model.StudyModelFactory;
import account.AccountManager;
import analytics.ElementTrack;
import analytics.TrackPropertyHelper;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = CompanyTaskDetailActivity.ROUTER_PATH)
public class CompanyTaskDetailActivity extends AbsBaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {

    public static final String ROUTER_PATH = "/business/mutual_list";
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_SKU_MODE = "sku_mode";
    /**
     * Plan id kept as a string: loadPractiseAnswers must parse it as an int, and it is also sent
     * with the task load and with sharing.
     */
    @Autowired(name = KEY_PLAN_ID)
    protected String planId;
    /**
     * Only passed through to the share call.
     */
    @Autowired(name = KEY_SKU_MODE)
    protected String skuMode;

    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private WebImageView topicImage;
    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;

    private View basicInfoView;
    /**
     * Binds CompanyTaskInfo into the included basic-info view of the header.
     */
    private StudyTaskHolder basicInfoHolder;

    /**
     * Added to the adapter as a header view, so it occupies adapter position 0, ahead of the
     * studyModels rows.
     */
    private HDCompanyPlanDetailView planDetailView;

    private CompanyStudyAdapter adapter;

    private TaskViewModel taskViewModel;
    /**
     * Kept so that onDestroy can remove it, because it is registered with observeForever, which is
     * not tied to the activity lifecycle.
     */
    private LoadingObserver loadingObserver;

    /**
     * Backing list for the adapter. BaseQuickAdapter.setNewData keeps this same list, so edits
     * here followed by notifyDataSetChanged refresh the screen, and adapter.addData appends to it
     * as well.
     */
    private List<StudyModel> studyModels = new ArrayList<>();
    /**
     * sortData holds the server's sort options, sortType is the selected option's sort_type, and
     * pageNum is the zero-based page last requested.
     */
    private HDCompanySortDataBean sortData;
    private int sortType;
    private int pageNum = 0;

    private CallBackListener callBackListener;

    /**
     * Set by onCommentClick to the answer being commented on, or to null when no loaded answer
     * matches.
     */
    private CompanyPractiseAnswerItem selectedAnswerItem;

    private MenuInfo menuInfo;

    /**
     * Fetches the sort options for topic answers. On success with a non-empty list, it selects the
     * first option, resets to page 0 and reloads answers, so a successful call replaces any
     * earlier sort choice. A failure, null or empty response leaves the state untouched.
     */
    private void loadSortData() {
        CompanyApiService apiService = HttpRestManager.getInstance().createService(CompanyApiService.class);
        HttpResultMerger.subscribeWithCallback(apiService.getFilterData("topic_answer"), new HttpCallback<HDCompanySortDataBean>() {
            @Override
            public void onFail(int code, Throwable e) {

            }

            @Override
            public void onSuccess(int code, HDCompanySortDataBean bean) {
                if (bean == null || CollectionUtils.isEmpty(bean.getData_list())) {
                    return;
                }
                sortData = bean;
                sortType = sortData.getData_list().get(0).getSort_type();
                pageNum = 0;
                loadPractiseAnswers();
            }

        }.bindLifeCycle(this));
    }

    /**
     * Called with each task the view model emits, and relies on the views from initView already
     * being bound. It ends by reloading the sort data, so every task refresh, such as the one in
     * onResume, rebuilds the answer list from page 0.
     */
    private void renderTaskInfo(CompanyTaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
        menuInfo = taskInfo.getUpper_right();
        // The share label is null until the options menu exists; onCreateOptionsMenu binds it
        // again for that case.
        bindShareView();

        if (taskInfo.getPlan_info() != null) {
            collapsingToolbar.setTitle(taskInfo.getPlan_info().getStudy_plan_title());
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.HD_black));
        }

        basicInfoHolder.setData(taskInfo);

        // Copies the phase list URL into the phase info so that planDetailView receives it with
        // the stage data.
        if (taskInfo.getPhase_info() != null) {
            taskInfo.getPhase_info().setPhase_list_page_url(taskInfo.getPhase_list_page_url());
        }

        planDetailView.bindStageInfo(taskInfo.getPhase_info(), planId);

        topicImage.setImageUrl(taskInfo.getBackground());

        loadSortData();
    }

    /**
     * Requests page pageNum of answers for planId under sortType. adapter.isLoading() separates a
     * load-more request, which appends or rolls back, from a fresh load, which rebuilds the answer
     * section.
     */
    private void loadPractiseAnswers() {
        if (sortData == null || CollectionUtils.isEmpty(sortData.getData_list())) {
            return;
        }

        // This local shadows the field, hence the qualified read below. A null or non-numeric plan
        // id such as "abc" ends here without a request, while "42" becomes 42.
        int planId;
        try {
            planId = Integer.parseInt(CompanyTaskDetailActivity.this.planId);
        } catch (Exception  e) {
            e.printStackTrace();
            return;
        }

        CompanyCourseApiService apiService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
        HttpResultMerger.subscribeWithCallback(apiService.getPractiseAnswersBySemester(
                AccountManager.getInstance().getUid2(), 0, 0, planId, sortType, pageNum), new HttpCallback<PractiseAnswerList>() {
            @Override
            public void onFail(int code, Throwable e) {
                // A failed load-more tells the adapter and steps pageNum back, so the next
                // load-more asks for the same page again: with pageNum at 2, the request for 3
                // fails, pageNum returns to 2, and the next try requests 3.
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                    pageNum--;
                } else {
                    // On a failed fresh load, the old answer rows are cleared and rebuilt from the
                    // sort title plus a null answer list for the current page.
                    removeStudyItems();
                    studyModels.add(StudyModelFactory.createSortTitleModelAlt(sortData, sortType));

                    studyModels.addAll(StudyModelFactory.createPractiseAnswerModels(
                            null, getRouterPath(), false, pageNum));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(int code, PractiseAnswerList practiseAnswerList) {
                if (adapter.isLoading()) {
                    appendAnswers(practiseAnswerList);
                } else {
                    // On a fresh load, the old answer-related rows are dropped before adding the
                    // sort title and this page's answers, so results from different sorts never
                    // mix.
                    removeStudyItems();
                    studyModels.add(StudyModelFactory.createSortTitleModelAlt(sortData, sortType));

                    studyModels.addAll(StudyModelFactory.createPractiseAnswerModels(
                            practiseAnswerList.getAnswers(), getRouterPath(), false, pageNum));
                    adapter.notifyDataSetChanged();
                }
            }

        }.bindLifeCycle(this));
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the request; onFail and appendAnswers undo the step when the page fails
        // or comes back empty.
        pageNum++;
        loadPractiseAnswers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needed because an observeForever registration otherwise stays active after destruction
        // and keeps this activity referenced through the observer.
        if (taskViewModel != null && loadingObserver != null) {
            taskViewModel.getLoadingData().removeObserver(loadingObserver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the task on every resume, including the first, so coming back to the screen
        // refreshes the header and restarts the answer list.
        if (taskViewModel != null) {
            taskViewModel.loadTask(planId);
        }
    }

    /**
     * true paints the status bar solid white with LIGHT mode; false makes it transparent with DARK
     * mode.
     */
    void setStatusBarLight(boolean isLightColor) {
        if (isLightColor) {
            StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.HD_white), 0);
        } else {
            StatusBarHelper.setStatusBarColor2(this, Color.TRANSPARENT, 0);
        }
        StatusBarKt.setStatusBarMode(CompanyTaskDetailActivity.this, isLightColor ? StatusBarMode.LIGHT : StatusBarMode.DARK);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.company_activity_taskinfo);
        // The window goes full-screen with a transparent status bar, so the header image draws
        // beneath it; initView offsets the toolbar and basic info by the status bar height to
        // compensate.
        initStatusBar();
    }

    void initStatusBar() {
        StatusBarKt.setFullScreen(this, true);
        StatusBarHelper.setStatusBarColor2(this, Color.TRANSPARENT, 0);
    }

    @Override
    protected void bindListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fades the toolbar and status bar from transparent to white over the first 250 px of
        // collapse, and switches the night-theme back icon and share text colour near the end of
        // the fade.
        appBarLayout.addOnOffsetChangedListener(new CompanyAppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }

            @Override
            public void onOffsetUpdated(AppBarLayout appBarlayout, int verticalOffset) {
                // When the app bar has no scroll range there is nothing to fade.
                if (appBarlayout.getTotalScrollRange() <= 0) return;
                if (Math.abs(verticalOffset) < 250) {
                    // Example: an offset of -125 gives 125 / 250 = 0.5, which passes through
                    // formatRatio and becomes the alpha applied to white.
                    float factor = (float) MathUtils.formatRatio(Math.abs(verticalOffset) * 1f / 250);
                    int color = ColorUtils.withAlpha(CompanyTaskDetailActivity.this.getResources().getColor(R.color.HD_white), factor);
                    StatusBarHelper.setStatusBarColor2(CompanyTaskDetailActivity.this, color, 0);
                    toolbar.setBackgroundColor(color);
                    if (shareText != null) {
                        // The share text is reset to white on every fade step, and only turns
                        // black again in night theme once past the threshold below.
                        shareText.setTextColor(getResources().getColor(R.color.white));
                    }

                    // Past 80% of the fade the toolbar is almost opaque white, so in night theme
                    // the white back arrow is swapped for the normal icon and the share text turns
                    // black.
                    if (factor > 0.8) {
                        if (NightModeHelper.isNightTheme(mContext)) {
                            toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
                            if (shareText != null) {
                                shareText.setTextColor(getResources().getColor(R.color.black));
                            }
                        }
                    } else {
                        if (NightModeHelper.isNightTheme(mContext)) {
                            toolbar.setNavigationIcon(R.mipmap.ic_company_back_white);
                        }
                    }
                } else {
                    // Beyond 250 px the toolbar and status bar stay solid white.
                    toolbar.setBackgroundColor(getResources().getColor(R.color.HD_white));
                    StatusBarHelper.setStatusBarColor2(CompanyTaskDetailActivity.this, getResources().getColor(R.color.HD_white), 0);
                    if (NightModeHelper.isNightTheme(mContext)) {
                        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
                        if (shareText != null) {
                            shareText.setTextColor(getResources().getColor(R.color.black));
                        }
                    }

                    setStatusBarLight(true);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fills planId and skuMode from the intent, which must happen before onResume passes
        // planId to loadTask.
        Router.getInstance().inject(this);

        taskViewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        // Each emitted task goes to renderTaskInfo. observe ties this to the activity lifecycle,
        // unlike the loading observer below.
        taskViewModel.getTaskData().observe(this, this::renderTaskInfo);

        loadingObserver = new LoadingObserver() {
            @Override
            public void onShow() {
                showLoading();
            }

            @Override
            public void onHide() {
                hideLoadingProgress();
            }
        };
        taskViewModel.getLoadingData().observeForever(loadingObserver);
    }

    @Override
    protected void initView() {
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = findViewById(R.id.appbarlayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.mipmap.ic_company_back_white);

        topicImage = findViewById(R.id.img_topic);

        recyclerView = findViewById(R.id.common_list);

        basicInfoView = findViewById(R.id.include_task_basic_info);
        basicInfoHolder = new StudyTaskHolder(basicInfoView);

        // Pushes the toolbar and basic-info view down by the status bar height because the window
        // draws full-screen; layout params that are not margin params are set back unchanged.
        int height = ScreenUtils3.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = height;
        }
        toolbar.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = basicInfoView.getLayoutParams();
        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin = height;
        }
        basicInfoView.setLayoutParams(layoutParams2);

        planDetailView = new HDCompanyPlanDetailView(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // A transparent 10dp divider that serves as spacing; shouldShowDivider is consulted for
        // each position.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dp2px(10))
                .visibilityProvider((position, parent) -> shouldShowDivider(position, parent))
                .color(Color.TRANSPARENT)
                .build());
        callBackListener = new CallBackListener();

        adapter = new CompanyStudyAdapter(callBackListener);

        // The header is added before binding, so planDetailView sits at position 0 and data rows
        // start at 1.
        adapter.setNewData(studyModels);
        adapter.addHeaderView(planDetailView);

        adapter.bindToRecyclerView(recyclerView);
        // Makes onLoadMoreRequested the load-more trigger for this RecyclerView.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private TextView shareText;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.company_toolbar_menu_taskdetail, menu);
        // The share label lives inside the menu item's action view. It is captured here for
        // bindShareView and for the colour changes driven by the app bar offset.
        shareText = menu.findItem(R.id.action_desc).getActionView().findViewById(R.id.tv_right_title);
        bindShareView();
        return true;
    }

    /**
     * Can be called more than once, and does nothing until the menu has created shareText.
     */
    private void bindShareView() {
        if (shareText != null) {
            shareText.setText("分享");
            shareText.setTextColor(getResources().getColor(R.color.white));
            shareText.setOnClickListener(this::onShareClick);
        }
    }

    private void onShareClick(View view) {
        CourseShareManager.getInstance().shareSkuPlan(mContext, skuMode, planId, buildShareJson());
    }

    /**
     * Builds the payload for shareSkuPlan from the current user id, a fixed content type string
     * and planId. If a JSONException occurs, the keys added before it are kept.
     */
    private JSONObject buildShareJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("share_uid", AccountManager.getInstance().getUid2());
            jsonObject.put("content_type", "共学");
            jsonObject.put("content_no", planId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Removes only rows of type 101, 200 or 1021, which loadPractiseAnswers rebuilds, and leaves
     * any other rows in place. Removing through the iterator avoids a
     * ConcurrentModificationException during the pass.
     */
    private void removeStudyItems() {
        if (CollectionUtils.isEmpty(studyModels)) {
            return;
        }
        Iterator<StudyModel> iterator = studyModels.iterator();
        while (iterator.hasNext()) {
            StudyModel item = iterator.next();
            int type = item.getType();
            if (type == 101
                    || type == 200
                    || type == 1021) {
                iterator.remove();
            }
        }
    }

    /**
     * Looks up the display name for sortType. It returns an empty string when sortData is null or
     * no option matches; if several options share the type, the last one wins.
     */
    private String getSortName() {
        String result = "";
        if (sortData != null) {
            for (int i = 0; i < sortData.getData_list().size(); i++) {
                if (sortType == sortData.getData_list().get(i).getSort_type()) {
                    result = sortData.getData_list().get(i).getSort_name();
                }
            }
        }
        return result;
    }

    /**
     * Sends a legacy click event with a fixed page_id string and the current sort name as module.
     */
    private void trackClick(String element_name, String content_type, String content_no) {
        EventProperties properties = new EventProperties();
        properties.put("page_id", "/business/playback");
        properties.put("element_name", element_name);
        properties.put("module", getSortName());
        properties.put("content_type", content_type);
        properties.put("content_no", content_no);
        EventTracker.trackElementClickLegacy(properties);
    }

    /**
     * Acts only while a load-more is in progress. An empty page ends load-more and steps pageNum
     * back; otherwise the new rows are appended to studyModels through the adapter and the
     * load-more is marked complete.
     */
    private void appendAnswers(PractiseAnswerList practiseAnswerList) {
        if (practiseAnswerList == null) {
            return;
        }
        if (adapter.isLoading()
                && CollectionUtils.isEmpty(practiseAnswerList.getAnswers())) {
            adapter.loadMoreEnd();
            pageNum--;
        } else {
            if (adapter.isLoading()) {
                adapter.addData(StudyModelFactory.createPractiseAnswerModels(
                        practiseAnswerList.getAnswers(), getRouterPath(), false, pageNum));
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Returns true for position 1 only, which is the first data row because the header sits at
     * position 0.
     */
    private static boolean shouldShowDivider(int position, RecyclerView parent) {
        return position == 1;
    }

    /**
     * Scans the type-101 rows for an answer with this id. It returns the first match, or null for
     * an empty list or when nothing matches.
     */
    private CompanyPractiseAnswerItem findAnswerItem(int answerId) {
        if (CollectionUtils.isEmpty(studyModels)) {
            return null;
        }
        for (StudyModel item : studyModels) {
            int type = item.getType();
            if (type == 101) {
                IBaseMultiItemEntity data = item.getData(item.getType());
                if (data instanceof CompanyPractiseAnswerItem) {
                    CompanyPractiseAnswerItem answer = (CompanyPractiseAnswerItem) data;
                    if (answer.getPractiseAnswer() != null && answer.getPractiseAnswer().getAnswer_id() == answerId) {
                        return answer;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Receives callbacks from adapter items. Most of them pass a click to trackClick with an
     * element label and the answer id, while onOrderChanged changes the sort and reloads.
     */
    private class CallBackListener extends SimplePracticeCallBack
            implements IOnTopicAnswerFeedBackClick,
            ITrackPageProperties {

        /**
         * Adds the current sort name as module to the caller's properties and returns the same
         * object.
         */
        @Override
        public EventProperties getEventProperties(EventProperties properties) {
            properties.put("module", getSortName());
            return properties;
        }

        @Override
        public String getPageId() {
            return TrackPropertyHelper.getPageId(this);
        }

        @Override
        public String getSearchKey() {
            return TrackPropertyHelper.getPageName(this);
        }

        @Override
        public String getViewTabName() {
            return TrackPropertyHelper.getPageType(this);
        }

        @Override
        public void onContentExpand(boolean isExpand, String answer_id) {
            trackClick(isExpand ? "展开" : "收起", "话题回答", answer_id);
        }

        @Override
        public void onContentClick(String answer_id) {
            trackClick("", "话题回答", answer_id);
        }

        @Override
        public void onVideoClick(String answer_id) {
            trackClick("视频", "话题回答", answer_id);
        }

        @Override
        public void onPictrueClick(String answer_id) {
            trackClick("图片", "话题回答", answer_id);
        }

        @Override
        public void onAuthorClick(String answer_id) {
            trackClick("", "头像", answer_id);
        }

        @Override
        public void onRewardClick(String answer_id) {
            trackClick("赞赏", "话题回答", answer_id);
        }

        /**
         * Besides tracking, it remembers the answer being commented on. A non-numeric id leaves
         * the previous selection unchanged, and an id with no match sets it to null.
         */
        @Override
        public void onCommentClick(String answer_id) {
            trackClick("评论","话题回答", answer_id);

            try {
                int answerId = Integer.parseInt(answer_id);
                selectedAnswerItem = findAnswerItem(answerId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLikeClick(String action_text, String answer_id) {
            trackClick(action_text, "话题回答", answer_id);
        }

        /**
         * Reloads from page 0 only when the parsed order differs from sortType, so picking the
         * current sort sends no request.
         */
        @Override
        public void onOrderChanged(String order) {
            super.onOrderChanged(order);
            if (sortType != Integer.parseInt(order)) {
                sortType = Integer.parseInt(order);
                pageNum = 0;
                loadPractiseAnswers();
            }
        }

        @Override
        public void onReset(int totalNum) {

        }

        @Override
        public void onPageTypeChanged(int pageType) {
            super.onPageTypeChanged(pageType);
        }

        /**
         * answer_id and request_id are added only when type equals the label the other callbacks
         * pass as content type; content_no is always the answer id.
         */
        @Override
        public void onGoodAnswerInnerClick(String type, String answerId, String requestId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("content_type", type);

            if (TextUtils.equals("话题回答", type)) {
                properties.put("answer_id", answerId);
                properties.put("request_id", requestId);
            }
            properties.put("content_no", answerId);
            properties.put("module", getSortName());
            ElementTrack.trackElementClick(properties);
        }

        /**
         * Tracks a filter tab click, with the tab text as element_name and a fixed module label.
         */
        @Override
        public void onPracticeTabClick(int pageType, String text) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", text);
            properties.put("module",
                    "筛选项");
            ElementTrack.trackElementClick(properties);
        }

    }
}
