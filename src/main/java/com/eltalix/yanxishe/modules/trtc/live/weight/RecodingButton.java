/*
 * A button that shows a text label when idle and an animated GIF while recording. Each constructor
 * stores the context and calls initView. initView inflates trtc_room_recoding_button into this
 * layout, applies the button background selector and finds the label and GIF views. setRecording
 * then swaps which of the two is visible and stores the state that isRecording reports.
 */
package com.eltalix.yanxishe.modules.trtc.live.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.ugclive.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 录制按钮，录制时显示动图
 */
public class RecodingButton extends ConstraintLayout {
    TextView actionText;
    Context context;
    GifImageView recordingGif;
    boolean recording = false;

    public RecodingButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RecodingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RecodingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.trtc_room_recoding_button, this);

        setBackgroundResource(R.drawable.selector_main_fdcd00_r18_btn_bg);
        actionText = findViewById(R.id.tv_main_action);
        recordingGif = findViewById(R.id.img_recoding);
    }

    /**
     * Stops playback only when the view's drawable is a GifDrawable that is playing; any other or
     * null drawable is left alone.
     */
    private void stopGif(GifImageView gifImageView){
        Drawable drawable = gifImageView.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (gifDrawable.isPlaying()) {
                gifDrawable.stop();
            }
        }
    }

    public void setRecording(boolean recording) {
        if (recording) {
            actionText.setVisibility(View.GONE);
            recordingGif.setVisibility(VISIBLE);
            // The resource is set again each time recording starts, since the stop branch halts
            // the drawable without replacing it.
            recordingGif.setImageResource(R.mipmap.trtc_gif_recoding);
        } else {
            stopGif(recordingGif);
            recordingGif.setVisibility(View.GONE);
            actionText.setVisibility(VISIBLE);
        }
        // Stored after the views are switched; a repeated call with the same value redoes the view
        // changes.
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setButtonText(String text) {
        actionText.setText(text);
    }
}
