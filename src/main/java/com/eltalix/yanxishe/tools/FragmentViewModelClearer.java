/*
 * Empties a fragment's ViewModelStore, which clears every ViewModel it holds; a null fragment is
 * ignored, and failures such as calling this on a detached fragment are logged rather than thrown.
 */
package com.eltalix.yanxishe.tools;

import androidx.fragment.app.Fragment;

import com.eltalix.debug.klog.EltaLixLog;

public class FragmentViewModelClearer {

    /**
     * 清除fragment中的viewmodel
     *
     * @param fragment 需要清除viewmodel的fragment
     */
    public static void clearViewModel(Fragment fragment) {
        if (null == fragment) {
            return;
        }

        try {
            fragment.getViewModelStore().clear();
        } catch (Exception e) {
            EltaLixLog.logThrowable(e);
            e.printStackTrace();
        }
    }
}
