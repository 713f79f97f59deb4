/*
 * Panel that shows a lecture's knowledge-point image under a fixed heading, with a button to view
 * the image large. setKnowledgeImage stores the URL and loads it into an AlignedImageView. That
 * view reports whether the image is aligned; when it is, the button is hidden, and otherwise the
 * button is shown. A tap on either the image or the button passes the stored URL to
 * ShowBigImgListener, and nothing happens if no listener is set.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;

import app.permission.ImageLoader2;

public class ReplayInfoKnowledgeView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private AlignedImageView knowledgeImage;
    private TextView showBigImgButton;

    /**
     * Kept for the click path. It is null until setKnowledgeImage is called and is passed to the
     * listener as it is.
     */
    private String knowledgeImageUrl;

    private ShowBigImgListener showBigImgListener;

    public ReplayInfoKnowledgeView(@NonNull Context context) {
        super(context);
        initialize(context);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_info_knowledge_view, this, true);
        TextView title = (TextView) findViewById(R.id.tv_instruct_name);
        title.setText("本讲知识点");
        TextView titleTime = (TextView) findViewById(R.id.tv_instruct_time);
        titleTime.setVisibility(GONE);
        knowledgeImage = (AlignedImageView) findViewById(R.id.iv_knowledge);
        showBigImgButton = (TextView) findViewById(R.id.tv_show_big_img);

        // The button's visibility is driven only by this callback: aligned hides it, and not
        // aligned shows it.
        knowledgeImage.setImageStatusListener(new AlignedImageView.ImageStatusListener() {
            @Override
            public void onAligned(boolean aligned) {
                if (showBigImgButton != null) {
                    showBigImgButton.setVisibility(aligned ? GONE : VISIBLE);
                }
            }
        });

        showBigImgButton.setOnClickListener(this);
        knowledgeImage.setOnClickListener(this);
    }

    private void initialize(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Guards against a missing listener, so taps made before setShowBigImgListener are dropped.
     */
    private void notifyShowBigImg(String url) {
        if (showBigImgListener != null) {
            showBigImgListener.onShowBigImg(url);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // The image and the button share this handler and are told apart by view id. Both lead to
        // the same result.
        int id = v.getId();
        if (id == R.id.iv_knowledge || id == R.id.tv_show_big_img) {
            notifyShowBigImg(knowledgeImageUrl);
        }
    }

    /**
     * The URL is stored before loading so that a later tap reports the same URL that was loaded.
     */
    public void setKnowledgeImage(String url) {
        knowledgeImageUrl = url;
        ImageLoader2.loadImage(context, knowledgeImageUrl, knowledgeImage);
    }

    public void setShowBigImgListener(ShowBigImgListener showBigImgListener) {
        this.showBigImgListener = showBigImgListener;
    }

    public interface ShowBigImgListener {
        void onShowBigImg(String url);
    }

    public ReplayInfoKnowledgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ReplayInfoKnowledgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }
}
