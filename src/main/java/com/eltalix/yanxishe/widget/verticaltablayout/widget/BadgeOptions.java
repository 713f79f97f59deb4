/*
 * Defines a fluent contract for configuring a badge: each setter returns a BadgeOptions so calls
 * can be chained. A nested listener reports changes in drag state.
 */
package com.eltalix.yanxishe.widget.verticaltablayout.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface BadgeOptions {
    public BadgeOptions setText(String text);

    public BadgeOptions setGravity(int gravity);

    public BadgeOptions setTextStyle(int size, float color, boolean isBold);

    public BadgeOptions setTextColor(int textColor);

    public BadgeOptions setBackgroundColor(int backgroundColor);

    public BadgeOptions setBorderColor(int borderColor);

    public BadgeOptions setMargin(float borderWidthOrDip, float xPosition, boolean isDip);

    public BadgeOptions setDraggable(boolean draggable);

    public BadgeOptions setExactMode(boolean exactMode);

    public BadgeOptions setRadius(float radius, boolean isDip);

    public BadgeOptions setPadding(float padding, boolean isDip);

    public BadgeOptions setDrawable(Drawable drawable, boolean isDip);

    public BadgeOptions setListener(OnDragStateListener listener);

    /**
     * On drag state listener
     */
    public static interface OnDragStateListener {
        /**
         * Receives the badge whose state changed together with a target view, so one listener can
         * serve several badges and tell them apart.
         */
        void onDragStateChanged(int dragState, BadgeOptions badge, View targetView);
    }
}
