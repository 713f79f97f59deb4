package com.luck.picture.lib.basic;

/**
 * Stands in for PictureSelector's media loader factory, which the app's engine factory may hand out (it hands out
 * none); no member of it is called.
 */
public interface IBridgeLoaderFactory {
}
