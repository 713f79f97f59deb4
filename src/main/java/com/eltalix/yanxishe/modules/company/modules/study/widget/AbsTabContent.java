/*
 * Defines the base for tab pages: a FrameLayout that each concrete tab extends, supplying its
 * title and, if it wants, a pair of icons for the selected and unselected states. Both icon
 * getters return null unless a subclass overrides them.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbsTabContent extends FrameLayout {
    public AbsTabContent(@NonNull Context context) {
        super(context);
    }

    public AbsTabContent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsTabContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 名称
     *
     * @return String
     */
    public abstract String getTabTitle();

    /**
     * 未选中的icon
     *
     * @return Drawable
     */
    public Drawable getUnSelectedIcon() {
        // Null means the tab has no icon, so a subclass that needs images should override both
        // getters to keep the two states consistent.
        return null;
    }

    /**
     * 选中的icon
     *
     * @return Drawable
     */
    public Drawable getSelectedIcon() {
        return null;
    }
}
