/*
 * Sizes the pager's height from its pages whenever the parent does not fix that height.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, given wrap_content, takes the height of its tallest page (a plain ViewPager
 * fills its parent).
 */
public class ViewPagerMeasure extends ViewPager {

    public ViewPagerMeasure(Context context) {
        super(context);
    }

    public ViewPagerMeasure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a non-exact height is replaced. The pages measured are the attached children, so
        // pages outside the offscreen limit do not count. Each is measured at the given width with
        // unlimited height, and the tallest sets the pager's exact height; pages of 200 and 340 px
        // give 340.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
