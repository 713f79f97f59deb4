/*
 * Extends the base answer holder with a video cover and a play button. After the base binding, it
 * shows both over the inherited picture view when the answer has a video cover and hides them
 * otherwise, and it reports its content type as a topic answer.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;

public class CompanyPracticeAnswerVideoHolder extends CompanyBasePracticeAnswerHolder {
    //视频播放按钮
    private ImageView mIvVideoPlayer;

    public CompanyPracticeAnswerVideoHolder(View itemView, IBaseMultiCallBack baseItemCallBack, boolean showHeader) {
        super(itemView, baseItemCallBack, showHeader);
    }

    @Override
    public void initView() {
        super.initView();
        mIvVideoPlayer = (ImageView) getView(R.id.iv_video_play);
    }

    @Override
    public void setData(CompanyPractiseAnswerItem data) {
        super.setData(data);
        // Repeated here because an early return inside super.setData does not end this method.
        if (data == null || data.getPractiseAnswer() == null) {
            return;
        }

        PractiseAnswer answer = data.getPractiseAnswer();
        if (!TextUtils.isEmpty(answer.getVideo_cover())) {
            mIvPracticeAnswerPicture.setVisibility(View.VISIBLE);
            mIvVideoPlayer.setVisibility(View.VISIBLE);
            // The cover loads into the inherited picture view, with a transparent placeholder
            // shown while it arrives.
            ImageLoader2.displayImagePlaceholder(
                    mContext,
                    answer.getVideo_cover(),
                    mIvPracticeAnswerPicture,
                    R.color.transparent
            );
        } else {
            // Both views are hidden together, so a recycled row shows no stale cover or play
            // button.
            mIvVideoPlayer.setVisibility(View.GONE);
            mIvPracticeAnswerPicture.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getContentType() {
        return "话题回答";
    }
}
