/*
 * Binds one replay entry of a schedule: the recommendation wording, course title, teacher avatar,
 * teacher name and position, and a click that passes the course id to the schedule click listener.
 * Teacher details come from the first entry of the course's teacher list. When that list is null
 * or empty, the course-level teacher fields are used instead. When the course meta is null, only
 * the recommendation text is updated and no listener is set.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.adapter.ScheduleAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.CourseScheduleBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

public class ScheduleReplayHolder extends BaseViewHolder implements IBaseViewHolder<CourseScheduleBase> {
    private ImageView imageAvatar;
    private RelativeLayout mLayout;
    private TextView textPosition;
    private ScheduleAdapter.ScheduleClickListener mScheduleClickListener;
    /**
     * Taken once from the item view in the constructor and reused for every image load.
     */
    private Context mContext;

    public ScheduleReplayHolder(View itemView, ScheduleAdapter.ScheduleClickListener scheduleClickListener) {
        super(itemView);
        mContext = itemView.getContext();
        mScheduleClickListener = scheduleClickListener;
    }

    @Override
    public void initView() {
        mLayout = getView(R.id.layout_item_schedule_replay);
        imageAvatar = getView(R.id.image_item_schedule_replay_avatar);
        textPosition = getView(R.id.text_item_schedule_replay_position);
    }

    @Override
    public void setData(CourseScheduleBase data) {
        // The view fields are refreshed on each bind before the code below uses them.
        initView();
        setText(R.id.text_item_schedule_replay_recommend, data.getRecommend_wording());
        final CourseBase mCourseBase = data.getCourse_meta();
        if (mCourseBase != null) {
            setText(R.id.text_item_schedule_replay_title, mCourseBase.getTitle());
            if (mCourseBase.getTeacher_list() != null && mCourseBase.getTeacher_list().size() > 0) {
                // The avatar always comes from the first teacher, even when several are listed,
                // and R.mipmap.ic_avatar_dark is passed along with it.
                ImageLoaderUtils.loadImage(mContext, mCourseBase.getTeacher_list().get(0).getTeacher_head_image(), imageAvatar, R.mipmap.ic_avatar_dark);
                // With exactly one teacher, that teacher's name and position are shown. With two
                // or more, the course-level teacher name is shown and the position is hidden.
                if (mCourseBase.getTeacher_list().size() == 1) {
                    setText(R.id.text_item_schedule_replay_name, mCourseBase.getTeacher_list().get(0).getTeacher_name());
                    textPosition.setVisibility(View.VISIBLE);
                    textPosition.setText(mCourseBase.getTeacher_list().get(0).getTeacher_position());
                } else {
                    setText(R.id.text_item_schedule_replay_name, mCourseBase.getTeacher_name());
                    textPosition.setVisibility(View.GONE);
                }
            } else {
                ImageLoaderUtils.loadImage(mContext,mCourseBase.getTeacher_head_image(), imageAvatar, R.mipmap.ic_avatar_dark);
                setText(R.id.text_item_schedule_replay_name, mCourseBase.getTeacher_name());
                textPosition.setVisibility(View.GONE);
            }
            // The lambda reads the course id when clicked. If a later bind has no course meta, the
            // listener set here stays in place.
            mLayout.setOnClickListener(view -> {
                if (mScheduleClickListener != null) {
                    mScheduleClickListener.onScheduleClick(mCourseBase.getCourse_id());
                }
            });
        }
    }
}
