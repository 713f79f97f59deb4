/*
 * A horizontal two-option filter bar: it inflates a layout with two text views, marks the chosen
 * option in blue and the other in grey, and tells a listener when the choice changes. Taps and
 * setFilterType go through the same path, which updates the colors before calling the listener.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.ugclive.R;

/**
 * 列表过滤器
 */
public class LinearListFilter extends LinearLayout implements View.OnClickListener {

    public enum Filter{Default,PariseRank,}

    public interface FilterChangeListener {
        void onFileterParamsChange( Filter filter);
    }

    TextView defaultView;
    TextView rankView;
    /**
     * setFilterType skips a value equal to the current one, so this code sets no colors for the
     * starting Default until the filter first changes.
     */
    Filter filter = Filter.Default;

    FilterChangeListener listener;

    public LinearListFilter(Context context) {
        super(context);
        initView(context);
    }

    public LinearListFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinearListFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LinearListFilter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The inflated layout must contain both filter ids, since the click listeners are set on
        // the views found under them.
        inflate(context, R.layout.ugclive_listfilter, this);
        defaultView = findViewById(R.id.tv_filter_default);
        rankView = findViewById(R.id.tv_filter_rank);
        defaultView.setOnClickListener(this);
        rankView.setOnClickListener(this);
    }

    public void setFilterType(Filter filter){
        if (filter == this.filter)
            return;

        this.filter = filter;
        if (this.filter == Filter.Default) {
            // 0xff4287fb is an opaque ARGB color applied to the selected option.
            defaultView.setTextColor(0xff4287fb);
            rankView.setTextColor(ResUtils.getColor(R.color.grey03));
        } else if (this.filter == Filter.PariseRank) {
            defaultView.setTextColor(ResUtils.getColor(R.color.grey03));
            rankView.setTextColor(0xff4287fb);
        }

        // The listener is also told of changes made in code, not only of taps.
        if (listener != null)
            listener.onFileterParamsChange(filter);
    }


    public void setFilterChangeListener(FilterChangeListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_filter_default) {
            // A tap changes the filter only when a listener is set and the tapped option is not
            // already chosen; without a listener, taps do nothing.
            if (listener != null  && filter!= Filter.Default) {
                setFilterType(Filter.Default);
            }
        }
        else if (v.getId() == R.id.tv_filter_rank) {
            if (listener != null  && filter!= Filter.PariseRank) {
                setFilterType(Filter.PariseRank);
            }
        }
    }
}
