/*
 * Draws the casting control panel and turns its taps into ProjectionListener calls: play/pause,
 * volume up and down, clarity toggle, switch device, close, back and retry. A controller drives it
 * from outside through several calls. setStatus shows or hides groups of views for the connecting,
 * casting and failed states, and updateProgress, the time texts, the device name and the clarity
 * label are set the same way. The play state and the clarity-enabled flag are static, so every
 * instance shares them. Most taps do nothing until a listener is set with setOnViewsClickListener;
 * the clarity toggle still updates its label without one.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.course.R;

/**
 * Description: 投屏控制面板
 */
@Deprecated
public class ProjectionControllerView extends RelativeLayout {


    ImageView playButton, backButton;
    TextView currentTimeView, totalTimeView, statusView, qualityView, closeView, switchView,deviceNameView;
    SeekBar progressBar;
    ViewGroup closeLayout, tryLayout, readyLayout;
    LinearLayout addVolumeLayout,subVolumeLayout;
    Context context;
    ProjectionListener listener;
    /**
     * Static, so shared by every panel; both onPlayClick and setPayBtnViewStatus write it.
     */
    public static boolean playing = true;
    String tag = "ProjectionPannelV2";
    /**
     * Stays -1 until the first setStatus call, so the first call with 0, 1 or 2 always applies.
     */
    int status = -1;

    public ProjectionControllerView(Context context) {
        super(context);
        init(context);
    }

