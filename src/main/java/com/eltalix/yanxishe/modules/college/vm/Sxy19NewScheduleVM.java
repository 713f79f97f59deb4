/*
 * Binds a yearly schedule card from BusinessHomeDataModel. The card shows the class name, two
 * level titles, a share icon, a check-schedule button, and twelve course cards. setData stores the
 * share and schedule info, then splits an exactly-12-item course list into one core row and three
 * normal rows of three cards each. A single ScheduleItemClickListener receives course taps and
 * share taps. The check-schedule tap is routed to "/web/default" with the stored URL. Share and
 * URL data come only from the last setData call, so taps before any binding pass null or an empty
 * bundle.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.BusinessHomeDataModel;
import com.eltalix.yanxishe.modules.college.entity.ScheduleInfo;
import com.eltalix.yanxishe.modules.college.entity.SxyScheduleShareInfo;

import java.util.List;

import app.common.CollectionUtils;
import callback.DataCallback;
import router.Router;

/**
 * Desc: This class is used to show schedule info
 */
public class Sxy19NewScheduleVM extends BaseViewHolder implements DataCallback<BusinessHomeDataModel>, View.OnClickListener {
    View mRootView;

    Context mContext;

    // 分享图片按钮
    ImageView mIvShareSchedule;
    // 查看课表按钮
    TextView mTvCheckSchedule;
    // 全年课表标题
    TextView mTvScheduleTitle;
    // 班级名
    TextView mTvClassName;
    // 核心课程、普通课程层次级别描述
    private TextView mTvCourseLevelCore;
    private TextView mTvCourseLevelNormal;
    // 核心课区域
    private RelativeLayout mLayoutCardCore;
    // 普通课区域
    private LinearLayout mLayoutCardNormal;
    // 核心课第一行，固定3节课
    private LinearLayout mLayoutCoreFirstRow;
    // 普通课第一、二、三行，各固定3节课
    private LinearLayout mLayoutNormalCourseFirstRow;
    private LinearLayout mLayoutNormalCourseSecondRow;
    private LinearLayout mLayoutNormalCourseThreeRow;
    /**
     * Holds the schedule of the last bound model. It is replaced on every setData call, even with
     * null.
     */
    ScheduleInfo mScheduleInfo;
    /**
     * Read by onClick for both the share callback and the schedule URL. It stays null until
     * setData receives a model that carries share info.
     */
    private SxyScheduleShareInfo shareInfo;
    /**
     * May be null. jumpToCourse and onClick check it before calling, so taps without a listener do
     * nothing.
     */
    private ScheduleItemClickListener onScheduleItemClickListener;

    /**
     * Unlike the adapter-backed holders, this one takes no adapter: all taps go through the
     * listener or the router.
     */
    public Sxy19NewScheduleVM(View view, ScheduleItemClickListener listener) {
        super(view);
        mRootView = view;
        mContext = mRootView.getContext();
        onScheduleItemClickListener = listener;
        initView();
    }

