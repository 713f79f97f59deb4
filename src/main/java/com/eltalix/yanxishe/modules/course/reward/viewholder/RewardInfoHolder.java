/*
 * Binds one auction item of the reward list: setData fills the quota, content and user rows from
 * the item's RewardMatch, then uses the RewardInfo bidding status to decide whether the rank line
 * and pay button appear and how the button looks. The rank line becomes a two-colour span for a
 * winning or leading bid, or plain text otherwise, and a fixed two-colour notice is set last. One
 * click listener serves the refresh icon and the pay button and forwards both to the shared
 * RewardEvent.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.local.RichText;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardInfo;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardInfoItem;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardMatch;
import com.eltalix.yanxishe.modules.course.reward.helper.RewardHelper;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 使用说明提示
 * </p>
 */
public class RewardInfoHolder extends BaseRewardViewHolder implements IBaseViewHolder<RewardInfoItem> {
    private TextView textNotice;
    private ImageView imageRefresh;
    private TextView textRank;
    private TextView textPay;

    /**
     * Both are replaced on every setData call; the click listener reads mRewardMatch at click
     * time, so the pay button sends the match bound most recently.
     */
    private RewardInfo mRewardInfo;
    private RewardMatch mRewardMatch;

    /**
     * One listener instance is reused for both clickable views and tells them apart by view id.
     */
    private CallBackListener mListener = new CallBackListener();

    public RewardInfoHolder(View itemView, RewardEvent rewardEvent) {
        super(itemView, rewardEvent);
    }

    @Override
    public void initView() {
        textNotice = (TextView) getView(R.id.text_item_reward_info_notice);
        imageRefresh = (ImageView) getView(R.id.image_item_reward_info_refresh);
        textRank = (TextView) getView(R.id.text_item_reward_info_rank);
        textPay = (TextView) getView(R.id.text_item_reward_info_pay);

        imageRefresh.setOnClickListener(mListener);
        textPay.setOnClickListener(mListener);
    }

    @Override
    public void setData(RewardInfoItem data) {
        // Views are looked up and listeners attached on each bind, because the view fields are
        // only assigned in initView.
        initView();
        // The match is dereferenced below without a null check, so the item must carry a
        // RewardMatch; the RewardInfo may be null and is checked later.
        mRewardMatch = data.getRewardMatch();
        mRewardInfo = data.getRewardInfo();

        setText(R.id.text_item_reward_info_limit, "竞拍名额：前" + mRewardMatch.getBidding_count() + "名");
        setText(R.id.text_item_reward_info_content, "竞拍内容：" + mRewardMatch.getBidding_content());

        String user = "用户：";
        String name = mRewardMatch.getUser_name();
        if (!TextUtils.isEmpty(name)) {
            // Names longer than six characters are cut: an eight-character name ABCDEFGH becomes
            // ABCDEF..., a six-character name stays whole, and an empty name leaves only the
            // label.
            if (name.length() > 6) {
                user += (name.substring(0, 6) + "...");
            } else {
                user += name;
            }
        }

        String phone = mRewardMatch.getPhone();
        // A non-empty phone number is appended in full-width brackets after the name.
        if (!TextUtils.isEmpty(phone)) {
            user += "（" + phone + "）";
        }

        setText(R.id.text_item_reward_info_user, user);

        // Without RewardInfo the status is unknown, so both the rank line and the pay button are
        // hidden.
        if (mRewardInfo != null) {
            switch (RewardHelper.getRewardStatus(mRewardInfo.getBidding_status())) {
                // 竞拍进行中，可以出价
                case 1:
                    // A zero own bid price means the user has not bid, so there is no rank to
                    // show.
                    if (mRewardMatch.getMy_bidding_price() == 0) {
                        textRank.setVisibility(View.GONE);
                    } else {
                        textRank.setVisibility(View.VISIBLE);
                    }
                    textPay.setVisibility(View.VISIBLE);
                    textPay.setBackgroundResource(R.drawable.corners_orange_30dp);
                    textPay.setTextColor(mContext.getResources().getColor(R.color.white));
                    textPay.setText(mContext.getResources().getString(R.string.auction_pay_now));
                    break;
                // 竞拍已结束
                case 2:
                    if (mRewardMatch.getMy_bidding_price() == 0) {
                        textRank.setVisibility(View.GONE);
                    } else {
                        textRank.setVisibility(View.VISIBLE);
                    }
                    textPay.setVisibility(View.GONE);
                    break;
                // 竞拍尚未开始
                case 3:
                    // Before the auction starts the button is greyed with the coming-soon text,
                    // yet it stays visible and its click still reaches rewardMatch.
                    textRank.setVisibility(View.GONE);
                    textPay.setVisibility(View.VISIBLE);
                    textPay.setBackgroundResource(R.drawable.corners_30dp_dddddd);
                    textPay.setTextColor(mContext.getResources().getColor(R.color.c05_color_666));
                    textPay.setText(mContext.getResources().getString(R.string.auction_coming));
                    break;
                default:
                    textPay.setVisibility(View.GONE);
                    textRank.setVisibility(View.GONE);
                    break;
            }
        } else {
            textRank.setVisibility(View.GONE);
            textPay.setVisibility(View.GONE);
        }

        // The rank text is set whatever visibility was chosen above; only the winning and leading
        // states get the coloured span from buildRank.
        if (TextUtils.equals(mRewardMatch.getIs_win_bid(), "已中标")
                || TextUtils.equals(mRewardMatch.getIs_win_bid(), "暂时领先")) {
            buildRank();
        } else {
            // Any other state gives plain text, for example rank 3 with state X reads 排名：第3名 X.
            textRank.setText(String.format("排名：第%s名 %s", String.valueOf(mRewardMatch.getMy_rank()), mRewardMatch.getIs_win_bid()));
        }

        buildNotice();
    }

