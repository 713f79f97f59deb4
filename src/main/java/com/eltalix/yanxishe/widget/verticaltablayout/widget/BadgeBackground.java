/*
 * Holds badge background settings: the Builder carries a border width of one dp converted to
 * pixels, a drawable resource and a show-border flag, and build() passes that Builder to the
 * private constructor.
 */
package com.eltalix.yanxishe.widget.verticaltablayout.widget;

import app.common.ScreenUtils;

import com.eltalix.yanxishe.course.R;

public class BadgeBackground
{
    public static class Builder
    {
        private int borderWidth = ScreenUtils.getInstance().dpToPx(1.0F);//背景边框宽度
        private int drawableRes = R.drawable.shape_cr_fdcd00;//背景资源

        private boolean showBorder=true;//是否显示边框

        public Builder()
        {

        }

        public BadgeBackground build()
        {
            return new BadgeBackground(this);
        }
    }

    private Builder options;

    private BadgeBackground(Builder options)
    {
        this.options = options;
    }
}
