package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;

/**
 * Combines a top bar, a bottom bar and a background view that holds the play and replay buttons.
 * It also tracks its own locked flag for gestures.
 */
public class CommonPlayController extends SupBasePlayController {
    private ViewGroup fragmentContainer;
    private ViewGroup controllerLayout;

    private CommonPlayControllerTopView topView;
    private CommonPlayControllerBottomView bottomView;
    private CommonVideoBgView videoBgView;

    private CallBackListener callBackListener;
    private boolean locked = false;


    public CommonPlayController(Context context) {
        super(context);
    }

    public CommonPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The layout must be inflated before the lookups. bindListeners later uses topView,
        // bottomView and videoBgView without null checks, so this layout must contain all three.
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_common_view, this, true);
        topView = findViewById(R.id.layout_play_controller_top);
        bottomView = findViewById(R.id.layout_play_controller_bottom);
        controllerLayout = findViewById(R.id.layout_controller);
        fragmentContainer = findViewById(R.id.items_fragment_container);
        videoBgView = findViewById(R.id.layout_video_bg);
    }

    @Override
    public void onSpeedChanged(float speed, boolean passivity) {
        super.onSpeedChanged(speed, passivity);
        if (bottomView != null) {
            bottomView.setSpeedText(speed);
        }
    }

    public void setImageDownloadViewEnabled(boolean enabled) {
        if (topView != null) {
            topView.setImageDownloadViewEnabled(enabled);
        }
    }

    @Override
    protected void createListeners() {
        super.createListeners();
        callBackListener = new CallBackListener();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        bottomView.setControllerListener(this);
        topView.setControllerListener(this);
        videoBgView.setPlayButtonStartListener(callBackListener);
        bottomView.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    @Override
    protected void onResetState() {
        super.onResetState();
    }

    @Override
    protected void resetPadding() {
        super.resetPadding();
        ViewCompat.setPaddingRelative(controllerLayout, 0, 0, 0, 0);
        ViewCompat.setPaddingRelative(fragmentContainer, 0, 0, 0, 0);
    }

    @Override
    public void onControllerShown() {
        super.onControllerShown();
        // When the screen is locked, the top view is still shown, in its locked form, while the
        // bottom bar stays hidden.
        topView.showTopView(isFullScreen(), isScreenLocked());
        if (!isScreenLocked()) {
            bottomView.showBottomView();
        }
    }

    @Override
    public void onControllerHidden(boolean isUserAction) {
        super.onControllerHidden(isUserAction);
        topView.hideTopView(isFullScreen(), isScreenLocked());
        bottomView.hideBottomView();
    }

    @Override
    public void hideController() {
        setControllerVisible(false);
    }

    @Override
    public void onProgressUpdate(long position, long bufferedPosition, long duration) {
        super.onProgressUpdate(position, bufferedPosition, duration);
        if (bottomView != null) {
            bottomView.updateProgress(position, bufferedPosition, duration);
        }
    }

    public void refreshBottomView() {
        bottomView.hideBottomView();
    }

    @Override
    public void resetProgress() {
        if (bottomView != null) {
            bottomView.resetTimeViews();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (videoBgView != null) {
            videoBgView.hide();
        }
    }

    @Override
    protected FragmentManager getFragmentManager() {

        // Returns null when context is not an AbsBaseActivity, so callers must handle null.
        return context instanceof AbsBaseActivity ? ((AbsBaseActivity) context).getSupportFragmentManager() : null;
    }

    @Override
    public void onPlayStop() {
        super.onPlayStop();
        bottomView.showPlayIcon();
        keepControllerShown();
    }

    @Override
    public void onPrepared(boolean isPlaying) {
        super.onPrepared(isPlaying);
        locked = false; //无论什么状态下,一旦prepared完成,都会标记locked状态为false
        updatePlayState();
        long duration = getDuration();
        bottomView.showPauseIcon(duration);
        if (videoBgView != null) {
            videoBgView.hideView();
        }
    }

    @Override
    protected void onGestureBegin() {
        // Gestures are ignored while locked. Only onPrepared clears the flag.
        if (locked) {
            return;
        }
        super.onGestureBegin();
    }

    @Override
    public void onLocked(boolean locked) {
        super.onLocked(locked);
        // The field becomes true whatever the argument is. The argument only decides what
        // videoBgView shows.
        this.locked = true;
        if (videoBgView != null) {
            videoBgView.show(locked);
        }
        keepControllerShown();
        refreshBottomView();
    }

    @Override
    protected void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (bottomView != null) {
            bottomView.updateCurrentTime(progress);
        }
    }

    @Override
    protected SeekBar getSeekBar() {
        return bottomView != null ? bottomView.getSeekBar() : null;
    }

    @Override
    public boolean supportsSeek() {
        return true;
    }

    private class CallBackListener implements View.OnClickListener, CommonVideoBgView.PlayButtonListener {
        @Override
        public void onClick(View v) {
            // No ids are handled yet, so only the lock check takes effect.
            if (isScreenLocked()) {
                return;
            }
            switch (v.getId()) {
                default:
                    break;
            }
        }

        @Override
        public void onReplayClick() {
            replay();
        }

        @Override
        public void onPlayStartClick() {
            startPlay();
        }
    }
}
