/*
 * Lists RewardFuLi entries in a RecyclerView, each row showing the title and the content text of
 * the entry at its position. onCreateViewHolder inflates the row layout, MyViewHolder looks up its
 * two text views once, and onBindViewHolder fills them. The rows have no click handling.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.RewardFuLi;

import java.util.List;

public class RewardFuLiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RewardFuLi> list;
    private Context mContext;

    /**
     * The parameter order is the list first and then the context, the reverse of ClassWorkAdapter
     * and CoinFuLiAdapter.
     */
    public RewardFuLiAdapter(List<RewardFuLi> list,Context mContext){
        this.list = list;
        this.mContext = mContext;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder mHolder = ((MyViewHolder) holder);

        mHolder.textTitle.setText(list.get(position).getTitle());
        mHolder.textContent.setText(list.get(position).getContent());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.item_listview_reward_fu_li,parent,false));

        return holder;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView textTitle;
        private TextView textContent;


        public MyViewHolder(View itemView) {
            super(itemView);

            textTitle = (TextView) itemView.findViewById(R.id.text_item_reward_fuli_title);
            textContent = (TextView) itemView.findViewById(R.id.text_item_reward_fuli_content);

        }
    }

}
