package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.content.res.Resources;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayVideoItem;

import java.util.List;

public class ReplaySelectAdapter extends BaseQuickAdapter<ReplayVideoItem, BaseViewHolder> {

    /**
     * The same LayoutParams instance is applied to every row.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private int selectedPosition;
    /**
     * Holds only the most recently bound row's text view.
     */
    private TextView textView;

    protected ReplaySelectAdapter() {
        super(0);
    }

    /**
     * The episode-select dialog's form ({@code replay/dialog/ReplaySelectDialog}): its row layout and the
     * list it fills in place, which the adapter keeps as is, and the row size bindItem applies (the 40dp tile of
     * item_replay_select). No file says what the offline flag changes in a row, so rows are drawn the same either way.
     */
    @SuppressWarnings("unchecked")
    public ReplaySelectAdapter(int layoutResId, List<? extends ReplayVideoItem> data, boolean isOffline) {
        super(layoutResId, (List<ReplayVideoItem>) data);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (40 * Resources.getSystem().getDisplayMetrics().density));
    }

    /**
     * The row drawn as the current one.
     */
    public void setCurrIndex(int currIndex) {
        selectedPosition = currIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplayVideoItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, ReplayVideoItem item) {
        textView = (TextView) holder.getView(R.id.text_item_replay_select);
        textView.setLayoutParams(layoutParams);
        textView.setText(item.displayVideoNo());

        // Only the row whose adapter position equals selectedPosition gets the orange stroke and
        // theme colour; selectedPosition starts at 0.
        if (selectedPosition != holder.getAdapterPosition()) {
            textView.setBackgroundResource(R.drawable.stroke_c07_corners_4dp_t);
            textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.stroke_orange_corners_4dp_t);
            textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c18_themes_color));
        }
    }
}
