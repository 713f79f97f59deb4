package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.manager.SelectedManager;

/**
 * Stand-in of PictureSelector's bottom bar (com.luck.picture.lib.widget.BottomNavBar; see README): setBottomNavBarStyle()
 * adds its preview button, whose tap calls the listener's onPreview() (preview the chosen items); setOriginalCheck() and
 * setSelectedChange() show the number chosen, the button enabled once something is chosen. OnBottomNavBarListener is
 * the listener (onCheckOriginalChange() the original-image switch, onPreview() the preview).
 */
public class BottomNavBar extends LinearLayout {

    public interface OnBottomNavBarListener {
        void onCheckOriginalChange();

        void onPreview();
    }

    private TextView preview;
    private OnBottomNavBarListener listener;

    public BottomNavBar(Context context) {
        super(context);
    }

    public BottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomNavBarStyle() {
        if (preview == null) {
            preview = new TextView(getContext());
            preview.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPreview();
                }
            });
            addView(preview);
        }
        setSelectedChange();
    }

    public void setOriginalCheck() {
        setSelectedChange();
    }

    public void setSelectedChange() {
        if (preview == null) {
            return;
        }
        int count = SelectedManager.l();
        preview.setEnabled(count > 0);
        preview.setText(count > 0 ? getContext().getString(R.string.ps_preview_num, count)
                : getContext().getString(R.string.ps_preview));
    }

    public void setOnBottomNavBarListener(OnBottomNavBarListener listener) {
        this.listener = listener;
    }
}
