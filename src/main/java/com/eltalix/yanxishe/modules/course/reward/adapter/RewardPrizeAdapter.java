/*
 * Shows the reward page's prizes, one text row each. onBindViewHolder builds a fresh two-part
 * RichText list for the item: the title in black at 14sp, then the content in the theme colour at
 * 12sp. StringUtils.richText2String turns that list into a SpannableStringBuilder, which is put
 * into the row's single TextView.
 */
package com.eltalix.yanxishe.modules.course.reward.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：打赏页面的奖品列表
 */

public class RewardPrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RewardPrize> list;
    private Context mContext;

    public RewardPrizeAdapter(List<RewardPrize> list, Context mContext) {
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
        List<RichText> temp = new ArrayList<>();
        RichText mRichText = new RichText();
        mRichText.setTextColorId(R.color.black);
        mRichText.setTextSizeId(R.dimen.sp_14);
        // The trailing space separates title from content in the joined text. For example, title
        // "First" and content "A book" read as "First A book".
        mRichText.setStr(list.get(position).getTitle() + " ");
        temp.add(mRichText);
        RichText mRichText1 = new RichText();
        mRichText1.setTextColorId(R.color.c07_themes_color);
        mRichText1.setTextSizeId(R.dimen.sp_12);
        mRichText1.setStr(list.get(position).getContent());
        temp.add(mRichText1);
        SpannableStringBuilder mSb = StringUtils.richText2String(temp, mContext);
        // When the conversion returns null, setText is skipped and the TextView keeps whatever
        // text it already held.
        if (mSb != null) {
            mHolder.mTextView.setText(mSb);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_reward_prize, parent, false));
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public MyHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_reward_prize);
        }
    }
}
