/*
 * Scrolling comment overlay built on the master.flame.danmaku DanmakuView. While attached to a
 * window it receives barrages from the BarrageManager singleton and turns them into text or
 * image-plus-text danmaku timed against a video player. The host calls initBarrage3 to prepare the
 * view with an empty parser, and the library then calls prepared, which either hands start-up to
 * the BarrageSyncListener or starts directly; after that, updateTimer keeps the danmaku clock on
 * the player's position. Tapping a right-to-left danmaku freezes it and opens a report, copy and
 * like popup, and closing the popup unfreezes it. sizeMode, read from AppPrefs, both shrinks the
 * measured height and toggles overlap prevention.
 */
package com.eltalix.yanxishe.widget;

import app.view.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.entity.post.BarrageLikePost;
import com.eltalix.yanxishe.modules.course.tool.BarrageUtils;
import com.eltalix.yanxishe.tools.DanmakuTouchHelper;
import com.luck.picture.lib.utils.ToastUtils;

import account.AccountManager;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;

import app.barrage.BarrageManager;
import app.permission.ImageLoader2;
import app.barrage.BarrageNetManager;
import app.common.ScreenUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.settings2.AppPrefs;

import popup.CustomPopWindow;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.R2LDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class HDBarrageView extends DanmakuView implements DrawHandler.Callback, BarrageManager.BarrageListener {
    /**
     * Player-side hook that lets the view follow the video clock instead of its own; when set, it
     * is used by prepared, updateTimer, resume and setDanmakuTime.
     */
    public interface BarrageSyncListener {
        /**
         * 获取播放器当前播放位置（毫秒）
         */
        long getCurrentTimeInMills();

        /**
         * Called from prepared in place of start(), so the host decides when the danmaku begin
         * running.
         */
        void syncStart();

        /**
         * 获取播放器当前播放倍速，用于对弹幕时间进行补偿
         */
        float getCurrentSpeed();
    }

    private BarrageSyncListener syncListener;
    private DanmakuContext danmakuContext;
    /**
     * Barrage area mode: 1 and 2 scale the measured height to a quarter and a half, 4 turns off
     * overlap prevention, and any other value keeps full height with overlap prevention on. The
     * initial 3 is replaced from AppPrefs in initDanmakuContext.
     */
    private int sizeMode = 3;
    // 弹幕样式
    private int barrageStyle = 1;
    private CustomPopWindow functionPopup;
    /**
     * Set by pause and cleared by resume; setOverlapEnable checks it so enabling overlap
     * prevention does not restart a paused view.
     */
    private boolean paused = false;
    private DanmakuTouchHelper gestureHandler;
    /**
     * The danmaku frozen while its popup is open; at most one is frozen, and it is released by an
     * empty-area tap, by the popup closing, or by tapping another danmaku.
     */
    private R2LDanmaku selectedDanmaku = null;

    /**
     * When true, the popup is placed a further 32 dp lower.
     */
    private boolean live = false;

    public HDBarrageView(Context context) {
        this(context, null);
    }

    public HDBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化
        setCallback(this);
        setBarrageStyle(1);
        // Runs in the constructor so danmakuContext exists before initBarrage3 or any barrage is
        // built from it.
        initDanmakuContext();

        // 点击事件
        gestureHandler = DanmakuTouchHelper.create(this);
        setOnDanmakuClickListener(new OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                if (danmakus == null || danmakus.isEmpty()) {
                    return false;
                }
                // Only the first hit danmaku is considered when several lie under the tap.
                BaseDanmaku danmaku = danmakus.first();
                if (danmaku == null) {
                    return false;
                }
                // Only right-to-left scrolling danmaku can be selected; other types are reported
                // as unhandled.
                if (danmaku instanceof R2LDanmaku) {
                    // 点着弹幕暂停
                    if (selectedDanmaku != null) {
                        // Unfreeze the previous selection so only one danmaku stands still.
                        selectedDanmaku.setPause(false);
                    }
                    R2LDanmaku rldm = (R2LDanmaku) danmaku;
                    rldm.setPause(true);
                    selectedDanmaku = rldm;

                    // Vertical offset is 32 dp in portrait and 0 in landscape, plus 32 dp when
                    // live, so portrait live gives 64 dp and landscape non-live gives 0.
                    int yOffset = 0;
                    int portraitOffset = ScreenUtils.getInstance().dpToPx(32.0F);
                    if (!ViewHelper.isLandscape(getContext())) {
                        yOffset = portraitOffset;
                    }
                    if (live) {
                        yOffset += ScreenUtils.getInstance().dpToPx(32.0F);
                    }

                    // Anchors x at the danmaku's horizontal centre (left 100, paint width 200
                    // gives 200) and y below it; showFunctionPopup then shifts x left by 68 dp.
                    showFunctionPopup(selectedDanmaku,
                            (int) (danmaku.getLeft() + danmaku.paintWidth / 2f),
                            (int) (danmaku.getBottom() + danmaku.paintHeight + yOffset));
                    return true;
                }
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                // A tap on empty space only releases the frozen danmaku, and counts as handled
                // only if one was frozen.
                if (selectedDanmaku != null) {
                    selectedDanmaku.setPause(false);
                    selectedDanmaku = null;
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                // Long presses are always consumed and do nothing.
                return true;
            }
        });
    }

    private float getScaleSize() {
        switch (sizeMode) {
            case 1:
                return 0.25F;
            case 2:
                return 0.5F;
            default:
                return 1F;
        }
    }

    /**
     * Truncates toward zero: 801 px at mode 2 gives 400.
     */
    private int scaleSize(int size) {
        return (int) (size * getScaleSize());
    }

    /**
     * Reads the area mode and scrolling-danmaku visibility from AppPrefs on every call, but builds
     * the DanmakuContext only when none exists, so later calls only refresh sizeMode.
     */
    private void initDanmakuContext() {
        sizeMode = AppPrefs.getInstance().getDanMuArea();
        boolean showNormal = AppPrefs.getInstance().isDanMuSwitch();

        if (danmakuContext == null) {
            HashMap<Integer, Boolean> overlappingPair = new HashMap<>();
            // Overlap prevention for scrolling and top-fixed danmaku is on unless sizeMode is 4.
            overlappingPair.put(BaseDanmaku.TYPE_SCROLL_RL, sizeMode != 4);
            overlappingPair.put(BaseDanmaku.TYPE_FIX_TOP, sizeMode != 4);

            danmakuContext = DanmakuContext.create();
            // No outline style, no merging of duplicate texts, scrolling at 1.2 times the default
            // speed, a margin of 5 between danmaku, and a cache stuffer whose proxy empties live
            // spans on release.
            danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_NONE, 0)
                    .setDuplicateMergingEnabled(false)
                    .setCacheStuffer(new HDMidSpannedCacheStuffer(), cacheStuffer)
                    .setScrollSpeedFactor(1.2f)
                    .preventOverlapping(overlappingPair)
                    .setR2LDanmakuVisibility(showNormal)
                    .setDanmakuMargin(5);
            enableDanmakuDrawingCache(false);
        }
    }

    /**
     * Tells BarrageManager where playback resumed, preferring the player's position and falling
     * back to the view's own clock.
     */
    private void syncPlayerTime() {
        if (syncListener != null) {
            BarrageManager.getInstance().onResume(syncListener.getCurrentTimeInMills());
        } else {
            BarrageManager.getInstance().onResume(getCurrentTime());
        }
    }

    private void updateOverlap() {
        setOverlapEnable(sizeMode != 4);
    }

    private void setDanmakuTime(BaseDanmaku danmaku, int startTime) {
        if (danmaku == null) {
            return;
        }
        // Positive times are kept as they are; otherwise, with the player at 5000 ms, the danmaku
        // gets 5200 ms.
        if (startTime > 0) {
            danmaku.setTime(startTime);
        } else {
            // 如果没有传 startTime , 则使用当前播放器时间加200毫秒缓冲时间
            if (syncListener != null) {
                danmaku.setTime(syncListener.getCurrentTimeInMills() + 200);
            } else {
                danmaku.setTime(getCurrentTime() + 200);
            }
        }
    }

    /**
     * Builds a new popup on each tap and keeps it in functionPopup, so the button handlers and
     * onConfigurationChanged can close it.
     */
    private void showFunctionPopup(final BaseDanmaku danmaku, int x, int y) {
        if (danmaku == null) {
            return;
        }
        Log.d("HDBarrageView", "showDanmakuFunctionPopWindow: text = " + danmaku.text.toString());
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout
                .pop_window_danmaku_function, null);
        TextView tvCount = view.findViewById(R.id.tv_like_count);
        // Shows the like count as it stands when the popup opens.
        tvCount.setText(String.valueOf(danmaku.getLike_num()));

        // 举报
        view.findViewById(R.id.iv_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a confirmation toast and closes the popup.
                ToastUtils.showToast(getContext(), "举报成功");
                functionPopup.dismiss();
            }
        });
        // 复制
        view.findViewById(R.id.iv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danmaku.text == null) {
                    return;
                }
                // Removes the literal "bitmap very long " marker from the text before it goes to
                // the clipboard.
                StringUtils.copyToClipboard("复制弹幕内容", danmaku.text.toString().replace("bitmap very long ", ""));
                functionPopup.dismiss();
            }
        });
        // 点赞
        view.findViewById(R.id.iv_like).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a barrage id, or when the user already liked it, nothing is sent, but
                // the popup still closes.
                if (danmaku.getDm_id() == null || danmaku.getUser_liked() == 1) {
                    functionPopup.dismiss();
                    return;
                }
                BarrageLikePost request = new BarrageLikePost();
                request.setDm_id(danmaku.getDm_id().toString());
                request.setUser_id(AccountManager.getInstance().getUid2());
                // The like request is sent without waiting, and the count, liked flag and text
                // below are updated locally at once.
                HttpResultMerger.subscribeWithFlag(HttpRestManager.getInstance().createService(CourseRequestApi.class)
                        .postDmLike(request), false);

                danmaku.setLike_num(danmaku.getLike_num() + 1);
                danmaku.setUser_liked(1);
                // Rebuilds the shown text with a like badge; invalidateDanmaku with true then
                // makes the danmaku redraw with the new text.
                danmaku.text = BarrageUtils.createLikeBadgeText(getContext(), danmaku.text.toString(), "1".equals
                        (danmaku.getDm_id()));
                invalidateDanmaku(danmaku, true);

                functionPopup.dismiss();
            }
        });

        // 创建pop
        functionPopup = new CustomPopWindow.Builder(getContext()).contentView(view).setOnDismissListener(new
                                                                                                                    PopupWindow
                                                                                                                            .OnDismissListener() {
            // Runs however the popup closes, including from the buttons and
            // onConfigurationChanged, so the frozen danmaku resumes scrolling.
            @Override
            public void onDismiss() {
                if (selectedDanmaku != null) {
                    selectedDanmaku.setPause(false);
                    selectedDanmaku = null;
                }
            }
        }).create();

        // 显示pop
        functionPopup.show(this, 0, x - ScreenUtils.getInstance().dpToPx(68.0F), y);
    }

    /**
     * BarrageManager callback for image-plus-text barrages, forwarded unchanged.
     */
    @Override
    public void onBarrageArrived(String url, String text, int textColor, int width, int timePosition, int during,
                                 boolean startByUser) {
        addImageAndTextBarrage(url, text, textColor, width, timePosition, during, startByUser);
    }

    /**
     * Passes its arguments to createTextBarrage in the same positional order.
     */
    @Override
    public void onBarrageArrivedFull(String url, String text, int textColor, boolean showBorder, int timePosition,
                                     int during, int borderColor, int bgColor, boolean preFm, boolean startByUser) {
        createTextBarrage(url, text, textColor, showBorder, timePosition, during, borderColor, bgColor, preFm,
                startByUser);
    }

    /**
     * Needs a non-empty url. The danmaku is built and added only when the bitmap arrives
     * asynchronously, so a zero timePosition is stamped from the player time at that moment, not
     * at the call. A load failure, a null bitmap or a failed build is only logged.
     */
    public void addImageAndTextBarrage(final String url, final String text, final int textColor, final int width,
                                       final int timePosition, final int during, final boolean startByUser) {
        if (url == null || url.length() == 0) {
            KLog.debug("HDBarrageView", "addImageAndTextBarrage: url can not be null");
            return;
        }
        KLog.debug("HDBarrageView", "addImageAndTextBarrage: url:" + url);
        ImageLoader2.loadBitmapAsync(getContext(), url, new ImageLoader2.ImageCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (bitmap == null) {
                    KLog.debug("HDBarrageView", "onSuccess: bitmap can not be null");
                    return;
                }
                BaseDanmaku danmaku = BarrageUtils.createImageTextBarrage(getContext(), danmakuContext, bitmap,
                        text, startByUser, width);
                if (danmaku == null) {
                    KLog.debug("HDBarrageView", "onSuccess: create danmaku failed");
                    return;
                }
                danmaku.textColor = textColor;
                setDanmakuTime(danmaku, timePosition);
                if (during > 0) {
                    // during is in seconds: 5 becomes a 5000 ms Duration, and zero or negative
                    // keeps the context default.
                    danmaku.setDuration(new Duration(during * 1000));
                }
                addDanmaku(danmaku);
            }

            @Override
            public void onFail() {
                KLog.debug("HDBarrageView", "onFail() called");
            }
        });
    }

    /**
     * Builds a right-to-left text danmaku through BarrageUtils and silently drops a null result;
     * with setTag true it is also tagged "user".
     */
    public void createTextBarrage(String text, String mainColor, int textColor, boolean preFm, int timePosition,
                                  int during, int borderColor, int bgColor, boolean bold, boolean setTag) {
        BaseDanmaku danmaku = BarrageUtils.createTextBarrage(getContext(), danmakuContext, text, mainColor,
                borderColor, bgColor, setTag, bold, BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.textColor = textColor;
        setDanmakuTime(danmaku, timePosition);
        if (during > 0) {
            danmaku.setDuration(new Duration(during * 1000));
        }
        if (setTag) {
            danmaku.setTag("user");
        }
        addDanmaku(danmaku);
    }

    @Override
    public void onBatchLoaded() {

    }

    @Override
    public void danmakuShown(BaseDanmaku danmaku) {

    }

    @Override
    public void drawingFinished() {

    }

    /**
     * Prepares the view with the empty parser and the shared context; the library answers with
     * prepared().
     */
    public void initBarrage3() {
        KLog.debug("HDBarrageView", "initBarrage() called");
        prepare(emptyParser, danmakuContext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and clearing on detach means barrages arriving while detached are
        // not delivered here.
        BarrageManager.getInstance().setBarrageListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape scales the text to 1.2 times, and portrait sets it back to 1.
        if (ViewHelper.isLandscape(getContext())) {
            if (danmakuContext != null) {
                danmakuContext.setScaleTextSize(1.2f);
            }
        } else {
            if (danmakuContext != null) {
                danmakuContext.setScaleTextSize(1f);
            }
        }
        // An open popup is closed because its position was computed for the old orientation.
        if (functionPopup != null && functionPopup.getPopupWindow().isShowing()) {
            functionPopup.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BarrageManager.getInstance().setBarrageListener(null);
    }

    /**
     * Yields an empty collection, so the view starts with no danmaku and everything shown comes
     * through addDanmaku.
     */
    private final BaseDanmakuParser emptyParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * Proxy given to setCacheStuffer; only releaseResource does any work.
     */
    private BaseCacheStuffer.Proxy cacheStuffer = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Only live danmaku with spannable text are emptied when the library releases them;
            // errors while clearing are printed and ignored.
            if (danmaku != null && danmaku.isLive) {
                if (danmaku.text instanceof SpannableStringBuilder) {
                    try {
                        ((SpannableStringBuilder) danmaku.text).clearSpans();
                        ((SpannableStringBuilder) danmaku.text).clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 拦截 EXACTLY 模式
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // 缩放 heightSize
            heightSize = scaleSize(heightSize);
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class's own touch handling is not called.
        return gestureHandler.onTouchEvent(event);
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        // Also records the paused flag and tells BarrageManager to pause.
        super.pause();
        paused = true;
        BarrageManager.getInstance().onPause();
    }

    @Override
    public void prepared() {
        if (syncListener != null) {
            syncListener.syncStart();
        } else {
            start();
        }
    }

    @Override
    public void release() {
        // Besides releasing the view, clears BarrageNetManager and BarrageManager's known ids, so
        // a later session starts fresh.
        super.release();
        BarrageNetManager.getInstance().clear();
        BarrageManager.getInstance().clearKnownIds();
    }

    @Override
    public void resume() {
        // After unpausing, re-syncs BarrageManager to the current position.
        super.resume();
        paused = false;
        syncPlayerTime();
    }

    /**
     * Last distinct player position and the wall-clock time it was first seen, used by updateTimer
     * to interpolate.
     */
    private long lastSystemTime;
    private long lastPlayerTime;

    @Override
    public void updateTimer(DanmakuTimer timer) {
        if (syncListener != null) {
            long cur_time = syncListener.getCurrentTimeInMills();
            if (lastPlayerTime != 0 && cur_time == lastPlayerTime) {
                long delta = (long) ((System.currentTimeMillis() - lastSystemTime) * syncListener.getCurrentSpeed());
                timer.update(cur_time + delta);
            } else {
                timer.update(cur_time);
            }
            if (lastPlayerTime != cur_time) {
                lastPlayerTime = cur_time;
                lastSystemTime = System.currentTimeMillis();
            }
        }
    }

    public void setAlphaWithAnimate(float alpha) {
        // Cancelling first stops an earlier fade from running on; the new fade takes 200 ms.
        animate().cancel();
        animate().alpha(alpha).setDuration(200).start();
    }

    /**
     * Stores the style and passes it to BarrageNetManager as its play state.
     */
    public void setBarrageStyle(int barrageStyle) {
        KLog.debug("HDBarrageView", "setBarrageStyle() called with: barrageStyle = [" + barrageStyle + "]");
        this.barrageStyle = barrageStyle;
        BarrageNetManager.getInstance().setPlayState(barrageStyle);
    }

    /**
     * Affects start-up only if set before prepared runs; null falls back to the view's own clock
     * everywhere.
     */
    public void setBarrageSyncListener(BarrageSyncListener listener) {
        this.syncListener = listener;
    }

    public void setIsLive(boolean live) {
        this.live = live;
    }

    /**
     * 设置是否防止弹幕重叠
     */
    public void setOverlapEnable(boolean isEnable) {
        // Applied only when the view already has a config. Enabling on a prepared, running view
        // calls resume(), which also re-syncs BarrageManager.
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, isEnable);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, isEnable);
        if (getConfig() != null) {
            getConfig().preventOverlapping(overlappingEnablePair);
        }
        if (isEnable && isPrepared() && !paused) {
            resume();
        }
    }

    public void setShowNormalBarrage(boolean isShow) {
        // Ignored until the view has a config.
        if (getConfig() == null) {
            return;
        }
        getConfig().setR2LDanmakuVisibility(isShow);
    }

    public void setSizeMode(int sizeMode) {
        // The mode is not saved to AppPrefs; updateOverlap applies its overlap rule, and
        // requestLayout reruns onMeasure so the new height scale takes effect.
        this.sizeMode = sizeMode;
        updateOverlap();
        requestLayout();
    }
}
