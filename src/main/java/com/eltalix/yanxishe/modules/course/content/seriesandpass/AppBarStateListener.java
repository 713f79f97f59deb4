/*
 * Turns raw AppBarLayout offset callbacks into three states, reporting only changes while still
 * passing every offset on. Each callback sorts the offset into a state, calls onStateChanged when
 * that state differs from the stored one, stores it, then always calls onScrolled.
 */
package com.eltalix.yanxishe.modules.course.content.seriesandpass;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 描述：AppBarLayout状态的监听
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first callback at a partial offset reports no change.
     */
    private State state = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }

        onScrolled(appBarLayout, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onScrolled(AppBarLayout appBarLayout, int verticalOffset);

    public enum State {
        //展开, 折叠, 中间态
        EXPANDED, COLLAPSED, IDLE
    }
}
