/*
 * Describes one target for a guide overlay: the View to highlight, an AnimationCallback component,
 * and numbers for the highlight's corner, padding and graph style. It is a plain settable holder,
 * and nothing here reads the View or validates the numbers, so callers own their meaning and
 * ranges.
 */
package com.eltalix.yanxishe.modules.course.entity;

import android.view.View;

import com.eltalix.yanxishe.modules.guideview.library.AnimationCallback;

import java.io.Serializable;

public class GuideBean implements Serializable {

    /**
     * Stored by reference, so the getter hands back the same callback instance that was set.
     */
    private AnimationCallback mComponent;
    private View mView;

    /**
     * Starts true, so a bean that never calls setShouldCheckLocInWindow reports true.
     */
    private boolean shouldCheckLocInWindow = true;
    /**
     * Has no initializer, so the corner is 0 until set, like the three fields below that state
     * their 0 explicitly.
     */
    private int highTargetCorner;
    private int highTargetPadding = 0;
    private int highTargetPaddingHorizontal = 0;
    private int highTargetGraphStyle = 0;


    public AnimationCallback getComponent() {
        return mComponent;
    }

    public int getHighTargetCorner() {
        return highTargetCorner;
    }

    public int getHighTargetGraphStyle() {
        return highTargetGraphStyle;
    }

    public int getHighTargetPadding() {
        return highTargetPadding;
    }

    public int getHighTargetPaddingHorizontal() {
        return highTargetPaddingHorizontal;
    }

    public View getView() {
        return mView;
    }

    public boolean isShouldCheckLocInWindow() {
        return shouldCheckLocInWindow;
    }

    public void setComponent(AnimationCallback component) {
        mComponent = component;
    }

    public void setHighTargetCorner(int highTargetCorner) {
        this.highTargetCorner = highTargetCorner;
    }

    public void setHighTargetGraphStyle(int highTargetGraphStyle) {
        this.highTargetGraphStyle = highTargetGraphStyle;
    }

    public void setHighTargetPadding(int highTargetPadding) {
        this.highTargetPadding = highTargetPadding;
    }

    public void setHighTargetPaddingHorizontal(int highTargetPaddingHorizontal) {
        this.highTargetPaddingHorizontal = highTargetPaddingHorizontal;
    }

    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void setView(View view) {
        mView = view;
    }
}
