/*
 * Turns AppBarLayout offset callbacks into two states and calls onStateChanged only when the state
 * flips.
 */
package com.eltalix.yanxishe.modules.company.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 折叠状态监听器.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private State currentState = State.EXPANDED;

    @Override
    public void onOffsetChanged(AppBarLayout layout, int offset) {
        // Offsets count down from 0, so with a scroll range of 300 an offset of -300 is collapsed
        // and -299 is still expanded. Starting as EXPANDED means the first callback reports
        // nothing unless the bar is fully collapsed.
        if (Math.abs(offset) >= layout.getTotalScrollRange()) {
            if(currentState != State.COLLAPSED) {
                onStateChanged(layout,State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if(currentState != State.EXPANDED){
                onStateChanged(layout,State.EXPANDED);
            }
            currentState = State.EXPANDED;
        }
    }

    public abstract void onStateChanged(AppBarLayout layout, State state);

    public enum State {
        EXPANDED,   //展开
        COLLAPSED   //折叠
    }
}
