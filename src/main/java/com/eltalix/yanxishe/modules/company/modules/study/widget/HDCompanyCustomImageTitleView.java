package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.company.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title made of an icon and a text. The colors and drawables set through the setters reach the
 * screen only when onSelected or onDeselected runs.
 */
public class HDCompanyCustomImageTitleView extends FrameLayout implements IPagerTitleView {
    private Drawable selectDrawable;
    private Drawable normalDrawable;
    protected int selectedColor;
    protected int normalColor;
    private ImageView iconView;
    private TextView titleView;
    private String title;

    public HDCompanyCustomImageTitleView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyCustomImageTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyCustomImageTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because the ids looked up in findViews exist only once the
        // layout is attached to this view.
        inflate(context, R.layout.view_company_custom_title_view, this);
        findViews();
    }

    private void findViews() {
        iconView = findViewById(R.id.iv_title_icon);
        titleView = findViewById(R.id.tv_title_name);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    public void setSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    /**
     * The title is shown at once, unlike the colors and drawables, which wait for the next onSelected or onDeselected.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    // 选中状态
    @Override
    public void onSelected(int index, int totalCount) {
        // Reads the fields as they are at call time, so later setter calls show nothing until
        // onSelected or onDeselected runs again. The text size is in sp, 14 here against 12 in onDeselected.
        titleView.setTextColor(selectedColor);
        iconView.setImageDrawable(selectDrawable);
        titleView.setTextSize(14);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    // 未选中状态
    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setTextColor(normalColor);
        iconView.setImageDrawable(normalDrawable);
        titleView.setTextSize(12);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

    }
}
