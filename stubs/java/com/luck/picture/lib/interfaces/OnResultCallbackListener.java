package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/**
 * Stands in for PictureSelector's selection result listener, as the app implements it:
 * onResult receives the picked items, onCancel a closed picker.
 */
public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
