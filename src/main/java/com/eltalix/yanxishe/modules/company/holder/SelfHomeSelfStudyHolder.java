/*
 * Binds the learner's own study summary: a welcome line, learning duration and rank. Rank and
 * duration use a font loaded from assets. setData stores the page id, fills the texts and sets a
 * new click listener that captures the bound study data; tapping routes to its page URL when there
 * is one and always logs a click. When the item has no study data, the texts are cleared and the
 * listener removed, so a recycled row shows nothing stale and does not react to taps.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import analytics.ElementTrack;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeSelfStudyItem;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;
import com.eltalix.yanxishe.tools.TextMixUtils;

import router.Router;

public class SelfHomeSelfStudyHolder extends AbsBaseMultiViewHolder<SelfHomeSelfStudyItem> {
    private TextView tvWelcome;
    private TextView tvMore;
    private TextView tvTimeCount;
    private TextView tvTimeUnit;
    private TextView tvTimeTitle;
    private TextView tvRank;
    private TextView tvRankTitle;

    /**
     * The typeface is created once in initView and applied to the duration and rank on every bind.
     */
    private Typeface front;

    /**
     * pageId is written on each bind and read by the click listener when the event is logged.
     */
    private String pageId;

    public SelfHomeSelfStudyHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        tvWelcome = (TextView) getView(R.id.tv_welcome);
        tvMore = (TextView) getView(R.id.tv_check_more);
        tvTimeCount = (TextView) getView(R.id.tv_study_time);
        tvTimeUnit = (TextView) getView(R.id.tv_unit);
        tvTimeTitle = (TextView) getView(R.id.tv_study_title);
        tvRank = (TextView) getView(R.id.tv_study_rank);
        tvRankTitle = (TextView) getView(R.id.tv_study_rank_title);

        front = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
    }

    @Override
    public void setData(SelfHomeSelfStudyItem item) {
        pageId = item.getPage_id();
        // studyData is final so the listener created below can capture it; each tap uses the data
        // from the bind that created that listener.
        final CollegeStudyData studyData = item.getStudyData();
        if (studyData != null) {
            tvWelcome.setText(studyData.getWelcome_words());
            tvTimeCount.setTypeface(front);
            // The duration uses grey01 for both styles, with a large size for the first and a
            // small size for the second.
            tvTimeCount.setText(TextMixUtils.formatRichTextNoContext(studyData.getSku_learn_duration(), R.color.grey01,
                    R.dimen.text_xxl_28, R.color.grey01, R.dimen.text_ss_12, true));
            tvTimeTitle.setText(studyData.getSku_learn_duration_title());
            tvRank.setTypeface(front);
            tvRank.setText(studyData.getRank_num());
            tvRankTitle.setText(studyData.getRank_num_title());

            // A new listener is set on every bind, replacing the one from the previous bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing is skipped for a null or empty URL, but the click is still tracked
                    // below.
                    if (!TextUtils.isEmpty(studyData.getPage_url())) {
                        Router.getInstance().build(Uri.parse(studyData.getPage_url())).navigation(mContext);
                    }
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", pageId);
                    // The element name is fixed, so every click on this row logs the same name no
                    // matter which page URL it opens.
                    properties.put("element_name", "排行榜");
                    ElementTrack.trackElementClick(properties);
                }
            });
        } else {
            // Clearing the texts and removing the listener keeps a recycled row from showing or
            // opening the previous learner's data.
            tvWelcome.setText("");
            tvTimeCount.setText("");
            tvTimeTitle.setText("");
            tvRank.setText("");
            tvRankTitle.setText("");
            itemView.setOnClickListener(null);
        }
    }
}
