/*
 * Renders one course-package card for an offline business module. Child views are looked up once
 * after the constructor inflates the layout, and setData reuses them on every bind. setData paints
 * the card background from the bean's colour string, loads the left and right images, then sets
 * the status badge and picks between two text groups. Both choices depend on the bean's model lock
 * state. State 2 shows the module group (name, intro, unlock text) with a lock badge. Any other
 * state shows the course group (title, teacher), with a "new" badge for state 1 and no badge
 * otherwise.
 */
package com.eltalix.yanxishe.modules.company.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;
import com.eltalix.yanxishe.tools.GradientDrawableUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class HDCompanyOffBusinessModuleInfoView extends FrameLayout {

    /**
     * Card background view; it gets a newly built drawable on every setData call.
     */
    private View bgView;
    private RoundedImageView rightIcon;
    //教师头像阴影
    private ImageView teacherAvatarShadow;
    //教师头像
    private RoundedImageView teacherAvatar;
    //状态
    private RoundedImageView courseStatusIcon;
    //课程模块
    private Group courseInfoGroup;
    //课程名
    private TextView courseTitle;
    //老师名
    private TextView teacherName;

    //课程模块
    private Group moduleInfoGroup;
    //课程名
    private TextView moduleName;
    //模块简介
    private TextView moduleIntro;
    //解锁时间
    private TextView unlockTime;

    public HDCompanyOffBusinessModuleInfoView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyOffBusinessModuleInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this FrameLayout before bindViews, because the lookups need the
     * children to already exist.
     */
    public HDCompanyOffBusinessModuleInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_company_off_business_module_info, this);

        bindViews();
    }

    private void bindViews(){
        bgView = findViewById(R.id.v_course_package_bg);
        rightIcon = findViewById(R.id.iv_right_icon);
        teacherAvatarShadow = findViewById(R.id.iv_teacher_avatar_elevation);
        teacherAvatar = findViewById(R.id.iv_teacher_avatar);
        courseStatusIcon = findViewById(R.id.iv_course_status);
        courseTitle = findViewById(R.id.tv_course_title);
        teacherName = findViewById(R.id.tv_teacher_name);
        courseInfoGroup = findViewById(R.id.gp_course_info);
        moduleName = findViewById(R.id.tv_module_name);
        moduleIntro = findViewById(R.id.tv_module_introduce);
        unlockTime = findViewById(R.id.tv_module_unlock_time);
        moduleInfoGroup = findViewById(R.id.gp_module_info);
    }

    //绑定模块信息
    private void bindModuleInfo(CompanyCoursePackageBean data){
        if(data == null){
            return;
        }
        // Both groups are hidden first so that exactly one is visible after each bind, even if the
        // lock state differs from the previous bind.
        courseInfoGroup.setVisibility(View.GONE);
        moduleInfoGroup.setVisibility(View.GONE);
        if(data.getModel_lock_state() == 2){
            moduleInfoGroup.setVisibility(View.VISIBLE);
            // In the locked case the package name and sub-package name fill the module name and
            // intro instead of the course title and teacher name below.
            moduleName.setText(data.getPackage_name());
            moduleIntro.setText(data.getSub_package_name());
            unlockTime.setText(data.getLock_str());
        } else {
            courseInfoGroup.setVisibility(View.VISIBLE);
            courseTitle.setText(data.getPackage_name());
            teacherName.setText(data.getSub_package_name());
        }
    }

    //绑定课程解锁信息
    private void bindCourseStatus(CompanyCoursePackageBean data) {
        if(data == null){
            return;
        }
        // Example: state 2 gives the lock badge, state 1 gives the "new" badge, and 0 or any other
        // value hides the badge.
        if (data.getModel_lock_state() == 2) {
            courseStatusIcon.setVisibility(View.VISIBLE);
            courseStatusIcon.setBackgroundResource(R.mipmap.icon_company_course_status_lock);
        } else if (data.getModel_lock_state() == 1) {
            courseStatusIcon.setVisibility(View.VISIBLE);
            courseStatusIcon.setBackgroundResource(R.mipmap.icon_company_course_status_new);
        } else {
            courseStatusIcon.setVisibility(View.GONE);
        }
    }

    public void setData(CompanyCoursePackageBean data){
        if(data == null){
            return;
        }
        // bg_color must be a string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
        // Otherwise the call throws and none of the binding below runs.
        int color = Color.parseColor(data.getBg_color());
        // Solid fill in the parsed colour, with two radius arguments of 8 and two of 0, and a
        // transparent stroke of width 0.
        GradientDrawable bg = GradientDrawableUtils.createSolidCornerRadiiDrawable(color, 8.0F, 8.0F, 0,0, Color.TRANSPARENT, 0);
        bgView.setBackground(bg);
        // The left image goes into teacherAvatar with a default placeholder resource, while the
        // right image is loaded without one.
        ImageLoader2.displayImagePlaceholder(getContext(), data.getLeft_package_img_url(), teacherAvatar, R.mipmap.bg_eltalix_default_075);
        ImageLoader2.displayImage(getContext(), data.getRight_package_img_url(), rightIcon);

        bindCourseStatus(data);
        bindModuleInfo(data);


    }
}
