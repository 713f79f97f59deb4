/*
 * Builds the study home screen: a pull-to-refresh page with an auto-rotating carousel at the top
 * and a vertical stack of card sections below it. Each card section is a child fragment chosen by
 * the card's frame type. bindData starts two requests through init, and onSuccess tells the
 * responses apart by action id. A carousel response rebuilds the pager and restarts the Timer; a
 * home-info response rebuilds the card containers. The Timer thread only posts messages, and
 * MyHandler advances currPage and moves the pager. A refresh from the swipe gesture or from an
 * RxBus Intent is ignored while isRefreshing is true.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.HistoryActivity;
import com.eltalix.yanxishe.activity.MainActivity;
import com.eltalix.yanxishe.adapter.BaseFragmentStateViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.content.CarouselContent;
import com.eltalix.yanxishe.entity.content.StudyCardContent;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.widget.DotArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：训练Fragment
 */

@SuppressLint("ValidFragment")
public class StudyMainFragment extends AbsBaseFragment {
    /**
     * Intent action that, when posted on RxBus, makes MyReceiver reapply the app-model UI and
     * reload both sections.
     */
    public static final String RECEIVER_ACTION_REFRESH = "RECEIVER_ACTION_REFRESH";

    /**
     * 轮播图对象
     */
    public static final int CAROUSEL = 1;

    /**
     * 轮播图切换时间间隔
     */
    private static final int TIME = 7000;

    /**
     * Action ids passed to the request factory and handed back to onSuccess/onError to tell which
     * response arrived.
     */
    public static final int ACTION_GET_CAROUSEL = 1;
    public static final int ACTION_STUDY_MAIN = 2;

    /**
     * A single listener object serves the pager, the refresh layout and the history click.
     */
    private CallBackListener mListener;
    private MyHandler mHandler;

    /**
     * 下拉刷新布局
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ViewPager mViewPager;
    private BaseFragmentStateViewPagerAdapter mCarouselAdapter;
    private DotArray mDotArray;

    /**
     * Holds one FrameLayout per card. Their ids run from 1 to n and are the container ids used by
     * the card fragments.
     */
    private LinearLayout mLayout;

    /**
     * 历史布局
     */
    private RelativeLayout layoutHistory;

    /**
     * 判断是否正在刷新
     */
    private boolean isRefreshing = false;

    /**
     * 当前页
     */
    private int currPage;

    private TextView textTitle;


    /**
     * 当前ViewPager是否正在被触摸,默认是没有被触摸的
     */

    private boolean isTouchViewPager = false;

    /**
     * Replaced each time the carousel is rebuilt and cancelled in onDestroy, so that at most one
     * timer from this fragment is left scheduled.
     */
    private Timer mTimer;
    /**
     * Carousel page fragments. The adapter holds this same list, and MyHandler reads its size to
     * wrap the page index.
     */
    private List<AbsBaseFragment> list;
    /**
     * Latest card list from the home-info response. Its contents are replaced on each successful
     * load.
     */
    private List<StudyCard> cardList;
    private ImageView imagePractice;

