package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in of uCrop's crop overlay (see README): keeps the dimmed layer, frame and grid settings it
 * is given; draws nothing.
 */
public class OverlayView extends View {

    private int mDimmedColor;
    private boolean mCircleDimmedLayer;
    private boolean mShowCropFrame;
    private int mCropFrameColor;
    private int mCropFrameStrokeWidth;
    private boolean mShowCropGrid;
    private int mCropGridRowCount;
    private int mCropGridColumnCount;
    private int mCropGridColor;
    private int mCropGridStrokeWidth;

    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
    }

    public void setCropFrameColor(int color) {
        mCropFrameColor = color;
    }

    public void setCropFrameStrokeWidth(int width) {
        mCropFrameStrokeWidth = width;
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
    }

    public void setCropGridRowCount(int cropGridRowCount) {
        mCropGridRowCount = cropGridRowCount;
    }

    public void setCropGridColumnCount(int cropGridColumnCount) {
        mCropGridColumnCount = cropGridColumnCount;
    }

    public void setCropGridColor(int color) {
        mCropGridColor = color;
    }

    public void setCropGridStrokeWidth(int width) {
        mCropGridStrokeWidth = width;
    }
}
