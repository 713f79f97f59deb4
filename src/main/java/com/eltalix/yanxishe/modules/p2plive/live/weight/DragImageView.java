/*
 * Lets an image view be dragged by a finger inside its parent's bounds. The measured size is
 * cached in onMeasure, and the parent's size is read at each touch-down; a move past a small
 * threshold sets a drag flag, clamps the new position to the parent and applies it as translation.
 * While that flag is set, the base view receives cancel events instead of the real ones, so a drag
 * is not also taken as a press or click.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.LogUtil;

import java.lang.reflect.Constructor;

public class DragImageView extends WebImageView {
    /**
     * Set by the first move past the threshold and cleared only at the next touch-down, so it
     * covers the rest of the gesture, including the lift.
     */
    private boolean dragFlag;
    private float downX;
    private float downY;
    private int width,height;
    private int parentWidth;
    private int parentHeight;

    private Context context;

    public DragImageView(Context context) {
        super(context);
        this.setContext(context);
    }

    public DragImageView(Context context, AttributeSet attr) {
        super(context, attr);
        this.setContext(context);
    }

    public DragImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the clamping in onTouchEvent.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragFlag = false;
                    downX = event.getX();
                    downY = event.getY();
                    // The parent's size is read once per gesture; it is 0 when there is no parent
                    // or the parent is not a View.
                    parentWidth = getParentWidth();
                    parentHeight = getParentHeight();
                    break;

                case MotionEvent.ACTION_UP:

                    break;

                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Moves of 10 pixels or less on both axes from the touch-down point are
                    // ignored, so a small jitter during a tap starts no drag.
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                        dragFlag = true;
                        int viewLeft = (int) (getX() + moveX);
                        int viewRight = viewLeft + width;
                        int viewTop = (int) (getY() + moveY);
                        int viewBottom = viewTop + height;
                        // Example: width 100, parent width 300; a left of -30 becomes 0 with right
                        // 100, and a left of 220 (right 320) becomes right 300 with left 200. The
                        // vertical axis follows the same rule.
                        if (viewLeft < 0) {
                            viewLeft = 0;
                            viewRight = viewLeft + width;
                        } else if (viewRight > parentWidth) {
                            viewRight = parentWidth;
                            viewLeft = viewRight - width;
                        }

                        if (viewTop < 0) {
                            viewTop = 0;
                            viewBottom = viewTop + height;
                        } else if (viewBottom > parentHeight) {
                            viewBottom = parentHeight;
                            viewTop = viewBottom - height;
                        }
                        LogUtil.trace();
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (layoutParams != null) {
                            try {
                                // Replaces the layout params with a new instance of the same
                                // class, found by reflection and built only from the current width
                                // and height; if that class has no (int, int) constructor, the
                                // exception is printed and the old params stay.
                                Constructor<?> layoutParamsConstructor = layoutParams.getClass().getDeclaredConstructor(int.class, int.class);
                                layoutParamsConstructor.setAccessible(true);
                                ViewGroup.LayoutParams llp = (ViewGroup.LayoutParams) layoutParamsConstructor.newInstance(layoutParams.width, layoutParams.height);
                                setLayoutParams(llp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        LogUtil.debug("setTranslationX-->" + (getX() + (event.getX() - downX)));
                        LogUtil.debug("setTranslationY-->" + (getY() + (event.getY() - downY)));
                        setTranslationX(viewLeft);
                        setTranslationY(viewTop);
                    }
                    break;
            }
        }
        if (dragFlag) {
            // The base view gets a copy of the event turned into a cancel, and the copy is
            // recycled after use; returning true keeps the rest of the touch stream with this
            // view.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int getParentHeight() {
        int result = 0;
        if (getParent() != null) {
            if (getParent() instanceof View) {
               return ((View) getParent()).getHeight();
            }
        }
        return result;
    }

    private int getParentWidth() {
        int result = 0;
        if (getParent() != null) {
            if (getParent() instanceof View) {
                return ((View) getParent()).getWidth();
            }
        }
        return result;
    }
}
