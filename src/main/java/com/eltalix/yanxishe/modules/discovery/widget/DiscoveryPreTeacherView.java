/*
 * Builds the teacher card by inflating its layout as the only child. It keeps references to the
 * container, title, name and position views. Every constructor goes through initViews, and nothing
 * here binds data to those views.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;

/**
 * 老师卡片
 */
public class DiscoveryPreTeacherView extends LinearLayout {

    private Context context;

    private View teacherContainer;

    private TextView titleView;

    private TextView nameView;

    private TextView positionView;

    public DiscoveryPreTeacherView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DiscoveryPreTeacherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public DiscoveryPreTeacherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates with no parent and attaches the result afterwards with addView, so the card is a
     * LinearLayout wrapping one inflated root.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_discovery_pre_teacher_view, null, false);
        teacherContainer = view.findViewById(R.id.view_widget_discovery_teacher);
        titleView = view.findViewById(R.id.tv_widget_discovery_teacher_title);
        nameView = view.findViewById(R.id.tv_widget_discovery_teacher_name);
        positionView = view.findViewById(R.id.tv_widget_discovery_teacher_position);
        addView(view);
    }

}
