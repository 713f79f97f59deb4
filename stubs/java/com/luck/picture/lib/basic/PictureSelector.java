package com.luck.picture.lib.basic;

import androidx.fragment.app.Fragment;

/**
 * Stands in for PictureSelector's entry point, with the members the app's launcher calls: create(fragment) the
 * picker for a page, openGallery(kind) starts a new selection's settings for that kind of media (SelectMimeType's values).
 */
public final class PictureSelector {

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(fragment, chooseMode);
    }
}
