package com.luck.picture.lib.engine;

import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/**
 * Stands in for PictureSelector's engine factory, which the app hands to the library (through its
 * IApp), under the shrunk names the app implements: a the media loader factory, b the extended loader,
 * c the layout injector, d the sandbox engine, e the video player, f the file compressor, g the older
 * compressor, h the result listener, i the image loader, j the uri-to-file transform.
 */
public interface PictureSelectorEngine {
    IBridgeLoaderFactory a();

    ExtendLoaderEngine b();

    OnInjectLayoutResourceListener c();

    SandboxFileEngine d();

    VideoPlayerEngine e();

    CompressFileEngine f();

    CompressEngine g();

    OnResultCallbackListener<LocalMedia> h();

    ImageEngine i();

    UriToFileTransformEngine j();
}
