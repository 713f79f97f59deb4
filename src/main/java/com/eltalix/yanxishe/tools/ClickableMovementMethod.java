/*
 * Makes ClickableSpan links in a TextView respond to taps. onTouchEvent stores the current widget
 * and text in the ClickSpanDetector, then passes the event to a GestureDetector. When the detector
 * confirms a single tap, the tap point is mapped to a character offset and the first ClickableSpan
 * at that offset is clicked. One shared instance serves every TextView that uses it, so the stored
 * references are replaced on each touch event.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 处理TextView中ClickableSpan的点击
 *
 * @see: BaseMovementMethod
 */
public class ClickableMovementMethod extends BaseMovementMethod {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ClickableMovementMethod instance;

    ClickSpanDetector touchTracker = new ClickSpanDetector();

    /**
     * Built with a null Context and wired to touchTracker, so confirmed single taps reach
     * onSingleTapConfirmed.
     */
    GestureHandler gestureHandler = new GestureHandler(null, touchTracker);

    public static ClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }

        return instance;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Clears any existing selection when the text is attached to the widget.
        Selection.removeSelection(text);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        touchTracker.setTextView(widget);
        touchTracker.setSpannable(buffer);
        // Returns whatever the GestureDetector reports as consumed for this event.
        boolean result =  gestureHandler.onTouchEvent(event);
        if (result) {
            return true;
        }

        return false;
    }




    /**
     * TextView点击监听/手势监听
     *
     * @see: GestureDetector
     */
    private static class ClickSpanDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * TextView弱引用
         */
        public WeakReference<TextView> textViewRef;

        /**
         * Spannable弱引用
         */
        private WeakReference<Spannable> spannableRef;

        public Spannable getSpannable() {
            // Weak references keep the detector from holding a TextView or its text alive between
            // touches. Each getter returns null before the first touch or after the referent is
            // collected.
            return spannableRef != null ? spannableRef.get() : null;
        }

        public TextView getTextView() {
            return textViewRef != null ? textViewRef.get() : null;
        }

        public void setSpannable(Spannable spannable) {
            this.spannableRef = new WeakReference<>(spannable);
        }

        public void setTextView(TextView widget) {
            this.textViewRef = new WeakReference<>(widget);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            final TextView widget = getTextView();
            Spannable spannable = getSpannable();
            // Returns false when either reference was never set or has been collected.
            if (spannable == null || widget == null) {
                return false;
            }

            int x = (int) e.getX();
            int y = (int) e.getY();

            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll. Example: a tap at x=50 with 16 px total left padding and scrollX 0 gives
            // layout x 34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range returns the spans covering that offset. When spans overlap, only
            // the first one in the array is clicked.
            ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
            if (link.length > 0) {
                link[0].onClick(widget);
                return true;
            } else {
                return super.onSingleTapConfirmed(e);
            }
        }
    }

    /**
     * Plain GestureDetector subclass with no added behavior.
     */
    private class GestureHandler extends GestureDetector {

        public GestureHandler(Context context, OnGestureListener listener) {
            super(context, listener);
        }
    }


}
