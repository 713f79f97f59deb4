/*
 * A horizontal header of three tabs, default, time and hot, that keeps one selected Filter and
 * reports taps to a listener. A tap on an unselected tab first calls the listener with the new
 * filter, then setFilterType restyles the tabs so that only the chosen one shows the checked color
 * and icon. setFilterType can also be called directly to sync the UI without notifying anyone.
 * Taps do nothing until setFilterChangeListener has been given a listener.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.yanxishe.R;

public class LinearListFilter extends LinearLayout {
    public LinearListFilter(Context context) {
        super(context);
        init(context);
    }

    public LinearListFilter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearListFilter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LinearListFilter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @BindView(R.id.tv_exercise_result_filter_bydefault)
    TextView tvFilterBydefault;

    @BindView(R.id.tv_exercise_result_filter_byhot)
    TextView tvFilterByhot;

    @BindView(R.id.tv_exercise_result_filter_bytime)
    TextView tvFilterBytime;

    FilterChangeListener filterListener;
    /**
     * Starts as Default without running setFilterType, so the first look of the tabs comes from
     * the inflated layout. A first call of setFilterType(Filter.Default) returns early and does
     * not restyle.
     */
    Filter currentFilter = Filter.Default;
    public enum Filter {
        Default,
        Time,
        Hot
    }

    /**
     * The header layout is inflated into this view before binding; edit-mode previews stop early
     * so ButterKnife never runs in the layout editor.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        inflate(context, R.layout.exercise_listfilter_header, this);
        if(isInEditMode())
            return;

        ButterKnife.bind(this);
    }

    /**
     * Returns early when the type is already current. A null type is stored but matches no branch,
     * so the tabs keep their previous styling.
     */
    public void setFilterType(Filter type) {
        if(type == currentFilter)
            return;

        currentFilter = type;
        // Each branch restyles all three tabs, giving the checked color and icon to one and the
        // unchecked ones to the other two, so no earlier selection shows through.
        if (currentFilter == Filter.Default) {
            tvFilterBydefault.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_checked));
            tvFilterBydefault.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_bydefault_checked), null, null, null);

            tvFilterBytime.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_unchecked));
            tvFilterBytime.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_bytime), null, null, null);

            tvFilterByhot.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_unchecked));
            tvFilterByhot.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_byhot), null, null, null);
        } else if (currentFilter == Filter.Time) {
            tvFilterBydefault.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_unchecked));
            tvFilterBydefault.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_bydefault), null, null, null);

            tvFilterBytime.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_checked));
            tvFilterBytime.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_bytime_checked), null, null, null);

            tvFilterByhot.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_unchecked));
            tvFilterByhot.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_byhot), null, null, null);
        } else if(currentFilter == Filter.Hot) {
            tvFilterBydefault.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_unchecked));
            tvFilterBydefault.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_bydefault), null, null, null);

            tvFilterBytime.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_unchecked));
            tvFilterBytime.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_bytime), null, null, null);

            tvFilterByhot.setTextColor(getResources().getColor(R.color.exercise_result_listfilter_button_checked));
            tvFilterByhot.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.ic_filter_byhot_checked), null, null, null);
        }
    }

    /**
     * Passing null turns tap handling off again, since every click branch checks for a listener.
     */
    public void setFilterChangeListener(FilterChangeListener listener) {
        filterListener = listener;
    }

    /**
     * Receives the newly chosen filter only for user taps, never for direct setFilterType calls.
     */
    public interface FilterChangeListener {
        void onFilterChanged(Filter filter);
    }

    /**
     * The listener is notified before setFilterType, so currentFilter still holds the old value
     * while onFilterChanged runs. Taps on the tab already selected, or made with no listener, are
     * ignored.
     */
    @OnClick({R.id.tv_exercise_result_filter_bydefault, R.id.tv_exercise_result_filter_bytime, R.id.tv_exercise_result_filter_byhot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exercise_result_filter_bydefault:
                if(this.filterListener != null && currentFilter != Filter.Default) {
                    filterListener.onFilterChanged(Filter.Default);
                    setFilterType(Filter.Default);
                }
                break;
            case R.id.tv_exercise_result_filter_bytime:
                if(this.filterListener != null && currentFilter != Filter.Time) {
                    filterListener.onFilterChanged(Filter.Time);
                    setFilterType(Filter.Time);
                }
                break;
            case R.id.tv_exercise_result_filter_byhot:
                if (this.filterListener != null && currentFilter != Filter.Hot) {
                    filterListener.onFilterChanged(Filter.Hot);
                    setFilterType(Filter.Hot);
                }
                break;
        }
    }
}
