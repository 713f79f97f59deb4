/*
 * Shows a paged list of recommended short videos in a RecyclerView and plays them through one
 * shared ShortVideoView, which is moved into the layout of whichever item is played. initData
 * creates the player, callbacks, layout manager and request service that bindData and bindListener
 * then use, so it must run first. loadFirstPage and loadNextPage send page requests;
 * RefreshCallback rebuilds the shared courseModels list and LoadMoreCallback appends to it, with
 * each item's position equal to its index there. RxBus intents received by ActionReceiver change
 * collect, like and item-type state in those same models. ScrollAndLoadMoreListener releases the
 * player when its item scrolls out of view and broadcasts an auto-scroll request.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.yanxishe.database.statistics.CourseStatistics;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.analytics.AnalyticsPageTracker;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker3;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;
import app.coin2.CoinAddNotifier;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark;
import com.eltalix.yanxishe.modules.course.content.helper.CustomLinearLayoutManager;
import com.eltalix.yanxishe.modules.course.content.helper.ShortVideoEventHelper;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.course.content.widget.CourseRecommendView;
import com.eltalix.yanxishe.modules.course.content.widget.ShortVideoView;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost;
import com.eltalix.yanxishe.modules.course.replay.api.ShortVideoRequestApi;
import com.eltalix.yanxishe.modules.course.replay.entity.ShortVideoShareInfo;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ShortVideoList;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.data.collect.DataCollector;
import account.AccountManager;
import com.eltalix.yanxishe.modules.course.share.ItemListDialogFragment;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because of the argument constructor; its values live only in fields,
 * so a fragment rebuilt by the system through the empty constructor has a null requestId and
 * recommendListener.
 */
@SuppressLint("ValidFragment")
public class CourseShortVideoFragment extends AbsBaseFragment {

    private RecyclerView recyclerView;
    /**
     * Its scroll-enabled flag also gates the auto-scroll broadcast: bindData and
     * broadcastAutoScroll turn it off, and only initPointcuts turns it on.
     */
    private CustomLinearLayoutManager layoutManager;
    private CourseAdapter adapter;

    /**
     * These two flags stop a second request of the same kind while one is in flight; each is
     * cleared by its callback on both success and failure.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Set by a refresh that returned videos and cleared by getUiCallback, so the first-page
     * exposure is tracked once per refresh.
     */
    private boolean pendingReport = false;
    /**
     * Page index sent as a string; 0 for the first page, raised before each load-more request and
     * lowered again when that request fails or returns nothing, never below 0.
     */
    private int page = 0;
    private WeakMessageHandler handler;

    /**
     * 第一个完全可见的 Item 的位置
     */
    private int firstItemPosition = 0;

    /**
     * One player for the whole list, created in initData and re-parented into the item being
     * played.
     */
    private ShortVideoView shortVideoView;
    /**
     * Index of the item whose dialog was last opened in showSVideoRate; the unlike event acts on
     * this index.
     */
    private int playPosition;
    /**
     * Description view of the last played item; onFinish shows it and the handler hides it later.
     */
    private TextView playTextView;
    /**
     * Backing list of the adapter; the refresh callbacks clear and refill this same instance
     * rather than replacing it.
     */
    private List<CourseModel> courseModels;
    /**
     * Raw videos from the last successful refresh only, kept for the exposure sent in
     * getUiCallback.
     */
    private List<ShortVideo> shortVideos;
    private String requestId;
    private CourseRecommendView.SVideoEventListener recommendListener;

    private ScrollAndLoadMoreListener scrollListener;
    private ShortVideoRequestApi shortVideoService;
    private CourseEventCallBack eventCallBack;
    private RefreshCallback refreshCallback;
    private LoadMoreCallback loadMoreCallback;
    private EmptyResultCallback emptyCallback;
    /**
     * Share info from the last refresh response, passed to each share dialog and marked as shared
     * in onShared.
     */
    private ShortVideoShareInfo shareInfo;
    /**
     * Image view passed to the last showSVideoRate call; updateCollectState changes its icon for
     * any matching collect event.
     */
    private ImageView collectImage;

    public CourseShortVideoFragment() {
    }

    public CourseShortVideoFragment(String requestId, CourseRecommendView.SVideoEventListener recommendListener) {
        this.requestId = requestId;
        this.recommendListener = recommendListener;
    }

