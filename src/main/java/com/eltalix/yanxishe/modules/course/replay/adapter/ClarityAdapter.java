/*
 * Builds the rows of a clarity picker, where each Integer item appears as a text label. Value 0
 * uses the play_clarity_hd string and value 1 uses play_clarity_sd. The row equal to
 * selectedClarity gets a golden outline and the theme text color. onCreateViewHolder creates every
 * row as a ClarityViewHolder; convert then passes each item to bindClarity, which calls
 * showClarity. All labels share one CallBackListener. On a click it reads the value from the view
 * tag, stores it as the selection, tells the ClaritySelectListener if one is set, and redraws
 * every row so the highlight moves.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.List;

/**
 * @desc:清晰度选择器
 */

public class ClarityAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private Context context;
    /**
     * Never assigned before the first click, so it starts at Java's default 0 and the value-0 row
     * is highlighted until another label is tapped.
     */
    private int selectedClarity;
    private List<Integer> clarities;
    /**
     * One instance serves every row; it tells rows apart by the tag set in showClarity, not by
     * adapter position.
     */
    private CallBackListener clickListener = new CallBackListener();
    private ClaritySelectListener clarityListener;

    public interface ClaritySelectListener {
        void onClarityChanged(int clarity);
    }

    /**
     * Layout id 0 goes to the base class because onCreateViewHolder inflates item_listview_clarity
     * itself.
     */
    protected ClarityAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        bindClarity(helper, item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the context field from the parent, so context is set before the first view holder
        // is created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_listview_clarity, parent, false);
        return new ClarityViewHolder(view);
    }

    protected void bindClarity(BaseViewHolder holder, Integer clarity) {
        // The cast holds because onCreateViewHolder in this class creates only ClarityViewHolder
        // instances.
        ClarityViewHolder viewHolder = (ClarityViewHolder) holder;
        viewHolder.showClarity(clarity);
    }

    private class ClarityViewHolder extends BaseViewHolder implements DataBinder {

        private TextView textView;

        public ClarityViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per row, in the constructor, so it is ready before
            // the first bind.
            initView();
        }

        @Override
        public void setData(Object item) {
            showClarity((Integer) item);
        }

        @Override
        public void initView() {
            textView = (TextView) itemView.findViewById(R.id.text_item_clarity);
        }

        public void showClarity(Integer clarity) {
            // Label, tag and highlight are all read from the clarity value bound to this row.
            // The tag carries the clarity value back to CallBackListener, which unboxes it on
            // click.
            textView.setTag(clarity);
            textView.setOnClickListener(clickListener);
            // Values other than 0 and 1 leave the text untouched, so a recycled row keeps whatever
            // label it last showed.
            switch (clarity) {
                case 0:
                    textView.setText(context.getResources().getString(R.string.play_clarity_hd));
                    break;
                case 1:
                    textView.setText(context.getResources().getString(R.string.play_clarity_sd));
                    break;
                default:
                    break;
            }

            // Both branches set the background and the color so that a recycled row never keeps a
            // highlight from a previous bind; Integer == int compares the unboxed values.
            if (clarity == selectedClarity) {
                textView.setBackgroundResource(R.drawable.stroke_corners_4dp_golden_transparent);
                textView.setTextColor(context.getResources().getColor(R.color.c18_themes_color));
            } else {
                textView.setBackgroundResource(R.color.transparent);
                textView.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {
        ClarityAdapter adapter = ClarityAdapter.this;

        @Override
        public void onClick(View v) {
            // The unboxing expects the Integer tag written in showClarity; a view without a tag
            // would throw here.
            int tag = (int) v.getTag();
            adapter.selectedClarity = tag;
            if(adapter.clarityListener != null) {
                adapter.clarityListener.onClarityChanged(tag);
            }
            // Every row is rebound, so the old row loses its outline as the new one gains it. For
            // example, tapping the 1 row while 0 is selected restyles both.
            adapter.notifyDataSetChanged();

        }
    }

}