    public StudyMainFragment() {
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent; the base class is left to attach the returned view.
        return inflater.inflate(R.layout.fragment_study_main, null);
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_study_main);
        mLayout = (LinearLayout) view.findViewById(R.id.layout_study_main);
        layoutHistory = (RelativeLayout) view.findViewById(R.id.layout_study_main_history);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_study_main);
        mDotArray = (DotArray) view.findViewById(R.id.dot_array_study_main);
        textTitle = view.findViewById(R.id.text_study_main_title);
        imagePractice = view.findViewById(R.id.image_study_main_practice);
    }

    @Override
    public void initData() {
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        RxBus.getDefault().toObservable(Intent.class).subscribe(new MyReceiver().bindComponent(this));
    }

    @Override
    public void bindData() {
        setUIByAppModel();

        // Banner width is the screen width minus 30dp, and its height is 0.3932 of the width. For
        // example, a 1080 px screen with 30dp = 90 px gives w = 990 and h = (int) 389.27 = 389.
        int w = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(30);
        int h = (int) (w * 0.3932);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        imagePractice.setLayoutParams(params);


        // The first load passes non-zero third arguments (60 and 30) to the request factory, where
        // a refresh passes 0.
        showLoading();
        init(false);
    }

    @Override
    public void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mViewPager.addOnPageChangeListener(mListener);
        layoutHistory.setOnClickListener(mListener);
    }

    @Override
    public void onDestroy() {
        // Stops the timer so it posts no more carousel messages after the fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);

        // Success and error both end the loading state, so a new refresh can start after either
        // one.
        hideLoadingProgress();

        isRefreshing = false;
        mSwipeRefreshLayout.setRefreshing(false);
        switch (actionId) {
            case ACTION_GET_CAROUSEL:
                // Only a non-null, non-empty carousel list rebuilds the pager. Otherwise the
                // previous pages and timer stay as they are.
                CarouselContent mContent = mGsonUtils.handleResult(response, CarouselContent.class);
                if (mContent != null) {
                    if (mContent.getCarousel_list() != null) {
                        if (mContent.getCarousel_list().size() != 0) {
                            initViewPager(mContent.getCarousel_list());
                        }
                    }
                }
                break;
            case ACTION_STUDY_MAIN:
                StudyCardContent mStudyContent = mGsonUtils.handleResult(response, StudyCardContent.class);
                if (mStudyContent != null) {
                    if (mStudyContent.getData() != null && mStudyContent.getData().getCard_list() != null) {
                        // The list is created once and then cleared and refilled, so initFragment
                        // always sees only the newest cards.
                        if (cardList == null) {
                            cardList = new ArrayList<>();
                        }
                        cardList.clear();
                        cardList.addAll(mStudyContent.getData().getCard_list());

                        // No sections are built when there is no activity, or when MainActivity's
                        // isDestroy flag is set.
                        if (getActivity() != null) {
                            if (((MainActivity) getActivity()).isDestroy) {
                                return;
                            }
                            initFragment();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        isRefreshing = false;
        mSwipeRefreshLayout.setRefreshing(false);
        switch (actionId) {

        }
    }

    /**
     * 初始化
     */
    private void init(boolean isRefresh) {
        // A refresh passes 0 as the third argument. The carousel is requested only while the pager
        // is visible; home info is always requested.
        if (isRefresh) {
            if (mViewPager.getVisibility() == View.VISIBLE) {
                mRequestFactory.getCarouselList(this, ACTION_GET_CAROUSEL, 0);
            }
            mRequestFactory.getHomeInfo(this, ACTION_STUDY_MAIN, 0);
        } else {
            if (mViewPager.getVisibility() == View.VISIBLE) {
                mRequestFactory.getCarouselList(this, ACTION_GET_CAROUSEL, 60);
            }
            mRequestFactory.getHomeInfo(this, ACTION_STUDY_MAIN, 30);
        }

        isRefreshing = true;
    }

    /**
     * 初始化ViewPager轮播图
     */
    private void initViewPager(List<Carousel> temp) {
        // Cancels the running timer before rebuilding, so the old and new timers never post ticks
        // together.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        for (Carousel mCarousel : temp) {
            StudyCarouselFragment fragment = new StudyCarouselFragment(mCarousel);
            list.add(fragment);
        }

        // The adapter is created once over the same list object. Later rebuilds refill that list
        // and only notify the adapter.
        if (mCarouselAdapter == null) {
            mCarouselAdapter = new BaseFragmentStateViewPagerAdapter(mFragmentManager, list);
            mViewPager.setAdapter(mCarouselAdapter);
        } else {
            mCarouselAdapter.notifyDataSetChanged();
        }

        // Keeps every page alive, with at least 3. For example, 5 pages give a limit of 5 and 2
        // pages give 3.
        if (list.size() >= 3) {
            mViewPager.setOffscreenPageLimit(list.size());
        } else {
            mViewPager.setOffscreenPageLimit(3);
        }

        // Each rebuild restarts from the first page, so the handler's next tick moves to page 1.
        currPage = 0;
        mViewPager.setCurrentItem(currPage);
        // Dots appear only for two or more pages. They are pinned at the bottom centre of the
        // parent RelativeLayout with 15dp of bottom padding.
        if (list.size() > 1) {
            mDotArray.setVisibility(View.VISIBLE);
            mDotArray.init(list.size(), 26, 26);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mDotArray.setPadding(0, 0, 0, ScreenUtils.dpToPx(15));
            mDotArray.setLayoutParams(mParams);
        } else {
            mDotArray.setVisibility(View.INVISIBLE);
        }

        // A fresh Timer is needed because a cancelled java.util.Timer cannot schedule new tasks.
        mTimer = new Timer();
        mTimer.schedule(new CarouselTimerTask(), TIME, TIME);
    }


    /**
     * Does nothing when cardList is empty, so the previous sections stay on screen. Otherwise it
     * rebuilds every section in one transaction. A card whose frame type matches no case still
     * gets an empty container, and null cards get none. commitAllowingStateLoss lets the commit go
     * through even after the activity state has been saved.
     */
    private void initFragment() {
        if (cardList.size() != 0) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Clears the old containers and their card fragments before the new ones are added.
            for (int j = 0; j < mLayout.getChildCount(); j++) {
                // The old card fragment is found by the id of the container it was added to, so
                // removals are queued before the views disappear.
                Fragment old = mFragmentManager.findFragmentById(mLayout.getChildAt(j).getId());
                if (old != null) {
                    transaction.remove(old);
                }
            }
            mLayout.removeAllViews();
            for (int i = 0; i < cardList.size(); i++) {
                StudyCard mCard = cardList.get(i);
                if (mCard != null) {
                    FrameLayout content = new FrameLayout(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    content.setLayoutParams(params);
                    // The id is i + 1, the same value passed to transaction.add below. For
                    // example, the third card (i = 2) goes into container 3.
                    content.setId(i + 1);
                    mLayout.addView(content);

                    switch (mCard.getFrame_type()) {
//               	新闻资讯卡片
                        case "news":
                            transaction.add(i + 1, new StudyDailyFragment(mCard));
                            break;
//               	见微短视频
                        case "minutes":
                            transaction.add(i + 1, new StudyVideoFragment(mCard));
                            break;
//               	精心准备
                        case "live_course":
                            transaction.add(i + 1, new StudyLiveFragment(mCard));
                            break;
//                  回顾精彩
                        case "new_playback":
                            transaction.add(i + 1, new StudyReplayFragment(mCard));
                            break;
//                  选戏包场
                        case "enroll_course":
                            transaction.add(i + 1, new StudyEnrollFragment(mCard));
                            break;
//                 课程笔记
                        case "course_note":
                            transaction.add(i + 1, new StudyNoteFragment(mCard));
                            break;
//                          话题
                        case "topic":
                            transaction.add(i + 1, new StudyTopicFragment(mCard));
                            break;
//                精彩课程
                        case "course":
                            transaction.add(i + 1, new StudyHorizontalFragment(mCard));
                            break;
//              	课程学分
                        case "credit":
                            transaction.add(i + 1, new StudyScoreFragment(mCard));
                            break;

//                          学习计划
                        case "study_plan":
                            transaction.add(i + 1, new StudyPlanFragment(mCard));
                            break;
//                  作业检测
                        case "practice":
                            transaction.add(i + 1, new StudyWorkFragment(mCard));
                            break;
//            	课后练习
                        case "practice_answer":
                            transaction.add(i + 1, new StudyPracticeFragment(mCard));
                            break;

//         	会员电台
                        case "member_audio":
                            transaction.add(i + 1, new StudyAudioFragment(mCard));
                            break;
                    }
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * For app model "sxy" or "cyy" it shows the study title and hides the practice image. Any
     * other value, including null, shows the deliberate-practice title and the image. Both
     * branches make the pager and dots visible. It is called from bindData and again on each
     * refresh event.
     */
    private void setUIByAppModel() {
        String appModel = mSp.getAppModel(mContext);

        if (TextUtils.equals(appModel, "sxy")
                || TextUtils.equals(appModel, "cyy")) {
            textTitle.setText(mContext.getResources().getString(R.string.main_study));
            mViewPager.setVisibility(View.VISIBLE);
            mDotArray.setVisibility(View.VISIBLE);
            imagePractice.setVisibility(View.GONE);

        } else {
            textTitle.setText(mContext.getResources().getString(R.string.main_practice_deliberate));
            mViewPager.setVisibility(View.VISIBLE);
            mDotArray.setVisibility(View.VISIBLE);
            imagePractice.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs on the Timer thread. It only posts to mHandler; the page counter and the pager are
     * changed on the handler's thread.
     */
    private class CarouselTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread and only posts CAROUSEL to mHandler.
            mHandler.sendEmptyMessage(CAROUSEL);
        }
    }

    private class CallBackListener implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currPage in step with manual swipes, so the next timer tick continues from the
            // page the user chose.
            currPage = position;
            mDotArray.setDot(currPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Pull-to-refresh is turned off while the pager is dragged sideways and turned back on
            // at idle. The settling state changes neither flag.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mSwipeRefreshLayout.setEnabled(false);
                isTouchViewPager = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                mSwipeRefreshLayout.setEnabled(true);
                isTouchViewPager = false;
            }
        }

        @Override
        public void onRefresh() {
            // A pull while requests are in flight is ignored. The spinner is stopped later by
            // onSuccess/onError.
            if (!isRefreshing) {
                init(true);
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only the history layout is handled; it opens HistoryActivity with no extras.
            switch (v.getId()) {
//                历史
                case R.id.layout_study_main_history:
                    startNewActivity(HistoryActivity.class, false, null);
                    break;
            }
        }
    }

    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            // Intents with any other action are ignored.
            if (intent.getAction().equals(RECEIVER_ACTION_REFRESH)) {
                setUIByAppModel();
                if (!isRefreshing) {
                    init(true);
                }
            }
        }
    }

    /**
     * Runs the carousel step on the handler's thread. The fragment it works on is passed into
     * handleFragmentMessage.
     */
    private static class MyHandler extends AbsBaseFragmentHandler<StudyMainFragment> {

        public MyHandler(StudyMainFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void handleFragmentMessage(StudyMainFragment mFragment, Message msg) {
            switch (msg.what) {
                case CAROUSEL:
                    // Steps forward and wraps past the last page. For example, with 3 pages,
                    // currPage 2 becomes 3, which is greater than 2, so it is reset to 0.
                    mFragment.currPage++;
                    if (mFragment.currPage > (mFragment.list.size() - 1)) {
                        mFragment.currPage = 0;
                    }
                    // While the user touches the pager, the counter still advances but the pager
                    // does not move, and onPageSelected later overwrites currPage. A wrap back to
                    // page 0 jumps without animation; other steps scroll smoothly.
                    if (!mFragment.isTouchViewPager) {
                        if (mFragment.currPage == 0) {
                            mFragment.mViewPager.setCurrentItem(mFragment.currPage, false);
                        } else {
                            mFragment.mViewPager.setCurrentItem(mFragment.currPage, true);
                        }
                    }

                    break;
            }
        }
    }
}
