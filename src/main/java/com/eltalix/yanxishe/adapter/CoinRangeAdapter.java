/*
 * Shows a ranked list of CoinRange entries, with rank, name and value text in each row, and opens
 * the user center for a row's user when it is tapped. onCreateViewHolder inflates one row layout.
 * onBindViewHolder fills the row, styles it by position, stores the entry as the row's tag and
 * attaches one shared click listener. That listener reads the tag back and passes the user id to
 * toUserCenter, which routes through HDRouter only when the id is non-empty.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CoinRange;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;

import java.util.List;

public class CoinRangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept by reference and read directly by getItemCount and onBindViewHolder.
     */
    private List<CoinRange> list;
    private Context mContext;

    /**
     * One listener instance serves every row. The row is identified by the CoinRange stored in the
     * clicked view's tag, not by its position, so no per-row listener objects are created.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // A tap is ignored when the view's tag is missing or is not a CoinRange.
            Object tag = v.getTag();
            if (tag != null && tag instanceof CoinRange) {
                toUserCenter(((CoinRange) tag).getUser_id());
            }
        }
    };

    public CoinRangeAdapter(List<CoinRange> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        CoinRange mCoinRange = list.get(position);
        mHolder.textNum.setText(mCoinRange.getRank_display());
        mHolder.textName.setText(mCoinRange.getName());
        mHolder.textValue.setText(mCoinRange.getValue_display());
        // The first four positions get their own styling. Position 0 uses the c18 theme color at
        // 13sp, positions 1 to 3 each use a fixed hex color at 18sp, and every later row uses the
        // c04 theme color at 13sp. Every branch sets all three colors and the size, because
        // holders are recycled and would otherwise keep the previous row's style.
        if (position == 0) {
            mHolder.textNum.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            mHolder.textName.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            mHolder.textValue.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            mHolder.textNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        } else if (position == 1) {
            mHolder.textNum.setTextColor(Color.parseColor("#fcb615"));
            mHolder.textName.setTextColor(Color.parseColor("#fcb615"));
            mHolder.textValue.setTextColor(Color.parseColor("#fcb615"));
            mHolder.textNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } else if (position == 2) {
            mHolder.textNum.setTextColor(Color.parseColor("#999999"));
            mHolder.textName.setTextColor(Color.parseColor("#999999"));
            mHolder.textValue.setTextColor(Color.parseColor("#999999"));
            mHolder.textNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } else if (position == 3) {
            mHolder.textNum.setTextColor(Color.parseColor("#aa6e49"));
            mHolder.textName.setTextColor(Color.parseColor("#aa6e49"));
            mHolder.textValue.setTextColor(Color.parseColor("#aa6e49"));
            mHolder.textNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } else {
            mHolder.textNum.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            mHolder.textName.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            mHolder.textValue.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            mHolder.textNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        }
        // The shared listener reads the tag written here on each click. It is rewritten on every
        // bind, so a recycled row points at its current entry.
        if (mHolder.itemView != null) {
            mHolder.itemView.setTag(mCoinRange);
            mHolder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * A null or empty id is dropped without navigation. Otherwise the id goes into a Bundle under
     * the key user_id, and a RouterGo for the user center uri is opened with the adapter's
     * context.
     */
    private void toUserCenter(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Bundle mBundle = new Bundle();
            mBundle.putString("user_id", userId);
            RouterGo routerGo = new RouterGo.Builder()
                    .context(mContext)
                    .uri(Protocol.USERCENTER_CENTER)
                    .bundle(mBundle)
                    .build();
            HDRouter.getIntance().openUrl(routerGo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_coin_range, parent, false));
    }

    /**
     * Holds the three text views of an inflated row, looked up once so that binding does not
     * search the view tree again.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView textNum;
        private TextView textName;
        private TextView textValue;

        public MyHolder(View itemView) {
            super(itemView);

            textNum = (TextView) itemView.findViewById(R.id.text_item_coin_range_num);
            textName = (TextView) itemView.findViewById(R.id.text_item_coin_range_name);
            textValue = (TextView) itemView.findViewById(R.id.text_item_coin_range_value);
        }
    }
}
