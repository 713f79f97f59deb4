/*
 * Shows CoinFuLi entries as rows with a state image, a title, the remaining quota and the cost,
 * and forwards row taps to an OnFuLiClicked callback. One CallBackListener is shared by all rows.
 * onBindViewHolder stores each row's CoinFuLi as the tag of its layout, and the listener reads
 * that tag back on click. The callback can be set at any time through setOnFuLiClicked, because it
 * is only looked up when a click happens.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CoinFuLi;

import java.util.List;

public class CoinFuLiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CoinFuLi> list;
    private CallBackListener mListener;

    /**
     * State codes that onBindViewHolder compares with getType() to pick the row's state drawable.
     */
    public static final int STATE_WAIT = 0;
    public static final int STATE_GOING = 1;
    public static final int STATE_SOLD_OUT = 2;
    public static final int STATE_GOT = 3;

    private OnFuLiClicked mOnFuLiClicked;

    public void setOnFuLiClicked(OnFuLiClicked mOnFuLiClicked) {
        this.mOnFuLiClicked = mOnFuLiClicked;
    }

    public CoinFuLiAdapter(Context mContext, List<CoinFuLi> list){
        this.mContext = mContext;
        this.list = list;
        // One listener instance serves every row, which works because each row carries its own
        // item in its view tag.
        mListener = new CallBackListener();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder mHolder = ((MyViewHolder) holder);

        mHolder.mLayout.setOnClickListener(mListener);
        // The tag is reset on every bind, so a recycled row reports the item it now shows rather
        // than the one it showed before.
        mHolder.mLayout.setTag(list.get(position));

        // A type outside 0 to 3 matches no case, so the image keeps whatever background the
        // recycled row already had.
        switch (list.get(position).getType()){
            case STATE_WAIT:
                mHolder.image.setBackgroundResource(R.drawable.coin_fuli_state_wait);
                break;
            case STATE_GOT:
                mHolder.image.setBackgroundResource(R.drawable.coin_fuli_state_got);
                break;
            case STATE_GOING:
                mHolder.image.setBackgroundResource(R.drawable.coin_fuli_state_going);
                break;
            case STATE_SOLD_OUT:
                mHolder.image.setBackgroundResource(R.drawable.coin_fuli_state_sold_out);
                break;
        }

        mHolder.textName.setText(list.get(position).getTitle());
        // Quota and cost are joined with fixed unit labels, so a quota of 5 shows as "5名额" and a
        // cost of 20 as "20研值".
        mHolder.textLeft.setText(list.get(position).getQuota() + "名额");
        mHolder.textPrice.setText(list.get(position).getCost() + "研值");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_listview_coin_fuli,parent,false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout mLayout;
        private ImageView image;
        private TextView textName;
        private TextView textLeft;
        private TextView textPrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_coin_fuli_main);
            image = (ImageView) itemView.findViewById(R.id.image_item_coin_fuli_state);
            textName = (TextView) itemView.findViewById(R.id.text_item_coin_fuli_name);
            textLeft = (TextView) itemView.findViewById(R.id.text_item_coin_fuli_left);
            textPrice = (TextView) itemView.findViewById(R.id.text_item_coin_fuli_price);

        }
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // Clicks made before a callback is set are dropped.
            if (mOnFuLiClicked != null){
                mOnFuLiClicked.onFuLiClicked( (CoinFuLi) v.getTag());
            }

        }
    }

    public interface OnFuLiClicked{
        void onFuLiClicked(CoinFuLi fuLi);
    }

}
