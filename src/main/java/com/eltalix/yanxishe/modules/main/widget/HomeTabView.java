/*
 * Draws one top-level home tab as either an image or a text label, and animates it between
 * unselected and selected looks as a slide offset changes. bindTab picks the mode from whether the
 * tab has an image URL, sizes the view for it, and applies the look for the given selection at
 * offset 0. onAlphaChanged then interpolates image size, or text size, color and weight, and
 * dispatchSetSelected sets the unselected look again when the view is deselected.
 */
package com.eltalix.yanxishe.modules.main.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.entity.HomeTabNetData;
import com.eltalix.yanxishe.tools.ImageSizeUtils;

import app.color.ColorUtils;
import app.color.AlphaChangeListener;

import app.common.ScreenUtils;
import app.common.ResourceUtils;
import com.eltalix.bugatti.ImageLoaderUtils;

public class HomeTabView extends FrameLayout implements AlphaChangeListener {
    private Context context;
    private TextView tabNameView;
    private ImageView tabIconView;
    /**
     * Unselected images are drawn at 90% of their full size.
     */
    private float scaleFactor = 0.9f;
    /**
     * Passed to setTextSize, so these are scaled pixels; text grows from 18 to 20 as a tab becomes
     * selected.
     */
    private int selectedTextSize = 20;
    private int normalTextSize = 18;
    private boolean hasImage;
    private float imageWidth;
    private float imageHeight;
    private HomeTabNetData.HomeTab tab;

    public HomeTabView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_tab_view, this, true);
        tabNameView = findViewById(R.id.tv_tab_name);
        tabIconView = findViewById(R.id.iv_tab);
        tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabNameView.setTextSize(normalTextSize);
        tabNameView.setTextColor(ResourceUtils.getColor(R.color.grey02));
    }

    @Override
    public void onAlphaChanged(boolean selected, float slideOffset) {
        // Nothing is set up to animate before bindTab.
        if (tab == null) return;
        // Turns the offset into how far the tab is toward selected: a selected tab at offset 0
        // gets 1, an unselected one gets 0, and a selected tab at 0.3 gets 0.7.
        slideOffset = (selected ? (1 - slideOffset) : slideOffset);
        if (hasImage) {
            ViewGroup.LayoutParams lp = tabIconView.getLayoutParams();
            // Scales between 90% and 100%; for example imageHeight 24 at offset 0.5 gives 21.6 +
            // 2.4 × 0.5 = 22.8, cast down to 22.
            lp.height = (int) (imageHeight * scaleFactor + (imageHeight - imageHeight * scaleFactor) * slideOffset);
            lp.width = (int) (imageWidth * scaleFactor + (imageWidth - imageWidth * scaleFactor) * slideOffset);
            tabIconView.setLayoutParams(lp);
        } else {
            // At offset 0.5 this gives 18 + 2 × 0.5 = 19.
            float tempTextSize = normalTextSize + (selectedTextSize - normalTextSize) * slideOffset;
            tabNameView.setTextSize(tempTextSize);
            int endColor = ResourceUtils.getColor(R.color.grey02);
            int startColor = ResourceUtils.getColor(R.color.grey01);
            tabNameView.setTextColor(ColorUtils.blendColor(startColor, endColor, slideOffset));
            // Bold only at exactly 1, the fully selected state.
            tabNameView.setTypeface(Typeface.defaultFromStyle(slideOffset == 1 ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    public void bindTab(HomeTabNetData.HomeTab configTab, boolean selected) {
        tab = configTab;
        if (tab.getImg_url() != null && !TextUtils.isEmpty(tab.getImg_url().getImgUrl())) {
            hasImage = true;
            String imgUrl = tab.getImg_url().getImgUrl();
            // The width and height from computeHdSize become the full-size image dimensions that
            // onAlphaChanged scales from.
            float[] maxSize = ImageSizeUtils.computeHdSize(imgUrl, 80, 24);
            imageWidth = maxSize[0];
            imageHeight = maxSize[1];
            // Layout params must already exist, so the view has to be in a parent before bindTab.
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = ScreenUtils.getInstance().dp2px(12.0F);
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = ScreenUtils.getInstance().dp2px(8.0F);
            }
            setLayoutParams(lp);
            ImageLoaderUtils.loadImage(context, imgUrl, tabIconView);
            tabIconView.setVisibility(View.VISIBLE);
            tabNameView.setVisibility(View.GONE);
        } else {
            hasImage = false;
            // The name is measured in the bold, size-20 style so the fixed width fits the selected
            // look; the normal style is set again below.
            tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabNameView.setTextSize(selectedTextSize);
            float textWidth = tabNameView.getPaint().measureText(tab.getName());
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = (int) textWidth;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = ScreenUtils.getInstance().dp2px(12.0F);
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = ScreenUtils.getInstance().dp2px(8.0F);
            }
            setLayoutParams(lp);

            tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabNameView.setTextSize(normalTextSize);
            tabNameView.setTextColor(ResourceUtils.getColor(R.color.grey02));
            tabNameView.setText(tab.getName());
            tabIconView.setVisibility(View.GONE);
            tabNameView.setVisibility(View.VISIBLE);
        }
        // Offset 0 gives the full selected look when selected and the unselected look otherwise.
        onAlphaChanged(selected, 0);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // Only deselection is handled here; the selected look is left to onAlphaChanged calls.
        if (!selected) {
            onAlphaChanged(selected, 0);
        }
    }
}
