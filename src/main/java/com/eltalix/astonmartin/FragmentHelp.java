/*
 * Finds the first fragment in a manager's current list that is an instance of a given class,
 * subclasses included, and can remove it. Null arguments or an empty list give null. Removal
 * commits while allowing state loss, so it can run after state is saved, and any exception is
 * printed.
 */
package com.eltalix.astonmartin;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentHelp {

    public static Fragment findFragment(FragmentManager fragmentManager, Class<?> clazz) {
        if (fragmentManager == null) {
            return null;
        }

        if (clazz == null) {
            return null;
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        if (ArrayUtils.isEmpty(fragments)) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (clazz.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    public static void removeFragment(FragmentManager fm, Class<?> clazz) {
        try {
            Fragment fragment = findFragment(fm, clazz);
            if (fragment != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment);
                // The commit is scheduled rather than run at once, so the fragment may still be
                // listed right after this method returns.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
