/*
 * Switches a live room's top area between a compact layout, where the courseware spans the full
 * width with a small video row at the top-right, and a large layout, where the video row is
 * centred at full height with a small courseware thumbnail at the top-right. Callers report admin
 * and user video visibility through updateAdmin and updateUser. Those calls apply the change at
 * once, unless an animation is running, and then post a delayed StateSwitchTask chosen by how many
 * video windows are visible. The task animates or snaps the layout depending on the persisted
 * bigMode flag. The handler must be supplied through setOutMainThreadHandler before any update,
 * because the state posts go through it.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.ugclive.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import app.common.AppContextHolder;
import app.common.PreferenceUtils;
import app.common.ScreenUtils;

/**
 * TRTC视频窗口
 */
public class RoomTopMixedMediaViewBaseViewHodler extends ConstraintLayout {

    final String tag = "RoomTopMediaViewHodler";

    /**
     * Preference key that persists the user's bigMode choice, so the next instance starts in the
     * last mode picked.
     */
    final String bigModeKey = "key_live_layout_big_mode";

    final int animationDuration = 200;
    /**
     * Debounce delay: a newer state post within this window replaces the older one before it runs.
     */
    final int stateDelayMs = 100;

    private Context context;


    /**
     * Stays null until setOutMainThreadHandler is called, so postSmallState and postBigState need
     * that call to have happened first.
     */
    protected Handler mainThreadHandler;

    protected TextView roomNumText;
    private ImageView sizeSwitchImage;
    /**
     * Attached to the size button only while the state is big, and detached when it turns small.
     */
    VideoSizeButtonClickListener sizeSwitchListener;

    protected View includePresident;
    /** 顶部课件视图 */
    protected RoomViewHolderMaterial materialView;
    private ConstraintLayout userVideoParent;
    /** 助教镜像容器 */
    protected RoomViewHolderUserLive adminVideoContainer;
    /** 用户视频容器 */
    protected RoomViewHolderUserLive liveVideoContainer;

    /** 课件高宽比 212:375 */
    final double aspectRatio = 0.5653333333333334;
    /** 课件比例的最大高度*/
    int videoHeight = (int) (aspectRatio * ScreenUtils.getInstance().getScreenWidth(AppContextHolder.getInstance().getContext()));
    /**
     * Field initializers run before the constructor body, so bigLayoutHeight, smallWidth and
     * fullWidth are fixed from these app-context values; the reassignment in initView does not
     * change those finals.
     */
    int screenWidth = ScreenUtils.getInstance().getScreenWidth(AppContextHolder.getInstance().getContext());
    final int marginSmall = ScreenUtils.getInstance().dp2px(6.0F); //  px
    /** 小窗口模式。最小高度 */
    final int smallHeight = ScreenUtils.getInstance().dp2px(100.0F); //px
    /**
     * Worked example: with a 1080 px wide screen and marginSmall at 18 px, videoHeight =
     * (int)(0.56533 * 1080) = 610, so bigLayoutHeight = 610 - 36 = 574.
     */
    final int bigLayoutHeight = videoHeight - marginSmall * 2;
    /**
     * For a 1080 px screen, smallWidth = (int)(1080 * 0.16) = 172 px.
     */
    final double widthRatio = 0.16;

    // 课件小窗口模式的宽度
    final int smallWidth = (int) (screenWidth * widthRatio);
    // 课件全窗模式的宽度
    final int fullWidth = screenWidth;

    private final int stateSmall = 1;
    private final int stateBig = 2;
    /**
     * Starts equal to stateSmall, so a first posted small state is a no-op and only a big state
     * changes anything.
     */
    private int currentState = 1;

    /** 动画：从大到小 */
    ValueAnimator toSmallAnimator;
    /** 动画：从小到大 */
    ValueAnimator toBigAnimator;


