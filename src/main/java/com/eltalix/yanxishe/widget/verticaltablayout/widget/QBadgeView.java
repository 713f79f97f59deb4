package com.eltalix.yanxishe.widget.verticaltablayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A badge laid over a target view. While it is dragged it sits in the window's root layout
 * (attachBadge(true)); otherwise it sits over its target (attachBadge(false)).
 */
public class QBadgeView extends View
{

    protected View targetView;

    /**
     * The window's root layout, taken when the badge is first attached to a window.
     */
    protected ViewGroup rootLayout;

    public QBadgeView(Context context)
    {
        super(context);
    }

    /**
     * Lays the badge over the target: inside it when it is a ViewGroup, else in its parent (with
     * no target the badge is only taken off its current parent).
     */
    public QBadgeView bindTarget(View targetView)
    {
        this.targetView = targetView;
        if (getParent() != null)
        {
            ((ViewGroup)getParent()).removeView(this);
        }
        ViewParent host = targetView instanceof ViewGroup ? (ViewGroup)targetView
                : targetView != null ? targetView.getParent() : null;
        if (host instanceof ViewGroup)
        {
            ((ViewGroup)host).addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (rootLayout == null && getRootView() instanceof ViewGroup)
        {
            rootLayout = (ViewGroup)getRootView();
        }
    }

    protected void attachBadge(boolean attach)
    {
        if (getParent() != null)
        {
            ((ViewGroup)getParent()).removeView(this);
        }
        if (attach)
        {
            rootLayout.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        else
        {
            bindTarget(targetView);
        }
    }

    /**
     * Ends a drag (or the explosion that dismisses it): the badge goes back over its target and
     * is drawn again.
     */
    public void reset()
    {
        attachBadge(false);
        invalidate();
    }
}
