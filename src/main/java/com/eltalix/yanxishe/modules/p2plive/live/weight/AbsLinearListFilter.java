/*
 * Base horizontal bar with two tappable text views that switch between a Left and a Right filter.
 * A subclass supplies the layout and draws the selected state in updateSelection. The base keeps
 * the current choice and notifies one FilterChangeListener when it changes. Taps act only when a
 * listener is set and the tapped side differs from the current one.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.common.R;

/**
 * @desc 筛选栏
 */
public abstract  class AbsLinearListFilter extends LinearLayout implements View.OnClickListener {

    public enum Filter {Left, Right}

    /**
     * Starts at Left without calling updateSelection, so the initial look comes from the layout
     * until the first real change.
     */
    Filter filterType = Filter.Left;

    protected TextView leftView;
    protected TextView rightView;

    public AbsLinearListFilter(Context context) {
        super(context);
        initViews(context);
    }


    protected void initViews(Context context){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // getLayoutId runs inside the superclass constructor, before subclass fields are assigned,
        // so it should return a constant. The layout must contain list_filter_left and
        // list_filter_right, or the listener calls below fail on null.
        inflate(context,getLayoutId(),this);
        leftView = findViewById(R.id.list_filter_left);
        rightView = findViewById(R.id.list_filter_right);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.list_filter_left) {
            if (changeListener == null || filterType == Filter.Left) return;
            setFilterType(Filter.Left);
        } else if (view.getId() == R.id.list_filter_right) {
            if (changeListener == null || filterType == Filter.Right) return;
            setFilterType(Filter.Right);
        }
    }

    /**
     * 筛选触发监听
     */
    public interface FilterChangeListener {
        void onFileterParamsChange(Filter filter);
    }

    FilterChangeListener changeListener;

    public void setFilterChangeListener(FilterChangeListener l) {
        changeListener = l;
    }

    public void setFilterType(Filter filterType) {
        // Re-selecting the current side does nothing: no redraw and no callback.
        if (filterType == this.filterType) {
            return;
        }
        this.filterType = filterType;
        updateSelection(filterType);
        if (changeListener != null) {
            changeListener.onFileterParamsChange(filterType);
        }
    }

    protected abstract void updateSelection(Filter filterType);
    @LayoutRes
    protected abstract int getLayoutId();

    public AbsLinearListFilter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AbsLinearListFilter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
