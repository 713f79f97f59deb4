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
 * Lets a TextView fire ClickableSpan links on a confirmed single tap instead of a raw touch-up.
 * Each touch is fed to a GestureDetector whose listener maps the tap position to a text offset.
 * One lazily created instance is shared by every view that uses it, and its single listener holds
 * the latest view and spannable through weak references, so a tap is resolved against whichever
 * TextView last delivered a touch.
 */
public class LinkTouchMovementMethod extends BaseMovementMethod {
    private static LinkTouchMovementMethod instance;

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    LinkTapListener tapListener = new LinkTapListener();
    LinkGestureDetector gestureDetector = new LinkGestureDetector(null, tapListener);

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Clears any selection when the method is attached, so the text starts with no highlight.
        Selection.removeSelection(text);
    }

    @Override
    public boolean onTouchEvent(TextView view, Spannable spannable, MotionEvent motionEvent) {

        // Rebinds before dispatch so that the later single-tap callback sees this view and this
        // text, not the previous ones.
        tapListener.setView(view);
        tapListener.setSpannable(spannable);
        if (gestureDetector.onTouchEvent(motionEvent))
            return true;

        // False leaves an unconsumed event to the TextView's own handling.
        return false;
    }

    private class LinkGestureDetector extends GestureDetector {
        public LinkGestureDetector(Context context, OnGestureListener formerLabel) {
            super(context, formerLabel);
        }
    }

    private static class LinkTapListener extends GestureDetector.SimpleOnGestureListener {
        public WeakReference<TextView> viewRef;
        private WeakReference<Spannable> spannableRef;

        public Spannable getSpannable() {
            return this.spannableRef == null ?
                    null : this.spannableRef.get();
        }

        public TextView getView() {
            return this.viewRef == null ? null : this.viewRef.get();
        }

        public void setSpannable(Spannable spannable) {
            this.spannableRef = new WeakReference<Spannable>(spannable);
        }

        public void setView(TextView v) {
            this.viewRef = new WeakReference<TextView>(v);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            TextView widget = this.getView();
            Spannable buffer = this.getSpannable();

            // Either weak reference may already be cleared; the tap is then left unhandled.
            if (buffer == null || widget == null) {
                return false;
            }

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: a tap at x=120 with 16px of total
            // left padding and scrollX 0 lands at layout x=104.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range at the tapped offset; when several spans cover it, only the first
            // one returned gets the click.
            ClickableSpan[] cSpans = buffer.getSpans(off, off, ClickableSpan.class);

            if (cSpans.length > 0) {
                ClickableSpan link = cSpans[0];
                link.onClick(widget);
            } else {
                // With no link under the tap, the result comes from the default listener.
                return super.onSingleTapConfirmed(event);
            }
            return true;
        }
    }
}
