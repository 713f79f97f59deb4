/*
 * Bottom-sheet dialog base that adds only host-state checks. Both overloads fail when the activity
 * is missing or finishing, or the fragment is detached. The generic overload also returns null
 * unless the host is an instance of the requested class.
 */
package com.eltalix.template;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class AbsBttomSheetDialogFragment extends BottomSheetDialogFragment {



    protected boolean checkFragmentStateLegal(){
        Activity activity = getActivity();
        if(activity == null || activity.isFinishing() || isDetached()){
            return false;
        }
        return true;
    }


    protected <T extends FragmentActivity> T checkFragmentStateLegal(Class<T> clz){
        FragmentActivity activity = getActivity();
        if(activity == null || activity.isFinishing() || isDetached()){
            return null;
        }
        if(clz.isInstance(activity)){
            return (T) activity;
        }
        return null;
    }


}
