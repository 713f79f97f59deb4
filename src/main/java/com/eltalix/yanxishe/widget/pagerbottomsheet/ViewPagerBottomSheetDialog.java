/*
 * When onStart runs, gives the dialog's sheet a hideable ViewPagerBottomSheetBehavior, so
 * ViewPagerBottomSheetBehavior.from can find that behaviour on the sheet.
 */
package com.eltalix.yanxishe.widget.pagerbottomsheet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom-sheet dialog whose sheet moves by a ViewPagerBottomSheetBehavior (hideable: dragged down,
 * it hides).
 */
public class ViewPagerBottomSheetDialog extends BottomSheetDialog {

    public ViewPagerBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The sheet is looked up after super.onStart, when the dialog's layout exists; if there is
        // no sheet, nothing changes.
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        // The instanceof check keeps a behaviour set by an earlier onStart, so repeated starts do
        // not replace it.
        if (params instanceof CoordinatorLayout.LayoutParams
                && !(((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof ViewPagerBottomSheetBehavior)) {
            ViewPagerBottomSheetBehavior<View> behavior = new ViewPagerBottomSheetBehavior<>();
            behavior.setHideable(true);
            ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
            sheet.setLayoutParams(params);
        }
    }
}
