/*
 * Handles touches on a TextView. A tap on a ClickableSpan runs that span, a tap elsewhere falls
 * back to the view's own click, and a press held past the system long-press timeout gives a long
 * click instead. ACTION_DOWN records the time and posts a delayed runnable on the main-thread
 * Handler. Each later non-move event cancels that runnable, and ACTION_UP uses the elapsed time to
 * choose click or long-click handling.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewTouchListenerWithClickSpan implements android.view.View.OnTouchListener {

    /**
     * Wall-clock time of the latest ACTION_DOWN in milliseconds, or -1 before the first press.
     */
    private long lastDownTime = -1;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first press and reused afterwards; postLongPress only retargets it through
     * setView.
     */
    private LongPressRunnable longPressRunnable = null;

    private void postLongPress(View view) {
        if (longPressRunnable == null) {
            longPressRunnable = new LongPressRunnable(view);
        } else {
            longPressRunnable.setView(view);
        }
        handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    private void cancelLongPress() {
        handler.removeCallbacks(longPressRunnable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        TextView tv = (TextView) v;
        CharSequence text = tv.getText();
        if (action != MotionEvent.ACTION_MOVE) {
            // Moves do not cancel the pending long press, so a finger that slides keeps the timer
            // running while UP or CANCEL stops it.
            cancelLongPress();
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastDownTime = System.currentTimeMillis();
            postLongPress(v);
            // Consuming DOWN makes the view keep sending the rest of the gesture here.
            return true;
        } else {
            long duration = System.currentTimeMillis() - lastDownTime;
            // With a 500 ms timeout, an UP at 300 ms goes on to click handling, while one at 600
            // ms is consumed here because the runnable has already called performLongClick.
            if (duration >= ViewConfiguration.getLongPressTimeout()) {
                // long click, not perform click
                return true;
            }
        }

        if (action == MotionEvent.ACTION_UP) {
            if (text instanceof Spanned) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch point from view coordinates to text-layout coordinates by
                // removing padding and adding the scroll offset.
                x -= tv.getTotalPaddingLeft();
                y -= tv.getTotalPaddingTop();
                x += tv.getScrollX();
                y += tv.getScrollY();

                Layout layout = tv.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-width range returns the spans covering the character at off; if several
                // overlap, only the first is clicked.
                ClickableSpan[] link = ((Spanned) text).getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    link[0].onClick(tv);
                    return true;
                } else {
                    return v.performClick();
                }
            }
            return v.performClick();
        }

        return true;
    }

    private static class LongPressRunnable implements Runnable {

        /**
         * Held weakly so a queued runnable does not keep a detached view alive; run does nothing
         * once the reference is cleared.
         */
        WeakReference<View> viewRef = null;

        public LongPressRunnable(View view) {
            viewRef = new WeakReference<>(view);
        }

        public void setView(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().performLongClick();
            }
        }
    }
}
