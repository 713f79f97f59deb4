/*
 * Shows a college home page: a horizontal paging gallery of course cards, a header image, a
 * study-progress card and title buttons, filled from StudyApi.getHomeData for the semester id in
 * the arguments. initData reads the sku mode and semester id and builds the layout manager and the
 * progress view. Every onResume and every un-hide resets the progress view and calls
 * loadClassesInfo, which drops overlapping requests through isRefreshing until ClassesCallback
 * clears it. A successful response goes to bindClassesInfo, which keeps the data for the click
 * handlers. On the first data it creates the adapter, and afterwards it swaps the list only when
 * its JSON differs. A scroll listener keeps the "n/size" indicator in step with the visible card.
 */
package com.eltalix.yanxishe.modules.college;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.BaseMainFragment;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.ClassInfo;
import com.eltalix.yanxishe.modules.college.entity.ClassesInfo;
import com.eltalix.yanxishe.modules.college.vm.ClassStudyProgressView;
import com.eltalix.yanxishe.modules.college.vm.CollegeCourseVM;
import com.eltalix.yanxishe.modules.college.weight.gallery.GalleryRecyclerView;
import com.eltalix.yanxishe.modules.course.entity.GuideBean;
import com.eltalix.yanxishe.modules.course.tool.GuideListenerHelper;
import com.eltalix.yanxishe.modules.course.tool.GuideSequence;
import com.eltalix.yanxishe.widget.BaseRedDotTextView;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.settings2.AppPrefs;

import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.common.ScreenUtils;

import app.sku.SkuHelper;

import account.AccountManager;

import guide.GuideRightConfig;
import guide.GuideScrollConfig;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import callback.NetCallback;

import router.Router;