    /**
     * True means the big state animates to the large centred layout; false keeps the compact
     * layout even when videos are visible.
     */
    private boolean bigMode = true;
    /**
     * Holds the one state switch still waiting on the handler, so a newer post can remove it.
     */
    StateSwitchTask pendingStateTask;
    /**
     * Created lazily and reused, so admin and user changes made during an animation accumulate and
     * are applied together afterwards.
     */
    VideoUpdateTask videoUpdateTask;

    /** 切换动画的开始与结束监听 */
    PlaybackStateListener playbackStateListener;

    /**
     * Applies a target state on the main thread after the debounce delay, and records it in
     * currentState before touching any views.
     */
    private class StateSwitchTask implements Runnable {

        int state;

        public StateSwitchTask(int stete) {
            this.state = stete;
        }

        @Override
        public void run() {
            if (currentState == state) {
                // 状态没有变化
                return;
            }
            currentState = state;
            if (stateSmall == state) {
                cancelAnimations();

                // The video row is hidden first, so the shrink animation or snap only moves an
                // invisible row.
                userVideoParent.setVisibility(View.GONE);

                if (bigMode) {
                    animateToSmall();
                } else {
                    // In compact mode nothing animates; the final small layout is applied
                    // directly.
                    applySmallLayout();
                }
                // The button is hidden and its listener removed, so toggleBigMode cannot fire
                // while the state is small.
                sizeSwitchImage.setVisibility(View.GONE);
                sizeSwitchImage.setOnClickListener(null);
            } else if (stateBig == state) {
                cancelAnimations();

                userVideoParent.setVisibility(View.VISIBLE);
                if (bigMode) {
                    animateToBig();
                } else {
                    // Big state with bigMode off: the video row becomes visible but stays in the
                    // compact top-right layout.
                    applySmallLayout();
                }
                sizeSwitchImage.setVisibility(View.VISIBLE);
                sizeSwitchImage.setOnClickListener(sizeSwitchListener);
            } else {
                // Any other state value falls back to the compact layout with the video row
                // hidden.
                cancelAnimations();
                applySmallLayout();
                userVideoParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects the latest admin and user visibility; each pending flag marks which half still
     * needs applying when run executes.
     */
    private class VideoUpdateTask implements Runnable {


        String adminId;
        boolean adminVideoVisible;
        boolean adminPending;


        String userId;
        boolean userVideoVisible;
        boolean userPending;

        public void setAdminId(String adminId) {
            this.adminId = adminId;
        }

        public void setAdminVisible(boolean adminVideoVisible) {
            // Setting visibility, not the id, is what marks the admin part for applying.
            this.adminPending = true;
            this.adminVideoVisible = adminVideoVisible;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserVisible(boolean userVideoVisible) {
            this.userPending = true;
            this.userVideoVisible = userVideoVisible;
        }

        @Override
        public void run() {
            // Only the parts marked pending are pushed to their containers, so a run with no
            // changes leaves both containers alone.
            if(userPending) {
                // A hidden container gets a null id, which detaches it from any user.
                liveVideoContainer.setUserId(userVideoVisible ? userId : null);
                liveVideoContainer.setVisibility(userVideoVisible? View.VISIBLE : View.GONE);
                liveVideoContainer.setUserPostion(null);
                DebugLog.d(tag, "user:" + userId + " video show:" + userVideoVisible);
            }
            if(adminPending) {
                adminVideoContainer.setUserId(adminVideoVisible ? adminId : null);
                adminVideoContainer.setVisibility(adminVideoVisible ? View.VISIBLE : View.GONE);
                adminVideoContainer.setUserPostion(getAdminPositionDesc());
                DebugLog.d(tag, "admin:" + adminId + " video show:" + adminVideoVisible);
            }
            // Flags are cleared before counting, so a later runPendingUpdate does not re-apply the
            // same change.
            userPending = false;
            adminPending = false;
            // 可见的视频窗口数量（助教、用户本身的视频窗口）
            int videoSize = getVideoLiveVisibleWindowSize();
            DebugLog.d(tag, "live video size:" + videoSize);
            if (videoSize == 0) {
                // 没有视频窗口
                postSmallState();
            } else {
                // 有一个或者两个视频窗口
                postBigState();
            }

        }
    }

    private class VideoSizeButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The button acts only in the big state; in the small state it is hidden anyway.
            if (stateBig != currentState) {
                return;
            }

            toggleBigMode();

        }
    }


    /**
     * Inflates the layout into this view and binds the children that every other method assumes
     * are non-null.
     */
    protected void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.trtc_cell_room_topspace, this);

