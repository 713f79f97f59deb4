/*
 * A touch listener for a TextView that sends taps to the ClickableSpan under the finger and turns
 * a held press into performLongClick. ACTION_DOWN stamps downTime and posts one reused runnable on
 * the main-thread handler after the system long-press timeout; every later non-MOVE event removes
 * it first. Once that timeout has passed since the down, events are consumed without a click, so a
 * long press never also fires a span. The view must be a TextView, because onTouch casts it
 * without checking.
 */
package app.text.spanclick;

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

/**
 * @Description: TextView 的span文字点击和长按点击回调监听
 */

public class SpanClickListener implements View.OnTouchListener {
    private long downTime = -1;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance is reused for every press, so cancelLongPress can remove it by identity.
     */
    private LongPressRunnable longPressTask = null;


    private void startLongPress(View view) {
        if (longPressTask == null) {
            longPressTask = new LongPressRunnable(view);
        } else {
            longPressTask.setView(view);
        }
        handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
    }

    private void cancelLongPress() {
        handler.removeCallbacks(longPressTask);
    }

    private static class LongPressRunnable implements Runnable {
        /**
         * Held weakly so that a pending post does not keep the view alive. If the view has been
         * collected, run does nothing.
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CharSequence text;
        Spanned spannedString;
        int action = event.getAction();
        TextView textView = (TextView) v;
        int x;
        int y;
        //取消新的longClickListener
        text = textView.getText();
        // MOVE leaves the timer running, so a press that drifts slightly still becomes a long
        // press.
        if (action != MotionEvent.ACTION_MOVE) {
            cancelLongPress();
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            startLongPress(v);
        } else if (System.currentTimeMillis() - downTime >= ViewConfiguration.getLongPressTimeout()) {
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            if (text instanceof Spanned) {
                spannedString = (Spanned) text;
            } else {
                return v.performClick();
            }

            // Converts the touch point to layout coordinates: with x 50, left padding 10 and
            // scrollX 0, the layout x is 40.
            x = (int) event.getX();
            y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links =
                    spannedString.getSpans(off, off, ClickableSpan.class);
            if (links.length == 0) {
                return v.performClick();
            }

            // Only the first span found at that offset receives the click.
            links[0].onClick(textView);
        }
        return true;
    }
}