public class CollegeInnovationFragment extends BaseMainFragment
        implements GuideSequence.GuideListener {

    private final String logTag = "CollegeFragment";
    private StudyApi studyApi;
    /**
     * Holds a color set before initView had found titleLayout, so initView can apply it. 0 means
     * none was set.
     */
    private int titleBackgroundColor;
    RelativeLayout titleLayout;

    TextView progressText;
    GalleryRecyclerView galleryList;
    LinearLayoutManager layoutManager;
    TextView titleText;
    BaseRedDotTextView rightButton;
    TextView leftButton;
    private View closeButton;
    private WebImageView scheduleImage;
    private View rankView;
    RelativeLayout cardContainer;
    /**
     * The last response that had a non-empty course list. It is null until then, and the left,
     * right and schedule handlers do nothing while it is null.
     */
    private ClassesInfo classesInfo;

    View guideView;
    View scheduleView;

    /**
     * Bundle keys shared with the host activities, which read them from a fragment instance when
     * they build its arguments.
     */
    public final String skuModeKey = "sku_mode";
    public final String semesterIdKey = "semester_id";
    private String skuMode = "";
    private int semesterId = 0;
    /**
     * Null until the first non-empty bind. Whether it is set decides between first-time gallery
     * setup and a plain data swap in bindClassesInfo.
     */
    private BaseQuickAdapter courseAdapter = null;
    ClassStudyProgressView progressController;


    /** 卡片布局参数（dp），也用于计算卡片容器宽度 */
    private int sideMargin = 0;
    private int itemWidth = 20;
    private float scaleFactor = 0.15f;


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_innovationcollege_v2, null);
        return view;
    }

    @Override
    protected void initView(View view) {

        scheduleImage = view.findViewById(R.id.webimg_schedule_dec);
        progressText = view.findViewById(R.id.tv_cards_progress);
        titleText = view.findViewById(R.id.tv_title);
        rightButton = view.findViewById(R.id.tv_right_button);
        leftButton = view.findViewById(R.id.tv_left_button);
        galleryList = view.findViewById(R.id.rv_list);
        titleLayout = view.findViewById(R.id.rl_title);
        guideView = view.findViewById(R.id.guide_view);

        closeButton = view.findViewById(R.id.img_close);
        // scheduleView is the same view as scheduleImage, and rankView is the same view as
        // cardContainer, so a tap anywhere on the progress card opens the rank page.
        scheduleView = view.findViewById(R.id.webimg_schedule_dec);
        rankView = view.findViewById(R.id.card_time);
        cardContainer = view.findViewById(R.id.card_time);

        // Applies a color that setTitleBackgroundColor stored before the views existed.
        if (titleBackgroundColor != 0) {
            setTitleBackgroundColor(titleBackgroundColor);
        }

        leftButton.setOnClickListener(clickedView -> onLeftButtonClick(clickedView));
        rightButton.setOnClickListener(clickedView -> onRightButtonClick(clickedView));
        closeButton.setOnClickListener(clickedView -> onCloseClick(clickedView));
        scheduleView.setOnClickListener(clickedView -> onScheduleClick(clickedView));
        rankView.setOnClickListener(clickedView -> onRankClick(clickedView));
    }

    /**
     * Compares the lists by their Gson JSON text, so any field difference, reordering or size
     * change counts as a change. Both lists have already been stamped with the same sku_mode, so
     * that field never causes a difference on its own.
     */
    private boolean isCourseListChanged(List<ClassInfo> originalListData,
            List<ClassInfo> newInfoCourseList) {
        try {
            String originalGsonStr = GsonHolder.getGson().toJson(originalListData);
            String newGsonStr = GsonHolder.getGson().toJson(newInfoCourseList);
            if (Config.IS_DEV_DEVICE) {
                DebugLog.logVerboseFormat(logTag, "originalListData diff from newInfoCourseList ",
                        "originalGsonStr: " + originalGsonStr, "newGsonStr: " + newGsonStr);
            }


            return !TextUtils.equals(originalGsonStr, newGsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only reached after a serialization exception. Treating it as a change makes the caller
        // reload the adapter.
        return true;
    }

    void onLeftButtonClick(View view) {
        openZalverelPage();
    }

    void onRightButtonClick(View view) {
        openTrainingScore();
    }

    void onCloseClick(View view) {
        finishHostActivity();
    }

    void onScheduleClick(View view) {
        openScheduleUrl();
    }

    void onRankClick(View view) {
        openTrainingRank();
    }

    /**
     * The host is cast to AbsBaseActivity, so this fragment has to live in one. An activity that
     * is already finishing is not finished again.
     */
    private void finishHostActivity() {
        AbsBaseActivity activity = (AbsBaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private void openZalverelPage() {
        if (classesInfo == null) {
            return;
        }

        navigateToZalverelOrUserData();
    }

    /**
     * 1、如果是用户信息完善的用户，则进入往期校友页面
     * 2、如果是用户信息未完善的用户，则进入信息完善页面
     */
    private void navigateToZalverelOrUserData() {
        // Both routes carry the same is_online, semester id and sku mode. Only the user-data route
        // adds isFromHome.
        if (AccountManager.isUserInfoCompleted()) {
            // 信息已完善，则进入往期校友页面
            Bundle bundle = new Bundle();
            // Falls back to 1 when classesInfo is null. openZalverelPage already returns in that
            // case, so the fallback is not reached from that path.
            bundle.putInt("is_online", classesInfo != null ? classesInfo.getIs_online() : 1);
            bundle.putInt(semesterIdKey, semesterId);
            bundle.putString(skuModeKey, skuMode);
            Router.getInstance().build("/course/college/zalverel").with(bundle).navigation(mContext);
        } else {
            // 信息未完善，则进入信息完善页面
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromHome", true);
            bundle.putInt("is_online", classesInfo != null ? classesInfo.getIs_online() : 1);
            bundle.putInt(semesterIdKey, semesterId);
            bundle.putString(skuModeKey, skuMode);
            Router.getInstance().build("/person/college/userdata").with(bundle).navigation(mContext);
        }
    }

    private void openTrainingScore() {
        if (classesInfo == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // red_dot carries the report status from the latest bound response.
        bundle.putInt("red_dot", classesInfo.getReport_status());
        bundle.putInt(semesterIdKey, semesterId);
        bundle.putString(skuModeKey, skuMode);
        Router.getInstance().build("/course/training/score").with(bundle).navigation(mContext);
    }

    private void openScheduleUrl() {
        // Navigates only when the response has a non-empty schedule jump URL. Otherwise a tap on
        // the header image does nothing.
        if (classesInfo != null && classesInfo.getShare_info() != null
                && !TextUtils.isEmpty(classesInfo.getShare_info().getSchedule_jump_url())) {
            Uri uri = Uri.parse(classesInfo.getShare_info().getSchedule_jump_url());
            Router.getInstance().build(uri).navigation(mContext);
        }
    }

    private void openTrainingRank() {
        // Unlike the other handlers, this one does not wait for classesInfo, so it works before
        // the first load finishes, using the semester id from the arguments.
        Router.getInstance().build("/course/training/rank").withInt(semesterIdKey, semesterId).navigation(mContext);
    }

    /**
     * False until the first onResume. That first load is the only one that shows the full-page
     * loading view.
     */
    boolean hasResumed = false;

    /**
     * Set when a request starts and cleared by either ClassesCallback outcome. While it is set,
     * further loads are dropped, not queued.
     */
    boolean isRefreshing = false;

    private void loadClassesInfo(boolean showLoadingPage) {
        if (isRefreshing) {
            DebugLog.logVerboseFormat(logTag, "isRefreing:true", "isInitialize:" + showLoadingPage);
            return;
        }
            Flowable flowable = studyApi.getHomeData(semesterId);
            NetCallback netCallback = new ClassesCallback().bindLifeCycle(this);
            if (showLoadingPage) {
                // The loading view is marked as not cancellable by the user for this first load.
                XHDPageLoadingView pageLoadingView = (XHDPageLoadingView) getXProgressBar();
                pageLoadingView.setCancelByUser(false);
                netCallback = netCallback.bindLoadingView(pageLoadingView);
            }
            // Only ClassesCallback clears this flag, so every later load depends on the callback
            // running onSuccess or onFail.
            isRefreshing = true;
            HttpResultMerger.subscribeWithFlagAndCallback(flowable, netCallback, isVisible());
    }

    /**
     * Both outcomes clear isRefreshing. A failure leaves whatever was bound before on screen
     * unchanged.
     */
    class ClassesCallback extends NetCallback<ClassesInfo> {

        @Override
        public void onSuccess(int httpCode, ClassesInfo data) {
            isRefreshing = false;
            bindClassesInfo(data);
        }

        @Override
        public void onFail(int httpCode, Throwable e) {
            isRefreshing = false;
        }
    }

    /**
     * 界面数据绑定
     *
     * @param classesInfo
     */
    private void bindClassesInfo(ClassesInfo classesInfo) {
        // The card container is shown even for a null or empty response. In that case nothing else
        // changes and classesInfo keeps its previous value.
        cardContainer.setVisibility(View.VISIBLE);
        if (classesInfo == null || CollectionUtils.isEmpty(classesInfo.getCourse_list())) {
            return;
        }
        this.classesInfo = classesInfo;

        // The sku name from the server replaces the short name set in initData only when it is
        // non-empty.
        if (!TextUtils.isEmpty(classesInfo.getSku_name())) {
            titleText.setText(classesInfo.getSku_name());
        }

        // 创新创业头部图片信息设置
        if (this.classesInfo.getShare_info() != null && (!TextUtils.isEmpty(classesInfo.getShare_info().getSchedule_image_url())
                || !TextUtils.isEmpty(classesInfo.getShare_info().getSchedule_jump_url()))) {
            // The header stays visible when only a jump URL exists, but then no image URL is
            // loaded into it.
            scheduleImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(classesInfo.getShare_info().getSchedule_image_url())) {
                scheduleImage.setAdjustViewBounds(true);
                scheduleImage.setImageUrlNoCompression(classesInfo.getShare_info().getSchedule_image_url());
            }
        } else {
            scheduleImage.setVisibility(View.GONE);
        }
        progressController.bind(classesInfo.getProgress_config());
        galleryList.setVisibility(View.VISIBLE);


        // The right button is hidden and relabeled, and then the int returned by
        // isReportCardUpadte is used directly as its visibility.
        rightButton.setVisibility(View.GONE);

        // The cxy20 sku labels the button as credits ("学分"), and every other sku labels it as a
        // transcript ("成绩单").
        if ("cxy20".equals(skuMode)) {
            rightButton.setText("学分");
        } else {
            rightButton.setText("成绩单");
        }

        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(classesInfo.isReportCardUpadte());

        final List<ClassInfo> courseList = this.classesInfo.getCourse_list();

        // for each course, apply sku_mode
        if (courseList != null && courseList.size() > 0) {
            // Each course is stamped with this fragment's sku mode before it reaches the adapter
            // or the change check.
            for (final ClassInfo thisCourseInfo : courseList) {
                thisCourseInfo.setSku_mode(skuMode);
            }
        }

        if (courseAdapter == null) {
            // The indicator starts at index 0, for example "1/5" for five courses, whatever
            // course_index is. The scroll listener updates it the next time scrolling goes idle.
            updatePageIndicator((courseList != null ? courseList.size() : 0), 0);
            courseAdapter = new BaseQuickAdapter<ClassInfo, CollegeCourseVM>(R.layout.item_innovationcollege_courseinfo, courseList) {
                @Override
                protected void convert(CollegeCourseVM helper, ClassInfo item) {
                    helper.setData(item);
                }
            };
            galleryList.setAdapter(courseAdapter);

            // Configured only once per adapter. sideMargin and itemWidth are the same dp values
            // that initData used to size the card container.
            galleryList.initFlingSpeed(18000)
                    .initPageParams(sideMargin, itemWidth)
                    .setAnimFactor(scaleFactor)
                    .setAnimType(0)
                    .autoPlay(false)
                    .intervalTime(2000)
                    .initPosition(classesInfo.getCourse_index())
                    .setUp();
        } else {
            // The adapter still holds the previous list object. The new list is swapped in only
            // when its JSON differs.
            final boolean isListChanged = isCourseListChanged(courseAdapter.getData(), courseList);
            if (isListChanged) {
                // set new course list data
                courseAdapter.setNewData(courseList);

                // smoothly scroll left or right by 1 pixel to trigger the scroll event
                // so that the scale effect gets computed and shown.
                galleryList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 30 ms later, when the fragment may have been detached or the views
                        // released. Each guard skips the nudge in that case.
                        if (isDetached()) { // fragment detached
                            return;
                        }
                        if (layoutManager == null) {
                            return;
                        }

                        if (galleryList == null) {
                            return;
                        }

                        // when it's right at the end
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == courseList.size() - 1) {
                            // scroll left a pixel.
                            galleryList.smoothScrollBy(-1, 0, new AccelerateDecelerateInterpolator());
                        } else {
                            // At any position other than the last card (index size - 1, for
                            // example 4 of 5), the nudge is 1 px to the right. At the last card it
                            // goes 1 px to the left, where there is still content to scroll to.
                            galleryList.smoothScrollBy(1, 0, new AccelerateDecelerateInterpolator());
                        }
                    }
                }, 30);
            }
        }


        showGuideIfNeeded();
    }

    /**
     * adjustedIndex is zero-based, so (2, 5) shows "3/5". An index of -1 from the layout manager
     * shows "0/5". A size of 0 hides the text but still writes "1/0" into it.
     */
    private void updatePageIndicator(int size, int adjustedIndex) {
        if (progressText != null) {
            progressText.setVisibility(size == 0 ? View.INVISIBLE : View.VISIBLE);
            progressText.setText(String.format("%d/%d", adjustedIndex + 1, size));
        }
    }

    @Override
    protected void bindData() {
        // loadClassesInfo dereferences studyApi, so this has to run before the first onResume.
        studyApi = HttpRestManager.getInstance().createService(StudyApi.class);
    }

    @Override
    protected void bindListener() {
        galleryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (progressText == null) {
                    return;
                }

                // Only the idle state updates the indicator, so it changes once per scroll
                // gesture, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (classesInfo == null) {
                        return;
                    }
                    List<ClassInfo> courseList = classesInfo.getCourse_list();
                    int size = courseList == null ? 0 : courseList.size();
                    // The last fully visible card counts as the current one. This is -1 when no
                    // card is fully visible.
                    int currentItem = layoutManager.findLastCompletelyVisibleItemPosition();

                    updatePageIndicator(size, currentItem);
                }
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave an empty sku mode and semester 0, and the request then uses
            // those values.
            skuMode = bundle.getString(skuModeKey, "");
            semesterId = bundle.getInt(semesterIdKey, 0);
        }

        titleText.setText(SkuHelper.getSkuShortName(skuMode));

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        galleryList.setLayoutManager(layoutManager);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardContainer.getLayoutParams();
        // With the defaults sideMargin 0 and itemWidth 20, this is the screen width minus
        // dp2px(0*4 + 20*2), that is minus dp2px(40).
        params.width = (ScreenUtils.getInstance().getScreenWidth(mContext) -
                ScreenUtils.getInstance().dp2px((sideMargin * 4) + (itemWidth * 2)));
        cardContainer.setLayoutParams(params);

        // Built after cardContainer is sized. The lifecycle methods below use it without null
        // checks, so they rely on initData having run.
        progressController = new ClassStudyProgressView(mContext, cardContainer);
    }

    @Override
    public void onAllGuidesFinished() {
        // Clearing the flag makes showGuideIfNeeded return early on every later bind.
        AppPrefs.getInstance().setCollegeGuideFirst(false);
    }

    @Override
    public void onGuideShown(int guideIndex) {
        GuideListenerHelper.notifyShown(this, guideIndex);
    }

    @Override
    public void onGuideDismissed(int guideIndex) {
        GuideListenerHelper.notifyDismissed(this, guideIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressController.cancelAnimations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the running progress animations. Showing again resets the progress view and
        // reloads quietly, without the full-page loading view.
        if (hidden) {
            progressController.endAnimations();
        } else {
            progressController.reset();
            loadClassesInfo(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        progressController.endAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        progressController.reset();
        // Only the first resume shows the loading view. Later resumes refresh without it.
        loadClassesInfo(hasResumed ? false : true);
        hasResumed = true;
    }

    /**
     * May be called before initView. The color is stored and applied once titleLayout has been
     * found.
     */
    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(titleBackgroundColor);
        }
    }

    private void showGuideIfNeeded() {
        // The guide runs only while the preference flag is true, and onAllGuidesFinished clears
        // that flag.
        if (!AppPrefs.getInstance().isCollegeGuideFirst()) {
            return;
        }

        try {
            GuideSequence guideSequence = new GuideSequence();
            guideSequence.setListener(this);

            List<GuideBean> list = new ArrayList<>();

            // Two steps in order: first the left title button, then the gallery area marked by
            // guideView.
            GuideBean guideBean = new GuideBean();
            guideBean.setView(leftButton);
            guideBean.setHighTargetPadding(10);
            guideBean.setComponent(new GuideRightConfig());
            guideBean.setShouldCheckLocInWindow(false);
            list.add(guideBean);

            GuideBean guideBean2 = new GuideBean();
            guideBean2.setView(guideView);
            guideBean2.setComponent(new GuideScrollConfig());
            guideBean2.setShouldCheckLocInWindow(false);
            list.add(guideBean2);

            guideSequence.setBeans(list);

            // mContext is cast to Activity. Any failure while building or starting the guide is
            // caught and printed, so binding still completes.
            guideSequence.start((Activity) mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
