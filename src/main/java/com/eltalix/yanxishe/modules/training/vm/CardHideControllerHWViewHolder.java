/*
 * Renders the header card of a homework list: a submission count, a show/hide toggle and a filter
 * spinner. Clicking the row flips the item's hide flag and reports the new value to
 * viewShowController. Picking a spinner entry asks the hosting HomeWorkListActivityV2 to change
 * the filter, and the spinner snaps back to the last accepted entry if the activity refuses.
 * setData reapplies the item's stored filter index each time it is bound.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.adapter.FilterSpinnerAdapter;
import com.eltalix.yanxishe.modules.training.entity.local.HomeWorkItem;
import com.eltalix.yanxishe.modules.training2.HomeWorkListActivityV2;

public class CardHideControllerHWViewHolder extends BaseTrainingViewHodler {

    Context mContext;

    @BindView(R.id.img_look_more)
    ImageView imgLookMore;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_total_submit_num)
    TextView tvTotalSubmitNum;
    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * Last item passed to setData; it may be null.
     */
    HomeWorkItem homeWorkItem;

    FilterSpinnerAdapter mSpinnerAdapter;
    /**
     * Index of the last filter the activity accepted, used to undo a rejected selection.
     */
    private int lastSelectionPosition = 0;

    public CardHideControllerHWViewHolder(View viewItem) {
        super(viewItem);
        mContext = viewItem.getContext();
        ButterKnife.bind(this, viewItem);
        // initView needs the bound spinner, so it must run after ButterKnife.bind.
        initView();

    }

    private void initView() {

        initSpinner();

    }


    public void setData(HomeWorkItem m) {

        homeWorkItem = m;
        // The field is still set to null, but the views keep the previous item's text, icon and
        // click listener.
        if (m == null) {
            return;

        }

        // The count from the item is shown followed by a fixed suffix.
        tvTotalSubmitNum.setText(String.valueOf(m.getTotalSubmitNum()) + "个同学已提交");

        // The look-more icon shows while the content is hidden, and the hide icon while it is
        // shown.
        imgLookMore.setImageResource(m.isHide() ?
                R.mipmap.ic_look_more :
                R.mipmap.ic_training_controller_hide);

        // A new listener replaces the old one on each bind. It captures m rather than the field,
        // so a click toggles the item bound here.
        llRoot.setOnClickListener(view -> {
            if (viewShowController == null) {
                return;

            }

            // The flag is flipped on the item itself, so the new state survives rebinding; the
            // controller then receives the new value.
            m.setHide(!m.isHide());
            viewShowController.onHideChange(m.isHide());

        });
        // This is recorded before setSelection so that, if a selection callback follows and is
        // rejected, the spinner returns to this index rather than an older one.
        lastSelectionPosition = m.getIsInitWithMyExercise();
        mSpinnerAdapter.setSelectedIndex(m.getIsInitWithMyExercise());
        spinner.setSelection(m.getIsInitWithMyExercise());

    }


    public static CardHideControllerHWViewHolder build(Context context, @LayoutRes int resId) {
        View viewItem = LayoutInflater.from(context).inflate(resId, null);
        return new CardHideControllerHWViewHolder(viewItem);
    }


    private void initSpinner() {
        // The spinner labels come from a string-array resource, and their positions are the filter
        // indexes passed to changeFilter.
        String[] spinnerArray = mContext.getResources().getStringArray(R.array.file_type_training_worklist);

        mSpinnerAdapter = new FilterSpinnerAdapter(mContext, spinnerArray);

        mSpinnerAdapter.setSelectedIndex(0);
        spinner.setAdapter(mSpinnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The activity may reject the filter change; then restore the previous selection
                if (((HomeWorkListActivityV2) mContext).changeFilter(position)) {
                    // Only an accepted filter moves the highlight and the remembered position.
                    mSpinnerAdapter.setSelectedIndex(position);
                    lastSelectionPosition = position;
                } else {
                    // Restoring the previous index keeps the visible choice in line with the
                    // filter that is actually applied.
                    spinner.setSelection(lastSelectionPosition);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