        // Recomputed from this view's context; the final fields derived earlier keep the
        // initializer values.
        screenWidth = ScreenUtils.getInstance().getScreenWidth(this.context);
        videoHeight = (int) (aspectRatio * ScreenUtils.getInstance().getScreenWidth(this.context));

        roomNumText = findViewById(R.id.tv_room_num);
        sizeSwitchImage = findViewById(R.id.img_size_switch);
        materialView = findViewById(R.id.cons_material);

        userVideoParent = findViewById(R.id.cons_uservideo_parent);

        adminVideoContainer = findViewById(R.id.uservideo_container_admin);
        liveVideoContainer = findViewById(R.id.uservideo_container);

        includePresident = findViewById(R.id.include_president);
    }

    protected void initDefaults() {
        // Defaults to the large layout when no preference has been saved yet.
        bigMode = PreferenceUtils.getBooleanOrDefault(bigModeKey, true);
        sizeSwitchListener = new VideoSizeButtonClickListener();
    }

    public RoomTopMixedMediaViewBaseViewHodler(Context context) {
        super(context);
        initView(context);
        initDefaults();
    }

    public RoomTopMixedMediaViewBaseViewHodler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initDefaults();
    }

    public RoomTopMixedMediaViewBaseViewHodler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initDefaults();
    }


    /**
     * Records the admin change; if an animation is running, the task stays pending and
     * runPendingUpdate applies it when the animation ends or is cancelled.
     */
    protected void updateAdmin(boolean show, String adminId) {
        if (videoUpdateTask == null) {
            videoUpdateTask = new VideoUpdateTask();
        }
        videoUpdateTask.setAdminId(adminId);
        videoUpdateTask.setAdminVisible(show);
        // Running now updates visibility synchronously, but the layout state change itself is
        // still posted with a delay.
        if (!isAnimating()) {
            videoUpdateTask.run();
        } else {
            DebugLog.d(tag, "view animating");
        }
    }

    /**
     * Same flow as updateAdmin, for the user's own video.
     */
    protected void updateUser(boolean show, String userId) {
        if (videoUpdateTask == null) {
            videoUpdateTask = new VideoUpdateTask();
        }
        videoUpdateTask.setUserId(userId);
        videoUpdateTask.setUserVisible(show);
        if(!isAnimating()) {
            videoUpdateTask.run();
        }
    }

    /**
     * Debounce example: updateUser(false) followed within 100 ms by updateAdmin(true) leaves only
     * the second post queued, so only its state is applied.
     */
    private void postSmallState() {
        if (pendingStateTask != null) {
            // 清除未执行的任务
            mainThreadHandler.removeCallbacks(pendingStateTask);
        }
        pendingStateTask = new StateSwitchTask(stateSmall);
        mainThreadHandler.postDelayed(pendingStateTask, stateDelayMs);
    }

    private void postBigState() {
        if (pendingStateTask != null) {
            // 清除未执行的任务
            mainThreadHandler.removeCallbacks(pendingStateTask);
        }
        pendingStateTask = new StateSwitchTask(stateBig);
        mainThreadHandler.postDelayed(pendingStateTask, stateDelayMs);
    }

    /**
     * 大窗口：刷新布局
     */
    private void applyBigLayout() {
        // Constraints name the enclosing layout by its id, so that layout must have one.
        // View.NO_ID is -1, the same value as the UNSET that clears a constraint in applySmallLayout.
        final int id = ((View) userVideoParent.getParent()).getId();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) userVideoParent.getLayoutParams();
        // 宽度以内部内容为准
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        // Constrained on all four sides with wrap width, the row is centred in the parent at the
        // large height.
        params.height = bigLayoutHeight;
        params.rightToRight = id;
        params.leftToLeft = id;
        params.topToTop = id;
        params.bottomToBottom = id;
        params.rightMargin = 0;
        params.topMargin = 0;
        userVideoParent.setLayoutParams(params);

        ConstraintLayout.LayoutParams ppt_params = (ConstraintLayout.LayoutParams) materialView.getLayoutParams();
        // 课件
        ppt_params.width = smallWidth;
        // Zero height with dimensionRatio lets ConstraintLayout derive the height from the width.
        ppt_params.height = 0;
        // The "h," prefix makes height the derived side: height = width * 212 / 375, e.g. 172 px
        // wide gives about 97 px high.
        ppt_params.dimensionRatio = "h,375:212";
        ppt_params.rightToRight = id;
        ppt_params.topToTop = id;
        ppt_params.rightMargin = marginSmall;
        ppt_params.topMargin = marginSmall;
        materialView.setLayoutParams(ppt_params);
        // 课件：缩小比例
        materialView.getMateriaPptView().setControlsVisible(false);

    }

    /**
     * Final compact layout: the video row is smallHeight tall at the top-right with margins, and
     * the courseware is full width with its controls shown.
     */
    private void applySmallLayout() {
        final int id = ((View) userVideoParent.getParent()).getId();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) userVideoParent.getLayoutParams();
        // 宽度以内部内容为准
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        params.height = smallHeight;
        params.rightToRight = id;
        params.topToTop = id;
        // UNSET clears these constraints, so the row hangs from the top-right corner.
        params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.topMargin = marginSmall;
        params.rightMargin = marginSmall;
        userVideoParent.setLayoutParams(params);

        ConstraintLayout.LayoutParams ppt_params = (ConstraintLayout.LayoutParams) materialView.getLayoutParams();
        // 课件
        ppt_params.width = fullWidth;
        ppt_params.height = 0;
        ppt_params.dimensionRatio = "h,375:212";
        ppt_params.rightToRight = id;
        ppt_params.topToTop = id;
        ppt_params.topMargin = 0;
        ppt_params.rightMargin = 0;
        materialView.setLayoutParams(ppt_params);
        // 课件：全宽显示
        materialView.getMateriaPptView().setControlsVisible(true);
    }

    /**
     * Cancelling invokes that animator's onAnimationCancel listener, which applies its final
     * layout and runs any pending update.
     */
    private void cancelAnimations() {
        if (toSmallAnimator != null && toSmallAnimator.isRunning()) {
            toSmallAnimator.cancel();
        }
        if (toBigAnimator != null && toBigAnimator.isRunning()) {
            toBigAnimator.cancel();
        }
    }

    /**
     * Used to defer updates, and to refuse starting a second animation while one is running.
     */
    private boolean isAnimating() {
        if (toSmallAnimator != null && toSmallAnimator.isRunning()) {
            return true;
        }
        return toBigAnimator != null && toBigAnimator.isRunning();
    }

    /**
     * Runs even when nothing is pending: the task then only recounts visible windows and reposts
     * the matching state.
     */
    private void runPendingUpdate() {
        if (null != videoUpdateTask) {
            videoUpdateTask.run();
        }
    }

    /**
     * 视频窗口 的大小切换
     */
    private void toggleBigMode() {
        if (stateBig != currentState) {
            return;
        }

        // The new mode is persisted at once, so it survives even if the animation is cancelled.
        bigMode = !bigMode;
        PreferenceUtils.putBoolean2(bigModeKey, bigMode);
        // Cancel comes first because animateToBig and animateToSmall return without doing anything
        // while another animation runs.
        cancelAnimations();
        if (bigMode) {
            animateToBig();
        } else {
            animateToSmall();
        }
    }


    /** 计算全屏模式下的右边间距*/
    private int getBigVideoViewRightMargin() {
        // Estimates the right margin that centres the video row, taking each window as 9:16 of
        // bigLayoutHeight wide.
        int windowSize = getVideoLiveVisibleWindowSize();
        int margin;
        // 视频窗口宽高比 9:16
        if (windowSize == 2) {
            // Example with screenWidth 1080, bigLayoutHeight 574 and a 4 dp gap of 12 px: (1080 -
            // 12 - 645.75) / 2 gives 211.
            margin = (int) ((screenWidth - ScreenUtils.getInstance().dp2px(4.0F) - bigLayoutHeight * 0.5625F * 2.0F) / 2.0F);
        } else if (windowSize == 1) {
            // One window: (1080 - 322.875) / 2 gives 378; zero windows use the same formula.
            margin = (int) ((screenWidth - bigLayoutHeight * 0.5625F) / 2.0F);
        } else {
            margin = (int) ((screenWidth - bigLayoutHeight * 0.5625F) / 2.0F);
        }
        DebugLog.d(tag, "视频窗口距离左边或者右边 距离:" + margin);
        return margin;
    }

    /**
     * 获取视频窗口数量
     *
     * @return
     *  <li>0，没有视频窗口
     *  <li>1，一个视频窗口（用户视频，或者助教镜像）
     *  <li>2，两个视频窗口（用户视频和助教镜像）
     */
    private int getVideoLiveVisibleWindowSize() {
        // Counts only containers whose visibility is exactly VISIBLE, so both INVISIBLE and GONE
        // count as absent.
        int size = 0;
        if (View.VISIBLE == liveVideoContainer.getVisibility()) {
            size++;
        }
        if (View.VISIBLE == adminVideoContainer.getVisibility()) {
            size++;
        }
        return size;
    }

    /**
     * Grows the video row from smallHeight to bigLayoutHeight while shrinking the courseware from
     * full width to smallWidth; the end or cancel listener then snaps to applyBigLayout.
     */
    private void animateToBig() {

        if (isAnimating()) {
            return;
        }

        final int id = ((View) userVideoParent.getParent()).getId();

        // Extra margin on top of marginSmall that moves the row toward centre; with one window it
        // is max(378 - 18, 0) = 360.
        final int rightMargin = Math.max(getBigVideoViewRightMargin() - marginSmall, 0);

        toBigAnimator = ValueAnimator.ofInt(smallHeight, bigLayoutHeight);
        toBigAnimator.setDuration(animationDuration);
        toBigAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        toBigAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) userVideoParent.getLayoutParams();
                // 宽度以内部内容为准
                params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                // The row keeps top-right constraints during the animation, because centring
                // through four-side constraints happens only in applyBigLayout.
                params.height = (int) animation.getAnimatedValue();
                params.rightToRight = id;
                params.topToTop = id;
                params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                // Margin grows from 18 at fraction 0 to 18 + 360 = 378 at fraction 1, matching the
                // centred position for one window.
                params.rightMargin = marginSmall + (int) (rightMargin * fraction);
                params.topMargin = marginSmall;
                userVideoParent.setLayoutParams(params);

                // Courseware width goes from fullWidth at the start to smallWidth at the end, e.g.
                // 1080 down to 172.
                int pW = (int) (smallWidth + (1 - fraction) * (fullWidth - smallWidth));

                // Courseware margins grow from 0 to marginSmall, ending in the thumbnail position
                // that applyBigLayout sets.
                int ppt_fraction = (int)(marginSmall * fraction);
                ConstraintLayout.LayoutParams ppt_params = (ConstraintLayout.LayoutParams) materialView.getLayoutParams();
                // 课件
                ppt_params.width = pW;
                ppt_params.height = 0;
                ppt_params.dimensionRatio = "h,375:212";
                ppt_params.rightToRight = id;
                ppt_params.topToTop = id;
                ppt_params.topMargin = ppt_fraction;
                ppt_params.rightMargin = ppt_fraction;
                materialView.setLayoutParams(ppt_params);

            }
        });
        toBigAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != playbackStateListener) {
                    playbackStateListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snapping to the final layout, then applying updates deferred during the
                // animation, keeps later calls working from the settled geometry.
                applyBigLayout();
                runPendingUpdate();
                if (null != playbackStateListener) {
                    playbackStateListener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                applyBigLayout();
                runPendingUpdate();
                if (null != playbackStateListener) {
                    playbackStateListener.onEnd();
                }
            }
        });
        toBigAnimator.start();
    }

    /**
     * Mirror of animateToBig: the row shrinks from bigLayoutHeight to smallHeight and its margin
     * falls back to marginSmall, while the courseware widens back to full width.
     */
    private void animateToSmall() {

        if (isAnimating()) {
            return;
        }

        final int id = ((View) userVideoParent.getParent()).getId();

        final int rightMargin = Math.max(getBigVideoViewRightMargin() - marginSmall, 0);

        toSmallAnimator = ValueAnimator.ofInt(bigLayoutHeight, smallHeight);
        toSmallAnimator.setDuration(animationDuration);
        toSmallAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        toSmallAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                ConstraintLayout.LayoutParams menu_params = (ConstraintLayout.LayoutParams) userVideoParent.getLayoutParams();
                // 宽度以内部内容为准
                menu_params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                menu_params.height = (int) animation.getAnimatedValue();
                menu_params.rightToRight = id;
                menu_params.topToTop = id;
                menu_params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                menu_params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                // Margin falls from marginSmall + rightMargin at the start to marginSmall at the
                // end.
                menu_params.rightMargin = marginSmall + (int) (rightMargin * (1 - fraction));
                menu_params.topMargin = marginSmall;
                userVideoParent.setLayoutParams(menu_params);

                // Width rises from smallWidth to fullWidth as the fraction goes from 0 to 1.
                int pW = (int)(smallWidth + (fullWidth - smallWidth) * fraction);

                // Courseware margins shrink from marginSmall to 0, matching applySmallLayout.
                int ppt_fraction = (int)(marginSmall * (1 - fraction));
                ConstraintLayout.LayoutParams ppt_params = (ConstraintLayout.LayoutParams) materialView.getLayoutParams();
                // 课件
                ppt_params.width = pW;
                ppt_params.height = 0;
                ppt_params.dimensionRatio = "h,375:212";
                ppt_params.rightToRight = id;
                ppt_params.topToTop = id;
                ppt_params.topMargin = ppt_fraction;
                ppt_params.rightMargin = ppt_fraction;
                materialView.setLayoutParams(ppt_params);

            }
        });
        toSmallAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != playbackStateListener) {
                    playbackStateListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends in the compact layout, which also turns the courseware controls back on.
                applySmallLayout();
                runPendingUpdate();
                if (null != playbackStateListener) {
                    playbackStateListener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                applySmallLayout();
                runPendingUpdate();
                if (null != playbackStateListener) {
                    playbackStateListener.onEnd();
                }
            }
        });
        toSmallAnimator.start();
    }

    /** Subclasses attach their players' listeners here. */
    public void initListeners() {
    }

    /** 助教视频的位置描述，默认为null */
    protected String getAdminPositionDesc() {
        // Passed to the admin container on every admin update; subclasses may override it to
        // return a description.
        return null;
    }

    /**
     * @param handler 用于延迟执行StateSwitchTask
     */
    public void setOutMainThreadHandler(Handler handler) {
        // Must be a handler on the main thread, since StateSwitchTask changes views and layout
        // params.
        this.mainThreadHandler = handler;
    }

}
