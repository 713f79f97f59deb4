/*
 * A SwipeRefreshLayout used as an ILoadingView. show and hide set the refresh spinner, and
 * isShowing reports whether it is spinning.
 */
package com.eltalix.yanxishe.base.simplelist.widget;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.eltalix.connect.loading.ILoadingView;

public class XSwipeRefreshLayout extends SwipeRefreshLayout implements ILoadingView {
    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show(boolean hasCover) {
        // The change is posted to the view's queue rather than applied at once. Because hasCover
        // is passed through, show(false) leaves the spinner off.
        post(() -> setRefreshing(hasCover));
    }

    @Override
    public void hide() {
        post(() -> setRefreshing(false));
    }

    @Override
    public boolean isShowing() {
        // Since show and hide are posted, a call made right after them may still see the old
        // state.
        return isRefreshing();
    }
}
