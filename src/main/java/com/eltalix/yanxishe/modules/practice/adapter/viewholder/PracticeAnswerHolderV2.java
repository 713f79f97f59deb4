/*
 * Answer row whose picture is loaded through the placeholder image call after the base bind has
 * filled the rest of the row.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;

public class PracticeAnswerHolderV2 extends PracticeAnswerBaseHolder {

    public PracticeAnswerHolderV2(View view, IBaseMultiCallBack baseItemCallBack, boolean cardStyle) {
        super(view, baseItemCallBack, cardStyle);
    }

    /**
     * Adds no views beyond the base lookups.
     */
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setData(PracticeAnswerItem practiceAnswerItem) {
        // super.setData runs first, so the load below is the last one on mIvPracticeAnswerPicture.
        // It uses img_url with placeholder 0 and hides the view when the URL is empty.
        super.setData(practiceAnswerItem);
        if (practiceAnswerItem != null) {
            if(practiceAnswerItem.getPracticeAnswer() != null){
                PracticeAnswer practiceAnswer = practiceAnswerItem.getPracticeAnswer();
                if (!TextUtils.isEmpty(practiceAnswer.getImg_url())) {
                    mIvPracticeAnswerPicture.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext,practiceAnswer.getImg_url(),mIvPracticeAnswerPicture,0);
                } else {
                    mIvPracticeAnswerPicture.setVisibility(View.GONE);
                }
            }
        }
    }

}
