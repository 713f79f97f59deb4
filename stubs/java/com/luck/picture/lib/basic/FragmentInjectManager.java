package com.luck.picture.lib.basic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in of PictureSelector's page navigator (see README):
 * puts a page over the activity's content under its tag, on the back stack.
 */
public final class FragmentInjectManager {

    private FragmentInjectManager() {
    }

    public static void injectFragment(FragmentActivity activity, String tag, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }
}
