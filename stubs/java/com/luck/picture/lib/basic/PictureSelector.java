package com.luck.picture.lib.basic;

import androidx.fragment.app.Fragment;

/**
 * Stands in for PictureSelector's entry point, under the shrunk names the app's launcher calls: a(fragment) the
 * picker for a page, e(kind) starts a new selection's settings for that kind of media (SelectMimeType's values).
 */
public final class PictureSelector {

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector a(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel e(int chooseMode) {
        return new PictureSelectionModel(fragment, chooseMode);
    }
}
