/*
 * Binds one ranking entry: the payer's avatar, a line with the name and prize text in two greys,
 * and a medal icon for the top three places. initView caches the three views that setData uses, so
 * it must run first.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.entity.Rank;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RewardRankHolder extends AbsBaseMultiViewHolder<Rank> {

    private ImageView mImageView;

    private TextView mTextView;

    private CircleImageView imageAvatar;

    public RewardRankHolder(View view, IBaseMultiCallBack callBack) {
        super(view, callBack);
    }

    @Override
    public void initView() {
        mImageView = getView(R.id.image_item_reward_rank);
        mTextView = getView(R.id.text_item_reward_rank);
        imageAvatar = getView(R.id.image_item_reward_rank_avatar);
    }

    @Override
    public void setData(Rank payer) {
        ImageLoaderUtils.loadImageNoAnimation(mContext, payer.getHead_image(), imageAvatar, R.mipmap.ic_default_white);
        String userName = payer.getUser_name();
        String prize = payer.getPrize_content();

        List<RichText> list = new ArrayList<>();

        RichText richText = new RichText();
        // Two spaces separate the name from the prize text, matching the plain fallback format
        // below.
        richText.setStr(userName + "  ");
        richText.setTextColorId(R.color.HD_grey01);
        list.add(richText);

        RichText richText2 = new RichText();
        richText2.setStr(prize);
        richText2.setTextColorId(R.color.HD_grey02);
        list.add(richText2);

        // When no spannable comes back, the same two parts are joined as plain text without
        // colours.
        SpannableStringBuilder builder = TextMixUtils.buildSpannable(list, mContext);
        if (builder != null) {
            mTextView.setText(builder);
        } else {
            String f = String.format("%s  %s", userName, prize);
            mTextView.setText(f);
        }

        // Visibility is set on every bind, so a holder bound again never keeps a previous row's
        // medal. Ranks 1, 2 and 3 each pick their own icon: rank 2 shows the second-place icon,
        // and rank 7 hides the view.
        int rank = payer.getReward_rank();
        if (rank <= 3) {
            mImageView.setVisibility(View.VISIBLE);
            switch (rank) {
                case 1:
                    mImageView.setImageResource(R.mipmap.reward_ic_rank1);
                    break;
                case 2:
                    mImageView.setImageResource(R.mipmap.reward_ic_rank2);
                    break;
                case 3:
                    mImageView.setImageResource(R.mipmap.reward_ic_rank3);
                    break;
            }
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }
}
