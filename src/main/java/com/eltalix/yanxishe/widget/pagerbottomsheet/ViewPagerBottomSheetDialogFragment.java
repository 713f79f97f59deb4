/*
 * Makes the fragment's dialog a ViewPagerBottomSheetDialog, built with the fragment's context and
 * theme, so its sheet gets that behaviour.
 */
package com.eltalix.yanxishe.widget.pagerbottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * A dialog fragment shown as a ViewPagerBottomSheetDialog.
 */
public class ViewPagerBottomSheetDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ViewPagerBottomSheetDialog(getContext(), getTheme());
    }
}
