/*
 * Lists provinces with one highlighted row and reports taps to an optional
 * OnProvinceClickListener. Every holder is a ProvinceViewHolder from onCreateViewHolder, so
 * convert casts it and lets it bind the item. The first row is highlighted before any tap. Each
 * tap records the old selection in previousPosition, stores the new one and then rebinds all rows.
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
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelProvince;

import callback.DataCallback;

import java.util.List;

public class ZalverelProvinceAdapter extends BaseQuickAdapter<ZalverelProvince, BaseViewHolder> {
    private Context context;
    private List<ZalverelProvince> provinces;

    private OnProvinceClickListener listener;

    /**
     * Starts at 0, so the first row shows as selected on first bind; it is public, so the host can
     * read or set it.
     */
    public int selectedPosition = 0;

    /**
     * The selection before the latest tap, or -1 until one happens; tapping row 4 while row 0 is
     * selected leaves previousPosition at 0 and selectedPosition at 4.
     */
    public int previousPosition = -1;

    public ZalverelProvinceAdapter(Context context, List<ZalverelProvince> provinces) {
        super(provinces);
        this.context = context;
        this.provinces = provinces;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZalverelProvince item) {
        ProvinceViewHolder provinceViewHolder = (ProvinceViewHolder) helper;
        provinceViewHolder.setData(item);
    }

    public void setOnProvinceClickListener(ZalverelProvinceAdapter.OnProvinceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zalverel_province, parent, false);
        return new ProvinceViewHolder(view);
    }

    private class ProvinceViewHolder extends BaseViewHolder implements DataCallback<ZalverelProvince> {

        public TextView nameView;

        public LinearLayout layout;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        public void initView() {
            layout = itemView.findViewById(R.id.layout_item_zalverel_province);
            nameView = itemView.findViewById(R.id.tv_item_province);
        }

        @Override
        public void setData(ZalverelProvince item) {
            // The tag carries the bind-time position that the listener will receive.
            layout.setTag(getAdapterPosition());
            nameView.setText(item.getName());

            if (selectedPosition == getAdapterPosition()) {
                nameView.setTextColor(context.getResources().getColor(R.color.zalverel_header_selected_color));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.grey03));
            }

            layout.setOnClickListener((View v) -> {
                // previousPosition has to be taken before selectedPosition is overwritten, or both
                // would hold the tapped position.
                previousPosition = selectedPosition;
                selectedPosition = getAdapterPosition();

                nameView.setTextColor(context.getResources().getColor(R.color.zalverel_header_selected_color));

                if(listener != null) {
                    listener.onProvinceClick((int) v.getTag());
                }

                // Rebinding every row clears the highlight from the previously selected one.
                notifyDataSetChanged();
            });
        }
    }

    public interface OnProvinceClickListener {
        void onProvinceClick(int position);
    }
}
