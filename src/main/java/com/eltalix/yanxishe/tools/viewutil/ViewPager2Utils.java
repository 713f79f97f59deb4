package com.eltalix.yanxishe.tools.viewutil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 helpers.
 */
public class ViewPager2Utils {

    /**
     * The RecyclerView a ViewPager2 holds as its one child, or null when it has none.
     */
    public static RecyclerView getRecyclerView(ViewPager2 viewPager) {
        View child = viewPager.getChildAt(0);
        return child instanceof RecyclerView ? (RecyclerView) child : null;
    }
}
