package com.eltalix.yanxishe.widget.verticaltablayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One tab of the vertical tab layout; a tab's badge sits inside it (see TabBadgeView).
 */
public abstract class TabView extends FrameLayout
{

    public TabView(Context context)
    {
        super(context);
    }
}
