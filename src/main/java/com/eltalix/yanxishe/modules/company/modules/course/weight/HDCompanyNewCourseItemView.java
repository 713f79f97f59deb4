/*
 * Shows one course row: the three-argument constructor inflates item_company_new_course into this
 * FrameLayout and then looks up its child views, and setData fills those views from a
 * CompanyCourseInfo. The two shorter constructors chain into the three-argument one, so inflation
 * and lookup happen however the view is created. setData therefore works on any constructed
 * instance, and a caller can bind it again with another course when the view is reused.
 */
package com.eltalix.yanxishe.modules.company.modules.course.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.eltalix.yanxishe.tools.TextMixUtils;

/**
 * 新课上新
 **/
public class HDCompanyNewCourseItemView extends FrameLayout {

    private RoundWebImageView coverImage;
    private TextView courseName;
    private TextView teacherInfo;
    private ImageView newTag;
    private TextView learnTogetherDesc;

    /**
     * Must run after inflate, otherwise each findViewById returns null and setData would fail.
     */
    private void initViews() {
        coverImage = findViewById(R.id.iv_course_cover);
        newTag = findViewById(R.id.iv_new_tag);
        courseName = findViewById(R.id.tv_course_name);
        teacherInfo = findViewById(R.id.tv_teacher_info);
        learnTogetherDesc = findViewById(R.id.tv_learn_together_dec);
    }



    /**
     * Logs the input first, then returns on null with the views untouched, so a reused view keeps
     * showing the course it was last bound to.
     */
    public void setData(CompanyCourseInfo courseInfo) {
        DebugLog.logDebugFormat("HDCompanyNewCourseItemView","setData() called with: courseInfo = [" + courseInfo + "]");
        if(courseInfo == null){
            return;
        }
        coverImage.setImageUrl(courseInfo.getCover_image());
        courseName.setText(courseInfo.getCourse_title());
        // Teacher info passes through TextMixUtils.richTextOrString with grey02 given for both
        // colour arguments.
        teacherInfo.setText(TextMixUtils.richTextOrString(courseInfo.getTeacher_info(), R.color.grey02,
                R.color.grey02));

        // INVISIBLE rather than GONE keeps the tag's space reserved, so rows for new and old
        // courses lay out the same.
        newTag.setVisibility(courseInfo.isNew()? View.VISIBLE:View.INVISIBLE);

        learnTogetherDesc.setText(courseInfo.getTotal_study_user_num());
    }

    public HDCompanyNewCourseItemView(@NonNull Context context) {
        this(context,null);
    }

    public HDCompanyNewCourseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HDCompanyNewCourseItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout as a child of this FrameLayout.
        inflate(context, R.layout.item_company_new_course, this);
        initViews();

    }
}
