/*
 * Scales its drawable with a custom matrix so the image fills one dimension of the view and is
 * pinned to one edge. Whenever the frame is set while the scale type is MATRIX, alignImage
 * rebuilds the matrix from the view size and the drawable's intrinsic size according to alignType.
 * It then reports through the listener whether the scaled image's other dimension stays within the
 * view.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 对齐的imageView；
 * 一、能够把图片按照顶部对齐，左侧对齐，右侧对齐等方式显示在屏幕上
 */
public class AlignedImageView extends AppCompatImageView {


    private AlignType alignType = AlignType.TOP;

    public static enum AlignType {
        LEFT(0),
        TOP(1),
        RIGHT(2),
        BOTTOM(3);
        final int nativeInt;

        AlignType(int ni) {
            nativeInt = ni;
        }
    }

    /**
     * Receives true when the scaled image does not exceed the view along the axis that was not
     * fitted.
     */
    public interface ImageStatusListener {
        void onAligned(boolean isFitInView);
    }

    private ImageStatusListener imageStatusListener;


    public AlignedImageView(Context context) {
        super(context);
        init();
    }

    public AlignedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlignedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // MATRIX is required because setFrame only realigns in this mode, and with other scale
        // types ImageView computes its own matrix.
        setScaleType(ScaleType.MATRIX);
    }


    //    第一步，先计算出view的宽高，同时计算出drawable的宽高，然后根据对齐的方式进行缩放，详细顺序如下
//    1.1，如果是 顶部对齐，那么直接按图片的宽度和view的宽度，对宽高进行伸缩；
//    1.2，如果是底部对齐,那么按照图片的宽度和view的宽度，同时把y坐标进行了偏移，再进行伸缩；
//    1.3，如果是左对齐，则按照图片高度和view高度进行放大；
//    第二步，判断缩放后的图片是否仍在view范围内，并通知监听者

    private void alignImage() {

        // Without a drawable there is nothing to size, and the intrinsic sizes below could not be
        // read.
        Drawable demo = getDrawable();
        if (demo == null) {
            return;
        }
        // 首先拿到ImageView上的imageMatrix
        Matrix imageMatrix = getImageMatrix();
        // Reset clears the previous alignment so transforms do not pile up across layout passes.
        imageMatrix.reset();
        float frameHeight = getHeight();
        float frameWidth = getWidth();
        float imageHeight = getDrawable().getIntrinsicHeight();
        float imageWidth = getDrawable().getIntrinsicWidth();
        // Example: a 1080x600 view and a 540x900 image give scaleX 2.0 and scaleY about 0.667. A
        // drawable with no intrinsic size reports -1, which makes both ratios negative.
        float scaleX = frameWidth / imageWidth;
        float scaleY = frameHeight / imageHeight;
        if (alignType == AlignType.LEFT) {
            //左对齐，那么按高度，放大
            imageMatrix.postScale(scaleY, scaleY, 0, 0);
        } else if (alignType == AlignType.RIGHT) {
            //右对齐，则按高度放大，同时调整横坐标
            // 先偏移，再以右上角为中心放大
            imageMatrix.postTranslate(frameWidth - imageWidth, 0);
            // Translating by frameWidth - imageWidth puts the image's right edge on the view's
            // right edge, and scaling about (frameWidth, 0) keeps that edge fixed while the image
            // takes the view height.
            imageMatrix.postScale(scaleY, scaleY, frameWidth, 0);

        } else if (alignType == AlignType.BOTTOM) {
            // 先偏移y坐标，再进行放大
            imageMatrix.postTranslate(0, frameHeight - imageHeight);
            // The bottom edge is first moved to frameHeight, then the image is scaled about the
            // bottom-left corner to the view width, so the bottom stays pinned.
            imageMatrix.postScale(scaleX, scaleX, 0, frameHeight);

        } else {
            // 那就是 AlignType.TOP了，顶部对齐
            imageMatrix.postScale(scaleX, scaleX, 0, 0);
        }
        // Passing the matrix back applies it to the drawable and triggers a redraw.
        setImageMatrix(imageMatrix);
        // 缩放后的图片未超出view（允许10px误差）时为true：左/右对齐比较宽度，其余比较高度
        boolean isFitInView = (alignType == AlignType.LEFT || alignType == AlignType.RIGHT)
                ? scaleY * imageWidth <= frameWidth + 10
                : scaleX * imageHeight <= frameHeight + 10;
        // With the earlier example and TOP, the scaled height is 1800, which exceeds 600 + 10, so
        // the listener gets false.
        if (null != imageStatusListener) {
            imageStatusListener.onAligned(isFitInView);
        }
    }


    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The frame is applied first so getWidth and getHeight inside alignImage report the new
        // size.
        boolean flag = super.setFrame(l, t, r, b);
        if (getScaleType() == ScaleType.MATRIX) {
            alignImage();
        }
        return flag;
    }

    /**
     * Null stops notifications.
     */
    public void setImageStatusListener(ImageStatusListener imageStatusListener) {
        this.imageStatusListener = imageStatusListener;
    }
}
