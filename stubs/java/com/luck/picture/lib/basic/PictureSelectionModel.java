package com.luck.picture.lib.basic;

import androidx.fragment.app.Fragment;

import app.picture.PictureStyleConfig;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.interfaces.OnCustomLoadingListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;

/**
 * Stands in for PictureSelector's settings builder, with the setters the app's launcher calls (each returning the
 * builder; c, e, f, n, l and o under their shrunk names). It starts the process-wide settings afresh
 * (PictureSelectionConfig.a()) for the kind of media chosen and writes into them what their fields hold:
 * setMaxSelectNum(n) the most items (maxSelectNum), setSelectionMode(mode) one or several (selectionMode), the page
 * style (selectorStyle, from setSelectorUIStyle) and the image engine (imageEngine, from setImageEngine). The other values are kept here as given: which of
 * the library's settings the shrunk ones are is in no file, and the library's pages that would read them are not here.
 */
public final class PictureSelectionModel {

    private final Fragment fragment;
    private final PictureSelectionConfig config;
    private final boolean[] flags = new boolean[3];
    private int sizeN;
    private int sizeL;
    private long maxFileSize;
    private VideoPlayerEngine<?> videoPlayerEngine;
    private CompressFileEngine compressEngine;
    private OnCustomLoadingListener loadingListener;
    private OnSelectLimitTipsListener limitTipsListener;

    PictureSelectionModel(Fragment fragment, int chooseMode) {
        this.fragment = fragment;
        PictureSelectionConfig.a();
        config = PictureSelectionConfig.getInstance();
        config.chooseMode = chooseMode;
    }

    public PictureSelectionModel c(boolean value) {
        flags[0] = value;
        return this;
    }

    public PictureSelectionModel e(boolean value) {
        flags[1] = value;
        return this;
    }

    public PictureSelectionModel f(boolean value) {
        flags[2] = value;
        return this;
    }

    public PictureSelectionModel n(int value) {
        sizeN = value;
        return this;
    }

    public PictureSelectionModel l(int value) {
        sizeL = value;
        return this;
    }

    /** The largest file, in bytes. */
    public PictureSelectionModel o(long bytes) {
        maxFileSize = bytes;
        return this;
    }

    public PictureSelectionModel setVideoPlayerEngine(VideoPlayerEngine<?> engine) {
        videoPlayerEngine = engine;
        return this;
    }

    public PictureSelectionModel setSelectorUIStyle(PictureStyleConfig style) {
        PictureSelectionConfig.selectorStyle = style;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        compressEngine = engine;
        return this;
    }

    public PictureSelectionModel setCustomLoadingListener(OnCustomLoadingListener listener) {
        loadingListener = listener;
        return this;
    }

    public PictureSelectionModel setSelectLimitTipsListener(OnSelectLimitTipsListener listener) {
        limitTipsListener = listener;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        PictureSelectionConfig.imageEngine = engine;
        return this;
    }
}
