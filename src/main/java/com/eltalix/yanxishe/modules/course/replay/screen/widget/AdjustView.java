/*
 * Base for the volume and brightness overlays. It inflates the shared icon-plus-bar layout into a
 * FrameLayout and exposes the bar and icon to subclasses. Every constructor runs initViews,
 * initExtras and initListeners in that order, and setProgress writes to the bar.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eltalix.yanxishe.medialib.R;

import app.common.ResourceUtils;

/**
 * 调节父类
 *
 */
public class AdjustView extends FrameLayout {
    protected Context context;
    protected ProgressBar progressBar;
    protected ImageView iconView;

    public AdjustView(Context context) {
        super(context);
        init(context);
    }

    public AdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * These hooks run inside the super constructor, before a subclass's own field initializers, so
     * an override must not rely on subclass fields assigned at declaration.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        initExtras();
        initListeners();
    }

    protected void initExtras() {

    }

    protected void initListeners() {

    }

    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_adjust_voice_light, this, true);
        progressBar = findViewById(R.id.progress_video_replay_light);
        iconView = findViewById(R.id.iv_icon);
        setBackgroundColor(ResourceUtils.getColor(R.color.black01_50));
        setBackgroundResource(R.drawable.shape_cr_99000000_r14);
    }

    public void setProgress(int percent) {
        // progressBar stays null if an override of initViews skips super, and then the call is
        // ignored.
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(percent);
    }
}
