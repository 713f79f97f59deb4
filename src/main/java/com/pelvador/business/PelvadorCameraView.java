/*
 * Camera preview view from the live library that exposes camera count, preview size and activity,
 * and hands surface teardown to its parent only while previewing.
 */
package com.pelvador.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.vinny.vinnylive.CameraNewView;

public class PelvadorCameraView extends CameraNewView {

    public PelvadorCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PelvadorCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PelvadorCameraView(Context context) {
        super(context);
    }

    /**
     * Counts every camera on the device, not just the one this view uses.
     */
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if(mIsPreviewing) {
            return super.onSurfaceTextureDestroyed(surface);
        }
        return false;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public Activity getActivity()
    {
        return mActivity;
    }

}
