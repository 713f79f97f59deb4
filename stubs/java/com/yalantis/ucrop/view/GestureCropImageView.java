/*
 * cropAndSaveImage crops and writes the file on the caller's thread before it returns, whereas
 * uCrop runs the crop as a background task and calls back afterwards.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in of uCrop's crop image view (see README): handles no gestures, so the gesture settings it
 * is given are not kept, and crops the centre of the shown picture to the target aspect ratio,
 * written to the output address in the given format and quality.
 */
public class GestureCropImageView extends TransformImageView {

    private float mTargetAspectRatio;

    public GestureCropImageView(Context context) {
        super(context);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScaleEnabled(boolean scaleEnabled) {
    }

    public void setRotateEnabled(boolean rotateEnabled) {
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    public void cropAndSaveImage(@NonNull Bitmap.CompressFormat compressFormat, int compressQuality,
                                 BitmapCropCallback cropCallback) {
        if (mBitmap == null || mOutputUri == null) {
            cropCallback.onCropFailure(new IllegalStateException("No image to crop"));
            return;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // With a ratio of 0 or less the whole picture is written. Otherwise, for example, a
        // 400x300 picture at ratio 1.0 has its width trimmed to 300, giving offsets (50, 0).
        if (mTargetAspectRatio > 0) {
            if (width > height * mTargetAspectRatio) {
                width = Math.round(height * mTargetAspectRatio);
            } else {
                height = Math.round(width / mTargetAspectRatio);
            }
        }
        int offsetX = (mBitmap.getWidth() - width) / 2;
        int offsetY = (mBitmap.getHeight() - height) / 2;
        try {
            Bitmap cropped = Bitmap.createBitmap(mBitmap, offsetX, offsetY, width, height);
            OutputStream out = getContext().getContentResolver().openOutputStream(mOutputUri);
            if (out == null) {
                throw new IOException("Cannot open " + mOutputUri);
            }
            try {
                cropped.compress(compressFormat, compressQuality, out);
            } finally {
                out.close();
            }
            cropCallback.onBitmapCropped(mOutputUri, offsetX, offsetY, width, height);
        } catch (Exception e) {
            cropCallback.onCropFailure(e);
        }
    }
}
