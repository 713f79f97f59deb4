/*
 * Shows a list of CoinDetail records, one row each, with a name, a time and a signed change value.
 * The adapter always builds its own CoinDetailViewHolder, and convert casts the holder passed back
 * by the library to that type and hands it the record. The holder finds its views and fixes the
 * dot and time layout once, when it is built; setData fills the text and color each time the row
 * is bound.
 */
package com.eltalix.yanxishe.modules.coin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.entity.CoinDetail;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.Dot;

import java.util.List;

import app.common.ResourceUtils;
import app.common.ScreenUtils3;
import callback.DataCallback;

public class CoinDetailAdapter extends BaseQuickAdapter<CoinDetail, BaseViewHolder> {
    private List<CoinDetail> coinDetails;
    private Context context;

    public CoinDetailAdapter(Context context, List<CoinDetail> coinDetails) {
        super(coinDetails);
        this.context = context;
        this.coinDetails = coinDetails;
    }

    /**
     * The cast only holds because onCreateViewHolder returns a CoinDetailViewHolder for every view
     * type.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CoinDetail coinDetail) {
        ((CoinDetailViewHolder) baseViewHolder).setData(coinDetail);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, so the layout root gets the
        // RecyclerView's layout params but is not added to the parent here.
        return new CoinDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.person_item_listview_coin_main, parent, false));
    }


    private class CoinDetailViewHolder extends BaseViewHolder implements DataCallback<CoinDetail> {
        private Dot dotView;
        private TextView titleView;
        private TextView timeView;
        private TextView changeView;
        /**
         * These are the text colors the change view had from the layout. initView reads them
         * before setData changes anything, and setData restores them for values with no sign.
         */
        private ColorStateList changeDefaultColors;
        private LinearLayout.LayoutParams dotParams;
        private LinearLayout.LayoutParams timeParams;

        @SuppressLint("RtlSetMargins")
        public CoinDetailViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void setData(CoinDetail data) {
            titleView.setText(data.getName());
            timeView.setText(data.getTime_display());
            // A leading "+" turns the text orange and a leading "-" turns it green. Any other
            // value uses the color from the layout file.
            if (data.getValue_display().startsWith("+")) {
                changeView.setTextColor(Color.parseColor("#fe7f39"));
            } else if (data.getValue_display().startsWith("-")) {
                changeView.setTextColor(Color.parseColor("#74ca6a"));
            } else {
                // Rows are reused, so the layout color must be restored here. Otherwise a row that
                // showed "+5" in orange and is rebound to "0" would stay orange.
                // getValue_display() must not be null, since startsWith is called on it above.
                changeView.setTextColor(changeDefaultColors);
            }
            changeView.setText(data.getValue_display());
        }

        public void initView() {
            // The dot is forced to a 10 dp by 10 dp square with a fixed color, replacing the size
            // from the layout.
            dotParams = new LinearLayout.LayoutParams(ScreenUtils3.dpToPx(10), ScreenUtils3.dpToPx(10));
            dotView = itemView.findViewById(R.id.dot_item_coin_detail);
            dotView.setLayoutParams(dotParams);
            dotView.setColor(ResourceUtils.getColor(R.color.yellow_100));

            titleView = itemView.findViewById(R.id.text_item_coin_detail_title);

            // -2 is WRAP_CONTENT for both width and height. Only the start margin of 23 dp is
            // non-zero; the other three margins are set to 0.
            timeParams = new LinearLayout.LayoutParams(-2, -2);
            timeParams.setMarginStart(ScreenUtils3.dpToPx(23));
            timeParams.topMargin = 0;
            timeParams.setMarginEnd(0);
            timeParams.bottomMargin = 0;
            timeView = itemView.findViewById(R.id.text_item_coin_detail_time);
            timeView.setLayoutParams(timeParams);
            changeView = itemView.findViewById(R.id.text_item_coin_detail_change);
            changeDefaultColors = changeView.getTextColors();
        }
    }
}
