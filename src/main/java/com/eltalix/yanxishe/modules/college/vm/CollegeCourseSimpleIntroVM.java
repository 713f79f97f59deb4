/*
 * Fills a course intro header with a level icon beside the title, the title, up to two teacher
 * lines and a teacher avatar. The constructor looks up the child views once, so bindData can be
 * called repeatedly on the same layout. bindData may shrink the root height on some screens, then
 * sets the icon and title. Only when teacher info is present does it adjust the teacher lines'
 * visibility, text size and margin, based on how many teachers have a name.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ScreenFitUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CourseTeacherInfo;

import java.util.List;

public class CollegeCourseSimpleIntroVM {

    RelativeLayout rootLayout;
    RoundWebImageView teacherAvatar;
    ImageView counterImage;
    TextView titleView;
    TextView teacherInfoView;
    TextView teacher2InfoView;
    Context context;
    LinearLayout titleLayout;

    /**
     * The given layout must contain the views looked up in bindViews; they are resolved
     * immediately.
     */
    public CollegeCourseSimpleIntroVM(Context context, RelativeLayout simpleIntroV) {
        this.context = context;
        this.rootLayout = simpleIntroV;
        bindViews(simpleIntroV);
    }

    //在title左侧添加一个数字样式，自定义的表示学期的 圆形icon
    private int getCounterImageRes(int courseLevel, boolean isOpen) {

        // Levels 0 to 12 each map to their own icon pair; any other level falls back to level 1's
        // icons. isOpen picks the open variant.
        switch (courseLevel) {
            case 0:
                return isOpen ? R.mipmap.ic_college_pre_guide_open : R.mipmap.ic_college_pre_guide;
            case 1:
                return isOpen ? R.mipmap.ic_college_1th_open : R.mipmap.ic_college_1th;
            case 2:
                return isOpen ? R.mipmap.ic_college_2th_open : R.mipmap.ic_college_2th;
            case 3:
                return isOpen ? R.mipmap.ic_college_3th_open : R.mipmap.ic_college_3th;
            case 4:
                return isOpen ? R.mipmap.ic_college_4th_open : R.mipmap.ic_college_4th;
            case 5:
                return isOpen ? R.mipmap.ic_college_5th_open : R.mipmap.ic_college_5th;
            case 6:
                return isOpen ? R.mipmap.ic_college_6th_open : R.mipmap.ic_college_6th;
            case 7:
                return isOpen ? R.mipmap.ic_college_7th_open : R.mipmap.ic_college_7th;
            case 8:
                return isOpen ? R.mipmap.ic_college_8th_open : R.mipmap.ic_college_8th;
            case 9:
                return isOpen ? R.mipmap.ic_college_9th_open : R.mipmap.ic_college_9th;
            case 10:
                return isOpen ? R.mipmap.ic_college_10th_open : R.mipmap.ic_college_10th;
            case 11:
                return isOpen ? R.mipmap.ic_college_11th_open : R.mipmap.ic_college_11th;
            case 12:
                return isOpen ? R.mipmap.ic_college_12th_open : R.mipmap.ic_college_12th;
            default:
                return isOpen ? R.mipmap.ic_college_1th_open : R.mipmap.ic_college_1th;
        }
    }

    /**
     * Counts entries that are non-null and have a non-empty name; a null list gives 0.
     */
    private int countNamedTeachers(List<CourseTeacherInfo.Teacher> teacher_list) {
        int count = 0;
        if (teacher_list != null) {
            for (CourseTeacherInfo.Teacher t : teacher_list) {
                if (t != null && !TextUtils.isEmpty(t.getTeacher_name())) {
                    count++;
                }
            }
        }
        return count;
    }

    private void bindViews(View rootView) {
        counterImage = (ImageView) rootView.findViewById(R.id.img_counter);
        teacherAvatar = (RoundWebImageView) rootView.findViewById(R.id.webview_teacher_avatar);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        teacherInfoView = (TextView) rootView.findViewById(R.id.tv_teacher_info);
        teacher2InfoView = (TextView) rootView.findViewById(R.id.tv_teacher2_info);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);

    }

    /**
     * @param courseLevel 课程等级，决定左侧数字图标，0表示预科
     * @param isLocked    为 false 时显示已开放样式的图标
     */
    public void bindData(CourseTeacherInfo teacherInfo, String title, int courseLevel, boolean isLocked) {

        // The root is forced to 86dp tall only when the display height is below the real screen
        // height and the ratio is at least 0.5625; otherwise its height is left as laid out.
        // Example: 1080x1920 qualifies; 1080x2340 (about 0.46) does not.
        Resources resources = context.getResources();
        Point realResolution = ScreenFitUtils.getScreenSize(context);
        int realWidth = realResolution.x;
        int realHeight = realResolution.y;
        int displayHeight = DisplayUtil.getInstance().getScreenHeight(context);
        if (displayHeight < realHeight) {
            if (realHeight != 0 && ((float) realWidth / (float) realHeight >= 0.5625f)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.height = DisplayUtil.getInstance().dpToPx(86);
                rootLayout.setLayoutParams(layoutParams);
            }
        }

        // isLocked is inverted because the icon lookup takes an open flag.
        counterImage.setImageResource(getCounterImageRes(courseLevel, !isLocked));
        titleView.setText(title);

        // Without teacher info, the icon and title are still set, but the teacher lines, title
        // alignment and avatar keep their previous content.
        if (teacherInfo == null) {
            return;
        }

        List<CourseTeacherInfo.Teacher> teacher_list = teacherInfo.getTeacher_list();
        int teacherCount = countNamedTeachers(teacher_list); // 有名字的老师数量

        // One named teacher gives a single line with larger text and a larger top margin. Two or
        // more fill both lines from the first two list entries in normal size with a smaller
        // margin. Zero named teachers changes neither line.
        if (1 == teacherCount) {
            teacher2InfoView.setVisibility(View.GONE);
            CourseTeacherInfo.Teacher teacher0 = teacher_list.get(0);

            if (teacher0 != null) {
                teacherInfoView.setText(String.format("%s  %s", teacher0.getTeacher_name(), teacher0.getTeacher_intro()));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) teacherInfoView.getLayoutParams();
            layoutParams.topMargin = (int) (context.getResources().getDimension(R.dimen.college_tabpage_node_name2title_margin_big));
            teacherInfoView.setLayoutParams(layoutParams);
            teacherInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.collge_tabpage_name_size_big));
        } else if (2 <= teacherCount) {
            teacher2InfoView.setVisibility(View.VISIBLE);
            CourseTeacherInfo.Teacher teacher0 = teacher_list.get(0);
            CourseTeacherInfo.Teacher teacher1 = teacher_list.get(1);

            teacherInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.collge_tabpage_name_size));
            if (teacher0 != null) {
                teacherInfoView.setText(String.format("%s  %s", teacher0.getTeacher_name(), teacher0.getTeacher_intro()));
            }

            teacher2InfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.collge_tabpage_name_size));
            if (teacher1 != null) {
                teacher2InfoView.setText(String.format("%s  %s", teacher1.getTeacher_name(), teacher1.getTeacher_intro()));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) teacherInfoView.getLayoutParams();
            layoutParams.topMargin = (int) (context.getResources().getDimension(R.dimen.college_tabpage_node_name2title_margin));
            teacherInfoView.setLayoutParams(layoutParams);
        }

        // Adds a vertical-centre rule to the title block's existing layout params whenever teacher
        // info is present.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        teacherAvatar.setImageUrl(teacherInfo.getTeacher_head_image());
    }

}
