/*
 * Lists cities with at most one highlighted as selected and reports taps to an optional
 * OnCityClickListener. onCreateViewHolder always builds a CityViewHolder, so convert can cast the
 * holder and hand it the item. A tap stores the row's position in selectedPosition and reports the
 * position saved at bind time. It then rebinds every row so that only the new selection keeps the
 * highlight colour.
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
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelCity;

import callback.DataCallback;

import java.util.List;

public class ZalverelCityAdapter extends BaseQuickAdapter<ZalverelCity, BaseViewHolder> {
    private Context context;
    private List<ZalverelCity> cities;

    private OnCityClickListener listener;

    /**
     * Adapter position of the highlighted row, or -1 for none; it is public, so the host can
     * preselect or read it.
     */
    public int selectedPosition = -1;

    public ZalverelCityAdapter(Context context, List<ZalverelCity> cities) {
        super(cities);
        this.context = context;
        this.cities = cities;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZalverelCity item) {
        CityViewHolder cityViewHolder = (CityViewHolder) helper;
        cityViewHolder.setData(item);
    }

    public void setOnCityClickListener(ZalverelCityAdapter.OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zalverel_city, parent, false);
        return new CityViewHolder(view);
    }

    private class CityViewHolder extends BaseViewHolder implements DataCallback<ZalverelCity> {

        public TextView nameView;

        public LinearLayout layout;

        public CityViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        public void initView() {
            layout = itemView.findViewById(R.id.layout_item_zalverel_city);
            nameView = itemView.findViewById(R.id.tv_item_city);
        }

        @Override
        public void setData(ZalverelCity item) {
            // The tag keeps the bind-time position for the click handler.
            layout.setTag(getAdapterPosition());
            nameView.setText(item.getName());

            if (selectedPosition == getAdapterPosition()) {
                nameView.setTextColor(context.getResources().getColor(R.color.zalverel_header_selected_color));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.grey03));
            }

            // Colours the tapped row at once; notifyDataSetChanged then rebinds the rest so the
            // previous selection turns grey. The listener receives the tag set at bind, which
            // matches the current position unless rows have moved since.
            layout.setOnClickListener((View v) -> {
                selectedPosition = getAdapterPosition();

                nameView.setTextColor(context.getResources().getColor(R.color.zalverel_header_selected_color));

                if(listener != null) {
                    listener.onCityClick((int) v.getTag());
                }

                notifyDataSetChanged();
            });
        }
    }

    public interface OnCityClickListener {
        void onCityClick(int position);
    }
}
