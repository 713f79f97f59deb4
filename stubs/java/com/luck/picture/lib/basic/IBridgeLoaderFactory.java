package com.luck.picture.lib.basic;

import loader.MediaLoader;

/**
 * Stands in for PictureSelector's media loader factory, which the app's engine factory may hand out (it hands out
 * none); set as PictureSelectionConfig.loaderFactory, it makes the loader a picker page uses.
 */
public interface IBridgeLoaderFactory {
    MediaLoader onCreateLoader();
}
