package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.manager.SelectedManager;

/**
 * Stand-in of PictureSelector's done button (com.luck.picture.lib.widget.CompleteSelectView; see README):
 * setCompleteSelectViewStyle() sets it up, setSelectedChange shows the number chosen of the most ("完成(n/k)") and is enabled once something is chosen.
 */
public class CompleteSelectView extends AppCompatTextView {

    public CompleteSelectView(Context context) {
        super(context);
    }

    public CompleteSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompleteSelectViewStyle() {
        setSelectedChange(false);
    }

    public void setSelectedChange(boolean isPreview) {
        int count = SelectedManager.l();
        setEnabled(count > 0);
        setText(getContext().getString(R.string.ps_done_front_num, count, PictureSelectionConfig.getInstance().maxSelectNum));
    }
}
