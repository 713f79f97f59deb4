/*
 * Shows a list of classes in which one row at a time can be highlighted, and passes taps to an
 * optional OnClassClickListener. Holders are always ClassViewHolder instances created in
 * onCreateViewHolder, so convert casts the holder and lets it do the binding. Selection lives in
 * the private selectedPosition, which only a tap changes; after each tap all rows are rebound to
 * move the highlight.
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
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelClass;

import callback.DataCallback;

import java.util.List;

public class ZalverelClassAdapter extends BaseQuickAdapter<ZalverelClass, BaseViewHolder> {
    private Context context;
    private List<ZalverelClass> classes;

    private OnClassClickListener listener;

    /**
     * Starts at -1, so no row is highlighted until the first tap; being private, the host cannot
     * preselect a row.
     */
    private int selectedPosition = -1;

    public ZalverelClassAdapter(Context context, List<ZalverelClass> classes) {
        super(classes);
        this.context = context;
        this.classes = classes;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZalverelClass item) {
        ClassViewHolder classViewHolder = (ClassViewHolder) helper;
        classViewHolder.setData(item);
    }

    public void setOnClassClickListener(ZalverelClassAdapter.OnClassClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zalverel_class, parent, false);
        return new ClassViewHolder(view);
    }

    private class ClassViewHolder extends BaseViewHolder implements DataCallback<ZalverelClass> {

        public TextView nameView;

        public LinearLayout layout;

        public ClassViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        public void initView() {
            layout = itemView.findViewById(R.id.layout_item_zalverel_class);
            nameView = itemView.findViewById(R.id.tv_item_class);
        }

        @Override
        public void setData(ZalverelClass item) {
            // The bound position is stored as a tag and read back by the click lambda.
            layout.setTag(getAdapterPosition());
            nameView.setText(item.getName());

            // Each bind picks the colour from selectedPosition, because a recycled view may still
            // carry its earlier colour.
            if (selectedPosition == getAdapterPosition()) {
                nameView.setTextColor(context.getResources().getColor(R.color.zalverel_header_selected_color));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.grey03));
            }

            // The tapped row turns selected immediately. A null listener only skips the callback,
            // and the full refresh then greys the row that was selected before.
            layout.setOnClickListener((View v) -> {
                selectedPosition = getAdapterPosition();

                nameView.setTextColor(context.getResources().getColor(R.color.zalverel_header_selected_color));

                if(listener != null) {
                    listener.onClassClick((int) v.getTag());
                }

                notifyDataSetChanged();
            });
        }
    }

    public interface OnClassClickListener {
        void onClassClick(int position);
    }
}
