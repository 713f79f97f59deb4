package com.luck.picture.lib.engine;

import android.content.Context;

import com.luck.picture.lib.entity.MediaFileFoTransform;

import java.util.List;

import th.TimePickerDialog;

/**
 * Stands in for PictureSelector's uri-to-file engine as the app's fork of the library has it: it copies
 * the picked media into the app's sandbox and reports each file's progress and path to the callback.
 */
public interface UriToFileTransformEngine {
    void onUriToFileAsyncTransform(Context context, List<MediaFileFoTransform> mediaList, TimePickerDialog callback);
}