    public ProjectionControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProjectionControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.old_projector_controller_menu, this);

        // In a layout editor preview the layout is inflated but nothing is bound, so the view
        // fields stay null there.
        if(isInEditMode()){
            return;
        }

        backButton = findViewById(R.id.iv_back);
        playButton = findViewById(R.id.iv_play);
        currentTimeView = findViewById(R.id.tv_current_postion);
        totalTimeView = findViewById(R.id.tv_current_postion_total);
        progressBar = findViewById(R.id.seek_bar);
        statusView = findViewById(R.id.tv_status);
        deviceNameView = findViewById(R.id.tv_tv_name);
        tryLayout = findViewById(R.id.ll_project_try);
        qualityView = findViewById(R.id.tv_qulity);
        closeView = findViewById(R.id.tv_close);
        switchView = findViewById(R.id.tv_switch);
        closeLayout = findViewById(R.id.cl_projector_close);
        readyLayout = findViewById(R.id.ll_project_ready);
        addVolumeLayout = findViewById(R.id.ll_add_volume);
        subVolumeLayout = findViewById(R.id.ll_sub_volume);

        playButton.setOnClickListener(this::onPlayClick);
        backButton.setOnClickListener(this::onBackClick);
        findViewById(R.id.img_retry).setOnClickListener(this::onRetryClick);
        qualityView.setOnClickListener(this::onQualityClick);
        closeView.setOnClickListener(this::onCloseClick);
        closeLayout.setOnClickListener(this::onCloseClick);
        findViewById(R.id.tv_fail_close).setOnClickListener(this::onCloseClick);
        switchView.setOnClickListener(this::onSwitchClick);
        addVolumeLayout.setOnClickListener(this::onAddVolumeClick);
        subVolumeLayout.setOnClickListener(this::onSubVolumeClick);

        // Uses the static playing value, so a new panel shows whatever state the last panel left.
        setPayBtnViewStatus(playing);
    }

    public void onAddVolumeClick(View v){
        EltaLixLog.logInfoFormat(tag, "ll_add_volume");
        if (listener != null)
            listener.onAddVolume();
    }

    public void onRetryClick(View v){
        EltaLixLog.logInfoFormat(tag, "img_retry");
        if (listener != null)
            listener.onRetry();
    }

    public void onBackClick(View v) {
        EltaLixLog.logInfoFormat(tag, "iv_back");
        if (listener != null)
            listener.onBack();
    }

    public void onPlayClick(View v) {
        EltaLixLog.logInfoFormat(tag, "iv_play");
        // Without a listener the tap is ignored entirely, leaving playing and the icon unchanged.
        // With one, the state flips first, and then onPlay or onPause follows the new value.
        if (listener != null) {
            playing = !playing;
            setPayBtnViewStatus(playing);
            if (playing) {
                listener.onPlay();
            } else {
                listener.onPause();
            }
            EltaLixLog.logInfoFormat(tag, "iv_play--" + playing);
        }
    }

    public void onSubVolumeClick(View v){
        EltaLixLog.logInfoFormat(tag, "ll_sub_volume");
        if (listener != null)
            listener.onSubVolume();
    }

    public void onCloseClick(View v) {
        EltaLixLog.logInfoFormat(tag, "close");
        if (listener != null)
            listener.onClose();
    }

    public int getStatus() {
        return status;
    }

    public void onQualityClick(View v) {
        EltaLixLog.logInfoFormat(tag, "tv_qulity", clarityType);
        // clarityEnabled is static, so disabling clarity on one panel disables the toggle on all
        // of them.
        if (!clarityEnabled) {
            ToastUtils.showShort("暂无其他清晰度");
            return;
        }
        // 在标清(1)与高清(0)之间切换
        if (1 == clarityType) {
            clarityType = 0;
            // setClarity also rewrites the static enabled flag with its current value and updates
            // the label, even when no listener is set.
            setClarity(clarityType, clarityEnabled);
            if (listener != null)
                listener.onClarityChanged(clarityType);
        } else {
            // Reached for every code other than 1, so 3 (ud) also switches to sd (1).
            clarityType = 1;
            setClarity(clarityType, clarityEnabled);
            if (listener != null)
                listener.onClarityChanged(clarityType);
        }
    }

    public void onSwitchClick(View v) {
        EltaLixLog.logInfoFormat(tag, "tv_switch");
        if (listener != null)
            listener.onSwitch();
    }

    /**
     * Current clarity code behind the label; setClarity labels 0 as hd, 1 as sd and 3 as ud.
     */
    int clarityType;

    /**
     * Static: written through setClarity on any instance and read by onQualityClick on all of
     * them.
     */
    private static boolean clarityEnabled = true;



    public void updateProgress(long totalDuration, long progress) {
        int pro = 0;
        // A zero total is shown as 0% instead of dividing by zero.
        if (totalDuration == 0) {
            pro = 0;
        } else {
            // Progress is scaled to 0–100 in long arithmetic before the int cast. Example: a total
            // of 200000 and progress of 50000 give 5000000 / 200000 = 25. Progress beyond the
            // total gives values above 100, which SeekBar caps at its max.
            pro = (int) (progress * 100 / totalDuration);
        }
        progressBar.setMax(100);
        progressBar.setProgress(pro);
    }

    public void setStatus(int newStatus, String msg) {
        //防止状态异常
        if(this.status == newStatus){
            return;
        }
        this.status = newStatus;

        EltaLixLog.logInfoFormat(tag, "setTvStatus", status);
        // 0: 连接中, 1: 投放中, 2: 播放失败
        switch (status) {
            case 0:
                statusView.setText(TextUtils.isEmpty(msg) ? "连接中" : msg);
                tryLayout.setVisibility(GONE);
                deviceNameView.setVisibility(VISIBLE);
                closeLayout.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                currentTimeView.setVisibility(GONE);
                totalTimeView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                readyLayout.setVisibility(GONE);
                addVolumeLayout.setVisibility(GONE);
                subVolumeLayout.setVisibility(GONE);
                break;
            case 1:
                statusView.setText(TextUtils.isEmpty(msg) ? "投放中" : msg);
                tryLayout.setVisibility(GONE);
                deviceNameView.setVisibility(VISIBLE);
                closeLayout.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                currentTimeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                readyLayout.setVisibility(VISIBLE);
                addVolumeLayout.setVisibility(VISIBLE);
                subVolumeLayout.setVisibility(VISIBLE);
                break;
            case 2:
                statusView.setText(TextUtils.isEmpty(msg) ? "播放失败" : msg);
                tryLayout.setVisibility(VISIBLE);
                deviceNameView.setVisibility(GONE);
                closeLayout.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                currentTimeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                readyLayout.setVisibility(GONE);
                addVolumeLayout.setVisibility(GONE);
                subVolumeLayout.setVisibility(GONE);
                break;
        }
    }

    public void setClarity(int clarity, boolean enabled) {
        clarityEnabled = enabled;
        clarityType = clarity;
        EltaLixLog.logInfoFormat(tag, "setVideoQulidtyShow", clarity);
        // Codes other than 0, 1 and 3, such as 4, keep the previous label text.
        if (clarity == 0)
            qualityView.setText("高清");
        else if (clarity == 1)
            qualityView.setText("标清");
        else if (clarity == 3)
            qualityView.setText("超清");
    }

    public void setDeviceText(String tvText) {
        deviceNameView.setText(tvText);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // progressBar is null only in edit mode, where init stops before binding views.
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(listener);
        }
    }

    public void setOnViewsClickListener(ProjectionListener listener) {
        this.listener = listener;
    }

    public void setPayBtnViewStatus(boolean isPlaying) {
        // Writes the shared static flag, so the next play tap on any panel toggles from this
        // value.
        playing = isPlaying;
        if (isPlaying) {
            //如果正在播放
            playButton.setImageResource(R.mipmap.ic_video_pause);
        } else {
            //如果停止播放
            playButton.setImageResource(R.mipmap.ic_video_play);
        }
    }

    public void setPayingTimeText(String timeStr){
        if(currentTimeView != null){
            currentTimeView.setText(timeStr);
        }
    }
    public void setTotalTimeText(String timeStr){
        if(totalTimeView != null){
            totalTimeView.setText(timeStr);
        }
    }

    public interface ProjectionListener {
        void onAddVolume();
        void onSubVolume();
        void onClarityChanged(int qulity);
        void onPlay();
        void onPause();
        void onClose();
        void onSwitch();
        void onBack();
        void onRetry();
    }

}
