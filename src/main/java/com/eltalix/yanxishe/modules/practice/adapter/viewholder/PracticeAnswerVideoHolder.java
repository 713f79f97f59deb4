/*
 * Answer row for video answers: after the base bind, it shows the video cover in the picture view
 * with a play icon over it.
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

public class PracticeAnswerVideoHolder extends PracticeAnswerBaseHolder {

    /**
     * Play icon shown over the cover, looked up in initView from the video layout.
     */
    private ImageView mIvVideoPlayer;

    public PracticeAnswerVideoHolder(View view, IBaseMultiCallBack baseItemCallBack, boolean cardStyle) {
        super(view, baseItemCallBack, cardStyle);
    }

    @Override
    public void initView() {
        super.initView();
        mIvVideoPlayer = getView(R.id.iv_video_play);
    }

    @Override
    public void setData(PracticeAnswerItem practiceAnswerItem) {
        // Calling super first lets the cover replace whatever the base class loaded into the
        // picture view from img_url.
        super.setData(practiceAnswerItem);
        if (practiceAnswerItem != null) {
            if(practiceAnswerItem.getPracticeAnswer() != null){
                PracticeAnswer practiceAnswer = practiceAnswerItem.getPracticeAnswer();
                // Cover and play icon are shown or hidden together, so an answer without a cover
                // shows neither, even when it has img_url.
                if (!TextUtils.isEmpty(practiceAnswer.getVideo_cover())) {
                    mIvPracticeAnswerPicture.setVisibility(View.VISIBLE);
                    mIvVideoPlayer.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext,practiceAnswer.getVideo_cover(),mIvPracticeAnswerPicture,0);
                } else {
                    mIvVideoPlayer.setVisibility(View.GONE);
                    mIvPracticeAnswerPicture.setVisibility(View.GONE);
                }
            }
        }
    }
}
