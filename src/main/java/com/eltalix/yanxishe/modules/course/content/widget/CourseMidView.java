/*
 * Renders one course card (cover image, corner image, title, optional tag line and a styled
 * teacher line) from either of two data shapes. Every constructor inflates the layout once through
 * initViews and caches the child views. bind fills them from a discovery item and setCourseMidIcon
 * from a course list item. Both hide the card with INVISIBLE, so it keeps its space, when given no
 * data. Only setCourseMidIcon stores its item, which getCourseMidIcon returns.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.permission.ImageLoader2;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMidIcon;
import com.eltalix.yanxishe.modules.course.content.helper.CourseDataHelper;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCourseMid;
import com.eltalix.yanxishe.modules.discovery.helper.DiscoveryModelBuilder;

public class CourseMidView extends ConstraintLayout {
    /**
     * Kept for inflation and image loading. Each constructor assigns it before calling initViews,
     * which reads it.
     */
    private Context mContext;
    private ImageView iconView;
    private TextView skuView;
    private TextView titleView;
    private TextView teacherView;
    private ImageView topImageView;
    /**
     * Last item passed to setCourseMidIcon, null included; bind leaves it untouched.
     */
    private CourseMidIcon courseMidIcon;

    public CourseMidView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public CourseMidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public CourseMidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    private void initViews() {

        // Inflated with no parent and then added as a child, so the layout's root sits one level
        // inside this ConstraintLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_course_mid, null, false);
        iconView = view.findViewById(R.id.image_item_course_mid_icon);
        skuView = view.findViewById(R.id.text_item_course_mid_icon_sku);
        titleView = view.findViewById(R.id.text_item_course_mid_icon_title);
        teacherView = view.findViewById(R.id.text_item_course_mid_icon_teacher);
        topImageView = view.findViewById(R.id.image_item_course_mid_icon_top);

        addView(view);
    }


    public void bind(DiscoveryCourseMid discoveryCourseMid) {
        if (discoveryCourseMid == null) {
            // INVISIBLE rather than GONE keeps the card's layout space while it shows nothing.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);

        // The cover falls back to the default mipmap while loading; the corner image is given 0
        // instead of a placeholder resource.
        ImageLoader2.displayImagePlaceholder(mContext, discoveryCourseMid.getCover_image_2x1(), iconView, R.mipmap.bg_eltalix_default_097);
        ImageLoader2.displayImagePlaceholder(mContext, discoveryCourseMid.getLeft_top_image(), topImageView, 0);

        titleView.setText(discoveryCourseMid.getTitle());

        // A null or empty tag hides the tag view (still keeping its space); otherwise the tag name
        // is shown.
        if (!TextUtils.isEmpty(discoveryCourseMid.getTag_name())) {
            skuView.setVisibility(VISIBLE);
            skuView.setText(discoveryCourseMid.getTag_name());
        } else {
            skuView.setVisibility(INVISIBLE);
        }

        SpannableStringBuilder spannableStringBuilder = DiscoveryModelBuilder.teacherSpannable(mContext, discoveryCourseMid.getTeacher());

        // Setting an empty string when no spannable is built means a card bound again keeps no
        // teacher text from its earlier item.
        if (spannableStringBuilder != null) {
            teacherView.setText(spannableStringBuilder);
        } else {
            teacherView.setText("");
        }
    }

    /**
     * Binds a course card of the course list; the sku name shows only when showSku is set. A null
     * item or course hides the card like bind.
     */
    public void setCourseMidIcon(CourseMidIcon courseMidIcon, boolean showSku) {
        // Stored before the null check, so getCourseMidIcon returns whatever was passed, even for
        // a hidden card.
        this.courseMidIcon = courseMidIcon;
        if (courseMidIcon == null || courseMidIcon.getCourseBase() == null) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        CourseBase courseBase = courseMidIcon.getCourseBase();

        ImageLoader2.displayImagePlaceholder(mContext, courseBase.getCover_image_2x1(), iconView, R.mipmap.bg_eltalix_default_097);
        ImageLoader2.displayImagePlaceholder(mContext, courseBase.getLeft_top_image(), topImageView, 0);

        titleView.setText(courseBase.getTitle());

        // Unlike bind, the tag comes from the sku name and needs both showSku and a non-empty
        // name. For example, with showSku false and a sku name set, the tag view stays hidden.
        if (showSku && !TextUtils.isEmpty(courseBase.getSku_name())) {
            skuView.setVisibility(VISIBLE);
            skuView.setText(courseBase.getSku_name());
        } else {
            skuView.setVisibility(INVISIBLE);
        }

        // Teachers come from the course's teacher list through CourseDataHelper, with the same
        // empty-text fallback as bind.
        SpannableStringBuilder spannableStringBuilder = CourseDataHelper.getTeacherSpannable(mContext, courseBase.getTeacher_list());
        teacherView.setText(spannableStringBuilder != null ? spannableStringBuilder : "");
    }

    public CourseMidIcon getCourseMidIcon() {
        return courseMidIcon;
    }
}
