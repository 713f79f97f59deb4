/*
 * Turns each touch on the fast-scroll handle into a scroll position: progress is computed from the
 * event, the list scrolls to it, and the handle moves there. The section indicator fades in when a
 * gesture starts and out when it ends. The drag flag is set on down and cleared on up or cancel,
 * so the scroller can query it. Release also asks the scroller to hide after a delay.
 */
package com.eltalix.yanxishe.widget.fastscroller;

import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.widget.fastscroller.sectionindicator.SectionIndicator;
import com.eltalix.debug.klog.KLog;

class FastScrollerTouchListener implements View.OnTouchListener {

    private final AbsRecyclerViewFastScroller mFastScroller;

    private boolean isDragging;

    public FastScrollerTouchListener(AbsRecyclerViewFastScroller fastScroller) {
        mFastScroller = fastScroller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final SectionIndicator sectionIndicator = mFastScroller.getSectionIndicator();
        showOrHideIndicator(sectionIndicator, event);
        // Every event, DOWN included, scrolls, so a single tap on the track jumps the list
        // straight to that point.
        float scrollProgress = mFastScroller.getScrollProgress(event);
        mFastScroller.scrollTo(scrollProgress, true);
        mFastScroller.moveHandleToPosition(scrollProgress);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //开始拖动
                isDragging = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //取消拖动
                isDragging = false;
                mFastScroller.delayAnimateHide();
                break;
        }
        KLog.i(String.valueOf(isDragging));
        // Returning true consumes the DOWN, so the later MOVE, UP and CANCEL events keep arriving
        // at this listener.
        return true;
    }

    private void showOrHideIndicator(@Nullable SectionIndicator sectionIndicator, MotionEvent event) {
        // The indicator is optional; with none set, only the scrolling and the drag flag apply.
        if (sectionIndicator != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    sectionIndicator.animateAlpha(1f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The indicator fades out when the gesture ends or is cancelled.
                    sectionIndicator.animateAlpha(0.0f);
                    break;
            }
        }
    }

    public boolean isDragging() {
        KLog.i(String.valueOf(isDragging));
        return isDragging;
    }
}
