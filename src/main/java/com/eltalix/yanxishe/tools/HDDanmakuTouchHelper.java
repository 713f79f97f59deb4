/*
 * Turns touches on a danmaku view into click and long-click callbacks for the comment under the
 * finger. onTouchEvent feeds a GestureDetector, whose listener accepts a gesture in onDown only
 * when the view has a click listener. On a confirmed tap or a long press it reads the view's
 * current offsets and collects the first visible danmaku whose bounds contain the shifted point.
 * That danmaku is passed to the view's OnDanmakuClickListener. The offsets, the scratch RectF and
 * touchedDanmakus are shared mutable fields, so each search overwrites the previous result.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/**
 * TouchHelper for Danmaku-click
 *
 */

public class HDDanmakuTouchHelper {

    /**
     * Offsets read from getXOff/getYOff at the start of each gesture callback and subtracted from
     * the touch coordinates before hit-testing.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Reused for each danmaku's bounds so hit-testing allocates no rectangle per item.
     */
    private RectF visibleBounds;
    private IDanmakuView danmakuView;
    /**
     * Result of the latest findDanmakusAt call; it is cleared at the start of every search and
     * returned as the same instance.
     */
    private IDanmakus touchedDanmakus;
    private final GestureDetector gestureDetector;
    private HDDanmakuTouchHelper(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        visibleBounds = new RectF();
        // The view is cast to View for its Context, so create must receive an IDanmakuView that is
        // also an android.view.View or a ClassCastException is thrown.
        gestureDetector = new GestureDetector(((View) danmakuView).getContext(), gestureListener);
        touchedDanmakus = new Danmakus();
    }

    /**
     * synchronized only guards this factory call; every call returns a new, independent helper.
     */
    public static synchronized HDDanmakuTouchHelper create(IDanmakuView danmakuView) {
        return new HDDanmakuTouchHelper(danmakuView);
    }

    /**
     * Returns the listener's own result, or false when the view has no click listener.
     */
    private boolean dispatchClick(IDanmakus danmakus, boolean longClick) {
        IDanmakuView.OnDanmakuClickListener onDanmakuClickListener = danmakuView.getOnDanmakuClickListener();
        if (onDanmakuClickListener != null) {
            if (longClick) {
                return onDanmakuClickListener.onDanmakuLongClick(danmakus);
            }else {
                return onDanmakuClickListener.onDanmakuClick(danmakus);
            }
        }
        return false;
    }

    /**
     * Example: with xOff 0 and yOff 50, a touch at (100, 200) is tested as (100, 150) against each
     * danmaku's left/top/right/bottom.
     */
    private IDanmakus findDanmakusAt(float x, float y) {
        touchedDanmakus.clear();
        visibleBounds.setEmpty();
        IDanmakus currentDanmakuVisibleDanmakus = danmakuView.getCurrentVisibleDanmakus();
        if (currentDanmakuVisibleDanmakus != null && !currentDanmakuVisibleDanmakus.isEmpty()) {
            // Returning 1 on the first hit stops the walk, so at most one danmaku is collected,
            // the first in iteration order that contains the point.
            currentDanmakuVisibleDanmakus.forEachSync(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
                @Override
                public int accept(BaseDanmaku danmaku) {
                    boolean isFind = false;
                    if (danmaku != null) {
                        visibleBounds.set(danmaku.getLeft(), danmaku.getTop(), danmaku.getRight(), danmaku.getBottom());
                        // The touch point is shifted by the last stored offsets, which onDown,
                        // onSingleTapConfirmed and onLongPress update.
                        isFind = visibleBounds.contains(x - offsetX, y - offsetY);
                        if (isFind) {
                            touchedDanmakus.addItem(danmaku);
                            Log.d("DanmakuTouch", "find: text = " + danmaku.text);
                            // stop iterating
                            return 1;
                        }
                    }
                    // continue iterating
                    return 0;
                }
            });
        }
        return touchedDanmakus;
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor builds the GestureDetector.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onDown(MotionEvent e) {
            if (danmakuView != null) {
                IDanmakuView.OnDanmakuClickListener onDanmakuClickListener = danmakuView.getOnDanmakuClickListener();
                if (onDanmakuClickListener == null) {
                    return false;
                }
                // Returning true keeps the detector tracking the gesture, so a confirmed tap or
                // onLongPress can follow.
                offsetX = danmakuView.getXOff();
                offsetY = danmakuView.getYOff();
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            IDanmakuView.OnDanmakuClickListener onDanmakuClickListener = danmakuView.getOnDanmakuClickListener();
            if (onDanmakuClickListener == null) {
                return;
            }
            offsetX = danmakuView.getXOff();
            offsetY = danmakuView.getYOff();
            // A long press that hits nothing dispatches nothing, unlike a single tap, which falls
            // back to onViewClick.
            findDanmakusAt(e.getX(), e.getY());
            if (touchedDanmakus != null && !touchedDanmakus.isEmpty()) {
                dispatchClick(touchedDanmakus, true);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (danmakuView == null) {
                return false;
            }
            IDanmakuView.OnDanmakuClickListener onDanmakuClickListener = danmakuView.getOnDanmakuClickListener();
            if (onDanmakuClickListener == null) {
                return false;
            }
            offsetX = danmakuView.getXOff();
            offsetY = danmakuView.getYOff();
            findDanmakusAt(e.getX(), e.getY());
            if (touchedDanmakus != null && !touchedDanmakus.isEmpty()) {
                return onDanmakuClickListener.onDanmakuClick(touchedDanmakus);
            }
            // When no danmaku is under the tap, it is reported as a click on the view itself.
            return onDanmakuClickListener.onViewClick(danmakuView);
        }
    };

    /**
     * The host view forwards its touch events here; for a down event the returned value reflects
     * onDown's answer, so it is false when no click listener is set.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
