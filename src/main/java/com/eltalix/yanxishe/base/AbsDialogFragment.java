package com.eltalix.yanxishe.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.eltalix.astonmartin.DialogActivityHelper;

public class AbsDialogFragment extends DialogFragment {

    private boolean releaseOnDetach = true;

    @Override
    public void onDetach() {
        super.onDetach();

        // Attach always registers, but detach releases only while releaseOnDetach is true, so
        // setReleaseOnDetach(false) leaves the attach call without a matching detach call.
        if (shouldManageActivity() && releaseOnDetach)
            DialogActivityHelper.onDialogDetach(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (shouldManageActivity())
            DialogActivityHelper.onDialogAttach(getActivity());
    }

    /**
     * Returns false here, so neither helper call runs unless a subclass overrides this.
     */
    public boolean shouldManageActivity() {
        return false;
    }

    public void setReleaseOnDetach(boolean v) {
        releaseOnDetach = v;
    }
}
