/*
 * Shows either a play button or a "pre" panel with a message for starting live playback. Both
 * views report clicks through one listener to a single ButtonClickCallback. setPre only records
 * the mode and updateVisibility applies it, while showPre switches to the panel directly. reset
 * returns to the play button unless finishUse has already hidden both views. No shown method
 * clears finished once it is set.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.course.R;

public class LivePlayButtonView extends RelativeLayout {

    private Context context;

    private Button playButton;

    private LinearLayout preLayout;

    private ImageView preImage;

    private TextView preText;

    /**
     * Mode flag set by setPre; changing it has no visible effect until updateVisibility or reset
     * runs.
     */
    private boolean preEnabled;
    /**
     * Once true, reset no longer brings the play button back.
     */
    private boolean finished = false;

    private ButtonClickCallback clickCallback;


    public LivePlayButtonView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LivePlayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LivePlayButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        CallBackListener callBackListener = new CallBackListener();
        View view = LayoutInflater.from(context).inflate(R.layout.widget_live_button_view, null, false);
        preLayout = view.findViewById(R.id.layout_pre);
        preImage = view.findViewById(R.id.image_pre);
        preText = view.findViewById(R.id.text_pre);
        playButton = view.findViewById(R.id.button_play);
        // The inflated layout is added as the only child before the listeners are attached to its
        // views.
        addView(view);

        playButton.setOnClickListener(callBackListener);
        preLayout.setOnClickListener(callBackListener);
    }


    public void updateVisibility() {
        if (preEnabled) {
            preLayout.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
        } else {
            preLayout.setVisibility(GONE);
            playButton.setVisibility(VISIBLE);
        }
    }

    public void reset() {
        // The mode is cleared even when finished; only the visibility change is skipped then.
        preEnabled = false;
        if (!finished) {
            preLayout.setVisibility(GONE);
            playButton.setVisibility(VISIBLE);
        }
    }

    public void showPre(String preMsg) {
        // Leaves preEnabled unchanged, so a following updateVisibility shows the play button again
        // unless setPre(true) was called.
        preLayout.setVisibility(VISIBLE);
        preLayout.setBackgroundResource(R.drawable.selector_cr_rad01_radius0);
        // The panel's image is hidden, so only the message text shows.
        preImage.setVisibility(GONE);
        preText.setText(preMsg);
        playButton.setVisibility(GONE);
    }

    public void finishUse() {
        DebugLog.logVerbose("onUseFinish");
        finished = true;
        preLayout.setVisibility(GONE);
        playButton.setVisibility(GONE);
    }

    private class CallBackListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The play button and the pre panel fire the same callback; when no callback is set,
            // the click is ignored.
            if (id == R.id.button_play || id == R.id.layout_pre) {
                if (clickCallback != null) {
                    clickCallback.onPlayClick();
                }
            }
        }
    }

    public void setOnLivePlayButtonClicked(ButtonClickCallback callback) {
        this.clickCallback = callback;
    }

    public void setPre(boolean pre) {
        preEnabled = pre;
    }

    public interface ButtonClickCallback {

        void onPlayClick();
    }

    public void setText(String text) {
        // Null or empty text leaves the current panel message in place.
        if (!TextUtils.isEmpty(text)) {
            preText.setText(text);
        }
    }
}
