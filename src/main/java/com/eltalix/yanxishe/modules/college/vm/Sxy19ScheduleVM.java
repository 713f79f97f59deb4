/*
 * Shows a class name and a schedule grouped by tag, each tag holding teacher-and-course cards laid
 * out three per row. The constructor runs initView to find the views and hook the share and
 * check-schedule buttons. setData fills the first three tags into fixed layouts and inflates one
 * more layout for each further tag. It records the inflated layouts so the next setData can remove
 * them before rebinding. fillCoursesViews builds the card rows for one tag. Card and share clicks
 * go to the OnScheduleItemClickListener, while check-schedule logs a tracking event and opens the
 * schedule page through Router.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import account.AccountManager;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.college.analytics.CollegeTracker;
import com.eltalix.yanxishe.modules.college.entity.BusinessHomeDataModel;
import com.eltalix.yanxishe.modules.college.entity.BusinessScheduleInfo;
import com.eltalix.yanxishe.modules.college.entity.ScheduleCourseItem;
import com.eltalix.yanxishe.modules.college.entity.SxyScheduleShareInfo;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.ArrayList;
import java.util.List;

public class Sxy19ScheduleVM extends BaseViewHolder implements View.OnClickListener, DataBinder<BusinessHomeDataModel> {
    View mRootView;
    Context mContext;
    TextView mTvClassName;
    ImageView mIvShareSchedule;
    /**
     * Set by setData and read by onClick; until then it is null, and the share callback receives
     * null.
     */
    private SxyScheduleShareInfo shareInfo;
    LinearLayout mTagContainerLayout;
    LinearLayout mLLTag1;
    LinearLayout mLLTag2;
    LinearLayout mLLTag3;
    TextView mTvCheckSchedule;
    TextView mTvScheduleTitle;
    List<BusinessScheduleInfo> mScheduleInfo;
    /**
     * May be null; every click handler checks it before calling.
     */
    private OnScheduleItemClickListener onScheduleItemClickListener;
    /**
     * Tag layouts beyond the third that setData added to mTagContainerLayout. The holder is
     * rebound with new data, so these are removed at the start of each setData.
     */
    private final List<View> mExtraTagViews = new ArrayList<>();

    public Sxy19ScheduleVM(View rootView, OnScheduleItemClickListener onScheduleItemClickListener) {
        super(rootView);
        mRootView = rootView;
        mContext = rootView.getContext();
        this.onScheduleItemClickListener = onScheduleItemClickListener;
        initView();
    }

    @Override
    public void initView() {
        mTvScheduleTitle = mRootView.findViewById(R.id.tv_schedule_title);
        mTvClassName = mRootView.findViewById(R.id.tv_class_name);
        mIvShareSchedule = mRootView.findViewById(R.id.iv_share_schedule);
        mTagContainerLayout = mRootView.findViewById(R.id.ll_tag_container_layout);
        mLLTag1 = mRootView.findViewById(R.id.ll_tag1);
        mLLTag2 = mRootView.findViewById(R.id.ll_tag2);
        mLLTag3 = mRootView.findViewById(R.id.ll_tag3);
        mTvCheckSchedule = mRootView.findViewById(R.id.tv_check_schedule);

        mIvShareSchedule.setOnClickListener(this);
        mTvCheckSchedule.setOnClickListener(this);
    }


    @Override
    public void setData(BusinessHomeDataModel data) {
        // Null data changes nothing, so the holder keeps showing whatever it was last bound to.
        if (null != data) {
            //设置班级名称
            mTvClassName.setText(data.getClass_name());
            shareInfo = data.getShareInfo();
            mScheduleInfo = data.getScheduleInfoList();
            // All fixed tags are hidden first, so only those matching a schedule entry become
            // visible. With one entry, tags 2 and 3 stay hidden instead of showing content from an
            // earlier bind.
            mLLTag1.setVisibility(View.GONE);
            mLLTag2.setVisibility(View.GONE);
            mLLTag3.setVisibility(View.GONE);
            // Removes the tag layouts inflated by the previous setData, so rebinding does not
            // stack duplicates.
            for (View extraTagView : mExtraTagViews) {
                mTagContainerLayout.removeView(extraTagView);
            }
            mExtraTagViews.clear();
            if (mScheduleInfo != null) {
                //设置日程tag和日程单元数据
                for (int i = 0; i < mScheduleInfo.size(); i++) {
                    // Entries 0 to 2 use the fixed layouts and later entries get inflated ones.
                    // With 5 entries, tags 1 to 3 are filled, and entries 3 and 4 are inflated and
                    // appended in that order.
                    if (i == 0) {
                        mLLTag1.setVisibility(View.VISIBLE);
                        //设置tag
                        TextView tvTag1 = mLLTag1.findViewById(R.id.tv_schedule_tag);
                        tvTag1.setText(mScheduleInfo.get(i).getTag());
                        //根据数据动态生成日程卡片
                        fillCoursesViews(mScheduleInfo.get(i).getCourse_list(), mLLTag1);

                    } else if (i == 1) {
                        mLLTag2.setVisibility(View.VISIBLE);
                        //设置tag
                        TextView tvTag2 = mLLTag2.findViewById(R.id.tv_schedule_tag);
                        tvTag2.setText(mScheduleInfo.get(i).getTag());
                        //根据数据动态生成日程卡片
                        fillCoursesViews(mScheduleInfo.get(i).getCourse_list(), mLLTag2);

                    } else if (i == 2) {
                        mLLTag3.setVisibility(View.VISIBLE);
                        //设置tag
                        TextView tvTag3 = mLLTag3.findViewById(R.id.tv_schedule_tag);
                        tvTag3.setText(mScheduleInfo.get(i).getTag());
                        //根据数据动态生成日程卡片
                        fillCoursesViews(mScheduleInfo.get(i).getCourse_list(), mLLTag3);
                    } else {
                        // The inflated layout must contain tv_schedule_tag like the fixed tags,
                        // because the same lookup and fillCoursesViews are applied to it.
                        LinearLayout llScheduleTag = (LinearLayout) View.inflate(mContext, R.layout.item_sxy_schedule_vertical_ll, null);
                        //设置tag
                        TextView tvTag = llScheduleTag.findViewById(R.id.tv_schedule_tag);
                        tvTag.setText(mScheduleInfo.get(i).getTag());
                        //根据数据动态生成日程卡片
                        fillCoursesViews(mScheduleInfo.get(i).getCourse_list(), llScheduleTag);
                        mTagContainerLayout.addView(llScheduleTag);
                        // Recorded so the next setData can remove it.
                        mExtraTagViews.add(llScheduleTag);
                    }
                }
            }

        }


    }


    /**
     * 添加日程卡片
     *
     * @param course_list   课程列表
     * @param llScheduleTag 日程tag布局
     */
    private void fillCoursesViews(List<ScheduleCourseItem> course_list, LinearLayout llScheduleTag) {
        // With a null list nothing is cleared or added, so the tag keeps whatever cards it already
        // had.
        if (course_list != null) {
            //先清空这一组tag下之前添加的日程卡片,保留前两个默认子view
            int childCount1 = llScheduleTag.getChildCount();
            // Children from position 2 on are card rows added by an earlier call. With 5 children,
            // removeViews(2, 3) leaves only the first two.
            if (childCount1 > 2) {
                int removeCount = childCount1 - 2;
                llScheduleTag.removeViews(2, removeCount);
            }

            // index1 is moved forward before each read, so the first read gets position 0 and the
            // last gets num - 1.
            int num = course_list.size();
            //当前课程的下标,从-1开始,每次先+1再取数据
            int index1 = -1;
            final int cardNums = 3;
            //一行最多显示三个课程卡片

            //1.循环加入完整三个卡片
            int ll = num / cardNums;
            for (int i = 0; i < ll; i++) {
                LinearLayout llScheduleCard = (LinearLayout) View.inflate(mContext, R.layout.item_sxy_schedule_horizontal_ll, null);
                LinearLayout llLessonItem1 = llScheduleCard.findViewById(R.id.ll_lesson_item1);
                LinearLayout llLessonItem2 = llScheduleCard.findViewById(R.id.ll_lesson_item2);
                LinearLayout llLessonItem3 = llScheduleCard.findViewById(R.id.ll_lesson_item3);
                //1.先让三个卡片全部可见
                llLessonItem1.setVisibility(View.VISIBLE);
                llLessonItem2.setVisibility(View.VISIBLE);
                llLessonItem3.setVisibility(View.VISIBLE);
                //2.头像网址,课程名称设置
                RoundWebImageView iv1 = llScheduleCard.findViewById(R.id.iv_teacher_avatar1);
                RoundWebImageView iv2 = llScheduleCard.findViewById(R.id.iv_teacher_avatar2);
                RoundWebImageView iv3 = llScheduleCard.findViewById(R.id.iv_teacher_avatar3);
                TextView tv1 = llScheduleCard.findViewById(R.id.tv_lesson_name1);
                TextView tv2 = llScheduleCard.findViewById(R.id.tv_lesson_name2);
                TextView tv3 = llScheduleCard.findViewById(R.id.tv_lesson_name3);

                // The click callback gets the course's own getIndex value, not its position in
                // course_list. It is copied into a final local so the listener can capture it.
                index1 = index1 + 1;
                //设置头像
                iv1.setImageUrl(course_list.get(index1).getImage_url());
                //设置课程名称
                tv1.setText(course_list.get(index1).getName());

                //记录索引,用于点击跳转
                int finalIndex1 = course_list.get(index1).getIndex();
                //添加该课程点击事件
                llLessonItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onScheduleItemClickListener != null) {
                            onScheduleItemClickListener.onCourseItemClick(finalIndex1);
                        }
                    }
                });

                // The second and third slots repeat the first slot's steps for the next two
                // positions.
                ++index1;
                iv2.setImageUrl(course_list.get(index1).getImage_url());
                tv2.setText(course_list.get(index1).getName());

                //记录索引,用于点击跳转
                int finalIndex2 = course_list.get(index1).getIndex();
                //添加该课程点击事件
                llLessonItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onScheduleItemClickListener != null) {
                            onScheduleItemClickListener.onCourseItemClick(finalIndex2);
                        }
                    }
                });

                ++index1;
                iv3.setImageUrl(course_list.get(index1).getImage_url());
                tv3.setText(course_list.get(index1).getName());

                //记录索引,用于点击跳转
                int finalIndex3 = course_list.get(index1).getIndex();
                //添加该课程点击事件
                llLessonItem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onScheduleItemClickListener != null) {
                            onScheduleItemClickListener.onCourseItemClick(finalIndex3);
                        }
                    }
                });
                // 3.卡片视图加入父布局
                llScheduleTag.addView(llScheduleCard);


            }
            //2.加入不完整卡片
            int surplus = num % cardNums;
            //余数不为0,说明不完整
            if (surplus != 0) {
                // At most two courses remain, so only the first two slots are looked up; the third
                // slot keeps its visibility from the layout.
                LinearLayout llScheduleCard = (LinearLayout) View.inflate(mContext, R.layout.item_sxy_schedule_horizontal_ll, null);
                LinearLayout llLessonItem1 = llScheduleCard.findViewById(R.id.ll_lesson_item1);
                LinearLayout llLessonItem2 = llScheduleCard.findViewById(R.id.ll_lesson_item2);

                //头像网址,课程名称设置
                RoundWebImageView iv1 = llScheduleCard.findViewById(R.id.iv_teacher_avatar1);
                RoundWebImageView iv2 = llScheduleCard.findViewById(R.id.iv_teacher_avatar2);
                TextView tv1 = llScheduleCard.findViewById(R.id.tv_lesson_name1);
                TextView tv2 = llScheduleCard.findViewById(R.id.tv_lesson_name2);

                // Continues from where the full rows stopped. For 7 courses, index1 is 5 after the
                // loop, so case 1 reads position 6. For 8 courses, case 2 reads positions 6 and 7.
                switch (surplus) {
                    case 1:
                        llLessonItem1.setVisibility(View.VISIBLE);
                        ++index1;
                        //设置头像
                        iv1.setImageUrl(course_list.get(index1).getImage_url());
                        //设置课程名称
                        tv1.setText(course_list.get(index1).getName());
                        //记录索引,用于点击跳转
                        int finalIndex1 = course_list.get(index1).getIndex();
                        //添加该课程点击事件
                        llLessonItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onScheduleItemClickListener != null) {
                                    onScheduleItemClickListener.onCourseItemClick(finalIndex1);
                                }
                            }
                        });
                        break;
                    case 2:
                        llLessonItem1.setVisibility(View.VISIBLE);
                        llLessonItem2.setVisibility(View.VISIBLE);

                        ++index1;
                        iv1.setImageUrl(course_list.get(index1).getImage_url());
                        tv1.setText(course_list.get(index1).getName());
                        //记录索引,用于点击跳转
                        int finalIndex2 = course_list.get(index1).getIndex();

                        ++index1;
                        iv2.setImageUrl(course_list.get(index1).getImage_url());
                        tv2.setText(course_list.get(index1).getName());
                        //记录索引,用于点击跳转
                        int finalIndex3 = course_list.get(index1).getIndex();

                        //添加该课程点击事件
                        llLessonItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onScheduleItemClickListener != null) {
                                    onScheduleItemClickListener.onCourseItemClick(finalIndex2);
                                }
                            }
                        });
                        //添加该课程点击事件
                        llLessonItem2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onScheduleItemClickListener != null) {
                                    onScheduleItemClickListener.onCourseItemClick(finalIndex3);
                                }
                            }
                        });
                        break;
                }
                llScheduleTag.addView(llScheduleCard);
            }


        }
    }

    /**
     * Callbacks supplied through the constructor, for share and course-card clicks.
     */
    public interface OnScheduleItemClickListener {
        /**
         * 我的日程分享操作
         *
         * @param shareInfo 分享信息
         */
        void onShareClick(SxyScheduleShareInfo shareInfo);

        /**
         * 课程卡片点击
         *
         * @param index 课程的index
         */
        void onCourseItemClick(int index);
    }

    @Override
    public void onClick(View v) {
        // Only the share icon and the check-schedule text were given this listener in initView, so
        // no other id reaches this switch.
        switch (v.getId()){
            case R.id.iv_share_schedule:
                if (onScheduleItemClickListener != null) {
                    //分享
                    onScheduleItemClickListener.onShareClick(shareInfo);
                }
                break;
            case R.id.tv_check_schedule:
                // The tracking event is logged with the current user id before the page is opened.
                CollegeTracker.trackCheckSchedule(AccountManager.getInstance().getUserId());
                // 跳转查看日程
                Bundle bundle = new Bundle();
                // Without share info the bundle carries no "url" entry, but the schedule page is
                // still opened.
                if (shareInfo != null) {
                    bundle.putString("url", shareInfo.getSchedule_jump_url());
                }
                // The request is built with this holder's context and the schedule route, then
                // handed to Router to navigate.
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .context(mContext)
                        .route(RouteConstants.SCHEDULE_PAGE)
                        .bundle(bundle)
                        .build();
                Router.getInstance().navigate(request);
                break;
            default:
        }
    }


}
