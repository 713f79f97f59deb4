/*
 * Binds one video-course content item to a row. The title and description come from the item's
 * video_info, and a non-empty PPT URL list goes to the embedded PPT view together with an
 * allow-play flag and a PPT listener. The three-argument setData stores the listener and flag
 * first and then runs the one-argument setData, so that overload is the one to use when the flag
 * matters. The PPT view and its divider line are shown together only when PPT URLs exist.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyCourseContentAdapter;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyVideoPptView;
import com.eltalix.yanxishe.modules.course.replay.entity.HDCompanyVideoCourseContent;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;

import callback.DataCallback;

/**
 * 课程正文
 */

public class HDCompanyContentHolder extends BaseViewHolder implements DataCallback<HDCompanyVideoCourseContent> {

    private TextView mTvInstructName;//节名
    private TextView mTvInstructTime;//时长

    private TextView mTvPartIntroduction;//介绍

    /**
     * Stays false unless the three-argument setData is used, so calling the plain setData alone
     * passes false to the PPT view.
     */
    private boolean mIsAllowPlay = false;//是否允许播放
    private HDCompanyCourseContentAdapter.PptListener mPptListener;//ppt监听
    private HDCompanyVideoPptView mReplayVideoPptView;
    private View line_ppt;

    public HDCompanyContentHolder(View itemView) {
        super(itemView);
        initView();
    }


    public void initView() {
        mTvInstructName = getView(R.id.tv_instruct_name);
        mTvInstructTime = getView(R.id.tv_instruct_time);

        mTvPartIntroduction = getView(R.id.tv_part_introduction);

        mReplayVideoPptView = getView(R.id.replay_video_ppt_view);
        line_ppt = getView(R.id.line_ppt);
        // At construction mPptListener is still null; setPptListener later pushes the real
        // listener into the PPT view.
        mReplayVideoPptView.setPptListener(mPptListener);
    }

    public void setPptListener(HDCompanyCourseContentAdapter.PptListener l) {//设置PPT关联监听
        mPptListener = l;
        if (null != mReplayVideoPptView) {
            mReplayVideoPptView.setPptListener(mPptListener);
        }
    }

    @Override
    public void setData(HDCompanyVideoCourseContent data) {

        if (null == data) {
            return;
        }

        //课程的标题
        HDCompanyCourseVideoPptBean.CourseVideoPpt videoPpt = data.getVideo_ppt();

        // When video_info is missing, the title and description keep whatever an earlier bind put
        // there.
        if (videoPpt != null && videoPpt.getVideo_info() != null) {
            HDCompanyCourseVideoPptBean.VideoInfo videoInfo = videoPpt.getVideo_info();
            mTvInstructName.setText(videoInfo.getVideo_title());
            String desc = videoInfo.getVideo_desc();
            if (TextUtils.isEmpty(desc)) {
                mTvPartIntroduction.setVisibility(View.GONE);
            } else {
                mTvPartIntroduction.setVisibility(View.VISIBLE);
                mTvPartIntroduction.setText(desc);
            }
        }

        // The time view is hidden on every bind; the PPT line is reset to hidden and is turned on
        // only in the PPT branch below.
        mTvInstructTime.setVisibility(View.GONE);
        line_ppt.setVisibility(View.GONE);

        // For example, a null or empty URL list hides the PPT view and leaves the line hidden.
        if (videoPpt != null && videoPpt.getPpt_url_list() != null && videoPpt.getPpt_url_list().size() > 0) {//PPT
            mReplayVideoPptView.setVisibility(View.VISIBLE);
            line_ppt.setVisibility(View.VISIBLE);
            if (null != mReplayVideoPptView) {
                mReplayVideoPptView.setPptData(videoPpt.getPpt_url_list(), mIsAllowPlay); //ppt数据展示
            }
        } else {
            mReplayVideoPptView.setVisibility(View.GONE);
        }
    }

    public void setData(HDCompanyVideoCourseContent data, boolean isAllowPlay, HDCompanyCourseContentAdapter.PptListener l) {
        setPptListener(l);
        mIsAllowPlay = isAllowPlay;
        setData(data);
    }
}
