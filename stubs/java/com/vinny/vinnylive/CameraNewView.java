/*
 * Preview size and flag follow the texture's surface: becoming available sets both, a resize
 * updates the size, and destruction clears both flags. startPublish and stopPublish only flip the
 * publish flag and do not check the preview.
 */
package com.vinny.vinnylive;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.pelvador.vhalllive.common.CameraInterface;

/**
 * Stand-in of the live SDK's camera preview view (see README), the base of
 * com.pelvador.business.PelvadorCameraView: a plain TextureView that keeps its activity, preview
 * size and preview/publish flags; it opens no camera and sends no frame.
 */
public class CameraNewView extends TextureView implements TextureView.SurfaceTextureListener, CameraInterface {

    protected boolean mIsPreviewing;
    protected boolean mIsPublishing;
    protected int mPreviewWidth;
    protected int mPreviewHeight;
    protected Activity mActivity;

    public CameraNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CameraNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraNewView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
        mIsPreviewing = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mIsPreviewing = false;
        mIsPublishing = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void startPublish() {
        mIsPublishing = true;
    }

    @Override
    public void stopPublish() {
        mIsPublishing = false;
    }
}
