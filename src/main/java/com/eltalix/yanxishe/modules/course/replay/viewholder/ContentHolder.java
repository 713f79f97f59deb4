/*
 * Binds one video course content item to a list row: the video title, an optional description, and
 * a slide strip that appears only when the item has at least one slide URL. The constructor caches
 * the child views. The three-argument setData stores the slide listener and the play flag before
 * calling the one-argument setData, which reads both, so that order matters.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.adapter.VideoCourseContentAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCourseContent;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseVideoPptBean;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayVideoPptView;

import callback.DataCallback;

/**
 * 课程内容
 */
public class ContentHolder extends BaseViewHolder implements DataCallback<VideoCourseContent> {

    private TextView mTvInstructName;
    private TextView mTvInstructTime;
    private TextView mTvPartIntroduction;
    private ReplayVideoPptView mReplayVideoPptView;

    private VideoCourseContentAdapter.PptCallback mPptListener;
    private View line_ppt;
    /**
     * Handed to the slide view on each bind that has slides; false until the three-argument
     * setData sets it.
     */
    private boolean mIsAllowPlay = false;

    public ContentHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        mTvInstructName = getView(R.id.tv_instruct_name);
        mTvInstructTime = getView(R.id.tv_instruct_time);
        mTvPartIntroduction = getView(R.id.tv_part_introduction);
        mReplayVideoPptView = getView(R.id.replay_video_ppt_view);
        line_ppt = getView(R.id.line_ppt);
        // Runs from the constructor, when mPptListener has not been assigned yet and is null;
        // setPptListener passes the real listener on later.
        mReplayVideoPptView.setPptListener(mPptListener);
    }

    public void setPptListener(VideoCourseContentAdapter.PptCallback callback) {
        mPptListener = callback;
        if (mReplayVideoPptView != null) {
            mReplayVideoPptView.setPptListener(callback);
        }
    }

    @Override
    public void setData(VideoCourseContent data) {
        if (data == null) {
            return;
        }
        CourseVideoPptBean.CourseVideoPpt mVideoPpt = data.getVideo_ppt();
        // With no video info, the title and description keep whatever they showed before.
        if (mVideoPpt != null && mVideoPpt.getVideo_info() != null) {
            CourseVideoPptBean.VideoInfo vI = mVideoPpt.getVideo_info();
            mTvInstructName.setText(vI.getVideo_title());
            if (TextUtils.isEmpty(vI.getVideo_desc())) {
                mTvPartIntroduction.setVisibility(View.GONE);
            } else {
                mTvPartIntroduction.setVisibility(View.VISIBLE);
                mTvPartIntroduction.setText(vI.getVideo_desc());
            }

        }
        // The time view is hidden on every bind and never shown here.
        mTvInstructTime.setVisibility(View.GONE);
        // The divider is hidden first and shown again below only when slides exist.
        line_ppt.setVisibility(View.GONE);
        // An empty list is handled like null, and the slide view is hidden.
        if (mVideoPpt != null && mVideoPpt.getPpt_url_list() != null && mVideoPpt.getPpt_url_list().size() > 0) {
            mReplayVideoPptView.setVisibility(View.VISIBLE);
            line_ppt.setVisibility(View.VISIBLE);
            if (mReplayVideoPptView != null) {
                mReplayVideoPptView.setPptList(mVideoPpt.getPpt_url_list(), mIsAllowPlay);
            }
        } else {
            mReplayVideoPptView.setVisibility(View.GONE);
        }
    }

    public void setData(VideoCourseContent data, boolean isAllowPlay, VideoCourseContentAdapter.PptCallback callback) {
        setPptListener(callback);
        // Stored before setData(data) because that call reads mIsAllowPlay when it passes the list
        // to the slide view.
        mIsAllowPlay = isAllowPlay;
        setData(data);
    }
}
