/*
 * Clears every ViewModel held in a fragment's ViewModelStore, ignoring a null fragment and
 * logging, rather than rethrowing, any exception raised while reaching or clearing the store.
 */
package com.eltalix.yanxishe.tools;

import androidx.fragment.app.Fragment;

import com.eltalix.debug.klog.KLog;

public class FragmentUtils {

    public static void clearViewModel(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            fragment.getViewModelStore().clear();
        } catch (Exception e) {
            KLog.logException("FragmentUtils", e.getMessage(), e);
            e.printStackTrace();
        }
    }
}
