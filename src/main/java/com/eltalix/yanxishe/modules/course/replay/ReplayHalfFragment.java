/*
 * Base for the replay half-screen panels; cleanHalfFragment pops every back stack entry at once,
 * but does nothing if the manager is null or its state is already saved.
 */
package com.eltalix.yanxishe.modules.course.replay;

import androidx.fragment.app.FragmentManager;

import com.eltalix.template.AbsBaseFragment;

public abstract class ReplayHalfFragment extends AbsBaseFragment {
    public static void cleanHalfFragment(FragmentManager manger){
        if(manger == null)return;
        if(!manger.isStateSaved()){
            while (manger.getBackStackEntryCount() != 0) {
                manger.popBackStackImmediate();
            }
        }
    }
}
