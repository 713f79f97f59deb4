/*
 * Draws the list of replay videos, with each row showing the video number. A tip label appears
 * only for try-see videos that are not trailers, and only when trial mode is off. The row at
 * selectedPosition gets gold, bold text and every other row gets dark grey, normal text. Callers
 * move the highlight through setSelectedPosition, which triggers a full redraw.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.List;

/**
 * @desc: 回放视频选择器
 */

public class ReplayFixSelectAdapter extends BaseQuickAdapter<CourseVideo, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private boolean trialMode;

    public ReplayFixSelectAdapter(List<CourseVideo> data) {
        super(R.layout.fragment_replay_select_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseVideo item) {
        bindVideo(helper, item);
    }

    protected void bindVideo(BaseViewHolder holder, CourseVideo video) {
        if (video == null) {
            return;
        }
        holder.setText(R.id.tv_video_index, video.getVideo_no());

        if (trialMode) {
            // 开启时不显示提示标签
            holder.setVisible(R.id.tv_tip, false);
        } else {
            // Example: a try-see video that is also a trailer gets no tip.
            if (video.isTrySeeCourseVideo() && !video.isTrailerVideo()) {
                holder.setVisible(R.id.tv_tip, true);
            } else {
                holder.setVisible(R.id.tv_tip, false);
            }
        }

        TextView tv_video_index = holder.getView(R.id.tv_video_index);
        // Compared with the holder's adapter position, not with the video's index in the data
        // list.
        if (selectedPosition == holder.getAdapterPosition()) {
            tv_video_index.setTextColor(Color.parseColor("#d7ab70"));
            Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
            tv_video_index.setTypeface(bold);
        } else {
            tv_video_index.setTextColor(Color.parseColor("#333333"));
            Typeface typefaceNomal = Typeface.defaultFromStyle(Typeface.NORMAL);
            tv_video_index.setTypeface(typefaceNomal);
        }
    }

    /**
     * No redraw happens here; the new mode shows on the next bind.
     */
    public void setTrialMode(boolean trialMode) {
        this.trialMode = trialMode;
    }

    /**
     * A full rebind is needed so that the previously selected row is restyled back to normal.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
