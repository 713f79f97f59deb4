/*
 * Shows a ranking list of CoinRange entries, each row with a rank, a name and a value, and opens a
 * user's home page when a row is tapped. The adapter builds its own CoinRangeViewHolder for every
 * row, and convert passes each entry to it. setData styles the row by its adapter position and
 * stores the entry as the row's tag. A single shared click listener reads that tag back and routes
 * to the user home screen with the entry's user id.
 */
package com.eltalix.yanxishe.modules.coin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.entity.CoinRange;
import com.eltalix.yanxishe.person.R;

import java.util.List;

import callback.DataCallback;
import router.Router;

public class CoinRangeAdapter extends BaseQuickAdapter<CoinRange, BaseViewHolder> {
    private Context context;
    private List<CoinRange> ranges;

    public CoinRangeAdapter(List<CoinRange> ranges, Context context) {
        super(ranges);
        this.ranges = ranges;
        this.context = context;
    }

    /**
     * One listener instance serves every row and learns which entry was tapped only from the
     * view's tag. setData replaces that tag on each bind, so a reused row never opens the previous
     * entry's user.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && object instanceof CoinRange) {
                openUserHome(((CoinRange) object).getUser_id());
            }
        }
    };

    private void openUserHome(String user_id) {
        // Tapping a row whose entry has a null or empty user id does nothing.
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        // The id goes to the "/user/home" route under the key "user_id", and navigation uses the
        // adapter's Context.
        Router.getInstance().build("/user/home")
                .with(bundle)
                .navigation(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CoinRange coinRange) {
        ((CoinRangeViewHolder) baseViewHolder).setData(coinRange);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's Context, not the parent's.
        return new CoinRangeViewHolder(LayoutInflater.from(context).inflate(R.layout.person_item_listview_coin_range, parent, false));
    }


    private class CoinRangeViewHolder extends BaseViewHolder implements DataCallback<CoinRange> {
        private TextView rankView;
        private TextView nameView;
        private TextView valueView;

        public CoinRangeViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void setData(CoinRange data) {
            rankView.setText(data.getRank_display());
            nameView.setText(data.getName());
            valueView.setText(data.getValue_display());
            // Every branch sets all three colors and the rank size, so a reused row never keeps
            // the style of its previous position. Position 0 uses the theme color at 13 sp.
            // Positions 1, 2 and 3 each get their own color at 18 sp. Position 4 onward uses
            // grey01 at 13 sp, so the fifth row, position 4, is grey at 13 sp.
            switch (getAdapterPosition()) {
                case 0:
                    rankView.setTextColor(context.getResources().getColor(R.color.c18_themes_color));
                    nameView.setTextColor(context.getResources().getColor(R.color.c18_themes_color));
                    valueView.setTextColor(context.getResources().getColor(R.color.c18_themes_color));
                    rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    break;
                case 1:
                    rankView.setTextColor(Color.parseColor("#fcb615"));
                    nameView.setTextColor(Color.parseColor("#fcb615"));
                    valueView.setTextColor(Color.parseColor("#fcb615"));
                    rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    break;
                case 2:
                    rankView.setTextColor(Color.parseColor("#999999"));
                    nameView.setTextColor(Color.parseColor("#999999"));
                    valueView.setTextColor(Color.parseColor("#999999"));
                    rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    break;
                case 3:
                    rankView.setTextColor(Color.parseColor("#aa6e49"));
                    nameView.setTextColor(Color.parseColor("#aa6e49"));
                    valueView.setTextColor(Color.parseColor("#aa6e49"));
                    rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    break;
                default:
                    rankView.setTextColor(context.getResources().getColor(R.color.grey01));
                    nameView.setTextColor(context.getResources().getColor(R.color.grey01));
                    valueView.setTextColor(context.getResources().getColor(R.color.grey01));
                    rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    break;
            }
            if (itemView != null) {
                itemView.setTag(data);
                itemView.setOnClickListener(clickListener);
            }
        }

        public void initView() {
            rankView = itemView.findViewById(R.id.text_item_coin_range_num);
            nameView = itemView.findViewById(R.id.text_item_coin_range_name);
            valueView = itemView.findViewById(R.id.text_item_coin_range_value);
        }
    }
}
