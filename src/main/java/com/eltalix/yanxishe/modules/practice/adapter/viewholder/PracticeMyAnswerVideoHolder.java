/*
 * Video answer row. It adds a play icon on top of the base picture view, which is used here for
 * the video cover. After the base bind, the cover and play icon are shown together when the cover
 * url is non-empty, and both are hidden otherwise.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;

public class PracticeMyAnswerVideoHolder extends PracticeMyAnswerBaseHolder {
    private ImageView mIvVideoPlayer;

    public PracticeMyAnswerVideoHolder(View itemView, IBaseMultiCallBack baseItemCallBack) {
        super(itemView, baseItemCallBack);
    }

    @Override
    public void initView() {
        super.initView();
        // super.initView runs first so the base views, including the picture this icon overlays,
        // are already found.
        mIvVideoPlayer = getView(R.id.iv_video_play);
    }

    @Override
    public void setData(PracticeAnswerItem plainAnswerItem) {
        // Binds the shared text and listeners before the cover is handled.
        super.setData(plainAnswerItem);

        if (plainAnswerItem.getPracticeAnswer() != null) {
            PracticeAnswer practiceAnswer = plainAnswerItem.getPracticeAnswer();

            // The play icon follows the cover's visibility, so it never shows without a cover.
            if (!TextUtils.isEmpty(practiceAnswer.getVideo_cover())) {
                mIvPracticeAnswerPicture.setVisibility(View.VISIBLE);
                mIvVideoPlayer.setVisibility(View.VISIBLE);
                ImageLoader2.displayImagePlaceholder(mContext, practiceAnswer.getVideo_cover(), mIvPracticeAnswerPicture, 0);
            } else {
                mIvVideoPlayer.setVisibility(View.GONE);
                mIvPracticeAnswerPicture.setVisibility(View.GONE);
            }
        }
    }
}
