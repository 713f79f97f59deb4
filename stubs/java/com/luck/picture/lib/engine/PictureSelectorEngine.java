package com.luck.picture.lib.engine;

import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/**
 * Stands in for PictureSelector's engine factory, which the app hands to the library (through its
 * IApp), with the members the app implements: onCreateLoader the media loader factory,
 * createLoaderDataEngine the extended loader, createLayoutResourceListener the layout injector,
 * createSandboxFileEngine the sandbox engine, createVideoPlayerEngine the video player,
 * createCompressFileEngine the file compressor, createCompressEngine the older compressor,
 * getResultCallbackListener the result listener, createImageLoaderEngine the image loader,
 * createUriToFileTransformEngine the uri-to-file transform.
 */
public interface PictureSelectorEngine {
    IBridgeLoaderFactory onCreateLoader();

    ExtendLoaderEngine createLoaderDataEngine();

    OnInjectLayoutResourceListener createLayoutResourceListener();

    SandboxFileEngine createSandboxFileEngine();

    VideoPlayerEngine createVideoPlayerEngine();

    CompressFileEngine createCompressFileEngine();

    CompressEngine createCompressEngine();

    OnResultCallbackListener<LocalMedia> getResultCallbackListener();

    ImageEngine createImageLoaderEngine();

    UriToFileTransformEngine createUriToFileTransformEngine();
}
