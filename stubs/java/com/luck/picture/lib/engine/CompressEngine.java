package com.luck.picture.lib.engine;

/**
 * Stands in for PictureSelector's older compress engine, which the app's engine factory may hand out (it hands out
 * none); no member of it is called.
 */
public interface CompressEngine {
}
