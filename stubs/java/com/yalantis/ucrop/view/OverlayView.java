package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in of uCrop's crop overlay (see README): it draws nothing, so the dimmed layer, frame and
 * grid settings it is given are not kept.
 */
public class OverlayView extends View {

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
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
    }

    public void setShowCropFrame(boolean showCropFrame) {
    }

    public void setCropFrameColor(int color) {
    }

    public void setCropFrameStrokeWidth(int width) {
    }

    public void setShowCropGrid(boolean showCropGrid) {
    }

    public void setCropGridRowCount(int cropGridRowCount) {
    }

    public void setCropGridColumnCount(int cropGridColumnCount) {
    }

    public void setCropGridColor(int color) {
    }

    public void setCropGridStrokeWidth(int width) {
    }
}
