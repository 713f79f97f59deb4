/*
 * View holder for one topic row: initView looks up the icon, title, answer description, hot and
 * topic description views, and setData fills them from the item's TopicData. initView has to run
 * before setData, since setData writes through the fields it assigns. A tap opens the topic's page
 * URL via skipByUri and, when the callback is an IOnSquareItemClick, reports the topic id.
 */
package com.eltalix.yanxishe.square.subjecthall.holder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareTopicItem;
import com.eltalix.yanxishe.square.subjecthall.entity.TopicData;
import com.eltalix.yanxishe.tools.TextMixUtils;

public class SquareTopicHolder extends AbsBaseMultiViewHolder<SquareTopicItem> {
    private ImageView ivIcon;

    private TextView tvTitle;

    private TextView tvDesc;

    private TextView tvHot;

    private TextView tvTopicDesc;

    public SquareTopicHolder(View itemView, IBaseMultiCallBack iBaseMultiCallBack) {
        super(itemView, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        ivIcon = getView(R.id.iv_topic_icon);
        tvTitle = getView(R.id.tv_topic_title);
        tvDesc = getView(R.id.tv_answer_desc);
        tvHot = getView(R.id.tv_answer_hot);
        tvTopicDesc = getView(R.id.tv_topic_desc);
    }

    @Override
    public void setData(SquareTopicItem item) {
        // A missing topic clears the text, image and click listener a recycled view kept from its
        // previous row.
        if (item == null || item.getTopicData() == null) {
            tvTitle.setText(null);
            tvDesc.setText(null);
            ivIcon.setImageDrawable(null);
            tvHot.setVisibility(View.GONE);
            tvTopicDesc.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            return;
        }

        TopicData topicEntity = item.getTopicData();

        tvTitle.setText(topicEntity.getTopic_title());
        // The custom description is turned into styled text by TextMixUtils.richTextOrString using
        // orange and blue-grey color resources.
        tvDesc.setText(TextMixUtils.richTextOrString(topicEntity.getCustom_desc(), R.color.orange01, R.color.blueGrey_100));

        // Image loading is delegated to ImageLoader2 with the holder's context.
        ImageLoader2.displayImage(mContext, topicEntity.getIcon(), ivIcon);

        // Hot and description lines are hidden for null or empty strings and explicitly made
        // visible otherwise, because a recycled view may still carry GONE from an earlier row.
        if (TextUtils.isEmpty(topicEntity.getHot())) {
            tvHot.setVisibility(View.GONE);
        } else {
            tvHot.setVisibility(View.VISIBLE);
            tvHot.setText(topicEntity.getHot());
        }

        if (TextUtils.isEmpty(topicEntity.getDesc())) {
            tvTopicDesc.setVisibility(View.GONE);
        } else {
            tvTopicDesc.setVisibility(View.VISIBLE);
            tvTopicDesc.setText(topicEntity.getDesc());
        }

        // Navigation runs first; only a callback implementing IOnSquareItemClick is then told the
        // topic id, and any other callback type gets navigation alone.
        itemView.setOnClickListener(v -> {
            skipByUri(item.getTopicData().getPage_url());

            if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnSquareItemClick) {
                ((IOnSquareItemClick) mIBaseItemCallBack).onRecommendTopicCardClick(String.valueOf(item.getTopicData().getTopic_id()));
            }
        });
    }
}
