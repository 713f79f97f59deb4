/*
 * setImageUri decodes on the caller's thread and tells the listener before it returns, whereas
 * uCrop decodes in the background and reports later; onRotate and onScale are never called here.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in of uCrop's image view (see README): shows the picture read from the input address (the
 * platform's BitmapFactory, scaled down to the largest side set) and tells its listener; no
 * gestures, rotation or scaling.
 */
public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected TransformImageListener mTransformImageListener;
    protected Bitmap mBitmap;
    protected Uri mOutputUri;
    private int mMaxBitmapSize;

    public TransformImageView(Context context) {
        super(context);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        mTransformImageListener = transformImageListener;
    }

    /** 0 or less: no limit. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        // uCrop instead works out a limit from the device when this is 0 or less.
        mMaxBitmapSize = maxBitmapSize;
    }

    public void setImageUri(@NonNull Uri imageUri, Uri outputUri) throws Exception {
        mOutputUri = outputUri;
        Bitmap bitmap = null;
        Exception error = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (mMaxBitmapSize > 0) {
                options.inJustDecodeBounds = true;
                decode(imageUri, options);
                options.inJustDecodeBounds = false;
                int sample = 1;
                while (Math.max(options.outWidth, options.outHeight) / sample > mMaxBitmapSize) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
            }
            bitmap = decode(imageUri, options);
        } catch (IOException e) {
            error = e;
        }
        if (bitmap == null) {
            if (mTransformImageListener != null) {
                mTransformImageListener.onLoadFailure(error != null ? error : new IOException("Cannot decode " + imageUri));
            }
            return;
        }
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        if (mTransformImageListener != null) {
            mTransformImageListener.onLoadComplete();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
