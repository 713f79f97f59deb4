/*
 * Fills the brief introduction block of a course replay page from a ReplayIntroEntity: title,
 * teachers, a one-line summary of score, play count and start date, a folded watch-point text, and
 * an optional course source row. initView caches the child views. setData returns early and leaves
 * every view untouched when the entity, its course detail or the course meta is missing. Taps on
 * the click area go to the shared callback only if it is a BriefClickListener. Taps on the source
 * row open its page through the router when a URL exists, and they always send a click event to
 * analytics.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.ElementTrack;
import app.liveroom.listener.BriefClickListener;
import app.permission.ImageLoader2;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.entity.RelateObject;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;
import com.eltalix.yanxishe.tools.DateUtil;

import router.Router;

import java.util.List;

public class ReplayIntroBriefHolder extends AbsBaseMultiViewHolder<ReplayIntroEntity> {
    private TextView tvCourseTitle;//课程名称
    private TextView tvTeacherName;//老师名字
    private TextView tvTeacherPosition;//老师职位
    private TextView tvMultiInfo;//多个信息(如：分数，上线时间，播放次数以此类推
    private FoldTextView tvCourseContent;//内容
    private LinearLayout llCourseFrom;//课程来源包括图片名称
    private ImageView ivFromIcon;//课程来源图标
    private TextView tvCourseFrom;//课程来源名称
    private LinearLayout llClickArea;//点击区


    public ReplayIntroBriefHolder(View itemView, IBaseMultiCallBack callback) {
        super(itemView, callback);
    }

    @Override
    public void initView() {
        tvCourseTitle = (TextView) getView(R.id.tv_course_title);
        tvTeacherName = (TextView) getView(R.id.tv_teacher_name);
        tvTeacherPosition = (TextView) getView(R.id.tv_teacher_position);
        tvMultiInfo = (TextView) getView(R.id.tv_multi_info);
        tvCourseContent = (FoldTextView) getView(R.id.tv_course_content);
        llCourseFrom = (LinearLayout) getView(R.id.ll_course_from);
        ivFromIcon = (ImageView) getView(R.id.iv_course_from);
        tvCourseFrom = (TextView) getView(R.id.tv_course_from);
        llClickArea = (LinearLayout) getView(R.id.ll_detail_click_area);
        // The fold tip uses the same blue as the bare "详情" label shown when there is no watch
        // point.
        tvCourseContent.setTipColor(Color.parseColor("#4287fb"));
    }

    @Override
    public void setData(final ReplayIntroEntity entity) {
        if (entity == null || entity.getCourseDetail() == null) {
            return;
        }
        final CourseDetail courseDetail = entity.getCourseDetail();
        CourseBase course_meta = courseDetail.getCourse_meta();
        if (course_meta == null) {
            return;
        }
        //标题
        String course_title = course_meta.getTitle();
        tvCourseTitle.setText(course_title);
        //老师
        List<BDCourseTeacher> teacher_list = course_meta.getTeacher_list();
        // With zero or one entry in the list, the single name and position fields of the course
        // meta are used, and the list's own entry is not read.
        if (teacher_list == null || teacher_list.size() <= 1) {
            String teacherName = course_meta.getTeacher_name();
            String teacherPosition = course_meta.getTeacher_position();
            if (TextUtils.isEmpty(teacherName)) {
                tvTeacherName.setVisibility(View.GONE);
            } else {
                tvTeacherName.setVisibility(View.VISIBLE);
                tvTeacherName.setText(teacherName);
            }
            if (TextUtils.isEmpty(teacherPosition)) {
                tvTeacherPosition.setVisibility(View.GONE);
            } else {
                tvTeacherPosition.setVisibility(View.VISIBLE);
                tvTeacherPosition.setText(teacherPosition);
            }
        } else {
            StringBuilder teacherStrBuilder = new StringBuilder();
            // Names are joined with the Chinese enumeration comma and no trailing separator, so
            // three teachers A, B, C become "A、B、C".
            for (int i = 0; i < teacher_list.size(); i++) {
                teacherStrBuilder.append(teacher_list.get(i).getTeacher_name());
                if (i != teacher_list.size() - 1) {
                    teacherStrBuilder.append("、");
                }
            }
            String teacherStr = teacherStrBuilder.toString();
            if (TextUtils.isEmpty(teacherStr) || TextUtils.isEmpty(teacherStr.trim())) {
                tvTeacherName.setVisibility(View.GONE);
            } else {
                tvTeacherName.setVisibility(View.VISIBLE);
                tvTeacherName.setText(teacherStr);
            }
            // For several teachers only names are shown, so the position view is always hidden.
            tvTeacherPosition.setVisibility(View.GONE);
        }
        //多个信息(如：分数，上线时间，播放次数以此类推
        float course_score = course_meta.getCourse_score();
        // Multiplying by 1000L turns the seconds value into milliseconds in long arithmetic, e.g.
        // 1600000000 becomes 1600000000000.
        long school_ts = course_meta.getSchool_timestamp() * 1000L;
        String setSchool_ts = "";
        // Picks the month-day form when DateUtil.isSameYear holds and the year-month-day form
        // otherwise. The string is built even if the date part is later left out.
        if (DateUtil.isSameYear(school_ts)) {
            setSchool_ts = DateUtil.formatMonthDay(school_ts);
        } else {
            setSchool_ts = DateUtil.formatYearMonthDay(school_ts);
        }
        StringBuilder infoStrBuilder = new StringBuilder();
        if (CourseDetailExtKt.showCourseScore(courseDetail)) {
            // A score of exactly 0 counts as unrated. Otherwise %s prints the float's Java string,
            // so 9.5f gives "9.5分" and 9f gives "9.0分".
            if (course_score != 0) {
                infoStrBuilder.append(String.format("%s分", course_score));
            } else {
                infoStrBuilder.append(String.format("暂无评分"));
            }
        }
        // Each later part that follows an earlier one starts with " · ", e.g. "9.5分 · 1200次播放 · <date>上线".
        if (CourseDetailExtKt.showCourseActionNum(courseDetail) && !TextUtils.isEmpty(course_meta.getPlay_stat())) {
            // The play count is left out when play_stat is empty, even if the flag allows it.
            infoStrBuilder.append(String.format(infoStrBuilder.length() > 0 ? " · %s次播放" : "%s次播放", course_meta.getPlay_stat()));
        }
        if (CourseDetailExtKt.showCourseSchool_ts(courseDetail)) {
            infoStrBuilder.append((String.format(infoStrBuilder.length() > 0 ? " · %s上线" : "%s上线", setSchool_ts)));
        }
        // When the score, play count and date parts are all off, the info line is hidden instead
        // of being left blank.
        if (infoStrBuilder.length() > 0) {
            tvMultiInfo.setText(infoStrBuilder);
            tvMultiInfo.setVisibility(View.VISIBLE);
        } else {
            tvMultiInfo.setVisibility(View.GONE);
        }

        //内容
        if (courseDetail.getV2_introduce() == null || TextUtils.isEmpty(courseDetail.getV2_introduce().getWatch_point())) {
            // Without a watch point, the fold view shows only the blue "详情" label. Its visibility
            // is set only in the other branch.
            tvCourseContent.setTextColor(Color.parseColor("#4287fb"));
            tvCourseContent.setText("详情");
        } else {
            tvCourseContent.setVisibility(View.VISIBLE);
            tvCourseContent.setTextColor(Color.parseColor("#666666"));
            // Newlines are removed so the watch point reads as one paragraph, with "详情" as the
            // fold tip text.
            tvCourseContent.setFoldTextWithFlag(courseDetail.getV2_introduce().getWatch_point().replace("\n", ""), "详情", true);
        }

        // Each bind sets a new listener that replaces the previous one. The callback type is
        // checked at tap time, not at bind time.
        llClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other callback type the tap does nothing.
                if (mIBaseItemCallBack instanceof BriefClickListener) {
                    ((BriefClickListener) mIBaseItemCallBack).onBriefClick();
                }
            }
        });
        //课程来源
        final RelateObject relate_object = courseDetail.getRelate_object();
        // A source object with an empty name gets no row, even if it has an icon or a page URL.
        if (relate_object == null || TextUtils.isEmpty(relate_object.getName())) {
            llCourseFrom.setVisibility(View.GONE);
        } else {
            tvCourseFrom.setText(relate_object.getName());
            ImageLoader2.displayImage(mContext, relate_object.getIcon(), ivFromIcon);
            llCourseFrom.setVisibility(View.VISIBLE);
            // The listener captures entity, courseDetail and relate_object from this bind, so it
            // reports the item bound last.
            llCourseFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is skipped for an empty page URL, but the click event below is
                    // still tracked.
                    if (!TextUtils.isEmpty(relate_object.getPage_url())) {
                        Router.getInstance().build(Uri.parse(relate_object.getPage_url())).navigation(mContext);
                    }

                    // The event carries the page id, the source name, a fixed content type label
                    // and the course id.
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", entity.getPage_id());
                    eventProperties.put("element_name", relate_object.getName());
                    eventProperties.put("content_type", "课程来源");
                    eventProperties.put("course_id", courseDetail.getCourseId());

                    ElementTrack.trackElementClick(eventProperties);
                }
            });
        }
    }
}
