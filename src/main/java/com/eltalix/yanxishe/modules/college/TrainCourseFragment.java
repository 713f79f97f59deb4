/*
 * Shows the course parts of one training node in a RecyclerView below a clickable header, and
 * plays them through a single TrainVideoView that is moved between each row's video container and
 * the host's full-screen container. initView builds the views and adapter, and initData fetches
 * the part list into the shared courses list. Watch progress reaches the rows through tagged
 * progress TextViews, which are fed by the player's progress listener, by a local progress refresh
 * on resume and by completion events from RxBus. Orientation changes and scroll-then-play steps
 * are deferred through FragmentHandler messages. Media-notification callbacks map onto the same
 * next, previous, play and pause logic.
 */
package com.eltalix.yanxishe.modules.college;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.yanxishe.base.BaseVideoPlayFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.database.model.CourseProgressModel;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.entity.TrainCourse;
import com.eltalix.yanxishe.modules.college.entity.TrainCourseList;
import com.eltalix.yanxishe.modules.college.weight.TrainVideoView;
import com.eltalix.yanxishe.modules.course.MediaDataFactory;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import course.api2.CourseApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import app.progress2.ProgressCalculator;
import app.user2.VideoProgressReporter;
import app.view.ViewHelper;
import analytics.HomeTrack;
import router.Router;
import callback.HttpCallback;
import app.event.EventReceiver;
import app.event.RxBus;

/**
 * Nearly every method treats the position kept in videoView (getPosition/setPlayPosition) as the
 * index into courses of the playing item, with -1 meaning nothing is placed. Adapter positions are
 * that index plus the header count.
 */
