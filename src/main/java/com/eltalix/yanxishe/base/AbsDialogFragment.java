/*
 * Dialog fragment that puts the host activity into landscape on attach and back into portrait on
 * detach, but only when shouldManageActivity() is overridden to return true;
 * setReleaseOnDetach(false) skips the portrait reset.
 */
package com.eltalix.yanxishe.base;

import android.content.Context;
import androidx.fragment.app.DialogFragment;

import app.common.OrientationHelper2;

public class AbsDialogFragment extends DialogFragment {

    private boolean releaseOnDetach = true;

    @Override
    public void onDetach() {
        super.onDetach();

        if (shouldManageActivity() && releaseOnDetach)
            OrientationHelper2.setPortrait(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (shouldManageActivity())
            OrientationHelper2.setLandscape(getActivity());
    }

    public boolean shouldManageActivity() {
        // False here, so neither orientation call runs unless a subclass overrides this.
        return false;
    }

    public void setReleaseOnDetach(boolean v) {
        releaseOnDetach = v;
    }
}
