/*
 * Shows a course's series of videos as an expandable list under a collapsing header, fetched by
 * course id and scrolled to the video the user last watched. bindData requests the series, and
 * CourseSeriesCallback stores the result in seriesData and hands it to bindCourseData.
 * bindCourseData fills the header, flattens modules into items and modules, and picks lastVideoId
 * from the server value or the local progress cache. expandToLastVideo then expands that video's
 * module and, after a 500 ms timer, scrolls to the video. CallBackListener handles clicks,
 * scrolling and the sticky header; when scrolling stops it finishes deferred scrolls through
 * pendingScroll and toggles the go-up view depending on whether the last video is on screen.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.database.model.CourseProgressModel;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseSeriesExpandAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.LastVideoAnchorInfo;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseSeriesData;
import com.eltalix.yanxishe.modules.course.content.entity.net.ModuleVideo;
import com.eltalix.yanxishe.modules.course.content.entity.net.SingleVideo;
import com.eltalix.yanxishe.modules.course.content.seriesandpass.AppBarStateListener;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.course.widget.CourseTipBar;
import com.eltalix.yanxishe.modules.course.widget.SuspendTextView;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import callback.HttpCallback;
import app.common.ClickGuard;
import com.eltalix.astonmartin.DisplayUtil;
import app.common.ScreenUtils;
import com.eltalix.astonmartin.StatusBarUtils;
import coursedata.TeacherNameFormatter;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;
import router.Router;
import app.store.CourseProgressCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = CourseSeriesActivity.ROUTER_PATH)
public class CourseSeriesActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/course/series";
    /**
     * Flat adapter data: module headers that hold their videos as sub-items, plus bare videos from
     * unnamed modules with id 0. The same list instance is given to the adapter in
     * initRecyclerView and again in bindCourseData.
     */
    protected List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Holds only the named modules added to items; moduleIdOfVideo uses it to map a video id back
     * to its module.
     */
    protected List<ModuleVideo> modules = new ArrayList<>();
    /**
     * Adapter position of the most recently clicked or located video, -1 until one is set.
     */
    protected int focusedIndex = -1;
    /**
     * Set when scrollToItem had to smooth-scroll to a target below the visible rows; the idle
     * scroll callback clears it and calls scrollToItem again with pendingScrollPosition.
     */
    protected boolean pendingScroll;
    /**
     * Video to anchor the list on. Empty means none is known, which makes isLastVideoVisible
     * report true and expandToLastVideo fall back to the first row.
     */
    protected String lastVideoId = "";

    protected CourseRequestApi seriesRepository;

    /**
     * Filled from the "course_id" extra by the generated injector; when it is empty bindData sends
     * no request.
     */
    @Autowired(name = "course_id")
    public String courseId;

    protected RecyclerView recyclerView;
    protected CallBackListener listener;
    protected CourseSeriesExpandAdapter expandAdapter;
    protected CourseSeriesData seriesData;
    /**
     * Purchase page url from the course's series info; a header tap opens it only when it is
     * non-empty.
     */
    protected String purchaseUrl = "";
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected AppBarLayout appBarLayout;
    protected View statusBarView;
    protected PowerfulStickyDecoration stickyDecoration;
    protected RelativeLayout courseHeadLayout;
    protected ImageView coursePic;
    protected TextView skuNameView;
    protected TextView courseNameView;
    protected TextView teacherNameView;
    protected TextView studyNumView;
    protected ImageView goButton;
    protected ImageView moreButton;
    protected SuspendTextView goUpView;
    protected CourseTipBar tipBar;
    /**
     * Adapter position that the idle scroll callback retries once a deferred smooth scroll comes
     * to rest.
     */
    protected int pendingScrollPosition = -1;

    /**
     * Creates the API service that bindData calls and the single CallBackListener instance that
     * bindListener attaches to several views.
     */
    @Override
    protected void initData(Bundle extrasBundle) {
        super.initData(extrasBundle);
        seriesRepository = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        listener = new CallBackListener();
    }

    @Override
    protected void initView() {
        initStatusBar();
        bindHeaderViews();
        initRecyclerView();
    }

    private void onNavigationClick(View v) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_series, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item goes to toShare; every other item falls through to the default handling.
        if (id == R.id.action_share_series) {
            toShare();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getSceneTag() {
        return 185816;
    }

    /**
     * On return to this screen, compares the locally cached progress with lastVideoId and
     * re-anchors the list when the cache names a different video that is further along. For
     * example, if lastVideoId is "a" with client_time 120 and the cache holds "b" at 300,
     * lastVideoId becomes "b" and the list expands to it; with the cache at 100 nothing changes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The course meta supplies the sku mode used as the cache key, so nothing happens until
        // the series has loaded.
        if (null != seriesData && seriesData.getCourseMeta() != null) {
            CourseProgressModel courseProgressModel = CourseProgressCache.findProgressModel(seriesData.getCourseMeta().getSku_mode(),courseId);
            if (null != courseProgressModel) {
                DebugLog.logDebugFormat("lsl", "courseProgressModel.getCourseId() = " + courseProgressModel.getCourseId() + "  courseProgressModel.getVideoId() = " +
                        courseProgressModel.getVideoId() + "   lastVideoId = " + lastVideoId);
                if (!TextUtils.isEmpty(courseProgressModel.getVideoId()) && !TextUtils.equals(courseProgressModel.getVideoId(), lastVideoId)) {
                    //如果当前播放的视频id 和本地保存的视频id不一致，判断保存视频的播放时间，如果比当前播放的大，就把列表跳转到本地保存视频处
                    SingleVideo currentVideo = findCurrentVideo();
                    if (null != currentVideo) {
                        int time = currentVideo.getClient_time();
                        if (courseProgressModel.getTime() > time) {
                            lastVideoId = courseProgressModel.getVideoId();
                            expandToLastVideo();
                        }
                    } else {
                        // No loaded video matches lastVideoId, so the cached video is taken
                        // without any time comparison.
                        lastVideoId = courseProgressModel.getVideoId();
                        expandToLastVideo();
                    }
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sizes the placeholder view to the status bar height so the content below it starts under the
     * status bar. Translucency is only requested on KitKat and later.
     */
    protected void initStatusBar() {
        //添加Title下沉的高度
        statusBarView = findViewById(R.id.view_status_bar);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.invalidate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
             //透明状态栏
             StatusBarHelper.setTranslucentStatus(this, true);
        }
    }

    /**
     * Works in two steps. First it records the anchor in the adapter and scrolls to and expands
     * the video's module header. Then a 500 ms timer calls scrollToLastVideo on the main thread,
     * which looks up the video's row after expand has run. With no lastVideoId it only expands the
     * first row, and only when that row is a module header.
     */
    protected void expandToLastVideo() {
        if (!TextUtils.isEmpty(lastVideoId) && items.size() > 0) {
            //如果上一节视频id不是初始化的值，且有数据，就展开上一次视频到的位置
            int moduleId = moduleIdOfVideo(lastVideoId);
            LastVideoAnchorInfo anchorInfo = new LastVideoAnchorInfo();
            anchorInfo.setModuleId(moduleId);
            anchorInfo.setVideoId(lastVideoId);
            expandAdapter.setLastVideoAnchorInfo(anchorInfo);

            int indexOfTarget = indexOfModule(moduleId);
            // indexOfModule also falls back to 0, so the scroll is skipped only when both the
            // module id and the index are 0, the case where no module was resolved for the video.
            if (indexOfTarget != 0 || moduleId != 0) {
                recyclerView.smoothScrollToPosition(indexOfTarget);
            }
            expandAdapter.expand(indexOfTarget);
            // The emitted tick value is ignored; observeOn places scrollToLastVideo on the main
            // thread, where it touches views and the adapter.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::scrollToLastVideo);
        } else {
            //上一次学习的视频id 为空，且课程列表 item>0
            if (items.size() > 0) {
                // A leading bare video is left unexpanded; only a module header in the first row
                // is expanded.
                MultiItemEntity finalEntity = items.get(0);
                if (finalEntity instanceof ModuleVideo) {
                    expandAdapter.expand(0);
                }
            }
        }
    }

    /**
     * Scrolls to the row of lastVideoId and refreshes the adapter so the anchor is drawn. When
     * that row is the last data row and the list cannot show it without collapsing, it collapses
     * the app bar. indexOfVideo returns 0 for an unknown id, which scrolls toward the top.
     */
    private void scrollToLastVideo(Long value) throws Exception {
        int indexOfTarget = indexOfVideo(lastVideoId);
        scrollToItem(recyclerView, indexOfTarget);
        expandAdapter.notifyDataSetChanged();

        //目标是列表最后一项时，必要时收起 AppBar
        if (indexOfTarget == expandAdapter.getData().size() - 1) {
            LinearLayoutManager layoutManager;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            } else {
                return;
            }

            int lastCompleteItem = layoutManager.findLastCompletelyVisibleItemPosition();
            //每节课占用的最小 dp 数
            int videoItemMinHeight = 60;

            // Estimates how many rows fit by dividing the list height in dp by 60 dp per row. For
            // example, a 480 dp list gives 8, so target 10 with the last completely visible item
            // at 9 collapses the app bar, while target 5 does not.
            int videoNumInReyclerView = DisplayUtil.getInstance().pxToDp(recyclerView.getMeasuredHeight()) / videoItemMinHeight;
            if (indexOfTarget >= lastCompleteItem && indexOfTarget >= videoNumInReyclerView) {
                appBarLayout.setExpanded(false);
            }
        }
    }

    /**
     * Linear search through every module's video list in the loaded series for the entry whose id
     * equals lastVideoId. Returns null before data loads or when no video matches.
     */
    private SingleVideo findCurrentVideo() {
        if (null != seriesData) {
            List<ModuleVideo> moduleLists = seriesData.getModuleList();
            if (moduleLists != null) {
                for (int i = 0; i < (moduleLists).size() && i >= 0; i++) {
                    ModuleVideo moduleVideoInfo = moduleLists.get(i);
                    if (moduleVideoInfo.getVideoList() != null) {
                        for (int j = 0; j < moduleVideoInfo.getVideoList().size() && j >= 0; j++) {
                            SingleVideo singleVideo = moduleVideoInfo.getVideoList().get(j);
                            if (TextUtils.equals(singleVideo.getVideoId(), lastVideoId)) {
                                return singleVideo;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Chooses a scroll strategy from where destItem sits relative to the visible rows. Above them
     * it smooth-scrolls by position; inside them it scrolls by pixels so the target row's top
     * reaches the list top. Below them it smooth-scrolls by position and flags a pending retry, so
     * the idle callback can align the row once it is attached.
     */
    protected void scrollToItem(RecyclerView rv, int destItem) {
        int firstItem;
        int lastItem;
        LinearLayoutManager layoutManager;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        } else {
            return;
        }

        firstItem = layoutManager.findFirstVisibleItemPosition();
        lastItem = layoutManager.findLastVisibleItemPosition();

        // The footer added in initRecyclerView sits right after the data rows, so a last visible
        // position equal to the data size is that footer; this clamps it back to the last data
        // row.
        if (lastItem == expandAdapter.getData().size()) {
            lastItem--;
        }

        if (destItem < firstItem) {
            rv.smoothScrollToPosition(destItem);
        } else if (destItem <= lastItem) {
            // Targets among the first six rows that are already on screen are not scrolled; only
            // the go-up view is updated. For example, destItem 3 while visible just refreshes the
            // go-up view.
            if (destItem <= 5) {
                if (isLastVideoVisible()) {
                    goUpView.setShown(false);
                } else {
                    goUpView.setShown(true);
                }
                return;
            }

            // Converts the adapter position to an index among attached children by offsetting from
            // the first visible position. For example, first 4 and dest 9 give child 5, and
            // scrolling by that child's top brings it to the top edge.
            int moved = destItem - firstItem;
            // Keeps getChildAt within the attached children.
            if (moved < 0 || moved >= rv.getChildCount()) {
                return;
            }

            int movedY = rv.getChildAt(moved).getTop();

            rv.smoothScrollBy(0, movedY);
        } else {
            rv.smoothScrollToPosition(destItem);

            // The idle callback later calls scrollToItem with this position, which then usually
            // falls in the visible branch and aligns the row by pixels.
            pendingScrollPosition = destItem;

            pendingScroll = true;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_series_expand);
    }

    @Override
    protected void bindData() {
        super.bindData();
        tipBar.setPageId(getRouterPath());
        // Without a course id no request is made and no loading state is shown. The response goes
        // to CourseSeriesCallback, bound to this activity's lifecycle.
        if (!TextUtils.isEmpty(courseId)) {
            showLoading();
            HttpResultMerger.subscribeWithCallback(seriesRepository.getSeriesVideos(courseId), new CourseSeriesCallback().bindLifeCycle(this));
        }
    }

    /**
     * One CallBackListener handles clicks on the go-up view, reserve button and course header,
     * listens to list scrolling, and supplies groups to the sticky decoration.
     */
    @Override
    protected void bindListener() {
        goUpView.setOnClickListener(listener);
        recyclerView.addOnScrollListener(listener);
        goButton.setOnClickListener(listener);
        courseHeadLayout.setOnClickListener(listener);

        stickyDecoration = PowerfulStickyDecoration.Builder
                .init(listener).build();
    }

    /**
     * Groups the scroll handling, the header and button clicks, and the sticky-group callbacks in
     * one inner object that reads and updates the activity's fields.
     */
    protected class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener, PowerGroupListener {
        /**
         * Every position within the data maps to the same name, the series' total video count, so
         * the decoration sees the whole list as one group. Returns null outside the data or before
         * load.
         */
        @Override
        public String getGroupName(int position) {
            if (expandAdapter.getData().size() > position && null != seriesData) {
                return String.valueOf(seriesData.getVideoNum());
            }
            return null;
        }

        /**
         * Inflates a new header view on each call, showing the total lesson count through the
         * "共%1s讲" format. Returns null for positions beyond items and leaves the default text
         * while seriesData is null.
         */
        @Override
        public View getGroupView(int position) {
            if (items.size() > position) {
                //获取布局
                View view = getLayoutInflater().inflate(R.layout.item_series_head_title, null, false);
                if (null != seriesData) {
                    TextView headTitle = view.findViewById(R.id.tv_series_list_head);
                    headTitle.setText(String.format("共%1s讲", String.valueOf(seriesData.getVideoNum())));
                }
                return view;
            }
            return null;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Hides the go-up view and re-runs the expand-and-scroll toward lastVideoId.
            if (id == R.id.tv_go_up) {
                goUpView.setShown(false);
                expandToLastVideo();
            } else if (id == R.id.iv_series_go_btn) {
                if (null != seriesData && seriesData.getReserveButtonInfo() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", seriesData.getReserveButtonInfo().getRouteUrl());
                    Router.getInstance().build("/web/default")
                            .with(bundle)
                            .navigation(mContext);
                }
            } else if (id == R.id.rl_series_course_head) {
                // The purchase page opens only after bindCourseData has found a series info entry
                // with a url.
                if (!TextUtils.isEmpty(purchaseUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", purchaseUrl);
                    Router.getInstance().build("/web/default")
                            .with(bundle)
                            .navigation(mContext);
                }
            }
        }

        /**
         * Acts only when scrolling stops: the go-up view shows while the last video is off screen,
         * and a deferred scroll from scrollToItem is finished.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isLastVideoVisible()) {
                    goUpView.setShown(false);
                } else {
                    goUpView.setShown(true);
                }

                // The flag is cleared before the call so scrollToItem can set it again if the
                // target is still below the visible rows.
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollToItem(recyclerView, pendingScrollPosition);
                }
            }
        }

        /**
         * Passes each vertical scroll delta to the tip bar.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (null != tipBar) {
                tipBar.onScrolled(dy);
            }

        }
    }

    /**
     * Checks whether any on-screen data row is the video with lastVideoId. An empty lastVideoId
     * counts as visible, so the go-up view stays hidden. A non-linear layout manager, no visible
     * rows (first position -1) or positions past the data count as not visible.
     */
    protected boolean isLastVideoVisible() {
        if (TextUtils.isEmpty(lastVideoId)) {
            return true;
        }

        LinearLayoutManager layoutManager;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        } else {
            return false;
        }

        int lastItem = layoutManager.findLastVisibleItemPosition();
        int firstItem = layoutManager.findFirstVisibleItemPosition();

        if (lastItem == expandAdapter.getData().size()) {
            lastItem--;
        }

        // Keeps the getData().get(i) calls in the loop within the data list.
        if (lastItem >= expandAdapter.getData().size() || firstItem < 0) {
            return false;
        }

        for (int i = firstItem; i <= lastItem; i++) {
            MultiItemEntity entity = expandAdapter.getData().get(i);
            if (entity instanceof SingleVideo) {
                SingleVideo video = (SingleVideo) entity;
                String videoId = video.getVideoId();
                if (TextUtils.equals(lastVideoId, videoId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds the header and toolbar views and makes the toolbar the action bar, with a back icon
     * that finishes the activity. As the app bar collapses it swaps the course header for the
     * toolbar title.
     */
    protected void bindHeaderViews() {
        appBarLayout = findViewById(R.id.app_bar_layout);
        courseHeadLayout = findViewById(R.id.rl_series_course_head);
        coursePic = findViewById(R.id.iv_series_course_pic);
        moreButton = findViewById(R.id.iv_series_more);
        skuNameView = findViewById(R.id.tv_series_sku_name);
        courseNameView = findViewById(R.id.tv_series_course_name);
        teacherNameView = findViewById(R.id.tv_series_teacher_name);
        studyNumView = findViewById(R.id.tv_series_study_num);
        goButton = findViewById(R.id.iv_series_go_btn);
        goUpView = findViewById(R.id.tv_go_up);
        tipBar = findViewById(R.id.course_tip_schedule);

        // Lets the SKU label auto-size between 8 and 10 sp in 1 sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(skuNameView, 8, 10, 1, TypedValue.COMPLEX_UNIT_SP);

        toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setVisibility(View.INVISIBLE);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                // Collapsed shows the title and hides the header. Any intermediate state shows the
                // header and hides the title. Expanded only hides the title, leaving the header as
                // the intermediate state set it.
                if (state == State.EXPANDED) {
                    toolbarTitle.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    courseHeadLayout.setVisibility(View.INVISIBLE);
                } else {
                    toolbarTitle.setVisibility(View.INVISIBLE);
                    courseHeadLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(AppBarLayout appBarLayout, int verticalOffset) {

            }

        });

    }

    /**
     * Uses a vertical LinearLayoutManager; scrollToItem, isLastVideoVisible and scrollToLastVideo
     * return early with any other manager. The adapter is built over the shared items list.
     */
    protected void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_expand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        expandAdapter = new CourseSeriesExpandAdapter(items, new CourseSeriesExpandAdapter.OnSeriesItemClickListener() {
            @Override
            public void onVideoClick(int position, SingleVideo video) {
                // Remembers the tapped position and opens the course player at this video.
                // seriesData is set by then, because rows only come from bindCourseData.
                String videoId = video.getVideoId();
                focusedIndex = position;
                CourseRouter.openCourseWithVideo(mContext, seriesData.getCourseMeta(), videoId);
            }

            @Override
            public void onModuleClick(int position, ModuleVideo module) {
                // A module tap can expand or collapse rows, so the go-up view is refreshed for
                // whether lastVideoId is now on screen.
                if (isLastVideoVisible()) {
                    goUpView.setShown(false);
                }  else {
                    goUpView.setShown(true);
                }
            }
        });
        // The footer row follows the data rows, which is why the position helpers clamp a last
        // visible position equal to the data size.
        View footerView = View.inflate(mContext, R.layout.item_series_footer_view, null);
        expandAdapter.addFooterView(footerView);
        recyclerView.setAdapter(expandAdapter);
    }

    /**
     * Returns the adapter position of the first video row with this id and also stores it in
     * focusedIndex. Only rows currently in the data are searched, so a video inside a collapsed
     * module is not found. A miss returns 0, the same as a match at row 0.
     */
    protected int indexOfVideo(String videoId) {
        if (expandAdapter.getData() != null && expandAdapter.getData().size() > 0) {
            List<MultiItemEntity> dataList = expandAdapter.getData();

            for (int i = 0; i < dataList.size(); i++) {
                MultiItemEntity entity = dataList.get(i);
                if (entity instanceof SingleVideo) {
                    SingleVideo video = (SingleVideo) entity;
                    String vid = video.getVideoId();
                    if (TextUtils.equals(vid, videoId)) {
                        focusedIndex = i;
                        return focusedIndex;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Position of the module header with the given id, or 0 when none matches; a miss looks the
     * same as a header at row 0.
     */
    protected int indexOfModule(int moduleId) {
        if (expandAdapter.getData() != null && expandAdapter.getData().size() > 0) {
            List<MultiItemEntity> dataList = expandAdapter.getData();

            for (int i = 0; i < dataList.size(); i++) {
                MultiItemEntity entity = dataList.get(i);
                if (entity instanceof ModuleVideo && ((ModuleVideo) entity).getModuleId() == moduleId) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Searches only the named modules, skipping any without a video list, and returns the owning
     * module's id. Returns 0 when no module holds the video.
     */
    protected int moduleIdOfVideo(String videoId) {
        for (int i = 0; i < modules.size(); i++) {
            ModuleVideo module = modules.get(i);
            List<SingleVideo> videos = module.getVideoList();
            if (videos == null) {
                continue;
            }
            for (int j = 0; j < videos.size(); j++) {
                if (TextUtils.equals(videos.get(j).getVideoId(), videoId)) {
                    return module.getModuleId();
                }
            }
        }

        return 0;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Ignores taps within 1000 ms of the previous one and does nothing until the course meta has
     * loaded. Then it shares by course id with the parameters from buildShareParams.
     */
    protected void toShare() {
        if (ClickGuard.isFastClickWithin(1000)) {
            return;
        }

        if (null == seriesData || seriesData.getCourseMeta() == null) {
            return;
        }

        JSONObject object = buildShareParams();

        CourseShareManager.getInstance().shareCourseById(this, courseId, object);
    }

    /**
     * Puts the page id and the course id, used for both course_id and content_no, along with fixed
     * content type and sku mode values. A JSONException is only printed, and the object is
     * returned with the keys set so far.
     */
    private JSONObject buildShareParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("page_id", getRouterPath());
            object.put("content_type", "课程");
            object.put("course_id", courseId);
            object.put("content_no", courseId);
            object.put("course_sku_mode", "yxs");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * On success it stores the response in the activity field before bindCourseData, which reads
     * this.seriesData for the header count. On failure it clears the list and shows an error view,
     * built from the throwable, as the adapter's empty view.
     */
    protected class CourseSeriesCallback extends HttpCallback<CourseSeriesData> {
        @Override
        public void onSuccess(int resultCode, CourseSeriesData seriesData) {
            CourseSeriesActivity.this.hideLoadingProgress();
            CourseSeriesActivity.this.seriesData = seriesData;
            bindCourseData(seriesData);
        }

        @Override
        public void onFail(int errCode, Throwable throwable) {
            CourseSeriesActivity.this.hideLoadingProgress();
            expandAdapter.setNewData(null);
            ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(throwable);
            View view = ExceptionViewManager.getInstance().createErrorView(CourseSeriesActivity.this.mContext, errorData);
            expandAdapter.setEmptyView(view);
        }
    }

    /**
     * Fills the header from the course meta, then flattens the modules into items and chooses
     * lastVideoId. The server's last video id wins, and the progress cache fills in only when it
     * is empty. The data is then handed to the adapter, adjusted by applyProgressToLastVideo, and
     * expanded with expandToLastVideo.
     */
    protected void bindCourseData(CourseSeriesData seriesData) {
        if (null != seriesData && seriesData.getCourseMeta() != null) {
            //加载封面图等
            ImageLoader2.displayImagePlaceholder(mContext, seriesData.getCourseMeta().getCover_image_1x2(), coursePic, R.mipmap.ic_default_course_small);

            moreButton.setVisibility(View.VISIBLE);
            skuNameView.setVisibility(View.VISIBLE);

            skuNameView.setText(seriesData.getCourseMeta().getSku_name());
            courseNameView.setText(seriesData.getCourseMeta().getTitle());
            toolbarTitle.setText(seriesData.getCourseMeta().getTitle());
            studyNumView.setText(seriesData.getCourseMeta().getAction_num());
            // Loads the watch icon asynchronously and draws it left of the study count at 17 dp
            // square. A null bitmap or a failed load leaves the text without an icon.
            ImageLoader2.loadBitmapAsync(mContext, seriesData.getCourseMeta().getWatch_icon(), new ImageLoader2.ImageCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (null == studyNumView || null == bitmap) {
                        return;
                    }

                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    drawable.setBounds(0, 0, ScreenUtils.getInstance().dpToPx(17.0F), ScreenUtils.getInstance().dpToPx(17.0F));
                    studyNumView.setCompoundDrawables(drawable, null, null, null);
                }

                @Override
                public void onFail() {

                }
            });
            //课程总数
            TextView headTitle = findViewById(R.id.tv_series_list_head);
            // Reads the activity field rather than the parameter; CourseSeriesCallback assigns
            // that field before calling here.
            headTitle.setText(String.format("共%1s讲", String.valueOf(this.seriesData.getVideoNum())));
            //老师名字处理
            if (null != seriesData.getCourseMeta().getTeacher_list() && seriesData.getCourseMeta().getTeacher_list().size() > 0) {
                String teacherNamesText = TeacherNameFormatter.formatTeacherNames(seriesData.getCourseMeta().getTeacher_list(), false);
                teacherNameView.setText(teacherNamesText);

            }
            // Without series info, purchaseUrl keeps its previous value.
            if (null != seriesData.getCourseMeta().getSeries_info()) {
                //课程购买页url
                purchaseUrl = seriesData.getCourseMeta().getSeries_info().getPurchase_url();
            }

            if (null != seriesData.getReserveButtonInfo()) {
                // The reserve button shows its icon only when is_display is 1. With no button info
                // at all, its visibility stays as the layout set it.
                if (seriesData.getReserveButtonInfo().getIsDisplay() == 1) {
                    goButton.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImage(mContext, seriesData.getReserveButtonInfo().getIconUrl(), goButton);
                } else {
                    goButton.setVisibility(View.GONE);
                }
            }

            List<ModuleVideo> moduleLists = seriesData.getModuleList();

            if (null != moduleLists && moduleLists.size() > 0) {
                for (int i = 0; i < moduleLists.size(); i++) {
                    ModuleVideo moduleVideoInfo = moduleLists.get(i);
                    // A module with id 0 and no name contributes its videos as top-level rows; any
                    // other module becomes a collapsible header holding its videos. For example,
                    // [id 0 "" with v1, v2; id 5 "Intro" with v3] gives items [v1, v2, Intro] with
                    // v3 under Intro.
                    if (moduleVideoInfo.getModuleId() == 0 &&
                            TextUtils.isEmpty(moduleVideoInfo.getModuleName())) {
                        items.addAll(moduleVideoInfo.getVideoList());
                    } else {
                        if (moduleVideoInfo.getVideoList() != null && moduleVideoInfo.getVideoList().size() > 0) {
                            for (int j = 0; j < moduleVideoInfo.getVideoList().size(); j++) {
                                moduleVideoInfo.addSubItem(moduleVideoInfo.getVideoList().get(j));
                            }
                        }

                        items.add(moduleVideoInfo);
                        modules.add(moduleVideoInfo);
                    }
                }
            }
            lastVideoId = seriesData.getLastVideoId();
            if (TextUtils.isEmpty(lastVideoId)) {
                CourseProgressModel courseProgressModel = CourseProgressCache.findProgressModel(seriesData.getCourseMeta().getSku_mode(),courseId);
                if (null != courseProgressModel) {
                    lastVideoId = courseProgressModel.getVideoId();
                }

            }
            // expandToLastVideo looks up rows in the adapter's data, so the data is set first.
            expandAdapter.setNewData(items);
            applyProgressToLastVideo(seriesData);
            expandToLastVideo();
        }
    }
    /**
     * Switches lastVideoId to the cached video when the cache's time exceeds the client_time of
     * the entry matching the current lastVideoId. For example, server "a" at 200 and cache "b" at
     * 350 give "b", while a cache at 150 keeps "a". Nothing changes when no entry matches or no
     * cache entry exists.
     */
    private void applyProgressToLastVideo(CourseSeriesData seriesData) {
        CourseProgressModel model = CourseProgressCache.findProgressModel(seriesData.getCourseMeta().getSku_mode(),courseId);
        if (null != model) {
            List<ModuleVideo> moduleLists = seriesData.getModuleList();
            if (moduleLists != null && moduleLists.size() > 0) {//所有课程
                for (int i = 0; i < (moduleLists).size() && i >= 0; i++) {
                    //模块
                    ModuleVideo moduleVideoInfo = moduleLists.get(i);
                    if (moduleVideoInfo.getVideoList() != null && moduleVideoInfo.getVideoList().size() > 0) {
                        for (int j = 0; j < moduleVideoInfo.getVideoList().size() && j >= 0; j++) {
                            SingleVideo singleVideo = moduleVideoInfo.getVideoList().get(j);
                            if (TextUtils.equals(singleVideo.getVideoId(), lastVideoId)) {
                                int singleVideoTime = singleVideo.getClient_time();
                                // A cached entry with an empty video id never replaces
                                // lastVideoId.
                                if (model.getTime() > singleVideoTime && !TextUtils.isEmpty(model.getVideoId())) {
                                    lastVideoId = model.getVideoId();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
