/*
 * Draws the casting control panel and sends its clicks to hook methods that subclasses can
 * override. The panel holds back, play/pause, a seek bar with elapsed and total time, status and
 * device text, and retry, quality, close, switch and volume controls. initView inflates the
 * layout, looks up each view and wires one click listener and one seek listener, so it must run
 * before any other method touches a view; each constructor calls it. setTvStatus picks which
 * controls show for three states, and onQualityClick tries a fixed fallback order through
 * canSwitchQuality before calling onQualitySelected. A seek-bar drag raises the seeking flag,
 * which stays raised for one second after release; the base hooks only log or return defaults.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.medialib.R;

import video.quality.VideoQualityLabels;

import app.common.ResourceUtils;
import app.common.TimeFormatter;

public class ProjectionControllerViewV2 extends RelativeLayout implements View.OnClickListener {
    private ImageView backButton;
    private ImageView playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private TextView statusText;
    private TextView deviceText;
    private ViewGroup tryLayout;
    private TextView qualityText;
    private TextView closeText;
    private TextView switchText;
    private ViewGroup closeLayout;
    private ViewGroup readyLayout;
    private LinearLayout addVolumeLayout;
    private LinearLayout subVolumeLayout;
    /**
     * True while the user drags the seek bar and for one second after release; subclasses read it
     * to skip progress updates that would move the thumb during that time.
     */
    protected boolean seeking;
    /**
     * Posted after a drag ends and removed when a new drag starts, so a delayed reset from an
     * earlier drag cannot clear the flag in the middle of a later drag.
     */
    private final Runnable clearSeeking = () -> seeking = false;
    private TextView failCloseText;
    //当前是否在播放状态
    public static boolean playing = true;
    String logTag = "ProjectionControllerViewV2";
    protected Context context;
    /**
     * Quality code currently shown; onQualityClick starts its fallback search from this value.
     */
    protected int videoQuality = 0;

    /**
     * The base value of zero makes every seek-bar drag map to position 0 until a subclass returns
     * the real length.
     */
    public long getDuration() {
        return 0;
    }

    public void updateProgress(long duration, long videoProgress) {
        // Converts the position to a percentage on a fixed 0..100 bar: duration 200 and progress
        // 50 give 50*100/200 = 25. A zero duration yields 0 instead of dividing by zero. The two
        // arguments only need to share a unit.
        int progress = duration == 0 ? 0 : (int) (videoProgress * 100 / duration);
        seekBar.setMax(100);
        seekBar.setProgress(progress);
    }

    /**
     * Stores the code for later onQualityClick calls and shows its label.
     */
    protected void setVideoQulidtyShow(int quality) {
        videoQuality = quality;
        EltaLixLog.logInfoFormat(logTag, "setVideoQulidtyShow",quality);
        qualityText.setText(VideoQualityLabels.getQualityName(quality));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public ProjectionControllerViewV2(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Each constructor calls this, so an override runs before the subclass's own field
     * initializers; an override must call super first so the views exist.
     */
    protected void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.projector_controller_menu, this);
        backButton = findViewById(R.id.iv_back);
        playButton = findViewById(R.id.iv_play);
        currentTimeText = findViewById(R.id.tv_current_postion);
        totalTimeText = findViewById(R.id.tv_current_postion_total);
        seekBar = findViewById(R.id.seek_bar);
        statusText = findViewById(R.id.tv_status);
        deviceText = findViewById(R.id.tv_tv_name);
        tryLayout = findViewById(R.id.ll_project_try);
        qualityText = findViewById(R.id.tv_qulity);
        closeText = findViewById(R.id.tv_close);
        switchText = findViewById(R.id.tv_switch);
        closeLayout = findViewById(R.id.cl_projector_close);
        failCloseText = findViewById(R.id.tv_fail_close);
        readyLayout = findViewById(R.id.ll_project_ready);
        addVolumeLayout = findViewById(R.id.ll_add_volume);
        subVolumeLayout = findViewById(R.id.ll_sub_volume);
        // Applies the shared play state to the button icon before any click can change it.
        setPayBtnViewStatus(playing);
        seekBar.setOnSeekBarChangeListener(seekListener);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tryLayout.setOnClickListener(this);
        qualityText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        switchText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        failCloseText.setOnClickListener(this);
        addVolumeLayout.setOnClickListener(this);
        subVolumeLayout.setOnClickListener(this);
    }

    protected void onAddVolumeClick() {
        EltaLixLog.logInfoFormat(logTag, "ll_add_volume");
    }

    protected void onBackClick() {
        EltaLixLog.logInfoFormat(logTag, "iv_back");
    }

    public int getStatus() {
        return status;
    }

    protected void onCloseClick() {
        EltaLixLog.logInfoFormat(logTag, "close");
    }

    public void onRetryClick() {
        EltaLixLog.logInfoFormat(logTag, "img_retry");
    }

    protected void onSubVolumeClick() {
        EltaLixLog.logInfoFormat(logTag, "ll_sub_volume");
    }

    protected void onSwitchClick() {
        EltaLixLog.logInfoFormat(logTag, "tv_switch");
    }

    /**
     * Flips the shared play state and the icon before a subclass acts, so overrides see the value
     * that has already been toggled.
     */
    protected void onPlayClick() {
        EltaLixLog.logInfoFormat(logTag, "iv_play");
        playing = !playing;
        setPayBtnViewStatus(playing);
    }

    /**
     * The base returns false for every code, so without an override onQualityClick always ends in
     * the no-other-quality toast.
     */
    protected boolean canSwitchQuality(int qualityType) {
        return false;
    }

    public void seekTo(long position) {

    }

    public void onQualityClick() {
        EltaLixLog.logInfoFormat(logTag, "tv_qulity",videoQuality);
        int targetQuality = videoQuality;
        // Each current code has its own try order and takes the first code canSwitchQuality
        // accepts: from 4 it tries 3, 0, 1; from 3 it tries 0, 1, 4; from 0 it tries 1, 3, 4; from
        // 1 it tries 4, 3, 0. Any other current code leaves the target unchanged.
        if (4 == videoQuality) {
            if (canSwitchQuality(3)) {
                targetQuality = 3;
            } else if (canSwitchQuality(0)) {
                targetQuality = 0;
            } else if (canSwitchQuality(1)) {
                targetQuality = 1;
            }
        } else if (3 == videoQuality) {
            if (canSwitchQuality(0)) {
                targetQuality = 0;
            } else if (canSwitchQuality(1)) {
                targetQuality = 1;
            } else if (canSwitchQuality(4)) {
                targetQuality = 4;
            }
        } else if (0 == videoQuality) {
            if (canSwitchQuality(1)) {
                targetQuality = 1;
            } else if (canSwitchQuality(3)) {
                targetQuality = 3;
            } else if (canSwitchQuality(4)) {
                targetQuality = 4;
            }
        } else if (1 == videoQuality) {
            if (canSwitchQuality(4)) {
                targetQuality = 4;
            } else if (canSwitchQuality(3)) {
                targetQuality = 3;
            } else if (canSwitchQuality(0)) {
                targetQuality = 0;
            }
        }
        // An unchanged target means no alternative was accepted, so a short toast is shown and no
        // switch is requested.
        if (targetQuality == videoQuality) {
            ToastUtils.showShort("暂无其它清晰度");
        } else {
            //切换视频质量的回调
            onQualitySelected(targetQuality);
        }
    }

    protected void onQualitySelected(int positon) {

    }

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the elapsed-time text, previewing the target position:
            // duration 120000 at progress 25 shows 30000. Progress set by updateProgress does not
            // change the text.
            if (fromUser) {
                long seekPosition = getDuration() * progress / 100;
                setPayingTimeText(TimeFormatter.formatMinuteSecondMillis(seekPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels any pending reset from the previous drag before raising the flag again.
            ProjectionControllerViewV2.this.removeCallbacks(clearSeeking);
            seeking = true;
            seekBar.setThumb(ResourceUtils.getDrawable(R.mipmap.ic_seek_video_thumb_press));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekBar.setThumb(ResourceUtils.getDrawable(R.mipmap.ic_seek_video_thumb));
            // Maps the bar percentage back to a position in getDuration units and passes it to
            // seekTo; the delayed reset keeps subclasses from overwriting the bar with player
            // progress for one second after release.
            long duration = getDuration();
            int progress = seekBar.getProgress();
            seekTo(duration * progress / 100);
            ProjectionControllerViewV2.this.postDelayed(clearSeeking, 1000);
        }
    };


    /**
     * Starts at -1, which matches none of the handled states, so the first setTvStatus call with
     * 0, 1 or 2 always applies.
     */
    int status = -1;

    public void setTvStatus(int status, String statusTip) {
        // Repeating the current status returns at once, so a new statusTip for the same status is
        // not shown.
        if (this.status == status) {
            return;
        }
        this.status = status;
        EltaLixLog.logInfoFormat(logTag,"setTvStatus",status);
        // State 0 shows only the status, device name and close area; 1 shows playback, ready and
        // volume controls; 2 shows retry and playback controls and hides the device name. An empty
        // or null tip falls back to the built-in text. Other codes are stored but change no view.
        switch (status) {
            case 0:
                statusText.setText(TextUtils.isEmpty(statusTip) ? "连接中" : statusTip);
                tryLayout.setVisibility(View.GONE);
                deviceText.setVisibility(View.VISIBLE);
                closeLayout.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                currentTimeText.setVisibility(View.GONE);
                totalTimeText.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                readyLayout.setVisibility(View.GONE);
                addVolumeLayout.setVisibility(View.GONE);
                subVolumeLayout.setVisibility(View.GONE);
                break;
            case 1:
                statusText.setText(TextUtils.isEmpty(statusTip) ? "投屏中" : statusTip);
                tryLayout.setVisibility(View.GONE);
                deviceText.setVisibility(View.VISIBLE);
                closeLayout.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                currentTimeText.setVisibility(View.VISIBLE);
                totalTimeText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                readyLayout.setVisibility(View.VISIBLE);
                addVolumeLayout.setVisibility(View.VISIBLE);
                subVolumeLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusText.setText(TextUtils.isEmpty(statusTip) ? "播放失败" : statusTip);
                tryLayout.setVisibility(View.VISIBLE);
                deviceText.setVisibility(View.GONE);
                closeLayout.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                currentTimeText.setVisibility(View.VISIBLE);
                totalTimeText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                readyLayout.setVisibility(View.GONE);
                addVolumeLayout.setVisibility(View.GONE);
                subVolumeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setDeviceText(String text) {
        deviceText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Several ids share a hook: the retry hook and the close hook each answer more than one
        // view.
        int id = v.getId();
        if (id == R.id.iv_play) {
            onPlayClick();
        } else if (id == R.id.iv_back) {
            onBackClick();
        } else if (id == R.id.img_retry || id == R.id.ll_project_try) {
            onRetryClick();
        } else if (id == R.id.tv_qulity) {
            onQualityClick();
        } else if (id == R.id.tv_close || id == R.id.cl_projector_close || id == R.id.tv_fail_close) {
            onCloseClick();
        } else if (id == R.id.tv_switch) {
            onSwitchClick();
        } else if (id == R.id.ll_add_volume) {
            onAddVolumeClick();
        } else if (id == R.id.ll_sub_volume) {
            onSubVolumeClick();
        }
    }

    /**
     * Writes the shared static state as well as the icon, so a call on any instance changes what
     * every instance later treats as playing.
     */
    public void setPayBtnViewStatus(boolean isPlaying) {
        playing = isPlaying;
        if (isPlaying) {
            playButton.setImageResource(R.mipmap.media_ic_projector_video_pause);
        } else {
            playButton.setImageResource(R.mipmap.media_ic_projector_video_play);
        }
    }

    public void setPayingTimeText(String timeString) {
        TextView tv = currentTimeText;
        if (tv != null) {
            tv.setText(timeString);
        }
    }

    public void setTotalTimeText(String totalTimeString) {
        TextView tv = totalTimeText;
        if (tv != null) {
            tv.setText(totalTimeString);
        }
    }

    public ProjectionControllerViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ProjectionControllerViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

}
