/*
 * Shows the progress of up to three sharing steps, each with a check box, a step label and a
 * reward label, plus an optional info line. Each constructor inflates share_status_layout into
 * this view and then caches the child views through initViews. setStatus and setInfo therefore
 * rely on construction having already found those views.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ShareStatusLayout extends ConstraintLayout {
    private TextView statusInfoView;

    private ConstraintLayout progressInfoLayout;
    private ProgressBar progressBar;

    /**
     * Index i of these three arrays holds the views of step i+1. setStatus fills them from the
     * list entry at the same index.
     */
    private CheckBox[] checkBoxes = new CheckBox[3];
    private TextView[] stepNumViews = new TextView[3];
    private TextView coinViews[] = new TextView[3];

    private Context context;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareStatus {
    }

    public ShareStatusLayout(Context context) {
        super(context);
        this.context = context;
        inflate(this.context, R.layout.share_status_layout, this);
        initViews();
    }


    public ShareStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(this.context, R.layout.share_status_layout, this);
        initViews();

    }

    public ShareStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.share_status_layout, this);
        this.context = context;
        initViews();
    }

    private void initViews(){
        statusInfoView = (TextView)findViewById(R.id.tv_share_status_info);
        progressInfoLayout = (ConstraintLayout)findViewById(R.id.cl_share_progress_info);
        progressBar = (ProgressBar)findViewById(R.id.pb_share_progress);

        checkBoxes[0] = (CheckBox)findViewById(R.id.cb_share_status_1);
        stepNumViews[0] = (TextView)findViewById(R.id.tv_share_status_num1);
        coinViews[0] = (TextView)findViewById(R.id.tv_share_status_coin1);

        checkBoxes[1] = (CheckBox)findViewById(R.id.cb_share_status_2);
        stepNumViews[1] = (TextView)findViewById(R.id.tv_share_status_num2);
        coinViews[1] = (TextView)findViewById(R.id.tv_share_status_coin2);

        checkBoxes[2] = (CheckBox)findViewById(R.id.cb_share_status_3);
        stepNumViews[2] = (TextView)findViewById(R.id.tv_share_status_num3);
        coinViews[2] = (TextView)findViewById(R.id.tv_share_status_coin3);

        progressBar.setMax(100);
    }

    /**设置分享状态
     *
     */
    public void setStatus(List<ShareContentBean.StatusInfo> statusList){
        // A null or empty list hides the whole progress block and leaves the step views untouched.
        if (CollectionUtils.isEmpty(statusList)){
            progressInfoLayout.setVisibility(GONE);
            return;
        } else if (CollectionUtils.hasAtLeast(statusList, 3) && statusList.get(2).getState() != 1){
            progressInfoLayout.setVisibility(VISIBLE);
        }
        progressBar.setProgress(0);
        // Entries beyond the third are ignored, and with fewer than three entries the remaining
        // views keep their earlier text. State 1 marks a step as done: for states [1, 0], the
        // first check box is selected and its coin text gets the checked color, while the second
        // stays grey.
        for (int i  = 0; i < statusList.size() && i < stepNumViews.length; ++i){
            checkBoxes[i].setSelected(statusList.get(i).getState() == 1);
            stepNumViews[i].setText(statusList.get(i).getStep_words());
            coinViews[i].setText(statusList.get(i).getReward_words());
            if (statusList.get(i).getState() == 1){
                coinViews[i].setTextColor(context.getResources().getColor(R.color.exercise_result_listfilter_button_checked));
            } else {
                coinViews[i].setTextColor(context.getResources().getColor(R.color.grey03));
            }
        }
    }

    /**
     * The info line is shown with the given text only in the branch where the check returns false;
     * otherwise it is hidden.
     */
    public void setInfo(String info){
        if (!com.alibaba.android.arouter.c.e.a(info)){
            statusInfoView.setVisibility(VISIBLE);
            statusInfoView.setText(info);

        } else {
            statusInfoView.setVisibility(GONE);
        }
    }


}
