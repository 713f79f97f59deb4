/*
 * Turns touch gestures on a danmaku view into clicks on the danmaku items under the finger. The
 * owner forwards each MotionEvent through onTouchEvent to a GestureDetector. On a confirmed single
 * tap or a long press, the listener copies the view's current x and y offsets into fields,
 * hit-tests the visible danmakus against the touch point and calls the view's
 * OnDanmakuClickListener. The offsets, the scratch rectangle and the selection list are instance
 * state reused by every gesture, so the offsets must be stored before findDanmakusAt runs.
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

public class DanmakuTouchHelper {
    private IDanmakuView danmakuView;
    private RectF visibleRect;
    private float offsetX;
    private float offsetY;
    private final GestureDetector gestureDetector;
    private IDanmakus selectedDanmakus;

    private DanmakuTouchHelper(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        this.visibleRect = new RectF();
        // gestureListener is an instance field with an initializer, and those run before the
        // constructor body, so it is already set when the detector is built here.
        this.gestureDetector = new GestureDetector(((View) danmakuView).getContext(), this.gestureListener);
        // One selection list is allocated here; every hit test clears and refills it rather than
        // replacing it.
        this.selectedDanmakus = new Danmakus();
    }

    public static synchronized DanmakuTouchHelper create(IDanmakuView danmakuView) {
        return new DanmakuTouchHelper(danmakuView);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Reports the gesture as handled only when a danmaku view and a click listener both exist;
        // with either missing there is nowhere to dispatch.
        public boolean onDown(MotionEvent e) {
            if (DanmakuTouchHelper.this.danmakuView == null) {
                return false;
            } else {
                IDanmakuView.OnDanmakuClickListener listener = DanmakuTouchHelper.this.danmakuView.getOnDanmakuClickListener();
                if (listener == null) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        public void onLongPress(MotionEvent e) {
            if (DanmakuTouchHelper.this.danmakuView.getOnDanmakuClickListener() == null) {
            } else {
                DanmakuTouchHelper.this.offsetX = DanmakuTouchHelper.this.danmakuView.getXOff();
                DanmakuTouchHelper.this.offsetY = DanmakuTouchHelper.this.danmakuView.getYOff();
                DanmakuTouchHelper.this.findDanmakusAt(e.getX(), e.getY());
                if (DanmakuTouchHelper.this.selectedDanmakus != null && !DanmakuTouchHelper.this.selectedDanmakus.isEmpty()) {
                    // A long press over at least one danmaku is delivered as a long click; a long
                    // press over empty space dispatches nothing.
                    DanmakuTouchHelper.this.dispatchClick(DanmakuTouchHelper.this.selectedDanmakus, true);
                }
            }
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (DanmakuTouchHelper.this.danmakuView == null) {
                return false;
            }
            IDanmakuView.OnDanmakuClickListener listener = DanmakuTouchHelper.this.danmakuView.getOnDanmakuClickListener();
            if (listener == null) {
                return false;
            }
            DanmakuTouchHelper.this.offsetX = DanmakuTouchHelper.this.danmakuView.getXOff();
            DanmakuTouchHelper.this.offsetY = DanmakuTouchHelper.this.danmakuView.getYOff();
            DanmakuTouchHelper.this.findDanmakusAt(e.getX(), e.getY());
            // A tap that hits danmakus is reported as a danmaku click with the selection; a tap on
            // empty space falls back to onViewClick.
            return DanmakuTouchHelper.this.selectedDanmakus != null && !DanmakuTouchHelper.this.selectedDanmakus.isEmpty() ? listener.onDanmakuClick(DanmakuTouchHelper.this.selectedDanmakus) : listener.onViewClick(DanmakuTouchHelper.this.danmakuView);
        }
    };

    private boolean dispatchClick(IDanmakus danmakus, boolean isLongClick) {
        IDanmakuView.OnDanmakuClickListener listener = this.danmakuView.getOnDanmakuClickListener();
        if (listener != null) {
            return isLongClick ? listener.onDanmakuLongClick(danmakus) : listener.onDanmakuClick(danmakus);
        } else {
            return false;
        }
    }

    private IDanmakus findDanmakusAt(final float x, final float y) {
        // Both scratch objects are reset first, so results from the previous gesture never carry
        // into this one.
        this.selectedDanmakus.clear();
        this.visibleRect.setEmpty();
        IDanmakus visibleDanmakus = this.danmakuView.getCurrentVisibleDanmakus();
        if (visibleDanmakus != null && !visibleDanmakus.isEmpty()) {
            visibleDanmakus.forEachSync(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
                public int accept(BaseDanmaku danmaku) {
                    if (danmaku != null) {
                        DanmakuTouchHelper.this.visibleRect.set(danmaku.getLeft(), danmaku.getTop(), danmaku.getRight(), danmaku.getBottom());
                        // Touch coordinates are shifted by the view offsets into the danmaku
                        // coordinate space: a tap at x 300 with offsetX 100 is tested as 200
                        // against the danmaku's bounds.
                        if (DanmakuTouchHelper.this.visibleRect.contains(x - DanmakuTouchHelper.this.offsetX, y - DanmakuTouchHelper.this.offsetY)) {
                            DanmakuTouchHelper.this.selectedDanmakus.addItem(danmaku);
                            Log.d("tester", "find: text = " + danmaku.text);
                            return 1;
                        }
                    }

                    return 0;
                }
            });
            return this.selectedDanmakus;
        } else {
            // With no visible danmakus, the already cleared and empty selection is returned.
            return this.selectedDanmakus;
        }
    }
}
