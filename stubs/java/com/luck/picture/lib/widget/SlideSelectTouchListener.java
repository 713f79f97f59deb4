package com.luck.picture.lib.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in of PictureSelector's drag selection (com.luck.picture.lib.widget.SlideSelectTouchListener; see README): after
 * p(position) (a long press) each item the finger moves onto is handed to the helper set by r; m(false) (the page
 * refused an item) or lifting the finger ends the drag; n sets the auto-scroll distance (kept; no auto-scroll here), q
 * ends a drag under way.
 */
public class SlideSelectTouchListener implements RecyclerView.OnItemTouchListener {

    private a_2 helper;
    private int scrollDistance;
    private boolean active;
    private int last = RecyclerView.NO_POSITION;

    public SlideSelectTouchListener n(int distance) {
        scrollDistance = distance;
        return this;
    }

    public SlideSelectTouchListener r(a_2 helper) {
        this.helper = helper;
        return this;
    }

    public void p(int position) {
        active = true;
        last = position;
    }

    public void m(boolean keepGoing) {
        if (!keepGoing) {
            q();
        }
    }

    public void q() {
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
            q();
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
