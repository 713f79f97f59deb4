/*
 * Shows a two-option sort selector in the course list, with one option for popularity and one for
 * time. Tapping either option highlights it, clears the other's highlight and posts an Intent on
 * the shared RxBus. The Intent carries only that option's action string, and subscribers elsewhere
 * react to the action. The views and listeners are wired once in the constructor.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.binding.DataBinder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;

public class ScheduleSelectHolder extends BaseCourseHolder implements DataBinder<String> {

    public static final String TYPE_ORDER_HOT = "热度排序";
    public static final String TYPE_ORDER_TIME = "时间排序";
    /**
     * These action strings are what subscribers compare against; the posted Intents carry no
     * extras.
     */
    public static final String ACTION_COURSE_YXS_ORDER_CLICK_HOT = "action_yxs_order_click_hot";
    public static final String ACTION_COURSE_YXS_ORDER_CLICK_TIME = "action_yxs_order_click_time";
    public static final String ACTION_COURSE_YXS_SHOW_GUIDE = "action_yxs_show_guide";

    private TextView tv_time;
    private TextView tv_hot;

    public ScheduleSelectHolder(View parent, CourseEvent courseEvent) {
        super(parent, courseEvent);
        // Unlike holders that look up views per bind, this one wires its views and click listeners
        // exactly once here.
        initView();
    }

    @Override
    public void initView() {
        tv_time = (TextView) getView(R.id.tv_yxs_select_time);
        tv_hot = (TextView) getView(R.id.tv_yxs_select_hot);

        // Each click restyles both views so that exactly one appears selected, and does so before
        // posting the event; both views' resources are read through tv_time's context.
        tv_hot.setOnClickListener(view -> {
            tv_hot.setTextColor(tv_time.getContext().getResources().getColor(R.color.color_d7ab70));
            tv_hot.setBackground(tv_time.getContext().getResources().getDrawable(R.drawable.corners_f9f2ea_yellow));
            tv_time.setTextColor(tv_time.getContext().getResources().getColor(R.color.c04_themes_color));
            // Clearing the background removes the highlight drawable from the option that is no
            // longer selected.
            tv_time.setBackground(null);
            Intent intent = new Intent(ACTION_COURSE_YXS_ORDER_CLICK_HOT);
            RxBus.getInstance().post(intent);
        });
        tv_time.setOnClickListener(view -> {
            tv_time.setTextColor(tv_time.getContext().getResources().getColor(R.color.color_d7ab70));
            tv_time.setBackground(tv_time.getContext().getResources().getDrawable(R.drawable.corners_f9f2ea_yellow));
            tv_hot.setTextColor(tv_time.getContext().getResources().getColor(R.color.c04_themes_color));
            tv_hot.setBackground(null);
            Intent intent = new Intent(ACTION_COURSE_YXS_ORDER_CLICK_TIME);
            RxBus.getInstance().post(intent);
        });
    }

    @Override
    public void setData(String data) {
        if (TextUtils.equals(data, TYPE_ORDER_HOT)) {
        }
    }
}
