package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/**
 * Stands in for PictureSelector's selection result listener, under the shrunk name the app implements:
 * a receives the picked items, onCancel a closed picker.
 */
public interface OnResultCallbackListener<T> {
    void a(ArrayList<T> result);

    void onCancel();
}
