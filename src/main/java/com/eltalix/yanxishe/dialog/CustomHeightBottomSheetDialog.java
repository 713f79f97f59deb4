/*
 * Bottom-sheet dialog that applies a window height and a peek height, both given at construction,
 * once the dialog is created, and closes itself when the sheet is dragged hidden. onCreate applies
 * both sizes and then hooks the hide callback onto the sheet's behavior, which is found lazily and
 * cached.
 */
package com.eltalix.yanxishe.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eltalix.yanxishe.common.R;

/**
 * 自定义弹窗高度。
 */

public class CustomHeightBottomSheetDialog extends BottomSheetDialog {
    /**
     * Captured in the constructor, after the superclass has created the dialog window.
     */
    private Window window;
    private int peekHeight;
    private int height;
    private boolean isCreated;
    private BottomSheetBehavior behavior;

    public CustomHeightBottomSheetDialog(@NonNull Context context, int customStyle, int peekHeight, int height) {
        super(context, customStyle);
        setSizes(peekHeight, height);
    }

    /**
     * A missing sheet view returns null without caching, so a later call searches again; once
     * found, the behavior is reused.
     */
    private BottomSheetBehavior getBottomSheetBehavior() {
        if (behavior != null) {
            return behavior;
        }
        View bottomSheetView = window.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView == null) {
            return null;
        } else {
            return behavior = BottomSheetBehavior.from(bottomSheetView);
        }
    }

    private void setSizes(int peekHeight, int height) {
        window = getWindow();
        this.peekHeight = peekHeight;
        this.height = height;
    }

    /**
     * 处理拖动关闭弹窗事件。
     */
    private final BottomSheetBehavior.BottomSheetCallback behaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // After dismissing, the sheet is put back to collapsed so it is not still
                        // hidden if the dialog is shown again.
                        dismiss();
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };

    private void attachBehaviorCallback() {
        if (getBottomSheetBehavior() != null) {
            // Reads the field directly because the getter call just above has cached it.
            behavior.setBottomSheetCallback(behaviorCallback);
        }
    }

    private void applyWindowHeight() {
        // Zero or negative heights, such as MATCH_PARENT at -1, leave the window size untouched.
        if (height <= 0) {
            return;
        }

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                height
        );
        window.setGravity(Gravity.BOTTOM);
    }

    private void applyPeekHeight() {
        if (peekHeight <= 0) {
            return;
        }

        if (getBottomSheetBehavior() != null) {
            behavior.setPeekHeight(peekHeight);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Peek height is applied before the window height and the callback; each step returns
        // quietly when its value or the sheet view is missing.
        super.onCreate(savedInstanceState);
        isCreated = true;
        applyPeekHeight();
        applyWindowHeight();
        attachBehaviorCallback();
    }
}
