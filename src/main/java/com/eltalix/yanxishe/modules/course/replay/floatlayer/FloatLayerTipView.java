/*
 * Shows a bottom-anchored, non-scrolling stack of transient tips over a course replay player:
 * last-position hints, try-see offers, topic, score and next-course prompts. Three content models
 * (topic, score, next course) are fed course details, video switches and playback progress. They
 * call back through onShowTip and onHideTip to add or remove entries. The public show methods use
 * a bit mask of already-shown types so each flagged tip appears once until cleared. Entries live
 * in one priority-sorted list that drives the adapter. Timed entries are removed by a
 * weakly-referenced handler once their duration elapses.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ElementTrack;
import app.common.CollectionUtils;
import app.liveroom.listener.LiveCourseListener;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.entity.NextCourse;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.adapter.FloatLayerTipAdapter;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model.ContentTipListener;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model.NextCourseTipModel;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model.ReplayTopicModel;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model.ScoreTipModel;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.BaseTipItem;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.MsgTipItem;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.SeekToLastTipItem;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.TrySeeTipItem;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.model.TipModel;
import com.eltalix.yanxishe.tools.PipManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloatLayerTipView extends RecyclerView implements ComponentView,
        ContentTipListener {


    private FloatLayerTipAdapter adapter;
    private Context context;
    /**
     * Fade-in time in milliseconds for inserted tips; bindContext makes it the only nonzero
     * animation duration.
     */
    private int addDuration = 200;

    private TipHandler handler;
    /**
     * Bit mask of tip types already shown, e.g. 4 for the last-position message, 32 for try-see
     * and 64 for seek-to-last; reset to 0 only by clearTips, or bit by bit through clearFlag.
     */
    private int shownFlags = 0;
    /**
     * Backing list handed to the adapter in bindContext; every mutation below is followed by a
     * matching adapter notify call.
     */
    private List<TipModel> tipModels = new ArrayList<>();
    protected ReplayTopicModel topicModel;


    protected NextCourseTipModel nextCourseModel;


    protected ScoreTipModel scoreModel;

    private CourseDetail courseDetail;
    private CourseVideo video;
    private LiveCourseListener tipListener;

    public FloatLayerTipView(@NonNull Context context) {
        super(context);
        init(context);
    }


    public FloatLayerTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FloatLayerTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Inserts the model and re-sorts the whole list, then reports the insert at the model's new
     * index. The adapter must already exist, which bindContext ensures.
     */
    private void addTip(TipModel model, long duration) {
        List<TipModel> tipModels = getTipModels();
        tipModels.add(model);
        // Orders by priority descending, and for equal priority by createTime descending. With the
        // reversed layout, index 0 sits at the bottom, so the highest-priority, newest tip is
        // drawn lowest.
        Collections.sort(tipModels, new Comparator<TipModel>() {
            @Override
            public int compare(TipModel o1, TipModel o2) {
                long s1;
                long s2;
                if (o1.getPriority() == o2.getPriority()) {
                    s1 = o1.getCreateTime();
                    s2 = o2.getCreateTime();
                } else {
                    s1 = o1.getPriority();
                    s2 = o2.getPriority();
                }
                return (int) -(s1 - s2);
            }
        });
        final int i = tipModels.indexOf(model);
        adapter.notifyItemInserted(i);
        // Only models flagged for delayed removal are timed; others stay until dismissed, cleared
        // or replaced.
        if (model.isDelayRemove()) {
            scheduleRemove(model, duration);
        }

    }

    private String getRouterPath() {
        // Falls back to an empty page id for analytics when the context is not an AbsBaseActivity.
        return context instanceof AbsBaseActivity ? ((AbsBaseActivity) context).getRouterPath() : "";
    }

    private void addShownFlag(int type) {
        shownFlags |= type;
    }

    /**
     * Positions come from adapter callbacks and may be stale, so an out-of-range index is ignored
     * rather than throwing.
     */
    private void dismissTipAt(int position, long duration) {
        List<TipModel> models = getTipModels();
        if (!CollectionUtils.isValidIndex(models, position)) {
            return;
        }
        scheduleRemove(models.get(position), duration);
    }

    private void scheduleRemove(TipModel model, long duration) {
        if (model == null) {
            return;
        }
        // A positive duration posts a TIP_SCHEDULE_REMOVE message carrying the model; zero or
        // negative removes at once. The handler is created in setupViews, so this must not run
        // before it.
        if (duration > 0) {
            Message message = handler.obtainMessage(TipHandler.TIP_SCHEDULE_REMOVE);
            message.obj = model;
            handler.sendMessageDelayed(message, duration);
        } else {
            removeTip(model);
        }
    }

    private boolean hasFlag(int type) {
        // True only when every bit of type is set, e.g. shownFlags 68 (64|4) with type 4 gives 68
        // & 4 = 4, so true.
        return (shownFlags & type) == type;
    }

    private void removeTip(TipModel model) {
        List<TipModel> tipModels = getTipModels();
        if (CollectionUtils.isEmpty(tipModels)) {
            return;
        }
        // The index is taken before removal because notifyItemRemoved needs the old position; a
        // model already gone (e.g. closed before its timer fired) yields -1 and no notify.
        int index = tipModels.indexOf(model);
        boolean removed = tipModels.remove(model);
        if (index != -1 && removed) {
            adapter.notifyItemRemoved(index);
        }
    }

    //显示上次播放位置
    public void showLastPosition(boolean videoAllow, int lastPosition, long totalDuration) {
        // Either flag 4 or 64 blocks a second attempt, since both are set together at the end.
        if ((shownFlags & 4) == 4) {
            return;
        }
        if (hasFlag(64)) {
            return;
        }
        // Example: videoAllow true, lastPosition 5000, totalDuration 3000 gives a seek-to-last tip
        // of type 64. With videoAllow false and totalDuration 0, nothing is shown, yet both flags
        // are still set below.
        if (videoAllow && lastPosition > totalDuration) {
            showTipItem(64, new SeekToLastTipItem(lastPosition));
        } else {
            if (totalDuration != 0) {
                showTipItem(4, new MsgTipItem("已为你定位上次播放进度"));
            }
        }
        addShownFlag(64);
        addShownFlag(4);
    }

    public void setCurrentVideo(CourseVideo video) {
        if (courseDetail == null) {
            return;
        }
        if (video == null) {
            return;
        }
        // Tips are wiped only when switching from one video to a different id; the first video set
        // (this.video null) keeps existing tips.
        if (this.video != null && !TextUtils.equals(this.video.getVideo_id(), video.getVideo_id())) {
            clearTips();
        }
        this.video = video;
        if (this.topicModel != null) {
            this.topicModel.switchVideo(video);
        }
        if (this.scoreModel != null) {
            this.scoreModel.switchVideo(video);
        }
    }


    /**
     * Forwards progress to the content models, which decide from it whether to raise or hide their
     * tips; ignored until setCourseDetail has supplied a detail.
     */
    public void onVideoProgress(CourseVideo video, long progress, long duration) {
        if (courseDetail == null) {
            return;
        }
        if (video == null) {
            return;
        }
        if (this.topicModel != null) {
            this.topicModel.videoProgressCallBack(video, progress, duration);
        }
        // The score model only sees progress when the course is configured to show scoring.
        if (CourseDetailExtKt.showCourseScore(courseDetail)) {
            if (this.scoreModel != null) {
                this.scoreModel.videoProgressCallBack(video, progress, duration);
            }
        }
        if (this.nextCourseModel != null) {
            this.nextCourseModel.videoProgressCallBack(video, progress, duration);
        }
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
        // Reverse layout stacks items from the bottom edge upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        addItemDecoration(new SpacingDecoration(20));
        setItemAnimator(new FadeInLeftItemAnimator());
        // Layout is suppressed so the list cannot be scrolled or re-laid out by user interaction;
        // adapter notifications still update items.
        suppressLayout(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        getItemAnimator().setAddDuration(addDuration);
        // Only insertion animates; removal, move and change are instant so replaced tips vanish
        // without overlap.
        getItemAnimator().setRemoveDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setChangeDuration(0);
        adapter = new FloatLayerTipAdapter(new TipViewItemCallBack());
        setAdapter(adapter);
        adapter.setNewData(this.tipModels);
    }

    @Override
    public void setupViews() {
        // Creates the removal handler and the three content models, registering this view as their
        // tip listener. Models created here are null-checked elsewhere because calls may arrive
        // before this runs.
        handler = new TipHandler(this);
        this.topicModel = new ReplayTopicModel(context);
        topicModel.setOnTipListener(this);
        this.scoreModel = new ScoreTipModel(context);
        scoreModel.setOnTipListener(this);
        this.nextCourseModel = new NextCourseTipModel();
        nextCourseModel.setOnTipListener(this);
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void readAttributes(Context context, AttributeSet attributeSet) {
        WidgetBinder.skipAttributes(this, context, attributeSet);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    public void initAttributes(Context context, AttributeSet attributeSet) {
        WidgetBinder.setupWithAttributes(this, context, attributeSet);
    }

    /**
     * Static with a weak reference so pending delayed removals do not keep a detached view alive;
     * messages arriving after the view is collected are dropped.
     */
    public static class TipHandler extends Handler {
        public static final int TIP_SCHEDULE_REMOVE = 100;
        private WeakReference<FloatLayerTipView> viewRef;

        public TipHandler(FloatLayerTipView layerTipView) {
            this.viewRef = new WeakReference<>(layerTipView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            FloatLayerTipView layerTipView = viewRef.get();
            switch (msg.what) {
                case TIP_SCHEDULE_REMOVE:
                    final TipModel tipModel = (TipModel) msg.obj;
                    layerTipView.removeTip(tipModel);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHideTip(int type) {
        removeTipByType(type);
    }


    public List<TipModel> getTipModels() {
        return tipModels;
    }

    /**
     * Called by the content models. Returns false without showing when the adapter is not ready or
     * TipModel.hasFunctionTip finds one in the list; otherwise every existing tip is discarded and
     * this one becomes the only entry.
     */
    @Override
    public boolean onShowTip(int type, BaseTipItem baseTipItem) {
        if (adapter == null) {
            return false;
        }
        // A tip of that kind takes precedence, so content tips wait rather than displacing it.
        if (TipModel.hasFunctionTip(getTipModels())) {
            return false;
        }
        if (tipModels.size() > 0) {
            tipModels.clear();
            adapter.notifyDataSetChanged();
        }
        TipModel model = new TipModel(baseTipItem);
        model.setType(type);
        addTip(model, baseTipItem.getTipsDuration());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The list itself never consumes touches, so gestures reaching it rather than a child fall
        // through to the player beneath.
        return false;
    }

    /**
     * Receives item actions from the adapter, each tied to the adapter position of the tapped tip.
     */
    private class TipViewItemCallBack implements FloatLayerTipView.OnScoreGradeListener,
            FloatLayerTipView.OnTopicClickListener,
            FloatLayerTipView.OnNextCourseListener,
            FloatLayerTipView.OnSeekListener,
            FloatLayerTipView.OnJumpToBuyListener,
            IBaseMultiCallBack {

        @Override
        public void onScoreGradeSuccess(int position) {
            // A successful score submission leaves its tip up for 3 seconds before removal.
            dismissTipAt(position, 3000);
        }

        @Override
        public void onClickTopicTip(int position) {
            if (tipListener != null && topicModel != null) {
                // The topic id comes from the topic model, not the tapped item; the analytics
                // event is only sent when course details are known.
                tipListener.onShowTopic(topicModel.getRelateTopicId());
                if (courseDetail != null) {
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", getRouterPath());
                    eventProperties.put("element_name", "本节练习");
                    eventProperties.put("content_type", "本节练习");
                    eventProperties.put("course_id", CourseDetail.getCourseId(courseDetail));
                    ElementTrack.trackElementClick(eventProperties);
                }
            }
            dismissTipAt(position, 0);
        }

        @Override
        public void onCloseTip(int position) {
            dismissTipAt(position, 0);
        }

        /**
         * Unlike the other actions, the try-see tip is not dismissed when its button is tapped.
         */
        @Override
        public void onJumpToBuy(TrySeeTipItem item, int position) {
            if (tipListener != null && item != null) {
                EventProperties properties = new EventProperties();
                properties.put("module","功能浮层");
                properties.put("element_name",item.getBtn());
                tipListener.onFreeTrialClick(item.getFreeTrialInfo(),properties);
            }
        }

        @Override
        public void onNextCourse(NextCourse nextCourse, int position) {
            if (tipListener != null && nextCourse != null) {
                tipListener.onNextCourse(nextCourse.getCourse_id());
            }
            dismissTipAt(position, 0);
        }

        @Override
        public void onSeekTo(SeekToLastTipItem item, int position) {
            if (tipListener != null && item != null) {
                // The seek target in milliseconds is narrowed to int for the listener.
                tipListener.onPageChanged((int) item.getSeekToMillis());
            }
            dismissTipAt(position, 0);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lifecycle is forwarded only to the topic and score models; the next-course model
        // receives none.
        if (this.topicModel != null) {
            this.topicModel.onAttachedToWindow();
        }
        if (this.scoreModel != null) {
            this.scoreModel.onAttachedToWindow();
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PipManager.getInstance();
        // Tips are hidden entirely in picture-in-picture and restored on leaving it.
        boolean isInPictureInPictureMode = PipManager.isInPipMode(context);
        if (isInPictureInPictureMode) {//画中画模式
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.topicModel != null) {
            this.topicModel.onDetachedFromWindow();
        }
        if (this.scoreModel != null) {
            this.scoreModel.onDetachedFromWindow();
        }
    }

    /**
     * 移除所有tip
     */
    public void clearTips() {
        // Resetting the flags lets one-shot tips such as last-position and try-see appear again
        // for the new video.
        shownFlags = 0;
        getTipModels().clear();
        adapter.notifyDataSetChanged();
    }

    public void clearFlag(int flag) {
        // Clears only when every bit of flag is set; a partially set mask is left untouched.
        if (hasFlag(flag)) {
            shownFlags &= ~flag;
        }
    }

    public void setCourseDetail(CourseDetail detail) {
        if (detail == null) {
            return;
        }
        this.courseDetail = detail;
        if (this.topicModel != null) {
            topicModel.setCourseDetail(detail);
        }
        if (this.scoreModel != null) {
            scoreModel.setCourseDetail(detail);
        }
        if (this.nextCourseModel != null) {
            nextCourseModel.setCourseDetail(detail);
        }
        // Once the video is playable, any try-see tip (type 32) is removed.
        if (CourseDetail.videoIsAllowPlay(detail)) {
            onHideTip(32);
        }
    }

    public void setIFloatTipListener(LiveCourseListener tipListener) {
        this.tipListener = tipListener;
    }

    public void removeTipByType(int type) {
        // Only the first tip found for the type is removed.
        TipModel tipModel = TipModel.findTipByType(getTipModels(), type);
        if (tipModel != null) {
            removeTip(tipModel);
        }
    }

    public void showMsgTip(int type, String tip) {
        // Type 1 is never recorded, so that message can be shown repeatedly; any other type shows
        // once until its flag is cleared.
        if (type != 1 && hasFlag(type)) {
            return;
        }
        showTipItem(type, new MsgTipItem(tip));
        if (type != 1) {
            addShownFlag(type);
        }
    }

    public void showTrySeeTip(CourseDetail.FreeTrialInfo info) {
        // A missing info or empty play-tip message shows nothing and leaves flag 32 unset, so a
        // later call can still succeed.
        if (info == null || TextUtils.isEmpty(info.getPlay_tip_msg())) {
            return;
        }
        if (hasFlag(32)) {
            return;
        }
        showTipItem(32, new TrySeeTipItem(info));
        addShownFlag(32);
    }

    public void setBottomMargin(int margin) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only layouts whose params carry margins are adjusted; otherwise the call does nothing.
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).bottomMargin = margin;
            setLayoutParams(layoutParams);
        }
    }

    public void showTipItem(int type, BaseTipItem baseTipItem) {
        // Existing content tips (as picked by TipModel.getContentTips) are replaced by the new
        // one, while other tips stay, unlike onShowTip, which clears everything. Requires
        // bindContext to have created the adapter.
        List<TipModel> models1 = TipModel.getContentTips(tipModels);
        if (!CollectionUtils.isEmpty(models1)) {
            tipModels.removeAll(models1);
            adapter.notifyDataSetChanged();
        }
        TipModel model = new TipModel(baseTipItem);
        model.setType(type);

        addTip(model, baseTipItem.getTipsDuration());
    }

    /**
     * Adds a fixed top gap in pixels above every item, including the first.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 设置间距
            outRect.top = spacing;
        }

    }

    /**
     * Base close action shared by the score, topic and next-course listeners; the seek and buy
     * listeners do not include it.
     */
    public interface OnCloseListener {
        void onCloseTip(int position);
    }

    public interface OnScoreGradeListener extends OnCloseListener {
        void onScoreGradeSuccess(int position);
    }

    public interface OnTopicClickListener extends OnCloseListener {
        void onClickTopicTip(int position);
    }

    public interface OnNextCourseListener extends OnCloseListener {
        void onNextCourse(NextCourse nextCourse, int position);
    }

    public interface OnSeekListener {
        void onSeekTo(SeekToLastTipItem item, int position);
    }

    public interface OnJumpToBuyListener {

        void onJumpToBuy(TrySeeTipItem item, int position);
    }
}
