/*
 * Shows one cast device as a row. The view inflates item_project_device into itself on
 * construction, and setData copies the ProjectorEvent's name into the name text; a null event
 * leaves the previous text in place.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;

import player.ProjectorEvent;

/**
 * Description: 投屏设备列表条目
 */

public class HDProjectDeviceItemView extends FrameLayout {

    private TextView deviceNameView;

    public HDProjectDeviceItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDProjectDeviceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and view lookup happen once per instance.
     */
    public HDProjectDeviceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_project_device, this);
        deviceNameView = findViewById(R.id.tv_device_name);
    }

    public void setData(ProjectorEvent event) {
        if (event == null) {
            return;
        }
        deviceNameView.setText(event.getName());
    }
}
