package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.manager.SelectedManager;

/**
 * Stand-in of PictureSelector's bottom bar (com.luck.picture.lib.widget.BottomNavBar; see README): f() adds its preview
 * button, whose tap calls the listener's d() (preview the chosen items); g() and h() show the number chosen, the button
 * enabled once something is chosen. b is the listener (a() the album list, d() the preview).
 */
public class BottomNavBar extends LinearLayout {

    public interface b {
        void a();

        void d();
    }

    private TextView preview;
    private b listener;

    public BottomNavBar(Context context) {
        super(context);
    }

    public BottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void f() {
        if (preview == null) {
            preview = new TextView(getContext());
            preview.setOnClickListener(v -> {
                if (listener != null) {
                    listener.d();
                }
            });
            addView(preview);
        }
        h();
    }

    public void g() {
        h();
    }

    public void h() {
        if (preview == null) {
            return;
        }
        int count = SelectedManager.l();
        preview.setEnabled(count > 0);
        preview.setText(count > 0 ? getContext().getString(R.string.ps_preview_num, count)
                : getContext().getString(R.string.ps_preview));
    }

    public void setOnBottomNavBarListener(b listener) {
        this.listener = listener;
    }
}
