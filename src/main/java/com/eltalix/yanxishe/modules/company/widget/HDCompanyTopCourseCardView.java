package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.company.entity.bean.WelcomeImageData;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Fills a card with a company header, a course cover and a no-permission image taken from
 * WelcomeImageData, and routes taps on them through ARouter. Every constructor chains to the
 * three-argument one, which inflates the layout into this FrameLayout, looks up the child views
 * and registers this class as the click listener for three of them. setDate decides which parts
 * are visible from which URLs are empty. onClick picks the target URL by the id of the tapped
 * view, and taps do nothing until non-null data has been set.
 */
public class HDCompanyTopCourseCardView extends FrameLayout implements View.OnClickListener {
    private WelcomeImageData data;

    private RoundedImageView companyIcon;
    private TextView companyName;
    private TextView studentName;
    private RoundedImageView courseCover;
    private Group companyGroup;
    private View companyContent;
    private RoundedImageView noPermissionImage;

    public HDCompanyTopCourseCardView(Context context) {
        this(context, null);
    }

    public HDCompanyTopCourseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyTopCourseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly, so bindViews
        // must come after it for findViewById to find them.
        inflate(context, R.layout.view_company_top_course_card, this);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        companyIcon = findViewById(R.id.iv_company_icon);
        companyName = findViewById(R.id.tv_company_name);
        studentName = findViewById(R.id.tv_student_name);
        courseCover = findViewById(R.id.iv_course_cover);
        companyGroup = findViewById(R.id.gp_company);
        companyContent = findViewById(R.id.v_company_content);
        noPermissionImage = findViewById(R.id.iv_no_learn_permission);
    }

    private void bindListeners() {
        companyContent.setOnClickListener(this);
        courseCover.setOnClickListener(this);
        noPermissionImage.setOnClickListener(this);
    }

    /**
     * Null data hides the whole card and also clears the stored data, so later clicks return at
     * once.
     */
    public void setDate(WelcomeImageData data) {
        this.data = data;
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The company name and greeting are set only when a top image URL exists, so a hidden
        // header keeps its old text.
        if (TextUtils.isEmpty(data.getTop_img_url())) {
            companyGroup.setVisibility(View.GONE);
        } else {
            companyGroup.setVisibility(View.VISIBLE);
            companyName.setText(data.getTitle());
            studentName.setText(data.getHi_str());
            ImageLoader.loadImage(getContext(), data.getTop_img_url(), companyIcon);
        }

        // The no-permission image takes the header's place. For example, an empty top URL with a
        // back URL shows it, while a non-empty top URL hides it even if a back URL is set.
        if (!TextUtils.isEmpty(data.getBack_img_url()) && TextUtils.isEmpty(data.getTop_img_url())) {
            noPermissionImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), data.getBack_img_url(), noPermissionImage);
        } else {
            noPermissionImage.setVisibility(View.GONE);
        }

        // The course cover is shown only when its image URL is non-empty.
        if (TextUtils.isEmpty(data.getCourse_img())) {
            courseCover.setVisibility(View.GONE);
        } else {
            courseCover.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), data.getCourse_img(), courseCover);
        }
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        String url = null;
        // The course cover opens the course page URL, while the header area and the no-permission
        // image share the general page URL.
        switch (v.getId()) {
            case R.id.iv_course_cover:
                url = data.getCourse_img_page_url();
                break;
            case R.id.v_company_content:
            case R.id.iv_no_learn_permission:
                url = data.getPage_url();
                break;
            default:
                break;
        }
        // An empty or missing URL, including a tap on an unlisted view, leads to no navigation.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build(Uri.parse(url)).navigation(getContext());
    }
}
