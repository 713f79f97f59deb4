package com.luck.picture.lib.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in of PictureSelector's drag selection (com.luck.picture.lib.widget.SlideSelectTouchListener; see README): after
 * startSlideSelection(position) (a long press) each item the finger moves onto is handed to the helper set by
 * withSelectListener; setActive(false) (the page refused an item) or lifting the finger ends the drag;
 * setRecyclerViewHeaderCount sets the number of header items before the media (kept; not used here), stopAutoScroll
 * ends a drag under way.
 */
public class SlideSelectTouchListener implements RecyclerView.OnItemTouchListener {

    private SlideSelectionHandler helper;
    private int headerCount;
    private boolean active;
    private int last = RecyclerView.NO_POSITION;

    public SlideSelectTouchListener setRecyclerViewHeaderCount(int count) {
        headerCount = count;
        return this;
    }

    public SlideSelectTouchListener withSelectListener(SlideSelectionHandler helper) {
        this.helper = helper;
        return this;
    }

    public void startSlideSelection(int position) {
        active = true;
        last = position;
    }

    public void setActive(boolean keepGoing) {
        if (!keepGoing) {
            stopAutoScroll();
        }
    }

    public void stopAutoScroll() {
        active = false;
        last = RecyclerView.NO_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return active;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            stopAutoScroll();
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
        if (position != RecyclerView.NO_POSITION && position != last && helper != null) {
            last = position;
            helper.select(position, position);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
