/*
 * Shows a voice clip with a play/pause icon, a duration label and an animated GIF, and drives
 * playback through the shared VoicePlayerManager. bind sets the URL and duration and registers the
 * view as that URL's listener. Taps then ask the manager to play or stop, and the manager's start
 * and stop callbacks switch the icon and animation. The control image's tag holds the playing flag
 * as a Boolean and is the view's only record of playback state.
 */
package com.eltalix.yanxishe.modules.mp3play;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.util.UnstableApi;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.medialib.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.common.TimeFormatter;

public class VoicePlayerView extends ConstraintLayout implements PlayStateListener {

    //log tag
    protected final String logTag = "AudioPlayerViewMode";

    /**
     * Used to reach the manager singleton on each click and in bind.
     */
    protected Context context;
    /**
     * 播放控制按钮
     */
    protected ImageView controlImage;

    /**
     * 音频时长
     */
    protected TextView durationText;
    /**
     * 播放音频gif图片的动画切换控制
     */
    protected GifImageView statusGif;

    /**
     * 音频链接地址
     */
    protected String audioUrl;

    /**
     * record时长
     */
    protected int duration;

    /**
     * Each constructor runs the same three steps; resetPlayControl must follow initViews because
     * it writes to the views found there and gives the tag the Boolean that the click handler
     * casts.
     */
    public VoicePlayerView(Context context) {
        super(context);
        initViews(context);
        resetPlayControl();
        bindClickListener();
    }

    public VoicePlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        resetPlayControl();
        bindClickListener();
    }

    public VoicePlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        resetPlayControl();
        bindClickListener();
    }

    /**
     * 初始化显示样式
     *
     * @param context Context
     */
    private void initViews(Context context) {
        this.context = context;

        ViewGroup.inflate(context, R.layout.recoder_omment_item, this);
        setBackgroundResource(R.drawable.shape_gt_fdcd00_ffae29_r17);
        controlImage = (ImageView) findViewById(R.id.img_control);
        durationText = (TextView) findViewById(R.id.tv_duration);
        statusGif = (GifImageView) findViewById(R.id.gifimg_status_recording);
        statusGif.setFreezesAnimation(false);
    }

    /**
     * 初始化音频播放按钮状态为 停止
     */
    private void resetPlayControl() {
        setPlayControl(false);
    }

    /**
     * 绑定播放按钮点击事件
     */
    private void bindClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                //检测播放地址是否为空
                if (TextUtils.isEmpty(audioUrl)) {
                    ToastUtils.showShort("没有找到音频地址");
                    return;
                }

                //播放、停止播放状态
                boolean isPlaying = (boolean) controlImage.getTag();
                //停止播放
                if (isPlaying) {
                    // The icon is not changed here but only when the manager reports back; stop
                    // releases the player before clearing currentUri, so a done callback raised
                    // during release can still reach this view.
                    VoicePlayerManager.getInstance(context).stop(audioUrl);
                }
                //开始播放
                else {
                    // play notifies the listener registered for this URL, which after bind is this
                    // view, switching it to the pause icon.
                    VoicePlayerManager.getInstance(context).play(audioUrl);
                }

            }
        });
    }

    /**
     * 设置播放动画的状态：播放时开始gif动画，停止时停止gif动画
     *
     * @param play 播放状态
     */
    private void setAnimationPlay(boolean play) {
        Drawable drawable = statusGif.getDrawable();

        // Only a GifDrawable is animated; any other drawable, or none, is left as it is.
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;

            if (play) {
                //开始播放
                gifDrawable.start();
            } else {
                //停止播放
                gifDrawable.stop();
            }
        }
    }

    @Override
    public void onPlayStopped(String audioUrl) {
        // Callbacks for a URL this view no longer shows are ignored.
        if (TextUtils.equals(this.audioUrl, audioUrl)) {
            setPlayControl(false);
        }
    }

    @Override
    public void onPlayStarted(String audioUrl) {
        if (TextUtils.equals(this.audioUrl, audioUrl)) {
            setPlayControl(true);
        }

    }

    /**
     * 绑定mp3音频地址
     *
     * @param audioUrl 音频播放地址
     * @param duration 音频时长，生成分钟时间格式
     */
    @OptIn(markerClass = UnstableApi.class)
    public void bind(String audioUrl, int duration) {
        this.audioUrl = audioUrl;
        this.duration = duration;

        //绑定音频时长
        durationText.setText(TimeFormatter.formatMinuteSecondQuote(duration));

        // Registering moves this view off any URL it was bound to before; the icon is then synced
        // with the manager, so a rebound view whose clip is playing shows the pause state.
        VoicePlayerManager.getInstance(context).registerListener(audioUrl, this);
        if (VoicePlayerManager.getInstance(context).isPlaying(audioUrl)) {
            setPlayControl(true);
        } else {
            setPlayControl(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing extra happens on detach, so the view stays in the manager's listener map until
        // another view registers its URL or the weak reference is cleared.
        super.onDetachedFromWindow();
    }

    /**
     * 设置播放语音按钮的显示---是停止图片还是播放语音gif图片
     *
     * @param play 播放状态
     */
    protected void setPlayControl(boolean play) {
        // The tag is always set to a Boolean here, and the click handler relies on it; false with
        // the play icon is the idle state.
        if (play) {
            controlImage.setTag(true);
            controlImage.setImageResource(R.mipmap.recode_ic_puase);
            setAnimationPlay(true);

        } else {
            controlImage.setTag(false);
            controlImage.setImageResource(R.mipmap.recode_ic_play);
            setAnimationPlay(false);
        }
    }

}
