/*
 * Adds the answer image to the base row. After the base binds the text and listeners, the picture
 * is shown and loaded with placeholder 0 when the image url is non-empty, and hidden when it is
 * empty. When the item or its answer is null, the picture's visibility is left as it was.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;

public class PracticeMyAnswerHolderV2 extends PracticeMyAnswerBaseHolder {

    public PracticeMyAnswerHolderV2(View itemView, IBaseMultiCallBack baseItemCallBack) {
        super(itemView, baseItemCallBack);
    }

    @Override
    public void setData(PracticeAnswerItem plainAnswerItem) {
        // Runs first so the base text, listeners and stored item are in place before the picture
        // is decided.
        super.setData(plainAnswerItem);
        if (plainAnswerItem != null) {
            if (plainAnswerItem.getPracticeAnswer() != null) {
                PracticeAnswer practiceAnswer = plainAnswerItem.getPracticeAnswer();

                if (!TextUtils.isEmpty(practiceAnswer.getImg_url())) {
                    mIvPracticeAnswerPicture.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext, practiceAnswer.getImg_url(), mIvPracticeAnswerPicture, 0);
                } else {
                    mIvPracticeAnswerPicture.setVisibility(View.GONE);
                }
            }
        }


    }
}
