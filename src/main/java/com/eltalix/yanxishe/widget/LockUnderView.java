/*
 * Lets the user drag a separate upper view to the right. Released past a third of the width, it
 * slides away and MSG_LAUNCH_HOME goes to the set handler; a shorter drag or a cancel slides it
 * back. setMoveView must come first, since touches are ignored while no upper view is set.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.modules.course.audio.AudioLockActivity;

/**
 * 锁屏页底层：向右滑动时带动上层视图，滑过三分之一宽度松手即解锁（发 MSG_LAUNCH_HOME 给 handler），否则弹回
 */
public class LockUnderView extends View {

    private Handler handler;
    private View moveView;
    private float downX;

    public LockUnderView(Context context) {
        super(context);
    }

    public LockUnderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setMoveView(View moveView) {
        this.moveView = moveView;
        if (moveView != null) {
            // 上层视图的触摸交给本视图处理滑动
            moveView.setOnTouchListener((v, event) -> onTouchEvent(event));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (moveView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the upper view moves under the finger,
                // so its local x would shift as it translates.
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so the upper view only follows the finger to the right.
                moveView.setTranslationX(Math.max(0, event.getRawX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float offset = Math.max(0, event.getRawX() - downX);
                // Falls back to the upper view's width while this view has not been laid out. With
                // a width of 900, a release beyond 300 px unlocks.
                int width = getWidth() > 0 ? getWidth() : moveView.getWidth();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && offset > width / 3f) {
                    moveView.animate().translationX(width).withEndAction(() -> {
                        // The message goes out only once the slide-out finishes, and is skipped
                        // when no handler was set.
                        if (handler != null) {
                            handler.sendEmptyMessage(AudioLockActivity.MSG_LAUNCH_HOME);
                        }
                    }).start();
                } else {
                    moveView.animate().translationX(0).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