    /**
     * Builds a grey label plus a red value, so rank 1 with state 已中标 shows 排名： followed by 第1名 已中标
     * in red. It is only called for those two states, so the value string is always set.
     */
    private void buildRank() {
        List<RichText> list = new ArrayList<>();

        RichText mRichText = new RichText();
        mRichText.setStr("排名：");
        mRichText.setTextColorId(R.color.c05_color_666);
        list.add(mRichText);

        RichText mRichTextValue = new RichText();
        if (TextUtils.equals(mRewardMatch.getIs_win_bid(), "已中标")) {
            mRichTextValue.setStr("第" + mRewardMatch.getMy_rank() + "名 " + mRewardMatch.getIs_win_bid());
        } else if (TextUtils.equals(mRewardMatch.getIs_win_bid(), "暂时领先")) {
            mRichTextValue.setStr("第" + mRewardMatch.getMy_rank() + "名 " + mRewardMatch.getIs_win_bid());
        }
        mRichTextValue.setTextColorId(R.color.c00_red);
        list.add(mRichTextValue);

        SpannableStringBuilder mSb = StringUtils.richText2String(list, mContext);

        // If the conversion yields null, the text from the previous bind stays in place.
        if (mSb != null) {
            textRank.setText(mSb);
        }
    }

    /**
     * Sets the notice line from two string resources, the first in grey and the second in red,
     * with the same null guard as buildRank.
     */
    private void buildNotice() {
        List<RichText> list = new ArrayList<>();

        RichText mRichText = new RichText();
        mRichText.setStr(mContext.getResources().getString(R.string.auction_list_notice));
        mRichText.setTextColorId(R.color.c05_color_666);
        list.add(mRichText);

        RichText mRichTextValue = new RichText();
        mRichTextValue.setStr(mContext.getResources().getString(R.string.auction_list_notice2));
        mRichTextValue.setTextColorId(R.color.c00_red);
        list.add(mRichTextValue);

        SpannableStringBuilder mSb = StringUtils.richText2String(list, mContext);

        if (mSb != null) {
            textNotice.setText(mSb);
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // The click is reported to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.image_item_reward_info_refresh:
                    // Without a RewardEvent both clicks do nothing.
                    if (mRewardEvent != null) {
                        mRewardEvent.update(v);
                    }
                    break;
                case R.id.text_item_reward_info_pay:
                    if (mRewardEvent != null) {
                        mRewardEvent.rewardMatch(mRewardMatch);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
