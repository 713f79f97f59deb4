package com.eltalix.template.permission;

import callback.StateListener;

/**
 * The older screens' answer of a permission request, handed to the activities' request methods as
 * their {@link StateListener}: granted goes to onGranted (and on to onPermissionGranted), denied
 * to onDenied (and on to onPermissionDenied); a screen overrides the ones it names.
 */
public interface PermissionCallback extends StateListener {

    default void onGranted() {
        onPermissionGranted();
    }

    default void onPermissionGranted() {
    }

    default void onDenied() {
        onPermissionDenied();
    }

    default void onPermissionDenied() {
    }

    @Override
    default void onStart() {
        onGranted();
    }

    @Override
    default void onStop() {
        onDenied();
    }
}
