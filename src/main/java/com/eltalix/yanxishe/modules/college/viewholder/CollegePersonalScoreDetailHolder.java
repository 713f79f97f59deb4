/*
 * Binds one personal score entry, showing its remark as the title, its creation time, and its
 * score with a leading plus sign.
 */
package com.eltalix.yanxishe.modules.college.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CollegePersonalScoreDetailItem;

public class CollegePersonalScoreDetailHolder extends AbsBaseMultiViewHolder<CollegePersonalScoreDetailItem> {

    private TextView textTitle;
    private TextView textTime;
    private TextView mTextView;

    public CollegePersonalScoreDetailHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        textTitle = (TextView) getView(R.id.text_item_college_personal_score_detail_title);
        textTime = (TextView) getView(R.id.text_item_college_personal_score_detail_time);
        mTextView = (TextView) getView(R.id.text_item_college_personal_score_detail);
    }

    @Override
    public void setData(CollegePersonalScoreDetailItem data) {
        textTitle.setText(data.getRemark());
        textTime.setText(data.getCreate_time());
        // The plus sign is added by the format string, for example a score of 5 shows as "+5".
        mTextView.setText(String.format("+%s", String.valueOf(data.getScore())));
    }
}
