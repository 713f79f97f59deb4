/*
 * Seek preview overlay. On each progress update it chooses a layout by orientation: in landscape
 * it shows a frame bitmap, and in portrait it shows a progress bar. It then writes the position
 * and duration text through the nested AdjustProgressView. The context kept at init is used for
 * the orientation check.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import app.view.ViewHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.medialib.R;

/**
 * 进度调节
 *
 */

public class AdjustProgressImageView extends RelativeLayout {
    private RoundWebImageView image;
    private ProgressBar progressBar;
    private AdjustProgressView progressView;
    private Context context;

    public AdjustProgressImageView(Context context) {
        super(context);
        init(context);
    }

    public AdjustProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdjustProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_adjust_progress_image, this, true);
        image = findViewById(R.id.iv_video_prew);
        progressBar = findViewById(R.id.adjust_progress_bar);
        progressView = findViewById(R.id.tv_progress_view);
    }

    public boolean isLandscape() {
        return ViewHelper.isLandscape(context);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Makes the whole overlay visible on every call; nothing in this class hides it again, and
     * isShowing reports that visibility.
     */
    public void updateProgress(int max, int progress, Bitmap bitmap) {
        if (isLandscape()) {
            if (bitmap != null) {
                image.setVisibility(VISIBLE);
                image.setImageBitmap(bitmap);
            } else {
                // INVISIBLE rather than GONE keeps the image's space in landscape, so the layout
                // does not shift when a frame is missing.
                image.setVisibility(INVISIBLE);
            }
            progressBar.setVisibility(GONE);
        } else {
            image.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        // max and progress must share one unit, because the same pair feeds both the time text and
        // the bar.
        progressView.setProgressText(max, progress);
        progressBar.setProgress(progress);
        progressBar.setMax(max);
    }
}
