/*
 * Binds a recommended-topic card: an icon, a title, a highlighted custom description, an optional
 * hot label and an optional topic description. setData fills these from the item's topic data. It
 * also sets a click that follows the topic's page URL and reports the topic id to an
 * IOnSquareItemClick callback. shiftRichText turns the custom description into colored text.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.square.IOnSquareItemClick;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareTopicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.TopicData;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.tools.RichTextUtils;

import java.util.List;

public class SquareTopicHolder extends AbsBaseMultiViewHolder<SquareTopicItem> {
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvHot;
    private TextView tvTopicDesc;
    private ImageView ivIcon;

    public SquareTopicHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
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
        // Without topic data the bind stops, so the row keeps the previous topic's content and
        // click listener.
        if (item == null || item.getTopicData() == null) {
            return;
        }
        TopicData topicData = item.getTopicData();

        tvTitle.setText(topicData.getTopic_title());
        tvDesc.setText(shiftRichText(topicData.getCustom_desc()));
        ImageLoader.loadImage(mContext, topicData.getIcon(), ivIcon);
        // Empty or null text hides the label. Each non-empty case sets it visible again, because a
        // recycled row may have hidden it on an earlier bind.
        if (TextUtils.isEmpty(topicData.getHot())) {
            tvHot.setVisibility(View.GONE);
        } else {
            tvHot.setVisibility(View.VISIBLE);
            tvHot.setText(topicData.getHot());
        }
        if (TextUtils.isEmpty(topicData.getDesc())) {
            tvTopicDesc.setVisibility(View.GONE);
        } else {
            tvTopicDesc.setVisibility(View.VISIBLE);
            tvTopicDesc.setText(topicData.getDesc());
        }
        // The listener reads the topic data from the item at tap time, and it turns the topic id
        // into a string for the callback.
        itemView.setOnClickListener(view -> {
            skipByUri(item.getTopicData().getPage_url());
            if (mIBaseItemCallBack != null) {
                if (mIBaseItemCallBack instanceof IOnSquareItemClick) {
                    ((IOnSquareItemClick) mIBaseItemCallBack).onRecommendTopicCardClick(String.valueOf(item.getTopicData().getTopic_id()));
                }
            }
        });
    }

    // Highlights the parts wrapped in <r></r> and greys out the rest
    private CharSequence shiftRichText(String content) {
        CharSequence contentSpanned;
        // Colors are set on each parsed segment in the list, and toCharSequence then joins the
        // whole list into one styled sequence.
        List<RichText> richTexts = RichTextUtils.parse(content, "<r>", "</r>");
        if (!CollectionUtils.isEmpty(richTexts)) {
            for (int i = 0; i < richTexts.size(); i++) {
                RichText richText = richTexts.get(i);
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.orange01);
                } else {
                    richText.setTextColorId(R.color.blueGrey_100);
                }
            }
            contentSpanned = RichTextUtils.toCharSequence(richTexts, mContext);
        } else {
            // When parsing yields no segments, the content is shown as the plain string with no
            // coloring.
            contentSpanned = content;
        }
        return contentSpanned;
    }
}
