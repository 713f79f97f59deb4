/*
 * Holds badge settings in two steps: the Builder holds defaults for colors, text, size, radius,
 * gravity, offsets, scale, dragging and visibility, and build() wraps that Builder so each getter
 * reads straight from it. The config keeps a reference to the Builder rather than copying its
 * fields, so a getter returns whatever the Builder holds when it is called.
 */
package com.eltalix.yanxishe.widget.verticaltablayout.widget;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class BadgeConfig
{
    public static class Builder
    {
        /**
         * Colors are packed ARGB ints, and the leading FF byte makes both defaults fully opaque.
         */
        private int backgroundColor = 0xFFE84E40;//背景颜色
        private int textColor = 0XFFFFFFFF;//文本颜色

        private int offsetY = 0;
        private Drawable drawable = null;
        private boolean draggable = false;
        private float borderWidth = 0;

        private float textSize = 11;
        private float radius = 5;
        private int offsetX;
        private String text = null;
        /**
         * The default puts the badge in the top end corner; END follows layout direction, so this
         * is the right side in left-to-right layouts.
         */
        private int gravity = Gravity.END | Gravity.TOP;

        /**
         * Scale factors are ints that default to 1, so fractional scaling cannot be stored here.
         */
        private int scaleX = 1;
        private int scaleY = 1;
        private boolean exactMode=false;
        private BadgeOptions.OnDragStateListener listener;

        private boolean visible=true;

        public BadgeConfig build()
        {
            return new BadgeConfig(this);
        }
    }

    public int getBackgroundColor()
    {
        return options.backgroundColor;
    }

    public int getGravity()
    {
        return options.gravity;
    }

    public int getOffsetX()
    {
        return options.offsetX;
    }

    public float getRadius()
    {
        return options.radius;
    }

    public String getText()
    {
        return options.text;
    }

    public int getTextColor()
    {
        return options.textColor;
    }

    public float getTextSize()
    {
        return options.textSize;
    }

    public Drawable getDrawable()
    {
        return options.drawable;
    }

    public int getScaleX()
    {
        return options.scaleX;
    }

    public int getScaleY()
    {
        return options.scaleY;
    }

    public BadgeOptions.OnDragStateListener getListener()
    {
        return options.listener;
    }

    public int getOffsetY()
    {
        return options.offsetY;
    }

    public float getBorderWidth()
    {
        return options.borderWidth;
    }

    public boolean isDraggable()
    {
        return options.draggable;
    }

    public boolean isExactMode()
    {
        return options.exactMode;
    }

    public boolean isVisible()
    {
        return options.visible;
    }

    private Builder options;

    private BadgeConfig(Builder options)
    {
        this.options = options;
    }
}