public class TrainCourseFragment extends BaseVideoPlayFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView recyclerView;
    private FragmentHandler handler;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter<TrainCourse, BaseViewHolder> adapter;
    /**
     * Refilled in place by CourseListCallback and iterated by the progress refresh. The field
     * keeps the instance handed to the adapter in initView.
     */
    private List<TrainCourse> courses = new ArrayList<>();
    /**
     * Only one player exists for the whole list. It is reparented into whichever row is playing in
     * portrait, or into the host's full-screen container in landscape.
     */
    private TrainVideoView videoView;
    private View headerView;
    private int semesterId;
    private int nodeId;
    /**
     * Set in onAttach only when the activity implements PlayerHost. While it is null, container
     * switching is skipped and the title is not pushed through it.
     */
    private PlayerHost host;
    private CourseApi courseApi;
    private CourseProgressListener progressListener;
    private TrainCourseList courseList;
    /**
     * Becomes true only after the first successful list load. onResume checks it so the local
     * progress refresh runs only once rows exist.
     */
    private boolean loaded = false;
    /**
     * Holds the delayed progress refresh started in onResume, so onDestroy can dispose it.
     */
    private Disposable subscription;

    private String skuMode;

    /**
     * Holds the fragment weakly and dispatches deferred work. A what of 1 or 2 is passed straight
     * on as the orientation for switchPlayContainer (1 is portrait and 2 is landscape in
     * Configuration). A what of 3 plays the course whose data index is in arg1.
     */
    public static class FragmentHandler extends WeakFragmentHandler<TrainCourseFragment> {
        public FragmentHandler(TrainCourseFragment fragment) {
            super(fragment);
        }

        @Override
        protected void onMessageExecute(@NonNull TrainCourseFragment hostFragment, Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    hostFragment.switchPlayContainer(1);
                    break;
                case 2:
                    hostFragment.switchPlayContainer(2);
                    break;
                case 3:
                    int arg1 = msg.arg1;
                    // arg1 is a data index, so it is converted to an adapter position before the
                    // visibility check. If the user scrolled away during the delay, nothing is
                    // played.
                    if (hostFragment.isPositionVisible(hostFragment.toAdapterPosition(arg1))) {
                        hostFragment.playCourseAt(arg1);
                    }
                    break;
            }
        }
    }


    /**
     * Reparents the single video view for the given Configuration orientation. In landscape it
     * fills the host's full-screen container. In portrait it moves back into the
     * video_view_container of the playing row and hides the full-screen container.
     */
    private void switchPlayContainer(int screenOrientation) {
        // The current parent is read first so the view can be detached from it before being added
        // elsewhere. A view with an existing parent cannot be added to a second ViewGroup.
        ViewParent parent = videoView.getParent();
        if (host == null) {
            return;
        }
        ViewGroup fullScreenContainer = host.getFullScreenPlayContainer();
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullScreenContainer != null) {
                // Reparenting happens only when the view is not already in the target container,
                // so repeated landscape messages change nothing.
                if (fullScreenContainer != parent) {
                    if (parent != null) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                    // -1, -1 is MATCH_PARENT in both directions, so the player fills the
                    // container.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                    fullScreenContainer.addView(videoView, lp);
                    fullScreenContainer.setVisibility(View.VISIBLE);
                }
            }
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // If the playing row is not fully on screen, scroll to it. If it is not on screen at
            // all, retry this portrait switch after 200 ms, because until the row is laid out
            // findViewByPosition below returns null. The retry repeats until the row is visible.
            if (getCurrentAdapterPosition() != -1 &&
                    (!isPositionFullyVisible(getCurrentAdapterPosition()))) {
                scrollToPosition(getCurrentAdapterPosition());
                if (!isPositionVisible(getCurrentAdapterPosition())) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 200);
                    }
                    return;
                }
            }
            // The row for the playing item must be laid out for this lookup to return a view. When
            // it isn't, the portrait branch leaves the player where it is.
            View rootView = layoutManager.findViewByPosition(getCurrentAdapterPosition());
            if (rootView != null) {
                FrameLayout mVideoView = (FrameLayout) rootView.findViewById(R.id.video_view_container);
                if (mVideoView != null) {
                    if (mVideoView != parent) {
                        if (parent != null) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                        mVideoView.addView(videoView, lp);
                        fullScreenContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 查找显示该视频进度的 TextView;
     */
    @Nullable
    private TextView findProgressView(String videoId) {
        if (recyclerView == null) {
            EltaLixLog.logErrorFormat(TAG, "NULL==mRecycleView");
            return null;
        }
        TextView tvVideoProgress = recyclerView.findViewWithTag(videoId);

        if (tvVideoProgress == null) {
            EltaLixLog.logErrorFormat(TAG, "NULL==tvVideoProgress", videoId);
        }
        return tvVideoProgress;
    }

    /**
     * Converts the playing data index to an adapter position, keeping -1 as -1. Example: playing
     * index 2 with one header view gives 3.
     */
    private int getCurrentAdapterPosition() {
        if (videoView.getPosition() == -1) {
            return -1;
        }
        return toAdapterPosition(videoView.getPosition());
    }

    /**
     * Data index to adapter position: add the header count, and pass -1 through unchanged.
     */
    private int toAdapterPosition(int dataListPosition) {
        if (dataListPosition == -1) {
            return -1;
        }
        return dataListPosition + adapter.getHeaderLayoutCount();
    }

    /**
     * Builds the media-notification payload for the playing video, tagged with the activity class
     * and its router path. The next and previous flags come from the playing index. Returns null
     * when nothing has been placed to play.
     */
    @Override
    public MediaNotification.MediaData getMediaData() {
        if (videoView != null && videoView.getPlayCourseVideo() != null) {
            MediaNotification.MediaData mediaData = MediaDataFactory.create(videoView.getPlayCourseVideo(), getActivity().getClass().getName(), ((AbsBaseActivity)getActivity()).getRouterPath(), null);
            mediaData.setHasNext(!isLastCourse());
            mediaData.setHasPrevious(!isFirstCourse());
            return mediaData;
        }
        return null;
    }

    @Override
    public boolean isMediaPlaying() {
        if (videoView != null) {
            return videoView.isPlaying2();
        }
        return false;
    }

    @Nullable
    private TrainCourse findCourseByPartId(String partId) {
        if (CollectionUtils.isEmpty(courses)) {
            return null;
        }
        for (TrainCourse courseDetail : courses) {
            if (TextUtils.equals(String.valueOf(courseDetail.getPart_id()), partId)) {
                return courseDetail;
            }
        }
        return null;
    }

    /**
     * True only when something is placed and the following index exists. Example: with 5 courses
     * and playing index 4, index 5 is invalid, so the result is false.
     */
    private boolean hasNextCourse() {
        if (videoView.getPosition() == -1) {
            return false;
        }
        if (CollectionUtils.isValidIndex(courses, videoView.getPosition() + 1)) {
            return true;
        }
        return false;
    }

    /**
     * True only when videoView exists and is at index 0. Nothing placed (-1) counts as not first.
     */
    public boolean isFirstCourse() {
        if (videoView != null && videoView.getPosition() == 0) {
            return true;
        }
        return false;
    }

    /**
     * True only when the playing index is the last index of courses. An absent player or -1 gives
     * false.
     */
    public boolean isLastCourse() {
        if (videoView == null) {
            return false;
        }
        if (videoView.getPosition() == -1) {
            return false;
        }
        if (CollectionUtils.isLastIndex(courses, videoView.getPosition())) {
            return true;
        }
        return false;
    }

    /**
     * Inflated without a parent so it can be handed to the adapter as a header. The null check
     * lets repeated calls reuse the same header.
     */
    private void ensureHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_train_course_header, null);
        }
    }

    /**
     * Needs recyclerView, adapter and headerView, which initView creates, so it must run after
     * initView. Tapping the header opens the lesson description for the same semester and node.
     */
    @Override
    protected void bindListener() {
        recyclerView.addOnScrollListener(new ScrollListener());
        adapter.setOnItemChildClickListener(this);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putInt("semester_id", semesterId);
                extras.putInt("node_id", nodeId);
                Router.getInstance().build("/course/college/lesson/desc").with(extras).navigation(mContext);
            }
        });
    }

    private void handleNextRequest() {
        playNextCourse();
    }

    /**
     * Shows a toast and stops when there is no next item. In landscape the player sits in the
     * full-screen container and needs no row, so it plays at once. In portrait, playCourse needs
     * the next row laid out to find its container. So an off-screen row is scrolled to first, and
     * playback is posted 800 ms later as message 3, carrying the next data index.
     */
    private void playNextCourse() {
        if (!hasNextCourse()) {
            ToastUtils.showShort("这已是本周最后一个课程了");
            return;
        }

        if (ViewHelper.isLandscape(mContext)) {
            // isPlaybackPending is passed as force, so the new item inherits the current
            // pending-play state.
            playCourse(videoView.getPosition() + 1, videoView.isPlaybackPending());
        } else {

            if (!isPositionFullyVisible(getCurrentAdapterPosition() + 1)) {
                scrollToPosition(getCurrentAdapterPosition() + 1);
                Message message = handler.obtainMessage();
                message.what = 3;
                message.arg1 = videoView.getPosition() + 1;
                handler.sendMessageDelayed(message, 800);
                return;
            }

            playCourse(videoView.getPosition() + 1, videoView.isPlaybackPending());
        }
    }

    /**
     * Mirrors playNextCourse for the previous item. Index 0 or nothing placed (-1) shows a toast
     * and does nothing.
     */
    private void playPreviousCourse() {
        if (videoView.getPosition() <= 0) {
            ToastUtils.showShort("这已是第一个课程了");
            return;
        }

        if (ViewHelper.isLandscape(mContext)) {
            playCourse(videoView.getPosition() - 1, videoView.isPlaybackPending());
        } else {
            if (!isPositionFullyVisible(getCurrentAdapterPosition() - 1)) {
                scrollToPosition(getCurrentAdapterPosition() - 1);
                Message message = handler.obtainMessage();
                message.what = 3;
                message.arg1 = videoView.getPosition() - 1;
                handler.sendMessageDelayed(message, 800);
                return;
            }

            playCourse(videoView.getPosition() - 1, videoView.isPlaybackPending());
        }
    }

    @Override
    protected void initData() {
        handler = new FragmentHandler(this);
        courseApi = HttpRestManager.getInstance().createService(CourseApi.class);
        HttpCallback<TrainCourseList> callback = new CourseListCallback();
        // nodeId is sent as a string while semesterId goes as an int.
        HttpResultMerger.subscribeWithCallback(courseApi.getPartList(semesterId, String.valueOf(nodeId)), callback.bindLifeCycle(this));

        RxBus.getInstance().subscribeIntent(new ProgressReceiver().bindComponent(mContext));
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initView(View rootView) {
        if (getArguments() != null) {
            semesterId = getArguments().getInt("argument_key_semester_id");
            nodeId = getArguments().getInt("argument_key_node_id");
            skuMode = getArguments().getString("sku_mode");
        }
        ensureHeaderView();

        videoView = new TrainVideoView(mContext);


        videoView.setTrainVideoViewListener(new VideoPlayListener());
        progressListener = new CourseProgressListener();
        videoView.setExternalProgressListener(progressListener);
        videoView.setPlayCallBackListener(this);
        // The router path is shared with getMediaData and the share event payload, tying player
        // events to this page.
        videoView.setPageId(getRouterPath());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // Adds a 10 dp white gap below every row, the last one included.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dp2px(10f))
                .showLastDivider()
                .color(0xFFFFFFFF).build());

        adapter = new BaseQuickAdapter<TrainCourse, BaseViewHolder>(R.layout.fragment_train_course_item, courses) {

            @Override
            protected void convert(BaseViewHolder helper, TrainCourse item) {
                // The child ids registered here are the ones onItemChildClick receives.
                helper.addOnClickListener(R.id.iv_play_video);
                helper.addOnClickListener(R.id.rl_status);
                helper.addOnClickListener(R.id.layout_des);
                helper.addOnClickListener(R.id.iv_share);
                ImageView ivVideoCover = helper.getView(R.id.iv_video_cover);
                if (item.getVideo() != null) {
                    CourseVideo video = item.getVideo();

                    ImageLoader2.displayImagePlaceholder(mContext, video.getVideo_image(), ivVideoCover, R.mipmap.ic_short_video_bg);
                    int progressPercent = ProgressCalculator.calcProgressPercent(video.getDuration(), video.getWatch_progress(), false);
                    TextView tvVideoProgress = helper.getView(R.id.tv_video_progress);
                    // Tagging the progress TextView with the video id lets findProgressView locate
                    // it later with findViewWithTag.
                    tvVideoProgress.setTag(video.getVideo_id());

                    // calcProgressPercent is called with false here. The player's live updates
                    // call it with true.
                    updateProgressText(tvVideoProgress, progressPercent);
                }

                helper.setText(R.id.tv_title, item.getTitle());
                // Html.fromHtml is wrapped so that bad content leaves only the description unset,
                // while the rest of the row still binds.
                try {
                    Spanned textSpanned = Html.fromHtml(item.getContent());
                    helper.setText(R.id.tv_des, textSpanned);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter position is used as the lecture number. With the one header added
                // below, the first course is at position 1 and reads 第1讲.
                helper.setText(R.id.tv_section_tip, "第" + helper.getAdapterPosition() + "讲");
            }

            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                int adapterPosition = holder.getAdapterPosition();
                // Subtracting the header count turns the holder's adapter position into an index
                // into courses. For the header itself this gives -1, which fails isValidIndex, so
                // the header is skipped.
                int dataSetPosition = (adapterPosition - adapter.getHeaderLayoutCount());

                TextView videoProgressTextView = holder.getView(R.id.tv_video_progress);
                if (courses != null &&
                        CollectionUtils.isValidIndex(courses, dataSetPosition)) {
                    CourseVideo courseVideo = courses.get(dataSetPosition).getVideo();
                    if (videoProgressTextView != null) {
                        if (courseVideo != null) {
                            videoProgressTextView.setTag(courseVideo.getVideo_id());
                        } else {
                            EltaLixLog.logWarnFormat(TAG, "null==courseVideo");
                        }
                        updateProgressView(videoProgressTextView, courseVideo);
                    }
                }
            }
        };
        // The whole list comes from one request, so paging is turned off.
        adapter.setEnableLoadMore(false);

        if (headerView != null) {
            adapter.addHeaderView(headerView);
        }
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Receives player progress, redraws the playing row's progress text, and writes watch progress
     * back into that course's video model. videoId is set by playCourse to select the row.
     * lastPercent starts at -1 so the first update always draws.
     */
    private class CourseProgressListener implements TrainVideoView.ProgressListener {
        String videoId;
        int lastPercent = -1;

        @Override
        public void onProgress(int position, long bufferedPosition, long totalLength) {
            // When the playing row is scrolled off, the view is null and only the model write
            // below runs.
            TextView tvVideoProgress = findProgressView(videoId);
            if (tvVideoProgress != null) {
                int percent = ProgressCalculator.calcProgressPercent(totalLength, bufferedPosition, true);
                if (percent == lastPercent) {
                    // skip unchanged percent to reduce `setText()` calls;
                    return;
                }
                // The early return above also skips the watch-progress write below whenever the
                // percent is unchanged.
                lastPercent = percent;

                updateProgressText(tvVideoProgress, percent);
            }

            if (courses != null &&
                    CollectionUtils.isValidIndex(courses, position)) {
                CourseVideo courseVideo = courses.get(position).getVideo();
                if (courseVideo != null) {
                    // A completed position stores the full duration. Otherwise milliseconds become
                    // whole seconds: 125000 becomes 125.
                    if (bufferedPosition == totalLength) {
                        courseVideo.setWatch_progress(courseVideo.getDuration());
                    } else {
                        courseVideo.setWatch_progress((int) (bufferedPosition / 1000));
                    }
                }
            } else {
                EltaLixLog.logErrorFormat(TAG, "isLegal==false position out of mTrainCourses");
            }
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }

    /**
     * 100 shows the finished icon and 已播完 in grey, 0 hides the label, and any other value shows
     * 已播N% in gold. The middle branch clears the compound drawable because a recycled row may
     * still carry the finished icon. Example: 42 gives 已播42%.
     */
    private void updateProgressText(@NonNull TextView videoProgressTextView, int progressPercent) {
        if (progressPercent == 100) {
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.ic_college_part_video_end);
            videoProgressTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            videoProgressTextView.setCompoundDrawablePadding(ScreenUtils.getInstance().dp2px(3f));
            videoProgressTextView.setText("已播完");
            videoProgressTextView.setTextColor(mContext.getResources().getColor(R.color.grey03));
            videoProgressTextView.setVisibility(View.VISIBLE);

        } else if (progressPercent == 0) {
            videoProgressTextView.setVisibility(View.GONE);
        } else {
            videoProgressTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            videoProgressTextView.setText(MessageFormat.format("已播{0}%", progressPercent));
            videoProgressTextView.setTextColor(mContext.getResources().getColor(R.color.color_d7ab70));
            videoProgressTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * update video progress
     */
    private void updateProgressView(@NonNull TextView videoProgressTextView, CourseVideo courseVideo) {

        // With no video the percent stays 0, so the label is hidden.
        int progressPercent = 0;
        if (courseVideo != null) {
            progressPercent = ProgressCalculator.calcProgressPercent(
                    courseVideo.getDuration(), courseVideo.getWatch_progress(), false);
        }

        updateProgressText(videoProgressTextView, progressPercent);
    }

    /**
     * Compares adapter positions, header included, against the partly visible range. An input of
     * -1 is always false.
     */
    private boolean isPositionVisible(int adapterPosition) {
        int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();

        if (adapterPosition == -1) {
            return false;
        }

        return ((adapterPosition >= firstVisibleItemPos) && (adapterPosition <= lastVisibleItemPos));
    }

    /**
     * Like isPositionVisible, but only rows fully on screen count.
     */
    private boolean isPositionFullyVisible(int adapterPosition) {
        int firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition();

        if (adapterPosition == -1) {
            return false;
        }

        return ((adapterPosition >= firstVisibleItemPos) && (adapterPosition <= lastVisibleItemPos));
    }

    /**
     * Does nothing for -1 or an already fully visible row. Otherwise the row is brought to the top
     * edge with offset 0.
     */
    private void scrollToPosition(int adapterPosition) {
        if (adapterPosition == -1) {
            return;
        }

        if (isPositionFullyVisible(adapterPosition)) {
            return;
        }
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(adapterPosition, 0);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<TrainCourse> datas = adapter.getData();
        int id = view.getId();
        if (id == R.id.iv_play_video) {
            playCourse(position, false);
        } else if (id == R.id.iv_jump_detail ||
                id == R.id.layout_des|| id == R.id.rl_status) {
            if (CollectionUtils.isValidIndex(datas, position)) {
                TrainCourse course = datas.get(position);
                if (course != null) {
                    Bundle extras = new Bundle();
                    extras.putInt("id", course.getPart_id());
                    extras.putInt("semester_id", semesterId);
                    extras.putInt("node_id", nodeId);
                    extras.putString("page_from", getRouterPath());
                    // Opening part detail releases the player, so playback stops while the detail
                    // page is shown.
                    Router.getInstance().build("/course/college/course/partdetail")
                            .with(extras).navigation(mContext);
                    if (videoView != null) {
                        videoView.releasePlayer();
                    }
                }
            }
        } else if (id == R.id.iv_share) {
            shareCourse();
        }
    }

    /**
     * Invalid indexes and courses without a video are ignored. In portrait the player is moved
     * into the target row's container before setup, and the target row must already be laid out.
     * Then the player is released, reconfigured with autoplay and overlays off, given the data
     * index and video id, and asked to play. force is handed to playCourseVideo unchanged.
     */
    private void playCourse(int position, boolean force) {
        if (!CollectionUtils.isValidIndex(courses, position)) {
            return;
        }
        if (courses.get(position).getVideo() == null) {
            return;
        }

        if (!ViewHelper.isLandscape(mContext)) {
            if (videoView.getParent() != null) {
                ViewParent parent = videoView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
            FrameLayout videoViewContainer = layoutManager.findViewByPosition(adapter.getHeaderLayoutCount() + position).findViewById(R.id.video_view_container);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            videoViewContainer.addView(videoView, lp);
        }

        // The course at this position has a video, checked above.
        CourseVideo courseVideo = courses.get(position).getVideo();
        // Releasing first ends the previous item's playback before the new config and video are
        // applied.
        videoView.releasePlayer();
        TrainVideoView.PlayConfig playConfig = new TrainVideoView.PlayConfig(courseVideo.getTitle(), courseVideo.getVideo_image());
        playConfig.setShowLoading(false);
        playConfig.setAutoPlay(false);
        playConfig.setShowTitle(false);
        playConfig.setShowShare(false);
        playConfig.setShowReplay(false);
        playConfig.applyTo(videoView);
        // The stored index drives hasNextCourse, isLastCourse and getCurrentAdapterPosition. The
        // video id routes progress updates to this row's label.
        videoView.setPlayPosition(position);
        progressListener.setVideoId(courseVideo.getVideo_id());
        videoView.playCourseVideo(courseVideo, force);
    }

    /**
     * Target of message 3, which keeps the pending-play state across the delayed scroll.
     */
    private void playCourseAt(int position) {
        playCourse(position, videoView.isPlaybackPending());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getActivityPageViewId());
            eventProperties.put("sku_mode", skuMode);
            eventProperties.put("view_tab", "课程");
            HomeTrack.trackHomeViewExposure(eventProperties);
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_train_course, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2, 200);
            }
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 200);
            }
        }
    }

    @Override
    public void onMediaNext() {
        playNextCourse();
    }

    @Override
    public void onMediaPlay() {
        if (videoView != null) {
            videoView.playCurrent();
        }
    }

    @Override
    public void onMediaPause() {
        if (videoView != null) {
            videoView.pausePlayer();
        }
    }

    @Override
    public void onMediaPrev() {
        playPreviousCourse();
    }

    @Override
    public void onMediaRelease() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mContext != null) {
            if (ViewHelper.isLandscape(mContext)) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
        if (videoView != null) {
            videoView.release2();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.startOrientationListening();
        }

        // After the first load, reloads stored watch progress 300 ms later on a computation
        // thread. Then, on the main thread, each video's label that is currently on screen is
        // redrawn. Rows not on screen get updated on attach.
        if (loaded && courses != null) {
            subscription = Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    refreshWatchProgress();
                    return true;
                }
            }).delaySubscription(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (courses == null) {
                                return;
                            }
                            for (TrainCourse trainCourse : courses) {
                                CourseVideo courseVideo = trainCourse.getVideo();
                                if (courseVideo != null) {
                                    String videoId = courseVideo.getVideo_id();
                                    if (!TextUtils.isEmpty(videoId)) {
                                        TextView tvVideoProgress = findProgressView(videoId);
                                        if (tvVideoProgress != null) {
                                            updateProgressView(tvVideoProgress, courseVideo);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlayerHost) {
            host = (PlayerHost) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release2();
        }
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.stopOrientationListening();
        }
    }

    /**
     * These five playback callbacks only forward to the base class.
     */
    @Override
    public void onPlayCallBackStart(boolean autoStart) {
        super.onPlayCallBackStart(autoStart);
    }

    @Override
    public void onPlayCallBackEnd(boolean autoFinish) {
        super.onPlayCallBackEnd(autoFinish);
    }

    @Override
    public void onPlayCallBackProgress(long progress, long seekableDuration, long elapsedRealtimeEpochOffset) {
        super.onPlayCallBackProgress(progress, seekableDuration, elapsedRealtimeEpochOffset);
    }

    @Override
    public void onPlayCallBackPause() {
        super.onPlayCallBackPause();
    }

    @Override
    public void onPlayCallBackRelease(int releaseReason) {
        super.onPlayCallBackRelease(releaseReason);
    }

    /**
     * Implemented by the hosting activity: it receives the node name as title and supplies the
     * container used in landscape.
     */
    public interface PlayerHost {
        void setActivityTitle(String title);
        ViewGroup getFullScreenPlayContainer();
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (ViewHelper.isLandscape(mContext)) {
                return;
            }
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();

            // The visible positions are adapter positions, so the header count is removed to
            // compare them with the player's data index.
            firstVisibleItemPos -= adapter.getHeaderLayoutCount();
            lastVisibleItemPos -= adapter.getHeaderLayoutCount();

            if (!videoView.isPositionInRange(firstVisibleItemPos, lastVisibleItemPos)) {
                if (videoView.getParent() != null) {
                    ViewParent parent = videoView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup parentGroup = (ViewGroup) parent;
                        if (parentGroup.getId() == R.id.video_view_container) {
                            parentGroup.removeAllViews();
                            videoView.releasePlayer();
                            videoView.setPlayPosition(-1);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    private class ProgressReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            String actionName = intent.getAction();

            if (TextUtils.equals(actionName, VideoProgressReporter.videoSeeCompletedAction)) {
                String completedPartId = intent.getStringExtra(VideoProgressReporter.seeCompletedPartId);
                TrainCourse courseDetail = findCourseByPartId(completedPartId);
                if (courseDetail != null) {
                    courseDetail.getVideo().setIs_completed(1);
                }
                if (adapter != null) {
                    // The adapter is notified even when no part matched.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Turns player UI events into list actions. Completion forces the live label to its final
     * state and advances to the next course. A play request also advances. Back is forwarded to
     * the activity unless it is finishing.
     */
    private class VideoPlayListener implements TrainVideoView.TrainVideoViewListener {

        @Override
        public void onPlayCompleted(int lastPosition) {
            if (progressListener != null) {
                // Passing equal buffered and total values makes onProgress store the full duration
                // as watch progress.
                progressListener.onProgress(lastPosition, 100, 100);
            }

            if (hasNextCourse()) {
                handleNextRequest();
            } else {
                ToastUtils.showShort("这已是本周最后一个课程了");
            }
        }

        @Override
        public void onToShare() {
            if (videoView != null) {
                shareCourse();
            }
        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public boolean hasNext() {
            return hasNextCourse();
        }

        @Override
        public void onBack() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().onBackPressed();
            }
        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onNext() {
        }

        @Override
        public void onVideoPaused() {

        }

        @Override
        public void onPlayRequest() {
            playNextCourse();
        }

        @Override
        public void onShowDownloadView() {

        }
    }

    /**
     * Needs the loaded course list for its course id, so before the first load it only shows an
     * error toast.
     */
    private void shareCourse() {
        if (courseList == null) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail));
            return;
        }
        String courseId = courseList.getCourse_id();
        CourseShareManager.getInstance().shareCourseById(getActivity(), courseId, getShareActionEventJsonObject());

    }

    /**
     * Runs on a computation thread from onResume. It overwrites each video's progress and duration
     * with the locally stored values. The duration is stored as a string, and the catch sits
     * outside the loop, so one bad value stops the rest of the refresh.
     */
    private void refreshWatchProgress() {
        if (courses != null) {
            try {
                for (TrainCourse trainCourse : courses) {
                    CourseVideo courseVideo = trainCourse.getVideo();
                    if (courseVideo != null) {
                        CourseProgressModel courseProgressModel = CourseProgressModel.findCourseProgressModelByCourseId(courseVideo.getSku_mode(), courseVideo.getCourse_id(), courseVideo.getPart_id());
                        if (courseProgressModel != null) {
                            courseVideo.setWatch_progress(courseProgressModel.getIntProgress());
                            courseVideo.setDuration(Integer.valueOf(courseProgressModel.getDuration()));
                        }
                    }
                }
            } catch (NumberFormatException exception) {
                EltaLixLog.logThrowable(exception);
            }
        }
    }

    /**
     * Builds the analytics payload for sharing. course_id and content_no both carry the course id,
     * and course_sku_mode is taken from the first course's video when there is one.
     */
    private JSONObject getShareActionEventJsonObject() {
        if (courseList == null) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail));
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("page_id", getRouterPath());
            jsonObject.put("content_type", "课程");
            jsonObject.put("course_id", courseList.getCourse_id());
            jsonObject.put("content_no", courseList.getCourse_id());
            if (CollectionUtils.isValidIndex(courses, 0) && courses.get(0) != null && courses.get(0).getVideo() != null) {
                jsonObject.put("course_sku_mode", courses.get(0).getVideo().getSku_mode());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Handles the part-list response. Failures are ignored, so the list stays empty and loaded
     * stays false.
     */
    private class CourseListCallback extends HttpCallback<TrainCourseList> {

        @Override
        public void onSuccess(int code, TrainCourseList courseDetails) {
            // Called before the list is stored, so rows first bind with whatever that call leaves
            // in the models.
            courseDetails.compareProgressWithServer();
            courseList = courseDetails;

            // Cleared and refilled in place, keeping the instance the adapter was given.
            courses.clear();
            if (courseDetails.getPart_list() != null) {
                courses.addAll(courseDetails.getPart_list());
            }
            adapter.notifyDataSetChanged();
            if (host != null) {
                host.setActivityTitle(courseDetails.getNode_name());
            }

            // Once the fragment is detached, the activity title update is skipped.
            if (!isDetached()) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && fragmentActivity instanceof TrainCourseActivity) {
                    ((TrainCourseActivity) fragmentActivity).setTitle(courseDetails.getNode_name());
                }
            }
            // Set last, so onResume's refresh only runs when courses holds the loaded parts.
            loaded = true;
        }

        @Override
        public void onFail(int errCode, Throwable failThrowable) {
        }
    }
}
