/*
 * A teacher card that inflates its layout as a single child and fills it through bindTeacher.
 * bindTeacher first sets the container's visibility and the title's line limit, and these apply
 * even when no title data is passed. It then copies the title, name and position text. The
 * position is spaced after the name only when a name is present.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ScreenUtils;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryLargeLive;

public class DiscoveryLiveTeacherView extends LinearLayout {

    private Context context;

    private View teacherContainer;

    private TextView titleView;

    private TextView nameView;

    private TextView positionView;

    public DiscoveryLiveTeacherView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    public DiscoveryLiveTeacherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DiscoveryLiveTeacherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Inflated without a parent and added afterwards, so the four view references are ready
        // once any constructor returns.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_discovery_live_teacher_view, null, false);
        teacherContainer = view.findViewById(R.id.view_widget_discovery_teacher);
        titleView = view.findViewById(R.id.tv_widget_discovery_teacher_title);
        nameView = view.findViewById(R.id.tv_widget_discovery_teacher_name);
        positionView = view.findViewById(R.id.tv_widget_discovery_teacher_position);
        addView(view);
    }

    /**
     * A null multititle updates only the visibility and the title line limit. The texts keep
     * whatever was bound before, which matters when the view is reused.
     */
    public void bindTeacher(boolean lastSectionFromDiscovery,boolean mlShowAll, DiscoveryLargeLive.Multititle multititle) {

        if (lastSectionFromDiscovery) {
            teacherContainer.setVisibility(GONE);
        } else {
            teacherContainer.setVisibility(VISIBLE);
        }

        if (mlShowAll) {
            titleView.setMaxLines(2);
        } else {
            titleView.setMaxLines(1);
        }


        if (multititle != null) {
            titleView.setText(multititle.getTitle());
            nameView.setText(multititle.getAthead());

            // This cast requires the position view to sit directly inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positionView.getLayoutParams();
            // A non-empty name gets a 7 dp gap before the position. With no name, the position
            // starts flush.
            if (!TextUtils.isEmpty(multititle.getAthead())) {
                //有抬头，默认显示在抬头后面
                layoutParams.setMarginStart(ScreenUtils.getInstance().dpToPx(7.0F));
            } else {
                layoutParams.setMarginStart(0);
            }
            positionView.setLayoutParams(layoutParams);
            positionView.setText(multititle.getAtwords());
        }
    }

}
