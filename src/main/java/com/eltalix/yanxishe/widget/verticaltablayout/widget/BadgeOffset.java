/*
 * Holds badge placement values: the Builder carries x and y offsets, size, gravity and padding,
 * and build() wraps the Builder so the two getters read the offsets from it.
 */
package com.eltalix.yanxishe.widget.verticaltablayout.widget;

import android.view.Gravity;
import android.view.ViewGroup;

public class BadgeOffset
{
    public static class Builder
    {
        /**
         * Both offsets start at 0 through Java's default field values.
         */
        private int offsetX;
        private int offsetY;

        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.MATCH_PARENT;
        private int gravity = Gravity.START;

        private int padding = 0;

        public Builder()
        {

        }

        public BadgeOffset build()
        {
            return new BadgeOffset(this);
        }
    }

    public int getOffsetY()
    {
        return options.offsetY;
    }

    public int getOffsetX()
    {
        return options.offsetX;
    }

    private Builder options;

    private BadgeOffset(Builder options)
    {
        this.options = options;
    }
}
