/*
 * SwipeRefreshLayout exposed through the loadui IXRefreshView interface, with each state change
 * posted to the view's message queue instead of applied at once.
 */
package com.eltalix.yanxishe.wrapper.refreshloadmore.refresh;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.eltalix.connect.loadui.IXRefreshView;

public class XSwipeRefreshLayout extends SwipeRefreshLayout implements IXRefreshView {

    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showRefreshView() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });

    }

    /**
     * The flag becomes the refreshing state itself: true shows the spinner, and false hides it as
     * hideRefreshView does.
     */
    @Override
    public void showRefreshView(final boolean cancleEnable) {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(cancleEnable);
            }
        });
    }

    @Override
    public void hideRefreshView() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });

    }

    /**
     * Not posted, so it can report the old state until a queued show or hide has run.
     */
    @Override
    public boolean isViewRefreshing() {
        return isRefreshing();
    }
}
