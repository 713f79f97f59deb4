package com.luck.picture.lib.interfaces;

/**
 * Stands in for PictureSelector's per-file answer of an engine: the source and its result path.
 */
public interface OnKeyValueResultCallbackListener {
    void onCallback(String srcPath, String resultPath);
}
