/*
 * Shows two study counts with their titles in a row of a multi-type list, drawing both numbers in
 * a font loaded from the app's assets. Views and the typeface are fetched once in initView, and
 * each setData only writes text, leaving the views unchanged when the item has no study data.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeCompanyStudyItem;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;

public class SelfHomeCompanyStudyHolder extends AbsBaseMultiViewHolder<SelfHomeCompanyStudyItem> {
    private TextView tvAllCount;
    private TextView tvAllTitle;
    private TextView tvStudyCount;
    private TextView tvStudyTitle;

    private Typeface front;

    public SelfHomeCompanyStudyHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        tvAllCount = (TextView) getView(R.id.tv_all_count);
        tvAllTitle = (TextView) getView(R.id.tv_all_title);
        tvStudyCount = (TextView) getView(R.id.tv_study_count);
        tvStudyTitle = (TextView) getView(R.id.tv_study_title);

        // The typeface is created from assets once per holder rather than on every bind, and both
        // count views reuse it.
        front = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
    }

    @Override
    public void setData(SelfHomeCompanyStudyItem item) {
        CollegeStudyData studyData = item.getStudyData();
        if (studyData != null) {
            tvAllCount.setTypeface(front);
            // The counts are turned into text with String.valueOf, so a count of 0 shows as "0"
            // rather than blank.
            tvAllCount.setText(String.valueOf(studyData.getSemester_user_num()));
            tvAllTitle.setText(studyData.getSemester_user_num_title());
            tvStudyCount.setTypeface(front);
            tvStudyCount.setText(String.valueOf(studyData.getToday_learn_num()));
            tvStudyTitle.setText(studyData.getToday_learn_num_title());

        }
    }
}
