/*
 * Binds one topic entry of the discovery list. It follows the same pattern as the discussion
 * holder: initView looks up the views once and styles the status button. setData then sizes the
 * title by the sub flag, builds the folding title with the inherited createTitleRichText and sets
 * the status. It also shows an optional description, start time and related-content link. The
 * description can mark segments with <r> and </r>, and customDescRichText colours them apart from
 * the surrounding text. A tap on the row goes through the inherited itemClickGo, passing the
 * topic's page URL and the item. Optional views are hidden at the start of each bind because
 * holders are reused.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryBaseField;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFieldTopic;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFieldTopicItem;
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import router.Router;

import java.util.List;

/**
 * 专题版块 item
 *
 */

public class FieldTopicHolder extends BaseFieldHolder<DiscoveryFieldTopicItem> {

    private FoldTextView mTvTitle;
    private TextView mTvStartTime;
    private ItemButtonStatusWidget mBtnStatus;
    private TextView mTvDes;
    private TextView mTvRelateCourse;

    public FieldTopicHolder(View itemView, BaseQuickAdapter baseQuickAdapter, IBaseMultiCallBack iBaseMultiCallBack) {
        super(itemView, baseQuickAdapter, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        mTvTitle = (FoldTextView) getView(R.id.tv_title);
        mTvStartTime = (TextView) getView(R.id.tv_start_time);
        mBtnStatus = (ItemButtonStatusWidget) getView(R.id.btn_status);
        mTvDes = (TextView) getView(R.id.tv_des);
        mTvRelateCourse = (TextView) getView(R.id.tv_relate_course);
        // The same shape is used for both states, so only the trailing colours tell the states
        // apart.
        mBtnStatus.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_f8f8f8_r12, Color.parseColor("#f04343"), Color.parseColor("#333333"));

    }

    @Override
    public void setData(DiscoveryFieldTopicItem itemData) {
        // Hidden before the null check so a recycled holder drops the last topic's link; with no
        // topic data, the other views keep stale content.
        mTvRelateCourse.setVisibility(View.GONE);
        if (itemData.getFieldTopic() == null) {
            return;
        }
        DiscoveryFieldTopic topic = itemData.getFieldTopic();
        // Sub topics get a 14 normal-weight title; top-level topics get 17 bold.
        if (topic.isSub()) {
            mTvTitle.setTextSize(14.f);
            mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mTvTitle.setTextSize(17.f);
            mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        CharSequence title = createTitleRichText(mTvTitle, topic.getTitle(), topic.getIcon(), topic.getLttag());
        mTvTitle.setFoldTextWithFlag(title, " " + topic.getTitle_more(), true);

        mBtnStatus.setStatus(topic.getState_style(), topic.getState_desc());

        // The description stays hidden unless custom_desc is non-empty; when shown, it is the
        // coloured version, not the raw string.
        mTvDes.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(topic.getCustom_desc())) {
            mTvDes.setText(customDescRichText(topic.getCustom_desc()));
            mTvDes.setVisibility(View.VISIBLE);
        }

        // An empty or missing start time leaves the view hidden.
        mTvStartTime.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(topic.getStart_time())) {
            mTvStartTime.setVisibility(View.VISIBLE);
            mTvStartTime.setText(topic.getStart_time());
        }

        // Shown only with related info and non-empty wording. A tap navigates only when the page
        // URL is also non-empty.
        if (topic.getRelated_info() != null && !TextUtils.isEmpty(topic.getRelated_info().getWording())) {
            final DiscoveryBaseField.RelatedInfo relatedInfo = topic.getRelated_info();
            mTvRelateCourse.setVisibility(View.VISIBLE);
            mTvRelateCourse.setText(relatedInfo.getWording());
            mTvRelateCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(relatedInfo.getPage_url())) {
                        Router.getInstance().build(Uri.parse(relatedInfo.getPage_url())).navigation(mContext);
                    }
                }
            });
        }

        // Replaced on every bind so that it uses this binding's topic and item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickGo(topic.getPage_url(), itemData);
            }
        });
    }


    /**
     * Splits the text on <r> and </r>, gives special segments colour "ff7801" and all others
     * "888d98", then joins them into one spannable. For example, if the split gives three segments
     * and only the middle one is special, the middle one gets ff7801 and both ends get 888d98.
     */
    private CharSequence customDescRichText(String customDesc) {
        CharSequence result = customDesc;
        List<RichText> richTexts = TextMixUtils.splitRichText(customDesc, "<r>", "</r>");
        // A null or empty split result returns customDesc unchanged as plain text.
        if (richTexts != null && richTexts.size() > 0) {
            for (RichText richText : richTexts) {
                if(richText.isSpecial()){
                    richText.setTextColorText("ff7801");
                }else {
                    richText.setTextColorText("888d98");
                }
            }
            // The colours set on each segment above take effect only here, when the segments are
            // built into the returned text with the holder's context.
            result = TextMixUtils.buildSpannableIgnoringContext(richTexts, mContext);
        }
        return result;
    }
}
