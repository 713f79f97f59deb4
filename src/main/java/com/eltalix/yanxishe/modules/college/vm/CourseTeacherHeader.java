/*
 * Fills a course section header held in a RelativeLayout: a numbered guide icon, the section
 * title, up to two teacher lines and a teacher avatar. The constructor looks up the child views
 * once through bindViews, and bind may be called repeatedly to refresh them. bind first adjusts
 * the root height for some screen shapes, then sets the icon and title. It only touches the
 * teacher views when teacher info is present. The number of teachers with a non-empty name decides
 * between one enlarged line and two smaller ones.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ScreenUtils;
import app.common.ScreenUtils2;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CourseTeacherInfo;

import java.util.List;

public class CourseTeacherHeader {

    Context context;
    RelativeLayout root;

    private ImageView counterImage;
    private RoundWebImageView teacherAvatar;
    private TextView titleView;
    private LinearLayout titleLayout;
    private TextView teacherInfoView;
    private TextView teacher2InfoView;

    public CourseTeacherHeader(Context context, RelativeLayout root) {
        this.context = context;
        this.root = root;

        bindViews(root);
    }


    /**
     * Maps a node index to its icon, choosing the open variant when unlocked is true. Indices 0
     * through 12 each have their own pair, with 0 being the pre-guide icon. Negative or larger
     * indices fall back to the index 1 pair, so 13 shows the same icon as 1.
     */
    private int guideIconRes(int node_idx, boolean unlocked){
        switch (node_idx){
            case 0:return unlocked?R.mipmap.ic_college_pre_guide_open:R.mipmap.ic_college_pre_guide;
            case 1:return unlocked?R.mipmap.ic_college_1th_open:R.mipmap.ic_college_1th;
            case 2:return unlocked?R.mipmap.ic_college_2th_open:R.mipmap.ic_college_2th;
            case 3:return unlocked?R.mipmap.ic_college_3th_open:R.mipmap.ic_college_3th;
            case 4:return unlocked?R.mipmap.ic_college_4th_open:R.mipmap.ic_college_4th;
            case 5:return unlocked?R.mipmap.ic_college_5th_open:R.mipmap.ic_college_5th;
            case 6:return unlocked?R.mipmap.ic_college_6th_open:R.mipmap.ic_college_6th;
            case 7:return unlocked?R.mipmap.ic_college_7th_open:R.mipmap.ic_college_7th;
            case 8:return unlocked?R.mipmap.ic_college_8th_open:R.mipmap.ic_college_8th;
            case 9:return unlocked?R.mipmap.ic_college_9th_open:R.mipmap.ic_college_9th;
            case 10:return unlocked?R.mipmap.ic_college_10th_open:R.mipmap.ic_college_10th;
            case 11:return unlocked?R.mipmap.ic_college_11th_open:R.mipmap.ic_college_11th;
            case 12:return unlocked?R.mipmap.ic_college_12th_open:R.mipmap.ic_college_12th;
            default:return unlocked?R.mipmap.ic_college_1th_open:R.mipmap.ic_college_1th;
        }
    }

    /**
     * Counts entries that are non-null and have a non-empty teacher name. A null list, or one with
     * only blank names, gives 0, and bind then leaves both teacher lines as they were.
     */
    private int countValidTeachers(List<CourseTeacherInfo.Teacher> teacherList){
        int counter = 0;
        if (teacherList != null) {
            for (CourseTeacherInfo.Teacher teacherInfo : teacherList) {
                if (teacherInfo == null || TextUtils.isEmpty(teacherInfo.getTeacher_name())) {
                    continue;
                }
                counter++;
            }
        }
        return counter;
    }

    /**
     * Views are looked up once here; bind uses them without null checks, so root's layout must
     * contain all of them.
     */
    private void bindViews(View itemView){
        counterImage = itemView.findViewById(R.id.img_counter);
        teacherAvatar = itemView.findViewById(R.id.webview_teacher_avatar);
        titleView = itemView.findViewById(R.id.tv_title);
        teacherInfoView = itemView.findViewById(R.id.tv_teacher_info);
        teacher2InfoView = itemView.findViewById(R.id.tv_teacher2_info);
        titleLayout = itemView.findViewById(R.id.ll_title);
    }

    /**
     * isLock is inverted before the icon is chosen, so a locked node shows the closed variant.
     */
    public void bind(CourseTeacherInfo mTeacherInfo,String title,int node_idx,boolean isLock){
        Point windowPoint = ScreenUtils2.getScreenSize(context);
        int realWidth = windowPoint.x;
        int displayHeight = windowPoint.y;
        int realHeight = ScreenUtils.getInstance().getScreenHeight(context);
        // Uses the same measurement pair as the class list rows. When the ScreenUtils height is
        // below the ScreenUtils2 height and width/height is at least 0.5625, the root becomes full
        // width and 86dp tall. In all other cases its params are left alone, including any 86dp
        // set by an earlier bind.
        if (realHeight < displayHeight && displayHeight != 0){
            if((float) realWidth / (float) displayHeight >= 0.5625f){
                // The cast requires root's layout params to be RelativeLayout.LayoutParams, as
                // they are when its parent is a RelativeLayout.
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams)root.getLayoutParams();
                titleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                titleLayoutParams.height = ScreenUtils.getInstance().dp2px(86f);
                root.setLayoutParams(titleLayoutParams);
            }
        }

        counterImage.setImageResource(guideIconRes(node_idx,!isLock));

        titleView.setText(title);
        // Title and icon are already set at this point. A null teacher info therefore still
        // updates them but leaves the teacher lines and avatar unchanged.
        if(mTeacherInfo == null){
            return;
        }

        List<CourseTeacherInfo.Teacher> teacherList = mTeacherInfo.getTeacher_list();

        int countValidChars = countValidTeachers(teacherList);

        // With exactly one named teacher, the second line is hidden and the first line uses the
        // larger top margin and text size. Each line reads the name and intro separated by two
        // spaces.
        if(1 == countValidChars){
            teacher2InfoView.setVisibility(View.GONE);
            CourseTeacherInfo.Teacher teacherInfo = teacherList.get(0);
            if(teacherInfo != null){
                teacherInfoView.setText(String.format("%s  %s",teacherInfo.getTeacher_name(),teacherInfo.getTeacher_intro()));
            }

            LinearLayout.LayoutParams teacherInfoParams = (LinearLayout.LayoutParams)teacherInfoView.getLayoutParams();
            teacherInfoParams.topMargin = (int) context.getResources().getDimension(R.dimen.college_tabpage_node_name2title_margin_big);
            teacherInfoView.setLayoutParams(teacherInfoParams);
            teacherInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.collge_tabpage_name_size_big));

        }else if (2 <= countValidChars){

            // Two or more named teachers make both lines visible with the smaller text size and
            // margin. The lines show list entries 0 and 1; further teachers are not shown.
            teacher2InfoView.setVisibility(View.VISIBLE);

            CourseTeacherInfo.Teacher teacherInfo = teacherList.get(0);
            CourseTeacherInfo.Teacher teacherInfo2 = teacherList.get(1);
            teacherInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.collge_tabpage_name_size));
            if (teacherInfo != null) {
                teacherInfoView.setText(String.format("%s  %s", teacherInfo.getTeacher_name(), teacherInfo.getTeacher_intro()));
            }
            teacher2InfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.collge_tabpage_name_size));
            if (teacherInfo2 != null) {
                teacher2InfoView.setText(String.format("%s  %s", teacherInfo2.getTeacher_name(), teacherInfo2.getTeacher_intro()));
            }
            LinearLayout.LayoutParams teacherInfoParams = (LinearLayout.LayoutParams)teacherInfoView.getLayoutParams();
            teacherInfoParams.topMargin = (int) context.getResources().getDimension(R.dimen.college_tabpage_node_name2title_margin);
            teacherInfoView.setLayoutParams(teacherInfoParams);
        }

        // titleLayout is vertically centred by adding the rule to its existing params object.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // The avatar URL is set on every bind with non-null info, whatever number of teachers was
        // counted.
        teacherAvatar.setImageUrl(mTeacherInfo.getTeacher_head_image());

    }

}
