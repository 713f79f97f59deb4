/*
 * BaseTimeItemsView for the replay player that supplies only its layout and two item colours:
 * yellow for the selected item and white for the others. All other behaviour is inherited.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ResourceUtils;

import com.eltalix.yanxishe.course.R;

public class TimeItemsView extends BaseTimeItemsView {
    public TimeItemsView(@NonNull Context context) {
        super(context);
    }

    public TimeItemsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeItemsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_replay_time_items;
    }

    /**
     * Both colours are looked up through ResourceUtils on every call instead of being cached.
     */
    @Override
    protected int getSelectedColor() {
        return ResourceUtils.getColor(R.color.yellow_100);
    }

    @Override
    protected int getNormalColor() {
        return ResourceUtils.getColor(R.color.white);
    }
}
