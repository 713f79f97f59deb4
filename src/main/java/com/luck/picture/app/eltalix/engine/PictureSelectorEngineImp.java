/*
 * Supplies PictureSelector's extension engines. Image loading goes to the shared GlideEngine, file
 * compression to a new MediaCompressEngine, and URI-to-file transformation to
 * MediaSanboxFileEngine. The other hooks return null, or 0 for the layout id, and the result
 * listener only logs.
 */
package com.luck.picture.app.eltalix.engine;

import android.content.Context;
import android.util.Log;

import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * PictureSelector 外部扩展管理
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {
    /**
     * Tag for the log lines written by the result listener.
     */
    private static final String logTag = "PictureSelectorEngineImp";

    @Override
    public IBridgeLoaderFactory onCreateLoader() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        return new OnInjectLayoutResourceListener() {
            @Override
            public int getLayoutResourceId(Context context, int source) {
                // Returns 0 for every source, so no custom layout id is injected.
                return 0;
            }
        };
    }

    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public VideoPlayerEngine createVideoPlayerEngine() {
        return null;
    }

    @Override
    public CompressFileEngine createCompressFileEngine() {
        // A new engine on each call; MediaCompressEngine keeps no fields, so the instances are
        // interchangeable.
        return new MediaCompressEngine();
    }

    @Override
    public CompressEngine createCompressEngine() {
        return null;
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // 结果回调
                Log.i(logTag, "onResult:" + result.size());
            }

            @Override
            public void onCancel() {
                // 取消
                Log.i(logTag, "PictureSelector onCancel");
            }
        };
    }

    @Override
    public ImageEngine createImageLoaderEngine() {
        // Returns the shared singleton rather than a new engine.
        return GlideEngine.getInstance();
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        // A new instance is built on every call.
        return new MediaSanboxFileEngine();
    }
}
