/*
 * Shows an offline business study summary: learn duration as mixed-size rich text, plus class
 * rank, each with its title. The views are found once after inflation in the constructor, and
 * setData refills them on each call, ignoring null data.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.net.OffBusinessStudyData;
import com.eltalix.yanxishe.tools.TextMixUtils;

public class HDCompanyOffBusinessRankView extends FrameLayout {

    private TextView learnTimeDesc;
    private TextView classRankDesc;
    private TextView learnTime;
    private TextView classRank;

    public HDCompanyOffBusinessRankView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyOffBusinessRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyOffBusinessRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_company_off_business_rank, this);

        bindViews();
    }

    private void bindViews(){
        learnTimeDesc = findViewById(R.id.tv_learn_time_desc);
        classRankDesc = findViewById(R.id.tv_class_rank_desc);
        learnTime = findViewById(R.id.tv_learn_time);
        classRank = findViewById(R.id.tv_class_rank);
    }

    public void setData(OffBusinessStudyData.StudyData data){
        if(data == null){
            return;
        }

        // The duration string is formatted with two size/colour pairs: self_test_erro_color at
        // text_xxl_24 and grey01 at text_ss_12.
        learnTime.setText(TextMixUtils.formatRichTextNoContext(data.getSku_learn_duration(), R.color.self_test_erro_color,  R.dimen.text_xxl_24, R.color.grey01, R.dimen.text_ss_12, true));

        learnTimeDesc.setText(data.getSku_learn_duration_title());
        classRankDesc.setText(data.getRank_num_title());
        // A rank of 0 shows "-". Any other rank is converted with String.valueOf, for example 3
        // gives "3", so the int is never passed to setText(int), which would treat it as a string
        // resource id.
        classRank.setText(data.getRank_num() == 0 ? "-" : String.valueOf(data.getRank_num()));
    }
}
