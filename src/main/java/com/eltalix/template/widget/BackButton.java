/*
 * Shows a back arrow as one centred ImageView in a RelativeLayout, and sets the icon as the
 * image's background. The constructors only prepare the image. It appears once a show or apply
 * method clears the layout and adds it, and applyStyle also gives it a fixed size and margin. The
 * other public methods forward to these.
 */
package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.DensityUtils;
import app.common.ScreenUtils;

import com.eltalix.template.R;

public class BackButton extends RelativeLayout {
    private Context context;
    private ImageView backImage;

    public BackButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Builds centred params for applyStyle. DensityUtils turns the width and height from dp into
     * px, ScreenUtils does the same for the start margin, and every other margin is zero. For
     * example, applyStyle(24, 24, 16, icon) gives a 24x24 dp image with a 16 dp start margin.
     */
    private LayoutParams createLayoutParams(int width, int height, int startMargin) {
        int trueWidth = DensityUtils.dpToPx(width);
        int trueHeight = DensityUtils.dpToPx(height);

        LayoutParams backParams = new LayoutParams(trueWidth, trueHeight);
        backParams.setMarginStart(ScreenUtils.getInstance().dpToPx(startMargin));
        backParams.setMarginEnd(0);
        backParams.topMargin = 0;
        backParams.bottomMargin = 0;
        backParams.addRule(CENTER_IN_PARENT);
        return backParams;
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }
        backImage = new ImageView(context);
        backImage.setBackgroundResource(R.color.template_transparent);
        backImage.setImageResource(R.color.template_transparent);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(CENTER_IN_PARENT);
        backImage.setLayoutParams(backParams);
    }

    public void showNormalIcon() {
        backImage.setBackgroundResource(R.mipmap.template_ic_back_normal);
        // After an earlier call backImage already has this layout as its parent, and addView
        // rejects a child that has a parent, so the children are cleared first. This also drops
        // any other child the layout held.
        removeAllViews();
        addView(backImage);
    }

    public void showWhiteIcon() {
        backImage.setBackgroundResource(R.mipmap.template_ic_back_white);
        removeAllViews();
        addView(backImage);
    }

    public void applyStyle(int imgWidth, int imgHeight, int startMargin, int backIcon) {

        // These params replace the wrap-content ones from initView and stay on the image, so a
        // later showNormalIcon or showWhiteIcon keeps this size and margin.
        backImage.setLayoutParams(createLayoutParams(imgWidth, imgHeight, startMargin));
        backImage.setBackgroundResource(backIcon);
        removeAllViews();
        addView(backImage);
    }

    /** The older generation's names for {@link #showNormalIcon()}. */
    public void build() {
        showNormalIcon();
    }

    /** The older generation's name for {@link #applyStyle} with the icon centred (no start margin). */
    public void build(int imgWidth, int imgHeight, int backIcon) {
        applyStyle(imgWidth, imgHeight, 0, backIcon);
    }

    public void init() {
        showNormalIcon();
    }

    public void setup() {
        showNormalIcon();
    }

    public void buildWhite() {
        showWhiteIcon();
    }
}
