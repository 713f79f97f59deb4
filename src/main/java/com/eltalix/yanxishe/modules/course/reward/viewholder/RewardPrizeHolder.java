/*
 * Binds one prize as a single line of mixed-colour text, with the title in the theme colour
 * followed by the content in grey. initView caches the text view once, and setData rebuilds the
 * text on each call, so initView must run first.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class RewardPrizeHolder extends AbsBaseMultiViewHolder<RewardPrize> {

    private TextView mTextView;

    public RewardPrizeHolder(View view, IBaseMultiCallBack callBack) {
        super(view, callBack);
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.text_item_reward_prize);
    }

    @Override
    public void setData(RewardPrize rewardPrize) {
        List<RichText> list = new ArrayList<>();
        RichText richText = new RichText();
        richText.setTextColorId(R.color.c01_themes_color);
        richText.setStr(rewardPrize.getTitle());
        list.add(richText);

        RichText richText_2 = new RichText();
        richText_2.setTextColorId(R.color.HD_grey02);
        // The full-width colon joins title and content only when a title exists: title "A" and
        // content "B" give "A：B", while an empty title gives just "B".
        String content = (TextUtils.isEmpty(rewardPrize.getTitle()) ? "" : "：") + rewardPrize.getContent();
        richText_2.setStr(content);
        list.add(richText_2);

        SpannableStringBuilder builder = TextMixUtils.buildSpannable(list, mContext);
        if (builder != null) {
            mTextView.setText(builder);
        } else {
            // Used when TextMixUtils returns null; this plain form always puts an ASCII colon and
            // a space between the parts, even when the title is empty.
            String f = String.format("%s: %s", rewardPrize.getTitle(), rewardPrize.getContent());
            mTextView.setText(f);
        }

    }
}
