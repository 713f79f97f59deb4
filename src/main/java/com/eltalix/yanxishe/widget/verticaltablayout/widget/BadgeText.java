/*
 * Holds text badge settings: the Builder holds colors, text size, padding and text, setText is its
 * only chained setter, and build() wraps the Builder so the getters read from it.
 */
package com.eltalix.yanxishe.widget.verticaltablayout.widget;

public class BadgeText
{
    public static class Builder
    {
        private int backgroundColor = 0XFFFF4081;//背景颜色
        private int textColor = 0XFF757575;//文字颜色
        private int textSize = 16;//文字尺寸
        private int padding = 16;

        /**
         * Starts as an empty string rather than null, so getText returns null only if setText was
         * given null.
         */
        private String text = "";//文本内容

        public Builder()
        {

        }

        public Builder setText(String text)
        {
            this.text = text;
            return this;
        }

        public BadgeText build()
        {
            return new BadgeText(this);
        }
    }

    public int getTextColor()
    {
        return options.textColor;
    }

    public int getBackgroundColor()
    {
        return options.backgroundColor;
    }

    public String getText()
    {
        return options.text;
    }

    public int getPadding()
    {
        return options.padding;
    }

    public int getTextSize()
    {
        return options.textSize;
    }

    private Builder options;

    private BadgeText(Builder options)
    {
        this.options = options;
    }
}
