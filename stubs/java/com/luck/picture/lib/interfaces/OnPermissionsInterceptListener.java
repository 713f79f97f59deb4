package com.luck.picture.lib.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Stand-in of PictureSelector's host permission handler (the type of PictureSelectionConfig.onPermissionsEventListener; see README): a host that
 * asks for and checks the picker's permissions itself.
 */
public interface OnPermissionsInterceptListener {
    void requestPermission(Fragment fragment, String[] permissions, OnRequestPermissionListener call);

    boolean hasPermissions(Fragment fragment, String[] permissions);
}
