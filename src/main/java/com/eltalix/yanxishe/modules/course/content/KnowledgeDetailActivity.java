/*
 * Shows a vertically snapping list of short videos and plays whichever row settles fully in view,
 * using one shared video view that is moved into the playing row. The launch fields pick the list
 * source: mode 1 loads hot short videos keyed by firstId and pages on with a cursor, and mode 2
 * runs a paged search for searchKey. Both modes append rows through appendVideos, then schedule a
 * delayed scroll and play through the handler. When a scroll goes idle, autoPlayVisible fetches
 * more rows near the end and hands the new row to playItem, which detaches the video view, checks
 * the network, and then attaches it or asks through a dialog on mobile data. The shared flag
 * loading keeps only one list request running at a time.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.settings2.AppPrefs;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.adapter.KnowDetailAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.KnowledgeDetailItem;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.helper.KnowledgeSnapHelper;
import com.eltalix.yanxishe.modules.course.content.model.KnowledgeDetailModel;
import com.eltalix.yanxishe.modules.course.content.widget.KnowledgeDetailFooter;
import com.eltalix.yanxishe.modules.course.content.widget.KnowledgeDetailVideoView;
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost;
import com.eltalix.yanxishe.modules.course.replay.dialog.NetChoiceDialog;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ShortVideoList;
import com.eltalix.yanxishe.modules.search.entity.net.DataBean;

import course.net.ShortVideoApi;

import com.eltalix.yanxishe.modules.course.content.api.IKnowledgeDetailPlay;

import callback.HttpCallback;

import search.SearchApi;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeDetailActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/knowledge/detail";
    public static final String SEARCH_SVIDEO_ID = "search_svideo_id";
    public static final String SVIDEO_ID = "svideo_id";
    public static final String INDEX = "index";
    /**
     * Message codes handled by ActivityHandler; each is posted with a delay so scrolling and
     * layout can finish before the dependent step runs.
     */
    private final static int MSG_PLAY = 1;
    private final static int MSG_COVER_SHOW = 5;
    private static final int MSG_GUIDE_TIME_OUT = 2;
    private final static int MSG_SCROLL = 4;
    /**
     * When non-empty this selects mode 1 and is sent as the key of the first hot-video request; it
     * takes precedence over searchKey.
     */
    public String firstId;
    /**
     * Requested start row within the first hot-video page; it is used only when it falls inside
     * that page, otherwise play starts at row 0.
     */
    public int index;
    public String searchKey;
    /**
     * Video id looked up in the first search page to choose the start row.
     */
    public String searchVideo;
    private TextView titleView;
    private ImageView closeView;
    private ImageView voiceView;
    private ImageView backView;
    private RelativeLayout emptyLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private KnowledgeSnapHelper snapHelper;
    private KnowledgeDetailVideoView videoView;
    private KnowDetailAdapter adapter;
    /**
     * Backing list shared with the adapter; each item's stored position equals its index here
     * because items are only ever appended.
     */
    private List<KnowledgeDetailModel> models;
    private RelativeLayout guideLayout;
    private ImageView guideLineView;
    private ImageView guideHandView;
    private TranslateAnimation guideAnimation;
    private ValueAnimator shakeAnimator;
    /**
     * Restored from and saved to AppPrefs, so the mute choice carries across launches.
     */
    private boolean muted;
    private String courseId;
    private NetChoiceDialog netChoiceDialog;
    /**
     * Cover views of the playing row, hidden by setPlayIcons and shown again by MSG_COVER_SHOW
     * four seconds later.
     */
    private ImageView coverTopView;
    private ImageView coverBottomView;
    private CallBackListener listener;
    private int lastPlayedPosition;
    /**
     * Set before any list request and cleared in every list callback, so loadMore and loadSearch
     * ignore calls while a request is running.
     */
    private boolean loading = false;
    /**
     * 1 for hot videos, 2 for search; it stays 0 when neither key was given and the empty layout
     * is shown.
     */
    private int listMode;
    /**
     * Zero-based search page, incremented before a load-more request and rolled back if that
     * request fails.
     */
    private int searchPage = 0;
    private ActivityHandler handler;
    private CourseRequestApi courseService;
    private SearchApi searchService;
    private SearchResultCallback searchCallback;
    private SearchMoreCallback searchMoreCallback;
    private ShortVideoApi collectService;
    private VideoListCallback videoListCallback;
    private MoreVideoListCallback moreVideoListCallback;
    private CourseDetailCallback courseDetailCallback;
    private EmptyCallback emptyCallback;
    /**
     * Cover image of the row that holds the video; it is hidden while the video plays there and
     * shown again by removeVideoView.
     */
    private ImageView coverView;
    private KnowledgeDetailItem currentItem;
    /**
     * Id of the last video in the latest hot-video page, sent as the cursor for the next page.
     */
    private String currentVideoId;

    /**
     * Wraps each video in a type-1 model and appends it. pos is stored as the initial play index,
     * and load-more pages pass -1. Init pages refresh the whole adapter; later pages notify only
     * the inserted range.
     */
    private void appendVideos(List<ShortVideo> lists, int pos, boolean isInit) {
        if (models != null) {
            int start = models.size();
            for (ShortVideo videoItem : lists) {
                KnowledgeDetailItem item = new KnowledgeDetailItem();
                item.setShortVideo(videoItem);
                // Position is taken before the add, so it equals the new index; with 3 existing
                // models and 2 new videos the positions are 3 and 4 and the range notified is (3,
                // 2).
                item.setPosition(models.size());
                item.setInitPosition(pos);
                KnowledgeDetailModel itemModel = new KnowledgeDetailModel();
                itemModel.setType(1);
                itemModel.setKnowledgeDetailItem(item);
                models.add(itemModel);

            }
            if (isInit && adapter != null) {
                adapter.notifyDataSetChanged();
            } else if (adapter != null) {
                adapter.notifyItemRangeInserted(start, models.size() - start);
            }

        }
    }

    /**
     * Flips the collected flag on every row whose video id matches, and swaps the collect icon of
     * any matching row that is currently laid out.
     */
    private void updateCollectState(String videoId) {
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                KnowledgeDetailItem item = models.get(i).getKnowledgeDetailItem();
                if (item != null) {
                    ShortVideo currentVideo = item.getShortVideo();
                    if (currentVideo != null) {
                        CourseVideo videoInfo = currentVideo.getSvideo_info();
                        if (videoInfo != null && TextUtils.equals(videoInfo.getVideo_id(), videoId)) {
                            // The old state is read before the flip so the icon chosen below
                            // matches the new state: a collected video becomes uncollected and
                            // gets the plain icon.
                            boolean isCollect = videoInfo.isCollect();
                            if (isCollect) {
                                models.get(i).getKnowledgeDetailItem().getShortVideo().getSvideo_info().setIs_collected(0);
                            } else {
                                models.get(i).getKnowledgeDetailItem().getShortVideo().getSvideo_info().setIs_collected(1);
                            }
                            if (layoutManager != null) {
                                // Returns null for rows that are not laid out, so off-screen rows
                                // only get their flag changed here.
                                View view = layoutManager.findViewByPosition(i);
                                if (view != null) {
                                    ImageView collectView = view.findViewById(R.id.image_item_knowledge_detail_collect);
                                    if (isCollect) {
                                        collectView.setImageResource(R.mipmap.ic_knowledge_detail_collect);
                                    } else {
                                        collectView.setImageResource(R.mipmap.ic_knowledge_detail_collected);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode 2 asks for the next search page; any other mode asks for hot videos after the
     * currentVideoId cursor.
     */
    private void loadMore() {
        if (!loading) {
            loading = true;
            if (listMode == 2) {
                // Incremented before the request so the request carries the new page;
                // SearchMoreCallback.onFail undoes this.
                searchPage++;
                HttpResultMerger.execute(searchService.searchMainStudy(searchKey, String
                        .valueOf(searchPage), "", "", "svideo"), searchMoreCallback.bindLifeCycle(this));
            } else {
                HttpResultMerger.execute(courseService.getMoreHotShortVideo(currentVideoId, 0,
                        1), moreVideoListCallback.bindLifeCycle(this));
            }
        }
    }

    /**
     * Scans the whole list and keeps the id of the last entry that has video info, so a trailing
     * null entry is skipped: [A, null, C] gives C's id, and a list with no info gives an empty
     * string.
     */
    private String lastVideoId(List<ShortVideo> lists) {
        String lastVideoId = "";
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i) != null && lists.get(i).getSvideo_info() != null) {
                lastVideoId = lists.get(i).getSvideo_info().getVideo_id();
            }
        }
        return lastVideoId;
    }

    /**
     * Loads the first page for the current mode; in mode 1 keyWord is firstId, and in mode 2 the
     * search restarts at page 0.
     */
    private void loadSearch(String keyWord) {
        if (!loading) {
            loading = true;
            if (listMode == 1) {
                HttpResultMerger.execute(courseService.getMoreHotShortVideo(keyWord, 1,
                        0), videoListCallback.bindLifeCycle(this));
            } else if (listMode == 2) {
                searchPage = 0;
                HttpResultMerger.execute(searchService.searchMainStudy(keyWord, String
                        .valueOf(searchPage), "", "", "svideo"), searchCallback.bindLifeCycle(this));
            }
        }
    }

    /**
     * The animated value runs from 0 to 165 and is treated as dp; requestLayout is needed for the
     * changed height to take effect.
     */
    private void updateGuideHeight(ValueAnimator animation) {
        int height = (int) animation.getAnimatedValue();
        if (guideLineView.getLayoutParams() != null) {
            guideLineView.getLayoutParams().height = ScreenUtils.getInstance().dp2px(height);
            guideLineView.requestLayout();
        }
    }

    /**
     * Targets the first row that is fully in view and, unless that row is already the playing one,
     * plays it; a position of -1 (no fully visible row) fails the range check and nothing plays.
     */
    private void autoPlayVisible() {
        if (layoutManager != null && videoView != null) {
            int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            // Prefetches when the visible row is within two of the end: with 10 models, position 8
            // or 9 starts loadMore.
            if (currentPosition >= models.size() - 2) {
                loadMore();
            }
            // The video view reports -1 after removeVideoView, which isItemSame treats as no row
            // playing.
            int playPosition = videoView.getPlayPosition();
            boolean isItemSame = isItemSame(playPosition, currentPosition);
            // Position models.size() lies just past the last video, such as the footer added in
            // bindData, so it is moved back to the last video.
            if (currentPosition == models.size()) {
                currentPosition = currentPosition - 1;
            }
            if (!isItemSame && currentPosition >= 0 && currentPosition < models.size()) {
                KnowledgeDetailModel model = models.get(currentPosition);
                KnowledgeDetailItem item = model.getKnowledgeDetailItem();
                if (item != null) {
                    playItem(item, false);
                    lastPlayedPosition = currentPosition;
                }
            }
        }
    }

    // Whether the item currently playing is still the one in view
    private boolean isItemSame(int playPos, int visiblePos) {
        if (playPos == -1) {
            return false;
        }
        if (visiblePos > playPos) {
            // The fully visible row is below the playing row, and the two count as the same only
            // while the playing row still shows at the top.
            return layoutManager.findFirstVisibleItemPosition() == playPos;
        } else if (visiblePos < playPos) {
            // The fully visible row is above the playing row, and the result is true only while
            // some row above the fully visible one is still partly showing.
            return layoutManager.findFirstVisibleItemPosition() < visiblePos;
        }
        return true;
    }

    /**
     * Needs currentItem to be set; if no play layout was found the view is not added, but it still
     * gets the data and is told to play.
     */
    private void attachVideoView(RelativeLayout playLayout, RelativeLayout.LayoutParams params, ImageView coverView, ImageView coverBottomView) {
        if (playLayout != null) {
            playLayout.addView(videoView, params);
        }
        videoView.setImageTopCover(coverView);
        videoView.setImageBottomCover(coverBottomView);
        videoView.setPosition(currentItem.getPosition());
        videoView.setData(currentItem);
        videoView.playCurrent();
    }

    /**
     * Positions outside the models are ignored. A target at or above the first visible row is
     * smooth-scrolled. A target below the last visible row is jumped to, then rechecked 100 ms
     * later through MSG_SCROLL, when it is laid out and can be aligned. A target already on screen
     * has its top aligned.
     */
    private void scrollToItem(int position) {
        if (recyclerView != null && adapter != null) {
            if (models != null && models.size() > 0) {
                if (position < 0 || position > models.size() - 1) {
                    return;
                }
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (position <= firstVisible) {
                    recyclerView.smoothScrollToPosition(position);
                } else if (position > lastVisible) {
                    recyclerView.scrollToPosition(position);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SCROLL, position), 100);
                } else {
                    scrollToChildTop(position, firstVisible);
                }
            }
        }
    }

    /**
     * Runs once per install because the preference is set before the guide is shown; both
     * animations repeat twice, so they play three times before onAnimationEnd hides the layout.
     */
    private void showGuide() {
        if (!AppPrefs.getInstance().isKnowledgeDetailGuide()) {
            AppPrefs.getInstance().setKnowledgeDetailGuide(true);
            guideLayout.setVisibility(View.VISIBLE);
            shakeAnimator.start();
            guideHandView.startAnimation(guideAnimation);
        }
    }

    /**
     * Any earlier dialog is dismissed first, so at most one network choice dialog is shown.
     */
    private void showNetChoice(long videoHdSize) {
        if (netChoiceDialog != null) {
            netChoiceDialog.dismissDialog();
            netChoiceDialog = null;
        }

        NetChoiceDialog.FileSize fileSize = new NetChoiceDialog.FileSize();
        fileSize.setVideoHdSize(videoHdSize);

        netChoiceDialog = new NetChoiceDialog(this, 3, fileSize, 0);
        netChoiceDialog.setChoiceListener(listener);
        netChoiceDialog.showDialog();
    }

    /**
     * getChildAt counts only laid-out children, so the index is taken relative to the first
     * visible row: position 5 with first visible 4 gives child 1, and scrolling by its top moves
     * it to the top edge.
     */
    private void scrollToChildTop(int position, int firstVisible) {
        int visibleChildIndex = position - firstVisible;
        View child = recyclerView.getChildAt(visibleChildIndex);
        int top = child.getTop();
        recyclerView.smoothScrollBy(0, top);
    }

    /**
     * The previous video is always detached first, so only one row holds the player.
     */
    private void playItem(KnowledgeDetailItem item, boolean showTip) {
        removeVideoView();
        currentItem = item;

        if (item != null) {
            // The row may not be laid out yet, in which case the views and params below stay null.
            View view = layoutManager.findViewByPosition(item.getPosition());

            ImageView coverTitalView = null;
            ImageView coverBottomView = null;
            RelativeLayout playLayout = null;
            RelativeLayout.LayoutParams params = null;

            if (view != null) {
                coverView = view.findViewById(R.id.image_item_knowledge_detail_cover);
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }

                coverTitalView = view.findViewById(R.id.image_item_knowledge_detail_cover_tital);
                coverBottomView = view.findViewById(R.id.image_item_knowledge_detail_cover_bottom);
                playLayout = view.findViewById(R.id.layout_item_knowledge_detail_play);
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // On Wi-Fi the video attaches at once. On mobile data it attaches only when the video
            // view is play-locked; otherwise the choice dialog appears if showTip is set, and
            // nothing plays if it is not. With no connection only a toast is shown.
            if (NetworkUtils.isNetworkConnected()) {
                if (NetworkUtils.isWifi()) {
                    attachVideoView(playLayout, params, coverTitalView, coverBottomView);
                } else {
                    if (!videoView.isPlayLocked()) {
                        if (showTip) {
                            showNetChoice(currentItem.getShortVideo().getSvideo_info().getVideo_hd_size());
                        }
                    } else {
                        attachVideoView(playLayout, params, coverTitalView, coverBottomView);
                    }
                }
            } else {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.net_play_error));
            }
        }
    }

    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        setContentView(R.layout.activity_knowledge_detail);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.text_knowledge_detail_title);
        closeView = findViewById(R.id.image_knowledge_detail_close);
        voiceView = findViewById(R.id.image_knowledge_detail_voice);
        backView = findViewById(R.id.image_knowledge_detail_back);
        emptyLayout = findViewById(R.id.layout_knowledge_detail);

        // content
        recyclerView = findViewById(R.id.recycler_knowledge_detail);
        guideLayout = findViewById(R.id.layout_knowledge_detail_guide);
        guideLineView = findViewById(R.id.image_knowledge_detail_guide_line);
        guideHandView = findViewById(R.id.image_knowledge_detail_guide_hand);
    }

    @Override
    protected void initData(Bundle saveInstance) {
        super.initData(saveInstance);

        // The listener and handler are created first because the receivers, callbacks and
        // bindListener all rely on them.
        listener = new CallBackListener();
        handler = new ActivityHandler(this);
        // The collect receiver is bound to this component, so collect events from elsewhere update
        // rows on this screen.
        RxBus.getInstance().subscribeIntent(new CollectReceiver().bindComponent(this));

        courseService = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        searchService = HttpRestManager.getInstance().createService(SearchApi.class);
        searchCallback = new SearchResultCallback();
        searchMoreCallback = new SearchMoreCallback();

        collectService = HttpRestManager.getInstance().createService(ShortVideoApi.class);

        videoListCallback = new VideoListCallback();
        moreVideoListCallback = new MoreVideoListCallback();
        courseDetailCallback = new CourseDetailCallback();
        emptyCallback = new EmptyCallback();

        layoutManager = new LinearLayoutManager(mContext);

        snapHelper = new KnowledgeSnapHelper();

        // A single video view is created and reused for every row; playItem moves it between rows.
        videoView = new KnowledgeDetailVideoView(mContext);
        videoView.setPageId(getRouterPath());
        muted = AppPrefs.getInstance().isKnowledgeDetailNoVoice();
        videoView.applyMute(muted, false);

        // The line height grows from 0 to 165 dp over 1030 ms, and the hand below moves up by 165
        // dp over 1000 ms, so the hand travels along the growing line.
        shakeAnimator = ValueAnimator.ofInt(0, 165);
        shakeAnimator.setDuration(1030);
        shakeAnimator.setRepeatCount(2);
        shakeAnimator.setRepeatMode(ValueAnimator.RESTART);
        shakeAnimator.setInterpolator(new AccelerateInterpolator());
        shakeAnimator.addUpdateListener(animation -> updateGuideHeight(animation));

        guideAnimation = new TranslateAnimation(0, 0, ScreenUtils.getInstance().dp2px(165.0F), 0);
        guideAnimation.setDuration(1000);
        guideAnimation.setRepeatCount(2);
        guideAnimation.setInterpolator(new AccelerateInterpolator());
        guideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Called after the last repeat, so the guide closes on its own when the user does
                // not tap it.
                guideHandView.clearAnimation();
                guideLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected void bindData() {
        super.bindData();

        // The snap helper needs the layout manager attached first; it settles one row at a time,
        // which autoPlayVisible relies on.
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);

        if (muted) {
            voiceView.setImageResource(R.mipmap.ic_knowledge_detail_resume_voice);
        } else {
            voiceView.setImageResource(R.mipmap.ic_knowledge_detail_close_voice);
        }


        models = new ArrayList<>();
        adapter = new KnowDetailAdapter(models, listener);
        // The adapter shares the models list, so appendVideos only needs to notify it after
        // adding.
        adapter.bindToRecyclerView(recyclerView);

        KnowledgeDetailFooter footer = new KnowledgeDetailFooter(mContext);
        adapter.addFooterView(footer);

        // firstId wins over searchKey; when neither is set no request is made and only the empty
        // layout shows.
        if (!TextUtils.isEmpty(firstId)) {
            titleView.setText("热门知识点");
            listMode = 1;
            showGuide();
            emptyLayout.setVisibility(View.GONE);
            loadSearch(firstId);
        } else if (!TextUtils.isEmpty(searchKey)) {
            titleView.setText("知识点");
            listMode = 2;
            showGuide();
            emptyLayout.setVisibility(View.GONE);
            loadSearch(searchKey);
        } else {
            titleView.setText("热门知识点");
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindListener() {
        closeView.setOnClickListener(listener);
        voiceView.setOnClickListener(listener);
        backView.setOnClickListener(listener);
        recyclerView.addOnScrollListener(listener);
        videoView.setKnowledgeDetailVideoViewEvent(listener);
        guideLayout.setOnClickListener(listener);
    }

    @Override
    protected int getSceneTag() {
        return 185832;
    }

    /**
     * Releases the shared player and closes any open dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            videoView.release2();
        }
        if (netChoiceDialog != null) {
            netChoiceDialog.dismissDialog();
        }
    }

    /**
     * Restores the previous row's cover and resets the video position to -1 so isItemSame sees no
     * playing row, then detaches the view and releases the player.
     */
    public void removeVideoView() {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        if (videoView != null) {
            videoView.setPosition(-1);
            videoView.hideCovers();
            if (videoView.getParent() != null) {
                ViewParent viewParent = videoView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ViewGroup playLayout = (ViewGroup) videoView.getParent();
                    playLayout.removeView(videoView);
                }
            }
            videoView.releasePlayer();
        }
    }

    /**
     * Turns delayed messages back into activity calls: play an item, recheck the visible row,
     * scroll to a position, or show the covers again.
     */
    private static class ActivityHandler extends WeakActivityHandler<KnowledgeDetailActivity> {

        ActivityHandler(KnowledgeDetailActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(KnowledgeDetailActivity mActivity, Message msg) {
            switch (msg.what) {
                case MSG_PLAY:
                    mActivity.playItem((KnowledgeDetailItem) msg.obj, true);
                    break;
                case MSG_GUIDE_TIME_OUT:
                    // Posted 500 ms after onPositionChanged, so the visible row is rechecked after
                    // the scroll has settled.
                    mActivity.autoPlayVisible();
                    break;
                case MSG_SCROLL:
                    mActivity.scrollToItem((Integer) msg.obj);
                    break;
                case MSG_COVER_SHOW:
                    if (mActivity.coverTopView != null && mActivity.coverBottomView != null) {
                        mActivity.coverTopView.setVisibility(View.VISIBLE);
                        mActivity.coverBottomView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One object serves as click handler, scroll listener, adapter play callback, video view
     * listener and network dialog listener, so all of them share the activity's state.
     */
    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener, IKnowledgeDetailPlay, KnowledgeDetailVideoView.KnowledgeDetailVideoViewListener, NetChoiceDialog.ChoiceListener {

        /**
         * Scrolls only when the requested row is not already the fully visible one, then plays it
         * with the network tip allowed.
         */
        @Override
        public void playItem(KnowledgeDetailItem currentItem) {
            if (layoutManager != null && layoutManager
                    .findFirstCompletelyVisibleItemPosition() != currentItem.getPosition()) {
                scrollToItem(currentItem.getPosition());
            }
            KnowledgeDetailActivity.this.playItem(currentItem, true);
        }

        @Override
        public void showPlayInfo(String detailId, String courseId) {
            // Stored for CourseDetailCallback, which shows an error when it is empty.
            KnowledgeDetailActivity.this.courseId = courseId;
            HttpResultMerger.execute(courseService.getCourseMeta(detailId), courseDetailCallback
                    .bindLifeCycle(KnowledgeDetailActivity.this));
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only on idle, after the snap helper has settled, so each fling triggers one
            // play check.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlayVisible();
            }
        }

        @Override
        public void setPlayIcons(ImageView coverTop, ImageView coverBottom) {
            coverTopView = coverTop;
            coverBottomView = coverBottom;
            if (coverTopView != null && coverBottomView != null) {
                coverTopView.setVisibility(View.GONE);
                coverBottomView.setVisibility(View.GONE);
                // Removing the pending message restarts the four-second timer, so repeated calls
                // push back when the covers return.
                handler.removeMessages(MSG_COVER_SHOW);
                handler.sendEmptyMessageDelayed(MSG_COVER_SHOW, 4000);
            }
        }

        @Override
        public void onPositionChanged(int initPosition) {
            scrollToItem(initPosition);
            handler.sendEmptyMessageDelayed(MSG_GUIDE_TIME_OUT, 500);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image_knowledge_detail_close || id == R.id.image_knowledge_detail_back) {
                finish();
            } else if (id == R.id.image_knowledge_detail_voice) {
                // The resume-voice icon means the video is muted; the icon and the saved
                // preference always follow the new value of muted.
                if (muted) {
                    muted = false;
                    voiceView.setImageResource(R.mipmap.ic_knowledge_detail_close_voice);
                } else {
                    muted = true;
                    voiceView.setImageResource(R.mipmap.ic_knowledge_detail_resume_voice);
                }

                if (videoView != null) {
                    videoView.applyMute(muted, true);
                }

                AppPrefs.getInstance().setKnowledgeDetailNoVoice(muted);
            } else if (id == R.id.layout_knowledge_detail_guide) {
                // A tap dismisses the guide before its animations finish.
                guideHandView.clearAnimation();
                guideLineView.clearAnimation();
                guideLayout.setVisibility(View.GONE);

            }
        }

        /**
         * Called once the user accepts playback on mobile data; a paused player resumes, otherwise
         * the current item is played again without the tip so the dialog does not reopen.
         */
        @Override
        public void onConfirmVideo(int position) {
            if (videoView != null) {
                videoView.requestPlay();
                if (videoView.isPausedNotPlaying()) {
                    videoView.resumePlayer();
                } else {
                    KnowledgeDetailActivity.this.playItem(currentItem, false);
                }
            }
        }

        @Override
        public void onConfirmAudio(int position) {

        }

        @Override
        public void onCancel2(int position) {

        }

        @Override
        public void onShortVideoPlayed(int videoId, ShortVideo shortVideo) {

        }

        @Override
        public void onVipRequired(boolean isVip, long videoHdSize) {
            if (isVip) {
                showNetChoice(videoHdSize);
            } else {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.net_play_error));
            }
        }

        /**
         * Flips the local flag, icon and toast first, then posts the change: is_cancel "1" removes
         * a collect and "0" adds one.
         */
        @Override
        public void updateItemPlayState(int position, ImageView collectView) {
            if (models != null && models.size() > 0) {
                if (position < 0 || position > models.size()) {
                    return;
                }
                KnowledgeDetailItem item = models.get(position).getKnowledgeDetailItem();
                if (item != null) {
                    if (item.getShortVideo() != null) {
                        if (item.getShortVideo().getSvideo_info() != null) {
                            CourseVideo courseVideo = item.getShortVideo().getSvideo_info();
                            ShortVideoCollectPost collectPost = new ShortVideoCollectPost();
                            collectPost.setVideo_id(courseVideo.getVideo_id());
                            if (courseVideo.isCollect()) {
                                models.get(position).getKnowledgeDetailItem().getShortVideo().getSvideo_info()
                                        .setIs_collected(0);
                                collectPost.setIs_cancel("1");
                                collectView.setImageResource(R.mipmap.ic_knowledge_detail_collect);
                                ToastUtils.showShortRes(R.string.course_collect);
                            } else {
                                models.get(position).getKnowledgeDetailItem().getShortVideo().getSvideo_info()
                                        .setIs_collected(1);
                                collectPost.setIs_cancel("0");
                                collectView.setImageResource(R.mipmap.ic_knowledge_detail_collected);
                                ToastUtils.showShortRes(R.string.course_collect_already);
                            }
                            HttpResultMerger.execute(collectService.collectShortVideo(collectPost), emptyCallback
                                    .bindLifeCycle(KnowledgeDetailActivity.this));
                        }
                    }
                }
            }
        }
    }

    /**
     * Reacts only to the short-video collect action carrying a non-empty video_id extra; other
     * intents are ignored.
     */
    private class CollectReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "RECEIVER_ACTION_COURSE_SHORT_VIDEO_COLLECT":
                            if (bundle != null) {
                                String videoId = bundle.getString("video_id");
                                if (!TextUtils.isEmpty(videoId)) {
                                    updateCollectState(videoId);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Handles the first search page: the start row is scrolled to after 300 ms and played after
     * 700 ms, so play follows the scroll and layout.
     */
    private class SearchResultCallback extends HttpCallback<DataBean> {

        @Override
        public void onSuccess(int statusCode, DataBean data) {
            if (data.getSvideoList() != null && data.getSvideoList().size() > 0) {
                // When searchVideo is not in the results, play starts at the first video.
                int firstPlayIndex = data.getIndex(searchVideo);
                if (firstPlayIndex < 0) {
                    firstPlayIndex = 0;
                }
                if (firstPlayIndex >= 0) {
                    appendVideos(data.getSvideoList(), firstPlayIndex, true);
                    // Row 0 is already at the top, so only a later start row needs a scroll.
                    if (firstPlayIndex > 0) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SCROLL, firstPlayIndex), 300);
                    }
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_PLAY, models
                            .get(firstPlayIndex).getKnowledgeDetailItem()), 700);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // Cleared after appending, so a load-more triggered by the new rows can run.
            loading = false;
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
            loading = false;
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends later search pages; an empty page adds nothing but still clears loading.
     */
    private class SearchMoreCallback extends HttpCallback<DataBean> {

        @Override
        public void onSuccess(int statusCode, DataBean data) {
            if (data.getSvideoList() != null && data.getSvideoList().size() > 0) {
                appendVideos(data.getSvideoList(), -1, false);
            }
            loading = false;
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
            loading = false;
            // Rolling back means the next loadMore asks for the same page again: if page 2 fails
            // the counter returns to 1, and the retry requests 2.
            if (searchPage > 0) {
                searchPage--;
            }
        }
    }

    /**
     * Handles the first hot-video page and sets the cursor used by later pages.
     */
    private class VideoListCallback extends HttpCallback<ShortVideoList> {

        @Override
        public void onSuccess(int statusCode, ShortVideoList data) {
            // Cleared first because the loadMore call below would otherwise be ignored.
            loading = false;
            if (data.getSvideo_list() != null && data.getSvideo_list().size() > 0) {
                currentVideoId = lastVideoId(data.getSvideo_list());
                int initIndex = 0;
                // An index outside the page falls back to 0; for example, index 5 on a 3-video
                // page starts at row 0.
                if (index >= 0 && index < data.getSvideo_list().size()) {
                    initIndex = index;
                }
                appendVideos(data.getSvideo_list(), initIndex, true);
                if (initIndex > 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SCROLL, initIndex), 300);
                }
                handler.sendMessageDelayed(handler.obtainMessage(MSG_PLAY, models
                        .get(initIndex).getKnowledgeDetailItem()), 700);

                // When the start row is near the end, the next page is fetched at once: with 3
                // videos and start row 1, 1 >= 1 triggers loadMore.
                if (initIndex >= models.size() - 2) {
                    loadMore();
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
            loading = false;
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cursor moves only when a page has videos, so an empty page leaves it unchanged for the
     * next request.
     */
    private class MoreVideoListCallback extends HttpCallback<ShortVideoList> {

        @Override
        public void onSuccess(int statusCode, ShortVideoList data) {
            if (data.getSvideo_list() != null && data.getSvideo_list().size() > 0) {
                currentVideoId = lastVideoId(data.getSvideo_list());
                appendVideos(data.getSvideo_list(), -1, false);
            }
            loading = false;
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
            loading = false;
        }
    }

    /**
     * An error toast is shown when the request fails, when it returns no data, or when no course
     * id was stored by showPlayInfo.
     */
    private class CourseDetailCallback extends HttpCallback<CourseBase> {

        @Override
        public void onSuccess(int statusCode, CourseBase data) {
            if (data != null && !TextUtils.isEmpty(courseId)) {
                data.getAllow_play();
                data.getCourse_id();
            } else {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail));
            }
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail));
        }
    }

    private class EmptyCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int statusCode, EmptNetData data) {

        }

        @Override
        public void onFail(int statusCode, Throwable error) {

        }
    }
}
