/*
 * Shows a search-progress indicator made of an icon and a label, inflated from
 * view_search_progress on construction; callers change only the label text, through
 * setProgressName.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;

/**
 * Description: 查找进度视图
 */

public class HDSearchProgressView extends FrameLayout {

    private ImageView iconView;
    private TextView nameView;

    public HDSearchProgressView(@NonNull Context context) {
        this(context, null);
    }

    public HDSearchProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the layout is inflated into this FrameLayout once and
     * the icon and label are looked up from it.
     */
    public HDSearchProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_search_progress, this);
        iconView = findViewById(R.id.iv_progress);
        nameView = findViewById(R.id.tv_progress_name);
    }

    public void setProgressName(String name) {
        nameView.setText(name);
    }
}
