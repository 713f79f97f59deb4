/*
 * Fills a list of coin change records, one row each, showing name, time and a signed amount
 * coloured by its sign. Each holder, when it is created, sizes a dot and sets the time margin in
 * code. It also saves the amount view's layout colour so that binding can restore it.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CoinDetail;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.widget.Dot;

import java.util.List;

/**
 * 炎值明细适配器
 */
public class CoinDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CoinDetail> list;

    public CoinDetailAdapter(Context mContext, List<CoinDetail> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // list must be non-null; its size is the row count, with no header or footer rows.
        return list.size();
    }

    /**
     * A recycled holder may still carry the orange or green of a row bound earlier, so every
     * branch sets a colour. For example "+5" turns orange, "-3" green, and "5" goes back to the
     * saved layout colour.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).textTitle.setText(list.get(position).getName());
        ((MyViewHolder) holder).textTime.setText(list.get(position).getTime_display());
        // value_display must be non-null. If it starts with neither "+" nor "-", the colour from
        // the layout file is used.
        if (list.get(position).getValue_display().startsWith("+")) {
            ((MyViewHolder) holder).textChange.setTextColor(Color.parseColor("#fe7f39"));
        } else if (list.get(position).getValue_display().startsWith("-")) {
            ((MyViewHolder) holder).textChange.setTextColor(Color.parseColor("#74ca6a"));
        } else {
            ((MyViewHolder) holder).textChange.setTextColor(((MyViewHolder) holder).mChangeColors);
        }
        ((MyViewHolder) holder).textChange.setText(list.get(position).getValue_display());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row's XML layout params apply,
        // while RecyclerView adds the view itself.
        return new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.person_item_listview_coin_main, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textTitle;
        private TextView textTime;
        private TextView textChange;
        /**
         * Read once from the freshly inflated view, before any bind has changed it.
         */
        private ColorStateList mChangeColors;

        /**
         * A 10dp square for the dot, built in a field initializer so it exists before the
         * constructor body applies it.
         */
        private LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(10));
        private LinearLayout.LayoutParams mParams2;

        private Dot mDot;

        public MyViewHolder(View itemView) {
            super(itemView);

            mDot = (Dot) itemView.findViewById(R.id.dot_item_coin_detail);
            mDot.setLayoutParams(mParams);
            mDot.setColor(ResUtils.getColor(R.color.c18_themes_color));

            textTitle = (TextView) itemView.findViewById(R.id.text_item_coin_detail_title);
            mParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 23dp left margin for the time text replaces the layout params from XML.
            mParams2.setMargins(ScreenUtils.dpToPx(23), 0, 0, 0);
            textTime = (TextView) itemView.findViewById(R.id.text_item_coin_detail_time);
            textTime.setLayoutParams(mParams2);

            textChange = (TextView) itemView.findViewById(R.id.text_item_coin_detail_change);
            mChangeColors = textChange.getTextColors();
        }
    }

}
