/*
 * A status bar for share progress, made of an info line and up to three steps, each with a check
 * box, a step text and a reward text. The constructors inflate the layout and store the step views
 * in three parallel arrays indexed by step. setStatus fills the steps from a list of StatusInfo
 * and decides whether the progress block is shown.
 */
package com.eltalix.yanxishe.modules.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;

import util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.common.CollectionUtils;

/**
 * 分享到微信提示语 状态栏
 */
public class ShareStatusLayout extends ConstraintLayout {
    private ConstraintLayout contentLayout;
    private TextView infoText;
    private ConstraintLayout progressInfoLayout;
    private ProgressBar progressBar;
    /**
     * Parallel arrays in which index i of each belongs to step i + 1 in the layout.
     */
    private CheckBox[] checkBoxes = new CheckBox[3];
    private TextView[] stepTexts = new TextView[3];
    private TextView[] rewardTexts = new TextView[3];
    /**
     * Kept for the color lookups in setStatus.
     */
    private Context context;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareStatus {
    }


    public ShareStatusLayout(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.share_status_layout, this);
        bindViews();
    }

    public ShareStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.share_status_layout, this);
        bindViews();
    }

    public ShareStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.share_status_layout, this);
        this.context = context;
        bindViews();
    }

    private void bindViews() {
        contentLayout = findViewById(R.id.cl_content);
        infoText = findViewById(R.id.tv_share_status_info);
        progressInfoLayout = findViewById(R.id.cl_share_progress_info);
        progressBar = findViewById(R.id.pb_share_progress);
        checkBoxes[0] = findViewById(R.id.cb_share_status_1);
        stepTexts[0] = findViewById(R.id.tv_share_status_num1);
        rewardTexts[0] = findViewById(R.id.tv_share_status_coin1);
        checkBoxes[1] = findViewById(R.id.cb_share_status_2);
        stepTexts[1] = findViewById(R.id.tv_share_status_num2);
        rewardTexts[1] = findViewById(R.id.tv_share_status_coin2);
        checkBoxes[2] = findViewById(R.id.cb_share_status_3);
        stepTexts[2] = findViewById(R.id.tv_share_status_num3);
        rewardTexts[2] = findViewById(R.id.tv_share_status_coin3);
        // setStatus sets the progress back to 0 on each call.
        progressBar.setMax(100);
    }

    /**
     * Applies the background to the inner content layout, not to this view itself, and does
     * nothing if that layout was not found.
     */
    public void setBackground(int resId) {
        if (contentLayout != null) {
            contentLayout.setBackgroundResource(resId);
        }
    }

    /**
     * An empty info string hides the line.
     */
    public void setInfo(String info) {
        if (!StringUtils.isEmpty(info)) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(info);
        } else {
            infoText.setVisibility(GONE);
        }
    }

    public void setStatus(List<ShareContentBean.StatusInfo> statusInfoList) {
        // An empty list hides the progress block and leaves the step views as they were.
        if (CollectionUtils.isEmpty(statusInfoList)) {
            progressInfoLayout.setVisibility(View.GONE);
            return;
        }
        // The block is shown only when a third item exists and its state is not 1; otherwise
        // visibility is left unchanged, so a block shown earlier stays shown. For example, states
        // [1, 1, 0] show it, while [1, 1, 1] or a two-item list change nothing.
        if (CollectionUtils.isValidIndex(statusInfoList, 2)
                && statusInfoList.get(2).getState() != 1) {
            progressInfoLayout.setVisibility(View.VISIBLE);
        }


        progressBar.setProgress(0);
        // Fills at most three steps and ignores any extra items. With fewer items, the remaining
        // steps keep their old text.
        for (int i = 0; i < statusInfoList.size() && i < stepTexts.length; ++i) {
            // State 1 marks a step as done: its box is selected and its reward text takes the
            // checked color. Any other state gets grey.
            checkBoxes[i].setSelected(statusInfoList.get(i).getState() == 1);
            stepTexts[i].setText(statusInfoList.get(i).getStep_words());
            rewardTexts[i].setText(statusInfoList.get(i).getReward_words());
            if (statusInfoList.get(i).getState() == 1) {
                rewardTexts[i].setTextColor(context.getResources().getColor(R.color.exercise_result_listfilter_button_checked));
            } else {
                rewardTexts[i].setTextColor(context.getResources().getColor(R.color.grey03));
            }
        }
    }
}
