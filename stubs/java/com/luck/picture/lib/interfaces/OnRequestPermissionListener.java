package com.luck.picture.lib.interfaces;

/**
 * Stand-in of PictureSelector's permission result listener (see README): handed to a host's permission
 * handler; no member is called.
 */
public interface OnRequestPermissionListener {
}
