/*
 * Holds a View together with a MotionEvent and maps the event's pointer coordinates between that
 * view and screen space through DimenUtils. The event accessors delegate straight to the held
 * event, so they need an instance that holds one.
 */
package com.eltalix.yanxishe.tools.viewutil;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.DimenUtils;

/***
 * 一个MotionEvent和它发生的对应window内的View的静态快照，
 * <p>
 * 目前用来存储MotionEvent. 取代x,y原生坐标；
 */
public class ViewMotion {
    private View         view;
    private MotionEvent  event;
    /**
     * True only for events this instance obtained itself in copyFrom; only those are recycled by
     * clear, so an event passed to the constructor stays the caller's.
     */
    private boolean ownsEvent;

    public ViewMotion() {
        view = null;
        event = null;
        ownsEvent = false;
    }

    public ViewMotion(View view, MotionEvent event) {
        this.view = view;
        this.event = event;
    }

    public void clear() {
        if (event != null && ownsEvent) {
            event.recycle();
        }
        view = null;
        event = null;
        ownsEvent = false;
    }

    /**
     * Takes a private copy of the other event so that recycling the source later does not affect
     * this snapshot; a null other leaves this instance cleared.
     */
    public void copyFrom(ViewMotion other) {
        clear();
        if (other != null) {
            view = other.view;
            event = MotionEvent.obtain(other.event);
            ownsEvent = true;
        }
    }

    public int findPointerIndex(int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    /**
     * Masked, so pointer index bits are stripped: a second finger going down reads as
     * ACTION_POINTER_DOWN.
     */
    public int getAction() {
        return event.getActionMasked();
    }

    public int getPointerCount() {
        return event.getPointerCount();
    }

    public int getPointerId(int index) {
        return event.getPointerId(index);
    }

    public View getView() {
        return view;
    }


    /**
     * Emptiness is judged by the view alone.
     */
    public boolean isEmpty(){
        return view == null ;
    }

    /**
     * Adds the view's scroll offsets to the raw pointer position, then maps it from the view to
     * the screen; toLocalCoords does the reverse steps in reverse order.
     */
    public PointF getLocalPoint(int pointerIndex, PointF outPoint) {
        outPoint.set(event.getX(pointerIndex) + view.getScrollX(),
                        event.getY(pointerIndex) + view.getScrollY());

        DimenUtils.mapPointToScreen(outPoint, view);

        return outPoint;
    }

    /**
     * Maps the point to screen coordinates in place, with no scroll adjustment.
     */
    public PointF toParentCoords(PointF outPoint) {
        final View v = view;
        DimenUtils.mapPointToScreen(outPoint, v);
        return outPoint;
    }

    public PointF toLocalCoords(PointF outPoint) {
        final View v = view;
        DimenUtils.mapPointFromScreen(outPoint, v);
        outPoint.offset(-v.getScrollX(), -v.getScrollY());
        return outPoint;
    }
}