    /**
     * 填充课程列表内的每一项
     */
    @SuppressLint("RtlSetMargins")
    private void fillCoursesViews(final List<ScheduleInfo.ScheduleCourse> sxy18ScheduleCourseList, LinearLayout parentView) {
        // An empty list returns before removeAllViews, so the row keeps any cards from an earlier
        // bind.
        if (CollectionUtils.isEmpty(sxy18ScheduleCourseList)) {
            return;
        }
        if (parentView == null) {
            return;
        }
        // Clears the old cards first, so rebinding replaces the row's contents instead of
        // appending to them.
        parentView.removeAllViews();

        // getDimension returns pixels for dp_26. The value is truncated to int below and used only
        // as the left margin of the second and later cards, giving two gaps in a row of three.
        float padding = mContext.getResources().getDimension(R.dimen.dp_26);

        if (sxy18ScheduleCourseList != null) {
            for (int i = 0; i < sxy18ScheduleCourseList.size(); i++) {
                final ScheduleInfo.ScheduleCourse entity = sxy18ScheduleCourseList.get(i);
                // The item layout's root must be a CardView for this cast to succeed.
                FrameLayout cardItemView = (CardView) View.inflate(mContext, R.layout.item_sxy_schedule_card_normal_course_item, null);

                RoundWebImageView iv_teacher_avatar = cardItemView.findViewById(R.id.iv_teacher_avatar);
                TextView tv_course_name = cardItemView.findViewById(R.id.tv_course_name);

                iv_teacher_avatar.setImageUrlRes(entity.getImage_url(), R.mipmap.ic_default_avatar);
                tv_course_name.setText(entity.getModule_name());

                // The course's own index value is captured, not the loop position i. So the
                // listener receives whatever index the server sent for that course.
                final int index = entity.getIndex();
                cardItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToCourse(index);
                    }
                });

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    p.setMargins((int) padding, 0, 0, 0);
                }
                parentView.addView(cardItemView, p);
            }
        }
    }

    private void jumpToCourse(int index) {
        if (onScheduleItemClickListener != null) {
            onScheduleItemClickListener.onCourseClick(index);
        }
    }

    public void initView() {
        // Views are found once here and reused by every setData call.
        mTvScheduleTitle = mRootView.findViewById(R.id.tv_schedule_title);
        mTvClassName = mRootView.findViewById(R.id.tv_class_name);
        mIvShareSchedule = mRootView.findViewById(R.id.iv_share_schedule);
        mTvCheckSchedule = mRootView.findViewById(R.id.tv_check_schedule);

        mLayoutCardCore = mRootView.findViewById(R.id.layout_card_core);
        // The level titles and rows are looked up inside their card containers, so these ids only
        // need to be unique within each card.
        mTvCourseLevelCore = mLayoutCardCore.findViewById(R.id.tv_course_level_core);
        mLayoutCoreFirstRow = mLayoutCardCore.findViewById(R.id.layout_core_first_row);

        mLayoutCardNormal = mRootView.findViewById(R.id.layout_card_normal);
        mTvCourseLevelNormal = mLayoutCardNormal.findViewById(R.id.tv_course_level_normal);
        mLayoutNormalCourseFirstRow = mLayoutCardNormal.findViewById(R.id.layout_first_row);
        mLayoutNormalCourseSecondRow = mLayoutCardNormal.findViewById(R.id.layout_second_row);
        mLayoutNormalCourseThreeRow = mLayoutCardNormal.findViewById(R.id.layout_Three_row);

        // Both buttons share this class's onClick, which tells them apart by view id.
        mIvShareSchedule.setOnClickListener(this);
        mTvCheckSchedule.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_share_schedule) {
            if (onScheduleItemClickListener != null) {
                onScheduleItemClickListener.onShareClick(shareInfo);
            }
        } else if (id == R.id.tv_check_schedule) {
            // If no share info is bound, the bundle has no "url" entry, but navigation to the web
            // route still happens.
            Bundle bundle = new Bundle();
            if (shareInfo != null) {
                bundle.putString("url", shareInfo.getSchedule_jump_url());
            }
            Router.getInstance().build("/web/default").with(bundle).navigation(mContext);
        }
    }

    @Override
    public void setData(BusinessHomeDataModel homeData) {
        if (homeData == null) {
            return;
        }

        mTvClassName.setText(homeData.getClass_name());

        // This assignment runs whether or not the schedule info below is present, so the share
        // icon always uses the latest model's share info.
        this.shareInfo = homeData.getShareInfo();

        mScheduleInfo = homeData.getScheduleInfo();

        if (mScheduleInfo != null) {
            mTvCourseLevelCore.setText(mScheduleInfo.getTop_title());
            mTvCourseLevelNormal.setText(mScheduleInfo.getDown_title());
            mTvCheckSchedule.setText(mScheduleInfo.getDown_button());

            List<ScheduleInfo.ScheduleCourse> allCourse = mScheduleInfo.getCourse_list();
            // Only exactly 12 courses fill the rows. With 11 or 13 courses, all four rows keep
            // their previous cards.
            if (!CollectionUtils.isEmpty(allCourse) && allCourse.size() == 12) {
                // The half-open ranges [0,3), [3,6), [6,9) and [9,12) give the core row courses
                // 0–2 and the normal rows 3–5, 6–8 and 9–11.
                fillCoursesViews(allCourse.subList(0, 3), mLayoutCoreFirstRow);
                fillCoursesViews(allCourse.subList(3, 6), mLayoutNormalCourseFirstRow);
                fillCoursesViews(allCourse.subList(6, 9), mLayoutNormalCourseSecondRow);
                fillCoursesViews(allCourse.subList(9, 12), mLayoutNormalCourseThreeRow);
            }
        }
    }

    /**
     * Callbacks for the card's taps. onCourseClick gets the tapped course's index field.
     * onShareClick gets the currently bound share info, which may be null.
     */
    public interface ScheduleItemClickListener {
        void onCourseClick(int index);

        void onShareClick(SxyScheduleShareInfo info);
    }
}
