/*
 * Binds one video section row: title, duration, an optional description and the section's slide
 * list in a CompanyCoursePPTView. The adapter calls the three-argument setData, which stores the
 * listener and play flag before binding, so the slide view gets both for the current row. When a
 * value is missing, its view is cleared or hidden, so a recycled row does not keep old content.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;

import callback.DataCallback;

public class CompanyCourseMultiPPTHolder extends BaseViewHolder implements DataCallback<CompanyCoursePPTModel> {

    private TextView mTvInstructName;
    private TextView mTvInstructTime;
    private TextView mTvPartIntroduction;
    private CompanyCoursePPTView mReplayVideoPptView;
    private CompanyCoursePPTAdapter.OnPptActionListener mPptListener;
    private View line_ppt;
    /**
     * Passed to setPptList on each bind. It is set per row by the three-argument setData and
     * starts as false.
     */
    private boolean mIsAllowPlay = false;


    public CompanyCourseMultiPPTHolder(View view) {
        super(view);
        initView();
    }

    public void initView() {
        mTvInstructName = getView(R.id.tv_instruct_name);
        mTvInstructTime = getView(R.id.tv_instruct_time);
        mTvPartIntroduction = getView(R.id.tv_part_introduction);
        mReplayVideoPptView = getView(R.id.replay_video_ppt_view);
        line_ppt = getView(R.id.line_ppt);

        // This runs from the constructor, while mPptListener is still unset. The real listener
        // reaches the slide view later through setPptListener.
        mReplayVideoPptView.setPptListener(mPptListener);
    }

    public void setPptListener(CompanyCoursePPTAdapter.OnPptActionListener mPptListener) {
        // The listener is stored before the null check, so it is kept even when the slide view is
        // not there to receive it.
        this.mPptListener = mPptListener;

        if (mReplayVideoPptView == null) {
            return;
        }
        mReplayVideoPptView.setPptListener(mPptListener);
    }

    @Override
    public void setData(CompanyCoursePPTModel data) {
        if (data == null) {
            return;
        }

        HDCompanyCourseVideoPptBean.CourseVideoPpt videoPpt = data.getVideo_ppt();

        // Without video info the text views are cleared, so a recycled row does not keep what it
        // showed before.
        if (null != videoPpt && null != videoPpt.getVideo_info()) {
            HDCompanyCourseVideoPptBean.VideoInfo videoInfo = videoPpt.getVideo_info();
            mTvInstructName.setText(videoInfo.getVideo_title());

            mTvInstructTime.setText(videoInfo.getVideo_duration());

            // An empty or null description hides the view instead of leaving a blank gap.
            if (TextUtils.isEmpty(videoInfo.getVideo_desc())) {
                mTvPartIntroduction.setVisibility(View.GONE);
            } else {
                mTvPartIntroduction.setVisibility(View.VISIBLE);
                mTvPartIntroduction.setText(videoInfo.getVideo_desc());
            }
        } else {
            mTvInstructName.setText("");
            mTvInstructTime.setText("");
            mTvPartIntroduction.setText("");
            mTvPartIntroduction.setVisibility(View.GONE);
        }

        // The divider is hidden by default and shown only in the branch that has slides.
        line_ppt.setVisibility(View.GONE);
        // Example: a section with three slide URLs shows the slide view and the divider. A null or
        // empty list hides both.
        if ((null != videoPpt) && (videoPpt.getPpt_url_list() != null) && (videoPpt.getPpt_url_list().size() > 0)) {
            mReplayVideoPptView.setVisibility(View.VISIBLE);
            line_ppt.setVisibility(View.VISIBLE);
            if (null != mReplayVideoPptView) {
                mReplayVideoPptView.setPptList(videoPpt.getPpt_url_list(), mIsAllowPlay);
            }
        } else {
            mReplayVideoPptView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener and the flag are set before setData(model), because that bind reads
     * mIsAllowPlay and the slide view needs the listener.
     */
    public void setData(CompanyCoursePPTModel model, boolean isAllowPlay, CompanyCoursePPTAdapter.OnPptActionListener callBackListener) {
        setPptListener(callBackListener);

        mIsAllowPlay = isAllowPlay;
        setData(model);
    }
}
