/*
 * Shows a badge view inside a TabView. findOrCreate reuses an existing badge child or adds a new
 * full-size one, then sets the inherited target to the tab. attachBadge overrides the parent
 * behavior and moves the badge between the root layout and the tab.
 */
package com.eltalix.yanxishe.widget.verticaltablayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 依附于TabView的徽标视图
 */
public class TabBadgeView extends QBadgeView
{

    private TabBadgeView(Context context)
    {
        super(context);
    }

    /**
     * Scans children in order and stops at the first TabBadgeView, so repeated calls for the same
     * tab return the same badge instead of stacking new ones.
     */
    public static TabBadgeView findOrCreate(TabView mTabView)
    {
        TabBadgeView badgeView = null;
        for (int i = 0; i < mTabView.getChildCount(); i++)
        {
            View view = mTabView.getChildAt(i);

            if (view != null && view instanceof TabBadgeView)
            {
                badgeView = (TabBadgeView)view;
                break;
            }
        }
        if (badgeView == null)
        {
            badgeView = new TabBadgeView(mTabView.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mTabView.addView(badgeView, params);
        }
        badgeView.targetView = mTabView;
        return badgeView;
    }

    @Override
    protected void attachBadge(boolean attach)
    {
        // A view can have only one parent, so the badge is detached before it is added elsewhere.
        if (getParent() != null)
        {
            ((ViewGroup)getParent()).removeView(this);
        }
        if (attach)
        {
            rootLayout.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        else
        {
            if (targetView instanceof TabView)
            {
                ((TabView)targetView).addView(this, new FrameLayout.LayoutParams(

                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            else
            {
                bindTarget(targetView);
            }
        }
    }
}
