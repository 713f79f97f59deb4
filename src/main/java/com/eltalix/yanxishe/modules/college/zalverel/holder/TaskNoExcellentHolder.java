/*
 * Shows a placeholder row made of a tip text and an image whose top margin depends on a compact
 * flag. The adapter calls setLayoutParam before setData on every bind, so the margin always
 * matches the flag at bind time.
 */
package com.eltalix.yanxishe.modules.college.zalverel.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskNoExcellentData;

import callback.DataCallback;

import app.common.ScreenUtils;

public class TaskNoExcellentHolder extends BaseViewHolder implements DataCallback<TaskNoExcellentData> {

    private TextView mTextTips;
    private ImageView mImageView;

    public TaskNoExcellentHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        mTextTips = itemView.findViewById(R.id.tv_task_no_excellent_tips);
        mImageView = itemView.findViewById(R.id.iv_no_excellent);
    }

    /**
     * Compact gives a 15dp top margin and non-compact gives 150dp, each converted through
     * ScreenUtils.dpToPx. Both branches build new RelativeLayout params from the image's current
     * ones, which keeps its width and height, and centre the image horizontally.
     */
    public void setLayoutParam(boolean compactLayout) {
        if (compactLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mImageView.getLayoutParams());
            layoutParams.topMargin = ScreenUtils.getInstance().dpToPx(15.0F);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mImageView.getLayoutParams());
            layoutParams.topMargin = ScreenUtils.getInstance().dpToPx(150.0F);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setData(TaskNoExcellentData data) {
        // Only the tip text comes from the data; the image stays as the layout defines it.
        mTextTips.setText(data.getTips());
    }
}
