package com.eltalix.yanxishe.widget.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.widget.fastscroller.sectionindicator.SectionIndicator;

/**
 * A fast scroller beside a RecyclerView: dragging its handle scrolls the list (see
 * FastScrollerTouchListener). Subclasses lay out the bar and handle for their orientation.
 */
public abstract class AbsRecyclerViewFastScroller extends FrameLayout implements RecyclerViewScroller {

    /**
     * Shown while the handle is dragged; null when the scroller has none.
     */
    @Nullable
    protected SectionIndicator sectionIndicator;

    public AbsRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public SectionIndicator getSectionIndicator() {
        return sectionIndicator;
    }

    /**
     * The scroll progress (0...1) that a touch on the bar stands for.
     */
    public abstract float getScrollProgress(MotionEvent event);

    /**
     * Moves the handle to the given scroll progress (0...1).
     */
    public abstract void moveHandleToPosition(float scrollProgress);

    /**
     * Called when a drag ends: the scroller hides after a pause.
     */
    public abstract void delayAnimateHide();
}