    /**
     * When a refresh is already in flight the new id is stored but no new request is sent.
     */
    public void reloadWithRequestId(String requestId) {
        this.requestId = requestId;
        loadFirstPage();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.fragment_course_svideo, null, false);
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_course_svideo);
    }

    @Override
    protected void bindData() {
        // Scrolling starts disabled so the list stays still until initPointcuts enables it; this
        // needs the layout manager created in initData.
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // Created with no data; RefreshCallback fills it with setNewData.
        adapter = new CourseAdapter(null, eventCallBack);
        recyclerView.setAdapter(adapter);
        loadFirstPage();
    }

    @Override
    protected void bindListener() {
        // The same listener object serves as player event handler, scroll listener and load-more
        // listener, and later as the share listener.
        shortVideoView.setShortVideoViewEvent(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setOnLoadMoreListener(scrollListener, recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground detaches the player and reports its stop through releasePlayer.
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shortVideoView != null) {
            // Destruction calls release2, as onPageFinish does, rather than the releasePlayer path
            // used on pause.
            shortVideoView.release2();
        }
    }

    /**
     * Sends the first-page exposure with start offset 0 only when a refresh has set pendingReport
     * and returned at least one video; the flag is cleared first, so a second call sends nothing.
     */
    public void getUiCallback() {
        if (pendingReport && shortVideos != null && shortVideos.size() > 0) {
            pendingReport = false;
            EventProperties properties = ShortVideoEventHelper.buildListProperties(0, shortVideos);
            properties.put("page_id", ShortVideoEventHelper.getPageId(0));
            AnalyticsTracker3.trackExposure(properties);
        }
    }

    /**
     * Enables scrolling and nudges the list by 1 dp so onScrolled runs; after a refresh with
     * videos item 0 is fully visible and matches firstItemPosition, so that pass calls
     * broadcastAutoScroll. An IllegalStateException from the nudge is printed and ignored, and
     * scrolling stays enabled.
     */
    public void initPointcuts() {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(true);
            try {
                recyclerView.scrollBy(0, DensityUtils.getInstance().dp2px(1.0F));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scrolling is disabled before the intent is posted, so later onScrolled passes fail the
     * enabled check and do not post the broadcast again until initPointcuts runs.
     */
    private void broadcastAutoScroll() {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(false);
            RxBus.getInstance().post(new Intent("RECEIVER_ACTION_MAKE_LIST_SCROLL"));
        }
    }

    public void lockListScroll() {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(false);
        }
    }

    /**
     * Does nothing before initData has created the service or while a refresh is in flight;
     * otherwise resets page to 0 and binds the callback to this fragment's lifecycle.
     */
    private void loadFirstPage() {
        if (!isRefreshing && shortVideoService != null) {
            page = 0;
            RequestExecutor.execute(shortVideoService.getMoreShortVideos(String.valueOf(page)), refreshCallback.bindLifecycle(this));
            isRefreshing = true;
        }
    }

    /**
     * The page is raised before the request; LoadMoreCallback lowers it again on failure or an
     * empty page, so from page 0 a failed request for page 1 leaves page at 0.
     */
    private void loadNextPage() {
        if (!isLoadingMore) {
            page++;
            RequestExecutor.execute(shortVideoService.getMoreShortVideos(String.valueOf(page)), loadMoreCallback.bindLifecycle(this));
            isLoadingMore = true;
        }
    }

    @Override
    protected void initData() {
        // The callbacks, player and listener made here are all used by bindData and bindListener;
        // the event subscription is bound to this fragment's lifecycle.
        scrollListener = new ScrollAndLoadMoreListener();
        handler = new WeakMessageHandler(this);
        shortVideoService = ServiceFactory.getInstance().create(ShortVideoRequestApi.class);
        eventCallBack = new CourseEventCallBack();
        layoutManager = new CustomLinearLayoutManager(mContext);
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        emptyCallback = new EmptyResultCallback();
        shortVideoView = new ShortVideoView(mContext);
        // The player's page id is looked up under the list fragment's class name, not this class.
        shortVideoView.setPageId(AnalyticsPageTracker.getInstance().getPageId("com.eltalix.yanxishe.modules.course.content.CourseListFragment"));
        RxBus.getInstance().subscribe(new ActionReceiver().bindLifecycle(this));
    }

    /**
     * Flips is_favored between 0 and 1 for each type-17 model with the given video id, so any
     * non-zero value becomes 0; the adapter is not notified, so the row shows the change only when
     * it is next bound.
     */
    private void toggleLike(String videoId) {
        if (courseModels != null && courseModels.size() > 0) {
            for (int i = 0; i < courseModels.size(); i++) {
                CourseModel model = courseModels.get(i);
                if (model.getType() == 17
                        && model.getShortVideoItem() != null
                        && model.getShortVideoItem().getShortVideo() != null) {
                    ShortVideo shortVideo = model.getShortVideoItem().getShortVideo();
                    if (shortVideo.getSvideo_info() != null) {
                        CourseVideo svideo_info = shortVideo.getSvideo_info();
                        if (TextUtils.equals(svideo_info.getVideo_id(), videoId)) {
                            int isFavored = svideo_info.getIs_favored() == 0 ? 1 : 0;
                            model.getShortVideoItem().getShortVideo().getSvideo_info().setIs_favored(isFavored);
                        }
                    }
                }
            }
        }
    }

    /**
     * Safe to call when the player is not attached; the parent check skips the removal, and the
     * stop, release, position reset and progress reset still run.
     */
    public void releasePlayer() {
        if (shortVideoView != null) {
            // The stop reports the watched progress before the release zeroes it, as
            // ShortVideoFragment.removeVideoView does.
            shortVideoView.reportPlayStop();
            shortVideoView.releasePlayer();
            // Position -1 detaches the player from any list index before it is removed from its
            // item layout.
            shortVideoView.setPosition(-1);
            if (shortVideoView.getParent() != null) {
                ViewParent parent = shortVideoView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(shortVideoView);
                }
            }
            // Progress is reset only after the view has left its parent, so the next item starts
            // from zero.
            shortVideoView.resetProgress();
        }
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
        if (shortVideoView != null) {
            shortVideoView.release2();
        }
    }

    /**
     * The index passed is courseModels.size() at call time; both callbacks call this before adding
     * the model, so it equals the new item's position, for example 0 for the first video of a
     * refresh since the list was cleared. A video without info is saved with an empty id.
     */
    private void recordRecommendExposure(String id, ShortVideo video) {
        String videoId = video != null && video.getSvideo_info() != null
                ? video.getSvideo_info().getVideo_id() : "";
        CourseStatistics.saveExposure(courseModels.size(), requestId, id, videoId, "svideo_recommend");
    }

    /**
     * The click report uses the request id stored for this video and this fragment's own
     * requestId; any missing link in the item leaves the video id empty.
     */
    private void reportRecommendClick(ShortVideoItem item) {
        String videoId = "";
        if (item != null && item.getShortVideo() != null && item.getShortVideo().getSvideo_info() != null) {
            videoId = item.getShortVideo().getSvideo_info().getVideo_id();
        }
        DataCollector.getInstance().report(CourseStatistics.getRequestId(videoId), videoId, requestId, "click",
                "svideo_recommend");
    }

    /**
     * Flips is_collected between 0 and 1 for each type-17 model with the given id and sets the
     * matching icon on collectImage. isNeedNotify rebinds the row; without it only the model and
     * stored image change.
     */
    private void updateCollectState(String videoId, boolean isNeedNotify) {
        if (courseModels != null && courseModels.size() > 0) {
            for (int i = 0; i < courseModels.size(); i++) {
                CourseModel model = courseModels.get(i);
                if (model.getType() == 17
                        && model.getShortVideoItem() != null
                        && model.getShortVideoItem().getShortVideo() != null
                        && model.getShortVideoItem().getShortVideo().getSvideo_info() != null) {
                    if (TextUtils.equals(model.getShortVideoItem().getShortVideo().
                            getSvideo_info().getVideo_id(), videoId)) {
                        int newCollectStatus;
                        //原来是未收藏的
                        if (model.getShortVideoItem().getShortVideo().getSvideo_info().getIs_collected() == 0) {
                            newCollectStatus = 1;
                            if (collectImage != null) {
                                collectImage.setImageResource(R.mipmap.ic_replay_bottom_collect_sel);
                            }
                        }
                        //原来是已收藏的
                        else {
                            newCollectStatus = 0;
                            if (collectImage != null) {
                                collectImage.setImageResource(R.mipmap.ic_svideo_un_collect);
                            }
                        }
                        model.getShortVideoItem().getShortVideo().getSvideo_info().setIs_collected(newCollectStatus);
                        //刷新数据
                        if (isNeedNotify && adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the list holds at least one model, including the empty placeholder added
     * after a failed or empty refresh.
     */
    public boolean hasCourseModels() {
        return courseModels != null && courseModels.size() > 0;
    }

    /**
     * Builds the coin request from the current uid and the share_svideo type; the object id is set
     * only when a share bean is given, and the notifier receives the post together with the
     * activity.
     */
    private void obtainShareCoin(ShareContentBean bean) {
        CoinGetPost post = new CoinGetPost();
        post.setUid(AccountManager.getInstance().getUid2());
        post.setObtain_type("share_svideo");
        if (bean != null) {
            post.setObj_id(bean.getShareId());
        }
        CoinAddNotifier.showCoinAddedToast(getActivity(), post);
    }

    /**
     * Dispatches broadcast intents by action; intents without an action are ignored, and the
     * collect and like cases need a non-empty video_id extra.
     */
    private class ActionReceiver extends EventSubscriber<Intent> {
        @Override
        public void onEvent(Intent intent) {
            if (intent != null) {
                Bundle data = intent.getExtras();
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        // The plain SHORT_VIDEO_COLLECT action updates the model and icon without
                        // rebinding; the two RECEIVER_ACTION variants also rebind the changed row.
                        case "SHORT_VIDEO_COLLECT":
                        case "RECEIVER_ACTION_COURSE_SHORT_VIDEO_COLLECT":
                        case "RECEIVER_ACTION_SHORT_VIDEO_COLLECT":
                            if (data != null) {
                                String videoId = data.getString("video_id");
                                if (!TextUtils.isEmpty(videoId)) {
                                    updateCollectState(videoId, TextUtils.equals(action,
                                            "RECEIVER_ACTION_SHORT_VIDEO_COLLECT") || TextUtils.
                                            equals(action, "RECEIVER_ACTION_COURSE_SHORT_VIDEO_COLLECT"));
                                }
                            }
                            break;
                        case "SHORT_VIDEO_LIKE": {
                            if (data != null) {
                                String videoId = data.getString("video_id");
                                if (!TextUtils.isEmpty(videoId)) {
                                    toggleLike(videoId);
                                }
                            }
                        }
                        break;
                        case "RECEIVER_ACTION_COURSE_SHORT_VIDEO_RELEASE": {
                            releasePlayer();
                        }
                        break;
                        // Releases playback, then switches the model at playPosition from type 17
                        // to 18 and rebinds it; reShowSVideo switches it back. Nothing changes
                        // when playPosition is outside the list or the model is of another type.
                        case "ACTION_UNLIKE_SHORT_VIDEO": {
                            releasePlayer();
                            if (courseModels != null && courseModels.size() > 0 &&
                                    playPosition >= 0 && playPosition < courseModels.size() &&
                                    courseModels.get(playPosition) != null &&
                                    courseModels.get(playPosition).getType() == 17) {
                                courseModels.get(playPosition).setType(18);
                                if (adapter != null) {
                                    adapter.notifyItemChanged(playPosition);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles taps coming from the adapter's rows; each override calls the base event first.
     */
    private class CourseEventCallBack extends SimpleCourseEvent {
        private ItemListDialogFragment mShareDialogFragment;

        @Override
        public void onCourseClicked(String courseId, String requestID, int position) {
            super.onCourseClicked(courseId, requestID, position);
            CoursePageExtra extra = new CoursePageExtra();
            extra.setPage_from("course_recommend_for_you_short_video_name");
            extra.setFrom_index(position);
            extra.setFromMainPage(true);
            extra.setRequestId(CourseStatistics.getRequestId(requestID));
            CourseNavigator.openCourse(getActivity(), courseId, extra);
        }

        @Override
        public void collect(String videoId, ImageView collectImage) {
            super.collect(videoId, collectImage);
            String isCancel = "";
            if (!TextUtils.isEmpty(videoId)) {
                if (courseModels != null && courseModels.size() > 0) {
                    for (int i = 0; i < courseModels.size(); i++) {
                        CourseModel model = courseModels.get(i);
                        if (model.getType() == 17
                                && model.getShortVideoItem() != null
                                && model.getShortVideoItem().getShortVideo() != null) {
                            ShortVideoItem shortVideoItem = model.getShortVideoItem();
                            ShortVideo shortVideo = shortVideoItem.getShortVideo();
                            EventProperties properties = ShortVideoEventHelper.buildVideoProperties(shortVideoItem.getPosition(), shortVideo);
                            properties.put("page_id", ShortVideoEventHelper.getPageId(shortVideoItem.getPageType()));
                            properties.put("is_play", ShortVideoEventHelper.getIsPlay(shortVideoItem));
                            if (shortVideo.getSvideo_info() != null) {
                                CourseVideo svideo_info = shortVideo.getSvideo_info();
                                if (TextUtils.equals(svideo_info.getVideo_id(), videoId)) {
                                    int newCollectStatus;
                                    int is_collected = svideo_info.getIs_collected();
                                    isCancel = String.valueOf(is_collected);
                                    //原来是未收藏的
                                    if (is_collected == 0) {
                                        // This collectImage is the parameter passed by the row,
                                        // which shadows the fragment field of the same name.
                                        collectImage.setImageResource(R.mipmap.ic_replay_bottom_collect_sel);
                                        newCollectStatus = 1;
                                        properties.put("item", "collect");
                                        ToastUtil.b("可在“我的”-“我的收藏”中找到已收藏的视频内容");
                                    }
                                    //原来是已收藏的
                                    else {
                                        collectImage.setImageResource(R.mipmap.ic_svideo_un_collect);
                                        properties.put("item", "collect_cancel");
                                        ToastUtil.a("已取消收藏");
                                        newCollectStatus = 0;
                                    }
                                    model.getShortVideoItem().getShortVideo().getSvideo_info().setIs_collected(newCollectStatus);
                                    AnalyticsTracker3.trackCollect(properties);
                                }
                            }
                        }
                    }
                }
                //接口请求
                ShortVideoCollectPost post = new ShortVideoCollectPost();
                post.setVideo_id(videoId);
                post.setIs_cancel(isCancel);
                //不需要处理收藏后的回调
                RequestExecutor.execute(shortVideoService.collectShortVideo(post), emptyCallback.bindLifecycle(getActivity()));
            }
        }

        @Override
        public void showSVideoRate(String videoId, int position, ShortVideoItem shortVideoItem, ImageView collectImage) {
            super.showSVideoRate(videoId, position, shortVideoItem, collectImage);
            playPosition = position;
            CourseShortVideoFragment.this.collectImage = collectImage;
            mShareDialogFragment = ItemListDialogFragment.newInstance(shareInfo, shortVideoItem);
            mShareDialogFragment.setOnShareListener(scrollListener);
            if (mShareDialogFragment.isCancelable()) {
                mShareDialogFragment.show(getChildFragmentManager(),
                        "ItemListDialogFragment");
            }
        }

        @Override
        public void reShowSVideo(String svideoId, int position) {
            super.reShowSVideo(svideoId, position);
            SVideoMark post = new SVideoMark();
            post.setVideo_id(svideoId);
            post.setReason(0);
            RequestExecutor.execute(shortVideoService.markShortVideo(post), emptyCallback.bindLifecycle(CourseShortVideoFragment.this));
            if (courseModels != null && courseModels.size() > 0 &&
                    position >= 0 && position < courseModels.size()) {
                if (courseModels.get(position) != null &&
                        courseModels.get(position).getType() == 18) {
                    courseModels.get(position).setType(17);
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }

        @Override
        public void playShortVideo(ShortVideoItem shortVideoItem, TextView descTextView) {
            super.playShortVideo(shortVideoItem, descTextView);
            if (shortVideoItem != null) {
                playTextView = descTextView;
                //数据上报
                reportRecommendClick(shortVideoItem);
                //广播显示历史课程提示
                RxBus.getInstance().post(new Intent("RECEIVER_ACTION_SHOW_HISTORY_NOTICE"));
                //停止视频播放
                releasePlayer();
                //添加进去
                RelativeLayout shortVideoLayout = (RelativeLayout) layoutManager.findViewByPosition(shortVideoItem.getPosition()).
                        findViewById(R.id.layout_item_course_svideo_play);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                shortVideoLayout.addView(shortVideoView, params);
                shortVideoView.setPosition(shortVideoItem.getPosition());
                shortVideoView.setData(shortVideoItem);
                shortVideoView.playCurrent();
                // The item is marked as played before the play event is tracked with page type 0.
                ShortVideoEventHelper.markPlayed(shortVideoItem);
                EventProperties properties = ShortVideoEventHelper.buildVideoProperties(
                        shortVideoItem.getPosition(), shortVideoItem.getShortVideo());
                properties.put("page_id", ShortVideoEventHelper.getPageId(0));
                AnalyticsTracker3.trackPlay(properties);
            }
        }
    }

    /**
     * One object handles list scrolling, load-more requests, player events and share results, so
     * all of them reach the same fragment state.
     */
    private class ScrollAndLoadMoreListener extends RecyclerView.OnScrollListener
            implements BaseQuickAdapter.RequestLoadMoreListener,
            ShortVideoView.ShortVideoViewEvent,
            ItemListDialogFragment.OnShareListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recommendListener != null) {
                recommendListener.onTabChanged(dx, dy);
            }
            if (layoutManager != null) {
                //控制是否滚动到下一页
                if (layoutManager.findFirstCompletelyVisibleItemPosition()
                        == firstItemPosition && layoutManager.isScrollEnabled()) {
                    broadcastAutoScroll();
                }
                //自动释放不可见的视频
                if (shortVideoView != null) {
                    // When the played row leaves the visible range, the player is released, but
                    // only if it is still attached to a row.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (!shortVideoView.isPositionInRange(firstVisibleItemPosition, lastVisibleItemPosition)) {
                        if (shortVideoView.getParent() != null) {
                            releasePlayer();
                        }
                    }
                }
                //数据上报
                CourseStatistics.updateVisibleRange(layoutManager.findFirstCompletelyVisibleItemPosition(),
                        layoutManager.findLastCompletelyVisibleItemPosition());
            }
        }

        @Override
        public void onLoadMoreRequested() {
            loadNextPage();
        }

        @Override
        public void onRequestClose() {
            releasePlayer();
        }

        @Override
        public void onFinish() {
            if (playTextView != null) {
                if (!mSp.isShortVideoHintShown()) {
                    mSp.setShortVideoHintShown(true);
                    playTextView.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 9000);
                }
            }
        }

        @Override
        public void onShared(ShareContentBean shareContentBean) {
            if (shareInfo != null) {
                shareInfo.setIs_shared(1);
            }
            obtainShareCoin(shareContentBean);
        }
    }

    /**
     * Rebuilds the list from page 0; success and failure both clear the refresh flag first, so a
     * new refresh can start.
     */
    private class RefreshCallback extends BaseCallback<ShortVideoList> {
        @Override
        public void onSuccess(int status, ShortVideoList data) {
            isRefreshing = false;
            if (courseModels == null) {
                courseModels = new ArrayList<>();
            }
            courseModels.clear();
            if (shortVideos == null) {
                shortVideos = new ArrayList<>();
            }
            shortVideos.clear();
            shareInfo = data.getShare_info();
            if (data.getSvideo_list() != null && data.getSvideo_list().size() > 0) {
                shortVideos.addAll(data.getSvideo_list());
                firstItemPosition = 0;
                pendingReport = true;
                for (int i = 0; i < data.getSvideo_list().size(); i++) {
                    ShortVideoItem item = new ShortVideoItem();
                    item.setShortVideo(data.getSvideo_list().get(i));
                    item.setShowDivider(true);
                    item.setPosition(i);
                    if (shareInfo != null) {
                        item.setShareWord(shareInfo.getHead_non_shared());
                    }
                    item.setPageType(0);
                    ShortVideoEventHelper.initItem(item);
                    recordRecommendExposure(data.getSvideo_request_id(), data.getSvideo_list().get(i));
                    CourseModel model = new CourseModel();
                    model.setType(17);
                    model.setShortVideoItem(item);
                    courseModels.add(model);
                }
                if (adapter != null) {
                    // Load-more is enabled again here, since an earlier empty or failed refresh
                    // sets it to null.
                    adapter.setOnLoadMoreListener(scrollListener, recyclerView);
                    adapter.setNewData(courseModels);
                }
            } else {
                // With no videos the list becomes one type-20 placeholder with its empty text, and
                // load-more is turned off.
                firstItemPosition = -1;
                CourseModel model = new CourseModel();
                model.setType(20);
                model.setRecommendEmptyWord("暂无推荐短视频");
                courseModels.add(model);
                if (adapter != null) {
                    adapter.setOnLoadMoreListener(null, recyclerView);
                    adapter.setNewData(courseModels);
                }
            }
        }

        @Override
        public void onFail(int status, Throwable ex) {
            isRefreshing = false;
            if (courseModels == null) {
                courseModels = new ArrayList<>();
            }
            courseModels.clear();
            firstItemPosition = -1;
            CourseModel model = new CourseModel();
            model.setType(20);
            model.setRecommendEmptyWord("暂无推荐短视频");
            courseModels.add(model);
            if (adapter != null) {
                adapter.setOnLoadMoreListener(null, recyclerView);
                adapter.setNewData(courseModels);
            }
        }
    }

    /**
     * Appends a page after the existing rows, or closes the list when the page is empty.
     */
    private class LoadMoreCallback extends BaseCallback<ShortVideoList> {
        @Override
        public void onSuccess(int status, ShortVideoList data) {
            isLoadingMore = false;
            if (data.getSvideo_list() != null && data.getSvideo_list().size() > 0) {
                adapter.loadMoreComplete();
                if (courseModels != null) {
                    // The exposure offset and each new position start at the current list size, so
                    // with 10 rows and 5 new videos the offset is 10, positions 10 to 14 are
                    // assigned, and rows 10 plus the header count onward are inserted.
                    EventProperties eventProperties = ShortVideoEventHelper.buildListProperties(courseModels.size(), data.getSvideo_list());
                    eventProperties.put("page_id", ShortVideoEventHelper.getPageId(0));
                    AnalyticsTracker3.trackExposure(eventProperties);
                    int start = courseModels.size();
                    for (int i = 0; i < data.getSvideo_list().size(); i++) {
                        ShortVideoItem item = new ShortVideoItem();
                        item.setShortVideo(data.getSvideo_list().get(i));
                        item.setShowDivider(true);
                        item.setPosition(courseModels.size());
                        if (shareInfo != null) {
                            item.setShareWord(shareInfo.getHead_non_shared());
                        }
                        item.setPageType(0);
                        ShortVideoEventHelper.initItem(item);
                        recordRecommendExposure(data.getSvideo_request_id(), data.getSvideo_list().get(i));
                        CourseModel model = new CourseModel();
                        model.setType(17);
                        model.setShortVideoItem(item);
                        courseModels.add(model);
                    }
                    adapter.notifyItemRangeInserted(start + adapter.getHeaderLayoutCount(), data.getSvideo_list().size());
                }
            } else {
                // An empty page ends loading, rolls the page back so page 3 returns to 2, and
                // appends one type-16 row at the list end, shifted by the header count when
                // notifying the adapter.
                adapter.loadMoreEnd(true);
                if (page != 0) {
                    page--;
                }
                CourseModel model = new CourseModel();
                model.setType(16);
                model.setSkuMode("yxs");
                courseModels.add(model);
                adapter.notifyItemInserted(courseModels.size() - 1 + adapter.getHeaderLayoutCount());
            }
        }

        @Override
        public void onFail(int status, Throwable ex) {
            if (page != 0) {
                page--;
            }
            isLoadingMore = false;
            adapter.loadMoreFail();
        }
    }

    /**
     * Holds the fragment through WeakFragmentHandler so the delayed message posted by onFinish is
     * handed to onMessageExecute together with that fragment.
     */
    private static class WeakMessageHandler extends WeakFragmentHandler<CourseShortVideoFragment> {
        public WeakMessageHandler(CourseShortVideoFragment fragment) {
            super(fragment);
        }

        /**
         * Message 1 is the delayed hide posted by onFinish.
         */
        @Override
        protected void onMessageExecute(CourseShortVideoFragment fragment, Message msg) {
            switch (msg.what) {
                case 1:
                    // 隐藏播放提示
                    if (fragment.playTextView != null) {
                        fragment.playTextView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used for the collect and mark requests, whose results are ignored on both success and
     * failure.
     */
    private class EmptyResultCallback extends BaseCallback<EmptNetData> {
        @Override
        public void onSuccess(int status, EmptNetData data) {

        }

        @Override
        public void onFail(int status, Throwable ex) {

        }
    }
}
