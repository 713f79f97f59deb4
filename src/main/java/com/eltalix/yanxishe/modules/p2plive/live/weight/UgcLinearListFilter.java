/*
 * Styles the two sides of an AbsLinearListFilter using the ugclive_listfilter layout. The selected
 * side gets a fixed blue text colour and the other side gets the grey03 resource colour.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.ugclive.R;

import app.common.ResourceUtils;

public class UgcLinearListFilter extends AbsLinearListFilter {

    public UgcLinearListFilter(Context context) {
        super(context);
    }

    @Override
    protected void updateSelection(Filter filter) {
        // Picks colours from the inherited filterType; any value other than Left or Right leaves
        // both colours as they were.
        if (filterType == Filter.Left) {
            leftView.setTextColor(0xff4287fb);
            rightView.setTextColor(ResourceUtils.getColor(R.color.grey03));
        } else if (filterType == Filter.Right) {
            leftView.setTextColor(ResourceUtils.getColor(R.color.grey03));
            rightView.setTextColor(0xff4287fb);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ugclive_listfilter;
    }

    public UgcLinearListFilter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UgcLinearListFilter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
