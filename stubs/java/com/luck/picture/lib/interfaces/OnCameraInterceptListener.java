package com.luck.picture.lib.interfaces;

/**
 * Stand-in of PictureSelector's host camera handler (the type of PictureSelectionConfig.onCameraInterceptListener; see README): a host that
 * opens the camera itself; the picker only checks whether one is set.
 */
public interface OnCameraInterceptListener {
}
