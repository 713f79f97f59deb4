/*
 * Shows an answer as an excellent answer. After the base bind it gives the root an orange-bordered
 * drawable with 15dp padding, hides the create time while keeping its space, and adds a
 * right-aligned excellent badge to the root's parent. Both name-width helpers are narrowed by 45dp
 * so the names leave room for that badge.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.tools.DisplayUtil;

/**
 * @desc: 优秀作业
 */

public class ExerciseAnswerHolderV2Excellent extends ExerciseAnswerHolderV2 {

    /**
     * Set by addExcellentTag; non-null means the badge is already attached, so rebinding never
     * adds a second one.
     */
    private ImageView excellentTag;

    public ExerciseAnswerHolderV2Excellent(View itemView) {
        super(itemView	);
    }

    @Override
    public void setData(ExerciseAnswerNet data) {
        // The base bind runs first; the steps below run even for null data, since the base only
        // skips its own work.
        super.setData(data);
        setBackgroundForExcellent();
        setCommentBackgroundForExcelletn();
        // 不显示创建时间
        tvCreateTime.setVisibility(View.INVISIBLE);
        // 添加tag
        addExcellentTag();
    }

    void setBackgroundForExcellent() {
		rlRooter.setBackground(mContext.getResources().getDrawable(R.drawable.stroke_orange_corners_4dp_fdfbf8));
		int padding = DisplayUtil.instance().dip2px(15);
        rlRooter.setPadding(padding, padding, padding, padding);
    }

    void setCommentBackgroundForExcelletn() {
    }

    void addExcellentTag() {
        if (excellentTag != null) {
            return;
        }
		// Requires rlRooter's parent to be a RelativeLayout, or this cast throws
		// ClassCastException.
		RelativeLayout rlRootRooter = (RelativeLayout) rlRooter.getParent();

        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.mipmap.ic_study_practice_excellent);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = DisplayUtil.instance().dip2px(15);
		rlRootRooter.addView(imageView, layoutParams);
        excellentTag = imageView;
    }


    @Override
    protected int getUserNameLayoutMaxWith() {
        // 预留加精华贴标签的空间
        int extraExcellent = DisplayUtil.instance().dip2px(45);
        return super.getUserNameLayoutMaxWith() - extraExcellent;
    }

    @Override
    protected int getCommentUserNameLayoutMaxWith(String commentUserTitle, String usertTitleUrl, float scale) {
        // 预留加精华贴标签的空间
        int extraExcellent = DisplayUtil.instance().dip2px(45);
        return super.getCommentUserNameLayoutMaxWith(commentUserTitle, usertTitleUrl, scale) - extraExcellent;
    }
}
