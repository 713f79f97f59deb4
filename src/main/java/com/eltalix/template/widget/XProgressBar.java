/*
 * ProgressBar whose visibility is the refresh state: either show call makes it VISIBLE, ignoring
 * the mask flag, and hiding makes it GONE. isViewRefreshing is true only when the bar is VISIBLE,
 * so INVISIBLE counts as not refreshing.
 */
package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import refresh.RefreshView;

/**
 * @desc: 以显示/隐藏表示刷新状态的 ProgressBar
 */
public class XProgressBar extends ProgressBar implements RefreshView {

    public XProgressBar(Context context) {
        super(context);
    }

    public XProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void showRefreshView() {
        setVisibility(VISIBLE);
    }

    @Override
    public void showRefreshView(boolean isShowMask) {
        setVisibility(VISIBLE);
    }

    @Override
    public void hideRefreshView() {
        setVisibility(GONE);
    }

    @Override
    public boolean isViewRefreshing() {
        return getVisibility() == VISIBLE;
    }
}
