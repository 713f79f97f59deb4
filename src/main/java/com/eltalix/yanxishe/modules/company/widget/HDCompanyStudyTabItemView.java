/*
 * Inflates the study-tab item layout into a FrameLayout and adds no behavior; both shorter
 * constructors delegate to the three-argument one, passing a null attribute set and a zero style.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.company.R;

public class HDCompanyStudyTabItemView extends FrameLayout {

    public HDCompanyStudyTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyStudyTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyStudyTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout as a child of this view.
        inflate(context, R.layout.item_company_study_tab, this);
    }
}
