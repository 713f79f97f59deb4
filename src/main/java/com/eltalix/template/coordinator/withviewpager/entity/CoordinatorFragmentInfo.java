/*
 * Pairs a fragment with its refresh request state in one Serializable holder. Neither field is set
 * by a constructor, so both stay null until their setters run.
 */
package com.eltalix.template.coordinator.withviewpager.entity;

import com.eltalix.template.AbsBaseFragment;

import java.io.Serializable;

public class CoordinatorFragmentInfo implements Serializable {
    private AbsBaseFragment mAbsBaseFragment;
    /**
     * Set separately from the fragment, so either field can be null while the other is set.
     */
    private RefreshRequestState mRefreshRequestState;

    public AbsBaseFragment getAbsBaseFragment() {
        return mAbsBaseFragment;
    }

    public RefreshRequestState getRefreshRequestState() {
        return mRefreshRequestState;
    }

    public void setAbsBaseFragment(AbsBaseFragment absBaseFragment) {
        mAbsBaseFragment = absBaseFragment;
    }

    public void setRefreshRequestState(RefreshRequestState refreshRequestState) {
        mRefreshRequestState = refreshRequestState;
    }
}
