package com.eltalix.yanxishe.modules.study.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;
import com.eltalix.yanxishe.view.DataBinder;

public class StudyCommunityHolder extends BaseStudyHolder implements DataBinder<StudyCard> {

    private LinearLayout mLayout;
    private TextView mTextView;

    public StudyCommunityHolder(View itemView, StudyActionListener studyActionListener) {
        super(itemView, studyActionListener);
    }

    @Override
    public void initView() {
        mLayout = (LinearLayout) getView(R.id.layout_root);
        mTextView = (TextView) getView(R.id.tv_go_community_list);
    }

    /**
     * The text and click listener are cleared when the card has no community info. With a community name of "A" the text
     * reads 点击查看A的练习. A click hands the whole card, not just its community info, to onCardClick.
     */
    @Override
    public void setData(StudyCard data) {
        initView();
        if (data.getCommunity_info() != null) {
            String communityName = data.getCommunity_info().getCommunity_name();
            mTextView.setText("点击查看" + communityName + "的练习");
            mLayout.setOnClickListener(v -> {
                mStudyCallBack.onCardClick(data);
            });
        } else {
            mTextView.setText("");
            mLayout.setOnClickListener(null);
        }
    }

}
