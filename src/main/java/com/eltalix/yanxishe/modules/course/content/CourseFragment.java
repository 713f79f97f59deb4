/*
 * Hosts the course-selection home tab. It embeds a DiscoveryFragment2 feed in its content
 * container, shows a floating image whose content comes from a SuspendController, and shows a
 * bottom welfare bar only while the tip bar is hidden. initData creates the shared
 * CallBackListener, the event-bus receiver, the SuspendController and the API service, and
 * initView looks up the views. bindData and bindListener use those fields, so they must run after
 * both. The feed is force-refreshed by certain event-bus intent actions, and on resume after more
 * than five minutes paused.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import app.common.PreferenceUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.permission.ImageLoader2;
import analytics.ElementTrack;
import analytics.StoreReviewTrack;
import analytics2.AdTracker;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.BaseMainFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.account.entity.SuspendInfo;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;
import com.eltalix.yanxishe.modules.course.entity.HDNewUserWelfare;
import com.eltalix.yanxishe.modules.course.tool.GuideListenerHelper;
import com.eltalix.yanxishe.modules.course.tool.GuideSequence;
import com.eltalix.yanxishe.modules.course.widget.CourseTipBar;
import com.eltalix.yanxishe.modules.course.widget.HDNewUserWelfareView;
import com.eltalix.yanxishe.modules.discovery.v2.DiscoveryFragment2;
import com.eltalix.yanxishe.modules.main.HomeTabFragment;
import com.eltalix.yanxishe.modules.main.api.HomeApi;
import ui.popup.SuspendController;
import router.Router;
import callback.HttpCallback;

/**
 * 选课主页
 */
@SuppressLint("ValidFragment")
public class CourseFragment extends BaseMainFragment {
    /**
     * ContentRefreshReceiver compares incoming intent actions against these exact strings. A
     * sender must use the same text, character for character, or its intent falls into the default
     * branch and is ignored.
     */
    private static final String RECEIVER_ACTION_LABEL_CHECKED = "RECEIVER_ACTION_LABEL_CHECKED";
    private static final String LIVE_ACTION_REFRESH_MAIN_HONE = "LIVE_ACTION_REFRESH_MAIN_HONE";
    private static final String H5_ACTION_REFRESH_MAIN_HOME = "H5_ACTION_REFRESH_MAIN_HOME";
    private static final String ORDER_ACTION_REFRESH_MAIN_HOME = "ORDER_ACTION_REFRESH_MAIN_HOME";
    private static final String RESULT_PAY_SUCCESS = "RESULT_PAY_SUCCESS";
    private static final String REPLAY_ACTION_REFRESH_MAIN_HOME = "REPLAY_ACTION_REFRESH_MAIN_HOME";
    private static final String H5_ACTION_REFRESH_MAIN_HOME_AND_SUSPEND_WINDOW = "H5_ACTION_REFRESH_MAIN_HOME_AND_SUSPEND_WINDOW";
    private static final String USER_ACTION_REFRESH_MAIN_HOME = "USER_ACTION_REFRESH_MAIN_HOME";
    private static final String GIFT_ACTION_REFRESH_MAIN_HOME = "GIFT_ACTION_REFRESH_MAIN_HOME";

    /**
     * Points at HomeTabFragment's route URI, just as getPagePath returns HomeTabFragment's path.
     */
    public static Uri routeUri = HomeTabFragment.PATH_URI;

    private CourseTipBar tipBar;

    private CallBackListener listener;
    private ConstraintLayout resBagLayout;
    private ImageView resBagImage;
    private ImageView closeButton;
    private SuspendInfo suspendInfo;
    /**
     * Holds the wall-clock time of the last onPause. It stays 0 until the first pause, so the
     * first onResume always sees a gap over five minutes and refreshes the feed if it is attached.
     */
    private long pauseTime = 0;
    private SuspendController suspendPresenter;
    private String pageId;

    private HDNewUserWelfareView welfareView;
    /**
     * Gate read by loadWelfare's callback. It is false until setWelfareVisible(true), so welfare
     * data that arrives while the tip bar is shown is dropped.
     */
    private boolean welfareEnabled = false;

    private CourseRequestApi courseApi;

    private DiscoveryFragment2 discoveryFragment;

    /**
     * Keeps the tip bar and welfare bar mutually exclusive. Showing the tip disables and hides
     * welfare. Hiding the tip only re-enables it, so the next loadWelfare result can be applied.
     */
    private void onTipShowChanged(boolean isShown){
        setWelfareVisible(!isShown);
    }

    public static String getPagePath(){
        return HomeTabFragment.PATH;
    }

