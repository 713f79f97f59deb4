/*
 * Portrait variant of BaseTimeItemsView. It supplies its own layout plus normal and selected
 * colours, and hides the timer title once the base class has bound the context.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;

import app.common.ResourceUtils;

public class PortraitTimeItemsView extends BaseTimeItemsView {
    public PortraitTimeItemsView(@NonNull Context context) {
        super(context);
    }

    public PortraitTimeItemsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitTimeItemsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_replay_portrait_time_items;
    }

    @Override
    public void bindContext(Context context) {
        // The base bind runs first. timerTitleView is hidden only when it is non-null after that
        // call.
        super.bindContext(context);
        if (timerTitleView != null){
            timerTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getNormalColor() {
        // The normal colour comes from this view's resources, and the selected colour through
        // ResourceUtils.
        return getResources().getColor(R.color.HD_grey01);
    }

    @Override
    protected int getSelectedColor() {
        return ResourceUtils.getColor(R.color.blue01);
    }
}
