/*
 * A tab cell that shows one room-type title, drawn bold while the tab is selected and normal
 * otherwise. Selection reaches the title through dispatchSetSelected, and onAttachedToWindow
 * applies the current selection once more for tabs selected before they were attached.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.ugclive.R;

public class RoomTypeTabLayout extends FrameLayout {

    private Context context;

    TextView titleView;

    public RoomTypeTabLayout(@NonNull Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ugclive_dl_cell_disclearn_roomtype, this, true);
        titleView = (TextView) findViewById(R.id.tv_tab_name);
    }

    private void applyTypeface(boolean isSelected) {
        if (isSelected) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // Runs after the parent's dispatch, so every selection change, including one passed down
        // from a parent, restyles the title.
        applyTypeface(selected);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restyles from isSelected on attachment, covering a selection made before the view was
        // attached.
        applyTypeface(isSelected());
    }

    public void setTabTitle(CharSequence title) {
        // Ignored when the layout has no title view.
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public RoomTypeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomTypeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
