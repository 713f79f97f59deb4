package com.luck.picture.lib.interfaces;

/**
 * Stands in for PictureSelector's custom loading dialog hook, which the app's launcher hands on to the picker (the
 * library's pages, which would ask it for a dialog, are not here); no member of it is called.
 */
public interface OnCustomLoadingListener {
}
