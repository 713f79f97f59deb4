/*
 * Lock button over the video player. setLocked and toggleLock swap its image between locked and
 * unlocked. show makes it visible only after setSupportLock(true). scheduleHide hides it after 4
 * seconds through a handler that holds the view weakly, and pending messages are cleared on
 * detach. reset hides it and unlocks it.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltalix.yanxishe.medialib.R;

import java.lang.ref.WeakReference;

public class VideoLockView extends AppCompatImageView {
    private boolean locked = false;
    private boolean supportLock = false;
    private LockHandler handler;

    private void initHandler() {
        handler = new LockHandler(this);
    }

    public VideoLockView(Context context) {
        super(context);
        initHandler();
    }

    public VideoLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public VideoLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * true posts message code 1, which the handler turns into hide after 4000 ms; false hides the
     * view at once.
     */
    public void scheduleHide(boolean schedule) {
        if (!schedule) {
            hide();
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 4000);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            setImageResource(R.mipmap.video_player_lock);
        } else {
            setImageResource(R.mipmap.video_player_unlock);
        }
    }

    public void reset() {
        hide();
        setLocked(false);
    }

    /**
     * Removing pending messages stops a delayed hide from running after the view has left the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void show() {
        if (supportLock) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the new state; for example, it returns true right after locking.
     */
    public boolean toggleLock() {
        setLocked(!locked);
        return locked;
    }

    public void setSupportLock(boolean supportLock) {
        this.supportLock = supportLock;
    }

    /**
     * Static handler that holds the view weakly, so a queued hide does not keep the view alive; it
     * returns quietly if the view is already gone.
     */
    private static class LockHandler extends Handler {
        private final WeakReference<VideoLockView> viewRef;

        public LockHandler(VideoLockView view) {
            super();
            this.viewRef = new WeakReference<>(view);
        }

        public VideoLockView getView() {
            if (viewRef != null) {
                return viewRef.get();
            }

            return null;
        }

        @Override
        public final void handleMessage(Message msg) {
            VideoLockView view = getView();
            if (view == null) {
                return;
            }

            if (msg.what == 1) {
                view.hide();
            }
        }
    }
}
