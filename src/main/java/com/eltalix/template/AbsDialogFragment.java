/*
 * Dialog base that can switch the host's orientation. When shouldRegisterDialog returns true, it
 * sets landscape on attach and, unless setCleanupOnDetach(false) was called, portrait on detach.
 * With the default false, attach and detach change nothing.
 */
package com.eltalix.template;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import app.common.OrientationHelper2;

public class AbsDialogFragment extends DialogFragment {


    /**
     * Only consulted on detach; attach does not read it.
     */
    private boolean cleanupOnDetach = true;

    public void setCleanupOnDetach(boolean cleanupOnDetach) {
        this.cleanupOnDetach = cleanupOnDetach;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (shouldRegisterDialog()) {
            OrientationHelper2.setLandscape(getActivity());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (shouldRegisterDialog() && cleanupOnDetach) {
            OrientationHelper2.setPortrait(getActivity());
        }
    }


    /**
     * 是否需要设置横竖屏
     */
    public boolean shouldRegisterDialog() {
        return false;
    }


}
