/*
 * Maps AppBarLayout offsets to expanded, collapsed or in-between, calls onStateChanged once per
 * transition, and passes every raw offset to onOffsetUpdated.
 */
package com.eltalix.yanxishe.modules.company.listener;

import com.google.android.material.appbar.AppBarLayout;

public abstract class CompanyAppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starting at IDLE makes the first callback at offset 0 or at full collapse report its state.
     */
    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout layout, int offset) {
        // Checked first, so a bar with a scroll range of 0 reports EXPANDED at offset 0 rather
        // than COLLAPSED.
        if(offset == 0){
            if(currentState != State.EXPANDED){
                onStateChanged(layout,State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(offset) >= layout.getTotalScrollRange()) {
            if(currentState != State.COLLAPSED) {
                onStateChanged(layout,State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if(currentState != State.IDLE) {
                onStateChanged(layout, State.IDLE);
            }
            currentState = State.IDLE;
        }

        // Runs on every callback, after any state change has been reported.
        onOffsetUpdated(layout,offset);
    }

    public abstract void onOffsetUpdated(AppBarLayout layout, int offset);

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED,   //展开
        COLLAPSED,   //折叠
        IDLE        //中间状态
    }
}
