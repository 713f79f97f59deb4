package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal row of Dot views where one is highlighted.
 */
public class DotArray extends LinearLayout {

    private int selectedColor;
    private int normalColor;
    private Context context;
    private Dot[] dots;

    public DotArray(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public DotArray(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public DotArray(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public int getCount() {
        return dots.length;
    }

    /**
     * Colors one dot as selected and the rest as normal. An out-of-range position, or a null or
     * empty array, changes nothing.
     */
    public void setDot(int position) {
        if (dots != null && dots.length != 0) {
            if (position < 0 || position >= dots.length) {
                return;
            }
            for (int i = 0; i < dots.length; i++) {
                if (i == position) {
                    // selectedColor and normalColor are color resource IDs resolved here, unlike
                    // Dot.setColor, which takes a color value.
                    dots[i].setColor(context.getResources().getColor(selectedColor));
                } else {
                    dots[i].setColor(context.getResources().getColor(normalColor));
                }
            }
        }
    }

}
