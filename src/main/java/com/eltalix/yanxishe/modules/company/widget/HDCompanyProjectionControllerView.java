/*
 * Builds a control panel for cast playback: it inflates a fixed layout, looks up its buttons and
 * labels, and turns each tap into a call on the one ControlListener set through
 * setOnViewsClickListener. Play state lives in a static flag shared by every instance, so a new
 * panel starts with the play or pause icon left by the last one. Quality taps flip between two
 * levels and report the new index, while setVideoQuality also records whether switching is
 * allowed. The host pushes time labels, the device name and a seek-bar listener in through
 * setters. Apart from the quality label, taps made before a listener is set are only logged.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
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
import com.eltalix.yanxishe.company.R;

@Deprecated
public class HDCompanyProjectionControllerView extends RelativeLayout {

    /**
     * Log tag passed to every EltaLixLog call in this panel.
     */
    String tag = "ProjectionPannelV2";

    /**
     * Static, so all panels share it: setPayBtnViewStatus writes it and initView reads it to pick
     * the starting icon. It starts true, so the first panel shows the pause icon.
     */
    public static boolean playing = true;

    LinearLayout addVolumeLayout;
    LinearLayout subVolumeLayout;
    TextView closeText;
    TextView qualityText;
    TextView switchText;
    TextView statusText;
    TextView deviceNameText;
    ImageView backButton;
    TextView payingTimeText;
    TextView totalTimeText;
    ImageView playButton;
    ViewGroup readyLayout;
    ViewGroup tryLayout;
    ViewGroup closeLayout;

    SeekBar seekBar;

    Context context;
    int status = -1;

    /**
     * Static like playing, so a setVideoQuality call on one panel decides whether quality taps on
     * any panel can switch; true until told otherwise.
     */
    private static boolean mIsVideoQulity = true;

    /**
     * Null until setOnViewsClickListener is called; each click handler checks it before
     * forwarding.
     */
    ControlListener controlListener;

    public HDCompanyProjectionControllerView(Context context) {
        super(context);
        initView(context);
    }

    public HDCompanyProjectionControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HDCompanyProjectionControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as the parent, so the findViewById calls below search the freshly
     * added children.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.company_old_projector_controller_menu, this);

        // In the layout editor the method stops after inflating, which leaves every view field
        // null; the null checks in the seek-bar and time setters cover that case.
        if (isInEditMode()) {
            return;
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        playButton = (ImageView) findViewById(R.id.iv_play);

        payingTimeText = (TextView) findViewById(R.id.tv_current_postion);
        totalTimeText = (TextView) findViewById(R.id.tv_current_postion_total);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);

        statusText = (TextView) findViewById(R.id.tv_status);
        deviceNameText = (TextView) findViewById(R.id.tv_tv_name);
        tryLayout = (ViewGroup) findViewById(R.id.ll_project_try);
        qualityText = (TextView) findViewById(R.id.tv_qulity);
        closeText = findViewById(R.id.tv_close);
        switchText = findViewById(R.id.tv_switch);
        closeLayout = findViewById(R.id.cl_projector_close);
        readyLayout = findViewById(R.id.ll_project_ready);
        addVolumeLayout = findViewById(R.id.ll_add_volume);
        subVolumeLayout = findViewById(R.id.ll_sub_volume);

        playButton.setOnClickListener(this::onPlayClick);
        backButton.setOnClickListener(this::onBackClick);
        // The retry and failure-close views are looked up only to attach handlers and are not kept
        // in fields.
        findViewById(R.id.img_retry).setOnClickListener(this::onRetryClick);
        qualityText.setOnClickListener(this::onQualityClick);
        closeText.setOnClickListener(this::onCloseClick);
        // The close text, the close layout and the failure close view all lead to the same
        // onCloseClick.
        closeLayout.setOnClickListener(this::onCloseClick);
        findViewById(R.id.tv_fail_close).setOnClickListener(this::onCloseClick);
        switchText.setOnClickListener(this::onSwitchClick);
        addVolumeLayout.setOnClickListener(this::onAddVolumeClick);
        subVolumeLayout.setOnClickListener(this::onSubVolumeClick);
        // Syncs the icon with the shared static flag before any listener exists.
        setPayBtnViewStatus(playing);

    }

    public void onAddVolumeClick(View view) {
        EltaLixLog.logInfoFormat(tag, "ll_add_volume");
        if (controlListener != null) {
            controlListener.onVolumeUp();
        }
    }

    public void onRetryClick(View view) {
        EltaLixLog.logInfoFormat(tag, "img_retry");
        if (controlListener != null) {
            controlListener.onRetry();
        }
    }

    public void onBackClick(View view) {
        EltaLixLog.logInfoFormat(tag, "iv_back");
        if (controlListener != null) {
            controlListener.onBack();
        }
    }

    /**
     * The toggle happens only when a listener is set, so without one both the flag and the icon
     * stay as they are. The flag is flipped first, then the icon, then the listener hears the new
     * state: onPlay if it is now true, onPause if false.
     */
    public void onPlayClick(View view) {
        EltaLixLog.logInfoFormat(tag, "iv_play");
        if (controlListener != null) {
            playing = !playing;
            setPayBtnViewStatus(playing);
            if (playing) {
                controlListener.onPlay();
            } else {
                controlListener.onPause();
            }
            EltaLixLog.logInfoFormat(tag, "iv_play" + "--" + playing);
        }
    }

    public void onSubVolumeClick(View view) {
        EltaLixLog.logInfoFormat(tag, "ll_sub_volume");
        if (controlListener != null) {
            controlListener.onVolumeDown();
        }
    }

    public void onCloseClick(View view) {
        EltaLixLog.logInfoFormat(tag, "close");
        if (controlListener != null) {
            controlListener.onClose();
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Starts at 0 and is only ever set to 0 or 1 by onQualityClick.
     */
    int qualityIndex;

    /**
     * Example: with qualityIndex 0 the else branch sets it to 1, the label becomes 标清 and the
     * listener gets 1; the next tap goes back to 0 and 高清.
     */
    public void onQualityClick(View view) {
        EltaLixLog.logInfoFormat(tag, "tv_qulity", qualityIndex);

        // When switching is disabled, a short toast is shown and qualityIndex keeps its value.
        if (!mIsVideoQulity) {
            ToastUtils.showShort("暂无其他清晰度");

        } else {
            if (1 == qualityIndex) {
                qualityIndex = 0;
                setVideoQuality(qualityIndex, mIsVideoQulity);

                if (controlListener != null) {
                    controlListener.onQualityChanged(qualityIndex);
                }

            } else {
                qualityIndex = 1;
                setVideoQuality(qualityIndex, mIsVideoQulity);

                if (controlListener != null) {
                    controlListener.onQualityChanged(qualityIndex);
                }
            }


        }
    }

    public void onSwitchClick(View view) {
        EltaLixLog.logInfoFormat(tag, "tv_switch");
        if (controlListener != null) {
            controlListener.onSwitch();
        }
    }

    /**
     * Sets the shared flag and then the label. Quality 0, 1 and 3 each set a label; any other
     * value, for example 2, changes only the flag. onQualityClick passes the current flag back, so
     * its calls leave the flag unchanged.
     */
    public void setVideoQuality(int quality, boolean hasVideoQuality) {
        mIsVideoQulity = hasVideoQuality;
        EltaLixLog.logInfoFormat(tag, "setVideoQulidtyShow", quality);

        if (quality == 0) {
            qualityText.setText("高清");

        } else if (quality == 1) {
            qualityText.setText("标清");

        } else if (quality == 3) {
            qualityText.setText("超清");
        }
    }

    public void setDeviceText(String text) {
        deviceNameText.setText(text);
    }

    /**
     * The null check matters only in the layout editor, where seekBar is never looked up.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
    }

    public void setOnViewsClickListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * Writes the static flag, so later panels start from this state, but only this panel's button
     * image changes. While playing, the button shows the pause icon, meaning the button offers the
     * opposite action.
     */
    public void setPayBtnViewStatus(boolean playing) {
        HDCompanyProjectionControllerView.playing = playing;
        if (playing) {
            playButton.setImageResource(R.mipmap.ic_company_video_pause);
        } else {
            playButton.setImageResource(R.mipmap.ic_company_video_play);
        }

    }

    /**
     * Both time setters skip the update when the label was not looked up, which happens in the
     * layout editor.
     */
    public void setPayingTimeText(String time) {
        if (payingTimeText != null) {
            payingTimeText.setText(time);
        }
    }

    public void setTotalTimeText(String time) {
        if (totalTimeText != null) {
            totalTimeText.setText(time);
        }
    }

    /**
     * Callbacks the host implements; the panel never stores results from them.
     */
    public interface ControlListener {
        void onRetry();

        void onBack();

        void onPlay();

        void onPause();

        void onClose();

        void onSwitch();

        void onVolumeUp();

        void onVolumeDown();

        void onQualityChanged(int quality);
    }
}