    @Override
    protected void bindData() {
        // commit is asynchronous, so discoveryFragment exists as an object at once but is attached
        // later. The isDetached checks elsewhere gate every focusRefresh call.
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        discoveryFragment = new DiscoveryFragment2();
        // Copies the title now; later changes reach the child through the setTitle override below.
        discoveryFragment.setTitle(getTitle());
        ft.add(R.id.layout_course_content,discoveryFragment);
        ft.commit();

        // 悬浮窗
        suspendPresenter.loadSuspendInfo();
        // 启动音频service
        try {
            // Any exception from starting the audio service is printed and swallowed, so the rest
            // of the tab still binds.
            AudioPlayerService.startPlayService(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(listener);
        resBagImage.setOnClickListener(listener);
        // Visibility changes of the tip bar drive the welfare gate.
        tipBar.setShowListener(isShown -> onTipShowChanged(isShown));
    }

    @Override
    public String getRouterPath() {
        return getPagePath();
    }

    @Override
    protected void initData() {
        // pageId comes only from the "page_id" argument. Without arguments it stays null, and
        // onResume sends that null in the exposure event.
        if(getArguments() != null){
           pageId = getArguments().getString("page_id");
        }
        listener = new CallBackListener();
        ContentRefreshReceiver onReceive = new ContentRefreshReceiver();
        RxBus.getInstance().subscribeIntent(onReceive.bindComponent(this));
        // The same listener object receives the SuspendController's load and close results, so
        // suspend state is handled in CallBackListener.
        suspendPresenter = new SuspendController(mContext, listener);
        courseApi = HttpRestManager.getInstance().createService(CourseRequestApi.class);
    }

    @Override
    protected void initView(View rootView) {
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        resBagLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_main_res_bag);
        resBagImage = (ImageView) rootView.findViewById(R.id.iv_main_res_bag);
        welfareView = (HDNewUserWelfareView) rootView.findViewById(R.id.v_new_user_welfare);
        tipBar = (CourseTipBar)rootView.findViewById(R.id.course_tip_main);
        tipBar.setPageId(getPagePath());
        // Initial welfare state follows the tip bar at inflation: welfare is enabled only if the
        // tip bar is not VISIBLE.
        setWelfareVisible(tipBar.getVisibility() != View.VISIBLE);
    }

    /**
     *  刷新悬浮窗
     */
    public void refreshSuspend() {
        // 悬浮窗
        if (suspendPresenter != null) {
            suspendPresenter.loadSuspendInfo();
        }
    }

    /**
     *  更新 tipBar 提醒，并通知父页面 HomeTabFragment
     *
     * @param style
     * @param hasNew
     */
    public void updateTipBadge(int style, boolean hasNew) {
        // The style is applied locally first, then forwarded along with hasNew.
        if(tipBar != null){
            tipBar.onScrolled(style);
        }

        // Only a HomeTabFragment parent is told. Under any other parent, or none, only the local
        // tip bar changes.
        if(getParentFragment() != null && getParentFragment() instanceof HomeTabFragment){
            HomeTabFragment tab = (HomeTabFragment)getParentFragment();
            tab.updateCourseTip(style,hasNew);
        }

    }

    public void loadWelfare(){
        // Runs on every onResume. The result is applied only when it has a non-empty title,
        // welfareEnabled is true and the view exists. Failures are ignored and leave the current
        // welfare view as it was.
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(HomeApi.class).getBottomStickyBar(),
                new HttpCallback<HDNewUserWelfare>() {
                    @Override
                    public void onSuccess(int i, HDNewUserWelfare bean) {
                        if (bean != null && !TextUtils.isEmpty(bean.getTitle()) && welfareEnabled
                                && welfareView != null) {
                            welfareView.setData(bean);
                        }
                    }

                    @Override
                    public void onFail(int i, Throwable throwable) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course,null,false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so the next onResume can measure how long the tab was away.
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pageListener != null){
            pageListener.onResume();
        }
        EventProperties properties = new EventProperties();
        properties.put("page_id",pageId);
        // TextUtils.isEmpty covers both null and empty titles, so view_tab is never null.
        properties.put("view_tab",TextUtils.isEmpty(getTitle()) ? "" : getTitle().toString());
        ElementTrack.trackViewExposure(properties);

        /*
        5分钟刷新一次
         */
        if (System.currentTimeMillis() - pauseTime > 5 * 60 * 1000L ) {
            // Reached only when the gap exceeds 300,000 ms (5 × 60 × 1000). Paused at 1,000,000
            // and resumed at 1,400,000 gives 400,000, so the feed refreshes; a 200,000 ms absence
            // does not.
            if(discoveryFragment != null && !discoveryFragment.isDetached()){
                discoveryFragment.focusRefresh();
            }
        }

        // Welfare reloads on every resume, whatever the gap.
        loadWelfare();
    }

    /**
     * Maps bus intents to refreshes. Eight actions refresh only the feed; the suspend-window
     * action also reloads the floating image; any other action does nothing.
     */
    private class ContentRefreshReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            // A null intent is dropped before its action is read.
            if(intent == null){
                return;
            }
            String action = intent.getAction();
            switch (action) {

                case RECEIVER_ACTION_LABEL_CHECKED:
                case ORDER_ACTION_REFRESH_MAIN_HOME:
                case RESULT_PAY_SUCCESS:
                case REPLAY_ACTION_REFRESH_MAIN_HOME:
                case GIFT_ACTION_REFRESH_MAIN_HOME:
                case USER_ACTION_REFRESH_MAIN_HOME:
                case LIVE_ACTION_REFRESH_MAIN_HONE:
                case H5_ACTION_REFRESH_MAIN_HOME:
                    //刷新可能变更
                    if(discoveryFragment != null && !discoveryFragment.isDetached()){
                        discoveryFragment.focusRefresh();
                    }
                    break;
                // Reloads the floating image's info first, then refreshes the feed.
                case H5_ACTION_REFRESH_MAIN_HOME_AND_SUSPEND_WINDOW:
                    if (suspendPresenter != null) {
                        suspendPresenter.loadSuspendInfo();
                    }
                    if(discoveryFragment != null && !discoveryFragment.isDetached()){
                        discoveryFragment.focusRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One object plays three roles: click handler for the floating image and its close button,
     * guide-sequence callback, and SuspendController listener. It reads and writes the fragment's
     * suspendInfo, imageId and views.
     */
    private class CallBackListener implements View.OnClickListener , GuideSequence.GuideListener, SuspendController.SuspendListener {
        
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
            // Stores main_card_guide as true once every guide is done, then notifies pageListener
            // if present.
            PreferenceUtils.putBoolean2("main_card_guide", Boolean.TRUE);
            if (pageListener != null) {
                pageListener.onLoad();
            }
        }

        @Override
        public void onInfoLoaded(int resultCode, SuspendInfo model) {
            // The floating image is shown only when both the image URL and the page URL are
            // non-empty. Otherwise the layout is hidden and suspendInfo keeps its previous value.
            if (TextUtils.isEmpty(model.getImgUrl()) || TextUtils.isEmpty(model.getPageUrl())) {
                resBagLayout.setVisibility(View.GONE);
            } else {
                suspendInfo = model;
                resBagLayout.setVisibility(View.VISIBLE);
                ImageLoader2.displayImage(mContext, model.getImgUrl(), resBagImage);
                EventProperties properties = new EventProperties();
                properties.put("page_id",getRouterPath());
                properties.put("", model.getTitle());
                properties.put("", model.getImgId());
                StoreReviewTrack.trackCueExploreRepeat(properties);
                AdTracker.trackAdShow("", model.getImgId());
                // canClose equal to 1 shows the close button; any other value hides it.
                if (model.getCanClose() == 1) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
                // Cached so the close button's click can tell the controller which image to close.
                imageId = suspendInfo.getImgId();
            }
        }

        @Override
        public void onInfoFailed(int resultCode, Throwable t) {
            // A load failure hides the floating layout, the same as an empty result does.
            resBagLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuspendClosed() {
            resBagLayout.setVisibility(View.GONE);
        }

        @Override
        public void onCloseFailed() {
            showMsg("");
        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            // Tapping the image navigates to the stored page URL and tracks the click. This needs
            // suspendInfo from an earlier successful onInfoLoaded and a non-empty URL; otherwise
            // the tap does nothing.
            if (i == R.id.iv_main_res_bag) {
                if (suspendInfo != null) {
                    String url = suspendInfo.getPageUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Router.getInstance().build(Uri.parse(url)).navigation(mContext);
                        EventProperties properties = new EventProperties();
                        properties.put("page_id",getRouterPath());
                        properties.put("", suspendInfo.getTitle());
                        properties.put("", suspendInfo.getImgId());
                        StoreReviewTrack.trackCueClick(properties);
                        AdTracker.trackAdClick("", suspendInfo.getImgId());
                    }
                }
            } else if (i == R.id.iv_close) {
                if (suspendPresenter != null) {
                    // Sends the cached imageId; the controller reports back through
                    // onSuspendClosed or onCloseFailed.
                    suspendPresenter.closeSuspend(imageId);
                }
            }
        }
    }

    /**
     * Set in onInfoLoaded, and null until an image has been shown.
     */
    private String imageId;

    /**
     * Passing false hides the welfare view at once and blocks later data. Passing true only
     * re-enables the gate; it does not make the view visible.
     */
    public void setWelfareVisible(boolean isVisible){
        welfareEnabled = isVisible;
        if(!isVisible) {
            if (welfareView != null) welfareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Pushes the new title into the feed once it has been created in bindData.
        if(discoveryFragment != null){
            discoveryFragment.setTitle(title);
        }
    }
}
