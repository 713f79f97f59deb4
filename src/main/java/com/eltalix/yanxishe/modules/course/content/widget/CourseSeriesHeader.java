/*
 * Displays a course series header with cover image, title, purchase statistic and a subset count.
 * Every constructor inflates the layout immediately, so setCourseBase can be called right after
 * construction, and each call overwrites the shown fields from the given course.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;

public class CourseSeriesHeader extends RelativeLayout {

    private Context context;

    private TextView indexView;
    private TextView countView;
    private TextView titleView;
    private ImageView coverImage;

    public CourseSeriesHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CourseSeriesHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CourseSeriesHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /*
     * 初始化视图组件
     */
    private void initViews() {
        // The layout is inflated without a parent and then attached with addView, so its root
        // layout params are not applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_course_series_header, null, false);
        coverImage = (ImageView) rootView.findViewById(R.id.image_course_series_header);
        countView = (TextView) rootView.findViewById(R.id.text_course_series_header_count);
        indexView = (TextView) rootView.findViewById(R.id.text_course_series_header_index);
        titleView = (TextView) rootView.findViewById(R.id.text_course_series_header_title);
        addView(rootView);
    }

    /*
     * 设置数据
     */
    public void setCourseBase(CourseBase courseBase) {
        // A null course leaves whatever was shown before untouched.
        if (courseBase != null) {
            // White is shown as a placeholder while the cover loads.
            ImageLoader.loadImageWithPlaceholder(context, courseBase.getCover_image(), coverImage, R.color.white);
            titleView.setText(courseBase.getTitle());
            countView.setText(courseBase.getBuy_stat());
            // Without series info the index text keeps its previous value rather than being
            // cleared.
            if (courseBase.getSeries_info() != null) {
                // The subset number is placed before the fixed suffix; for example, 12 becomes
                // "12讲".
                indexView.setText(String.format("%s讲", String.valueOf(courseBase.getSeries_info().getSubset_num())));
            }
        }
    }
}
