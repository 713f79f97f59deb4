/*
 * Lets a floating menu be dragged inside its parent by touching the menu itself or a child added
 * to it. addView gives the children a touch listener that calls the same handleTouch as the
 * container's onTouchEvent, so the drag flag and the down point are shared. A press records the
 * start point and the parent size. A move beyond 10 pixels marks a drag and shifts the menu by
 * translation, clamped to the parent. Once a drag has begun, a child's events are consumed, so a
 * drag does not also fire that child's click.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.debug.klog.DebugLog;

import java.lang.reflect.Constructor;

public class DragedFloadMenu extends ConstraintLayout {

    /**
     * Cached in onMeasure and used as the menu's extent when clamping to the parent.
     */
    private int menuWidth;
    private int menuHeight;

    /**
     * 是否在拖拽中
     */
    private boolean dragged;

    /**
     * Touch point at ACTION_DOWN, in the coordinates of whichever view received the event.
     */
    private float downX;
    private float downY;
    /**
     * Parent size captured at each press; it is 0 when the parent is not a View.
     */
    private int parentHeightLimit;
    private int parentWidthLimit;

    public DragedFloadMenu(Context context) {
        super(context);

        initLayout(context);
    }

    private int getParentHeight() {
        if (getParent() != null && getParent() instanceof View) {
            return ((View) getParent()).getHeight();
        }

        return 0;
    }

    private int getParentWidth() {
        if (getParent() != null && getParent() instanceof View) {
            return ((View) getParent()).getWidth();
        }

        return 0;
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        child.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(event);
            }
        });
        super.addView(child, params);
    }

    private boolean handleTouch(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            // Resets the drag flag and takes the parent size for this gesture. The fall-through
            // into the move case gives a zero offset, so a press alone never counts as a drag.
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                downX = event.getX();
                downY = event.getY();
                parentWidthLimit = getParentWidth();
                parentHeightLimit = getParentHeight();

                DebugLog.logVerboseFormat("DragRelativeLayout", "ACTION_DOWN", downX, downY);
                // falls through to the move handling
            case MotionEvent.ACTION_MOVE:

                // The menu moves with the finger, so coordinates relative to the touched view stay
                // near the down point after each shift. This difference is therefore the movement
                // since the last reposition.
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                DebugLog.logVerboseFormat("DragRelativeLayout", "ACTION_MOVE", moveX, moveY);

                // A 10-pixel dead zone on either axis separates a tap from a drag; once dragged is
                // set it stays set until the next press, even if later moves are small.
                if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                    dragged = true;

                    //实时更新位移值
                    int left = (int) (getX() + moveX);
                    int right = left + menuWidth;
                    int top = (int) (getY() + moveY);
                    int bottom = top + menuHeight;

                    //防止拖出去边界 控制拖动在边界内移动
                    if (left < 0) {
                        left = 0;
                    } else if (right > parentWidthLimit) {
                        left = parentWidthLimit - menuWidth;
                    }
                    if (top < 0) {
                        top = 0;
                    } else if (bottom > parentHeightLimit) {
                        top = parentHeightLimit - menuHeight;
                    }
                    DebugLog.logDebugExecute();

                    // Replaces the layout params with a new instance of the same class, built by
                    // reflection through its (int, int) constructor from width and height only. If
                    // the class has no such constructor, the exception is printed and the old
                    // params stay.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (params != null) {
                        try {
                            Class<?> clazz = params.getClass();
                            @SuppressWarnings("unchecked")
                            Constructor<? extends ViewGroup.LayoutParams> constructor = (Constructor<? extends ViewGroup.LayoutParams>) clazz.getDeclaredConstructor(int.class,int.class);
                            constructor.setAccessible(true);
                            ViewGroup.LayoutParams newParams = constructor.newInstance(params.width,params.height);
                            setLayoutParams(newParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // The clamped position is applied as translation, not through a new layout
                    // pass.
                    setTranslationX(left);
                    setTranslationY(top);
                }
                // Returning true once dragging has begun consumes the event for a child, so its
                // own handling does not run; this includes a click on release, which goes through
                // the default branch.
                result = dragged;
                break;
            default:
                result = dragged;
                break;
        }
        return result;
    }

    public DragedFloadMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout(context);
    }

    public DragedFloadMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is refreshed on every measure pass, so clamping uses the menu's
        // current size.
        menuWidth = getMeasuredWidth();
        menuHeight = getMeasuredHeight();
    }

    @SuppressLint("RtlSetMargins")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always claims the event so that the container keeps receiving the rest of a gesture that
        // starts on its own area.
        handleTouch(event);
        return true;
    }


}
