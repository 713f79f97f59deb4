/*
 * Shows semesters as a single-choice list of names and highlights the one that was tapped. The
 * adapter keeps one selected position, and each holder compares its own position against it when
 * bound. A tap stores the new position, reports it to the listener and rebinds every row, so the
 * old highlight turns back to grey. The holder is an inner class, so it reads the adapter's
 * context, listener and selection directly.
 */
package com.eltalix.yanxishe.modules.college.zalverel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelSemesterBean;

import java.util.List;

import callback.DataCallback;

/**
 * 校友的期的adapter
 */
public class ZalverelSemesterAdapter extends BaseQuickAdapter<ZalverelSemesterBean.SemesterInfo, BaseViewHolder> {
    private Context context;
    private OnSemesterSelectedListener selectionListener;
    private List<ZalverelSemesterBean.SemesterInfo> semesters;
    /**
     * -1 matches no adapter position, so no row is highlighted until the first tap.
     */
    private int selectedPosition = -1;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type gets a SemesterViewHolder, which lets convert cast without checking.
        return new SemesterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zalverel_class, viewGroup, false));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZalverelSemesterBean.SemesterInfo semesterInfo) {
        ((SemesterViewHolder) baseViewHolder).setData(semesterInfo);
    }

    /**
     * The same list goes to the base adapter and is kept here, so both refer to the same elements.
     */
    public ZalverelSemesterAdapter(Context context, List<ZalverelSemesterBean.SemesterInfo> semesters) {
        super(semesters);
        this.context = context;
        this.semesters = semesters;
    }

    /**
     * May stay null; taps still move the highlight but report nothing.
     */
    public void setOnSemesterSelectedListener(OnSemesterSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 期的点击事件接口
     */
    public interface OnSemesterSelectedListener {
        void onClassClick(int position);
    }


    /**
     * 期的viewHolder
     */
    @SuppressWarnings("FieldCanBeLocal")
    private class SemesterViewHolder extends com.chad.library.adapter.base.BaseViewHolder implements DataCallback<ZalverelSemesterBean.SemesterInfo> {

        public LinearLayout layoutItem;
        public TextView tvName;

        public SemesterViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void setData(ZalverelSemesterBean.SemesterInfo data) {
            // The tag stores the position at bind time, and the listener receives that value. The
            // highlight uses the position read at tap time instead.
            layoutItem.setTag(getAdapterPosition());
            tvName.setText(data.getSemesterName());
            if (selectedPosition == getAdapterPosition()) {
                tvName.setTextColor(context.getResources().getColor(R.color.zalverel_header_selected_color));
            } else {
                tvName.setTextColor(context.getResources().getColor(R.color.grey03));
            }
            // Each bind attaches a new click listener, replacing the previous one.
            layoutItem.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                // Colours this row at once. notifyDataSetChanged then rebinds every row: the old
                // selection turns grey03 and this row stays highlighted because selectedPosition
                // now equals its position.
                tvName.setTextColor(context.getResources().getColor(R.color.zalverel_header_selected_color));
                if (selectionListener != null) {
                    selectionListener.onClassClick((Integer) v.getTag());
                }
                notifyDataSetChanged();
            });

        }

        public void initView() {
            layoutItem = itemView.findViewById(R.id.layout_item_zalverel_class);
            tvName = itemView.findViewById(R.id.tv_item_class);
        }
    }

}
