/*
 * Shows a recording pop-up that first displays a loading spinner and then a column of volume bars,
 * with an optional time-limit line. setOutMainThreadHandler must be called before setLoading,
 * because setLoading posts a HideVolumeTask on that handler. 1500 ms later the task switches from
 * the spinner to the bars if the view is still visible. setVolume switches to the bars at once and
 * passes the level to VolumeView, and that switch cancels the pending task. setLoading(false) also
 * cancels it, resets volumeShown and hides the whole view.
 */
package com.eltalix.yanxishe.modules.trtc.live.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.ugclive.R;

import java.lang.ref.WeakReference;

/**
 * 录制 音量大小条
 */
public class RecodingPopView extends ConstraintLayout {
    public final int hideDelayMs = 1500;
    VolumeView volumeView;
    Context context;
    TextView timeLimitText;
    ProgressBar loadingBar;

    /**
     * These defaults are used by the single-argument constructor, which skips readAttributes; with
     * an AttributeSet, the values come from the Volume_Mark_View attributes.
     */
    int maxUiVolumeCount = 8;
    int maxVolumeCount = 100;
    /**
     * 选中的背景资源id
     */
    int selectedBackgroundRes = R.drawable.shape_cr_ffffff_r1d5;
    /**
     * 非选中的背景资源id
     */
    int unselectedBackgroundRes = R.drawable.shape_cr_ff5a5a5a_r1d5;

    boolean volumeShown;

    HideVolumeTask hideTask;
    Handler mainHandler;

    public RecodingPopView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RecodingPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        initView();
    }

    public RecodingPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Volume_Mark_View);
        try {
            maxUiVolumeCount = typedArray.getInteger(R.styleable.Volume_Mark_View_max_ui_volume_count, 8);
            maxVolumeCount = typedArray.getInteger(R.styleable.Volume_Mark_View_max_volume_count, 100);
            // These fallbacks, not the field initializers, apply whenever an AttributeSet
            // constructor runs, so a missing volume_selected attribute gives
            // shape_cr_ff5a5a5a_r1d5.
            selectedBackgroundRes = typedArray.getResourceId(R.styleable.Volume_Mark_View_volume_selected, R.drawable.shape_cr_ff5a5a5a_r1d5);
            unselectedBackgroundRes = typedArray.getResourceId(R.styleable.Volume_Mark_View_volume_unselected, R.drawable.shape_cr_ffffff_r1d5);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    private void initView() {
        inflate(context, R.layout.trtc_room_voice_volume, this);
        volumeView = findViewById(R.id.voicevolme_view);
        timeLimitText = findViewById(R.id.tv_time_limit);
        // The bars are built once, here, from the values read above, so readAttributes must come
        // before initView in the constructors.
        volumeView.setupBars(maxUiVolumeCount, maxVolumeCount, selectedBackgroundRes, unselectedBackgroundRes);
        loadingBar = findViewById(R.id.progress_loading);
    }

    public void setOutMainThreadHandler(Handler outMainThreadHandler) {
        this.mainHandler = outMainThreadHandler;
        volumeView.setOutHandler(outMainThreadHandler);
    }

    public void setVolume(int volume) {
        // Volume updates are dropped while the pop-up is hidden, so they cannot set volumeShown or
        // swap in the bars behind a view that isn't showing.
        if (getVisibility() != VISIBLE) {
            return;
        }

        if (!volumeShown) {
            setVolumeShown(true);
        }
        volumeView.setVolume(volume);
    }

    public void setVolumeShown(boolean shown) {
        // A call with the current value returns early, so a second setVolumeShown(true) neither
        // cancels a task nor changes any visibility.
        if (volumeShown == shown) {
            return;
        } else {
            volumeShown = shown;
        }

        // Showing the bars before the delay ends, as on the first setVolume, removes the pending
        // task so it never runs; hideTask is left set, which only makes later removeCallbacks
        // calls no-ops.
        if (shown && hideTask != null) {
            mainHandler.removeCallbacks(hideTask);
        }

        // INVISIBLE rather than GONE keeps each view's layout space while the other one is shown.
        loadingBar.setVisibility(shown ? INVISIBLE : VISIBLE);
        volumeView.setVisibility(shown ? VISIBLE : INVISIBLE);
    }

    public void setLoading(boolean loading) {
        // The earlier task is removed first, so repeated setLoading(true) calls restart the 1500
        // ms delay instead of queueing several tasks.
        if (hideTask != null) {
            mainHandler.removeCallbacks(hideTask);
        }
        if (loading) {
            setVisibility(View.VISIBLE);
            loadingBar.setVisibility(VISIBLE);
            volumeView.setVisibility(INVISIBLE);
            timeLimitText.setVisibility(GONE);
            hideTask = new HideVolumeTask(this);
            mainHandler.postDelayed(hideTask, hideDelayMs);
        } else {
            // Resetting volumeShown lets the next setVolume or task switch back to the bars after
            // the pop-up is shown again.
            volumeShown = false;
            setVisibility(View.GONE);
        }
    }

    public void setTimeLimitText(String timeLimit) {
        // Ignored while hidden, and setLoading(true) hides the line, so the time limit has to be
        // set after loading starts.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (TextUtils.isEmpty(timeLimit)) {
            timeLimitText.setVisibility(GONE);
        } else {
            timeLimitText.setVisibility(VISIBLE);
            timeLimitText.setText(timeLimit);
        }
    }

    /**
     * Posted by setLoading. It holds the view only through a WeakReference, so a queued task does
     * not keep it from being collected, and it does nothing once the view is gone.
     */
    static class HideVolumeTask implements Runnable {
        WeakReference<RecodingPopView> viewRef;

        public HideVolumeTask(RecodingPopView context) {
            viewRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            RecodingPopView recodingPopView = viewRef.get();
            // The task has now run, so the field is cleared. setVolumeShown(true) then swaps the
            // spinner for the bars, unless volumeShown is already true, in which case nothing
            // changes.
            recodingPopView.hideTask = null;
            if (recodingPopView.getVisibility() == VISIBLE) {
                recodingPopView.setVolumeShown(true);
            }
        }
    }
}
