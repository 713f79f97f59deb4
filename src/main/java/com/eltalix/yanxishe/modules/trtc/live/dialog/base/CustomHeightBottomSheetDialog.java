/*
 * Bottom sheet dialog whose collapsed height and window height can be fixed at construction. The
 * constructor only stores the sizes and the window. onCreate then applies them and attaches the
 * state callback, finding the sheet's behavior through the design_bottom_sheet view and caching
 * it.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eltalix.yanxishe.R;

/**
 * 自定义高度的BottomSheetDialog。
 *
 * <ul>
 * <li>peekHeight 设置 bottom sheet 折叠时的高度，不大于 0 则不设置该属性</li>
 * <li>layoutHeight 设置 dialog 窗口的高度并靠底显示，不大于 0 则不设置</li>
 * <li>下拉隐藏时关闭 dialog，并把状态复位为折叠以便复用 dialog</li>
 * </ul>
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {

    /**
     * Cached after the first successful lookup in findBehavior; stays null until the sheet view is
     * found.
     */
    private BottomSheetBehavior behavior;
    private boolean created;

    private int peekHeight;
    private int layoutHeight;
    /**
     * Taken from getWindow in the constructor and used both for the layout change and for the
     * sheet view lookup.
     */
    private Window window;

    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * 初始化 theme、peekHeight 和 layoutHeight
     *
     * @param context    context
     * @param theme      theme
     * @param peekHeight bottom sheet 折叠时高度
     * @param height     dialog 实际高度
     */
    public CustomHeightBottomSheetDialog(Context context,
                                         int theme,
                                         int peekHeight,
                                         int height) {
        super(context, theme);
        initSizes(peekHeight, height);
    }

    private void initSizes(int peekHeight, int layoutHeight) {
        window = this.getWindow();
        this.peekHeight = peekHeight;
        this.layoutHeight = layoutHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sizing and the callback are applied after super.onCreate, so they come after the base
        // dialog's own window setup.
        super.onCreate(savedInstanceState);
        created = true;
        applyPeekHeight();
        applyLayoutHeight();
        bindBottomSheetCallback();
    }

    // 设置peekHeight
    private void applyPeekHeight() {
        if (peekHeight <= 0) {
            return;
        }

        // If the sheet view is not found, the peek height is silently skipped; e.g. peekHeight 400
        // with no sheet view leaves the default collapsed height.
        if (findBehavior() == null) {
            return;
        }

        behavior.setPeekHeight(peekHeight);
    }

    // 设置布局高度
    private void applyLayoutHeight() {
        if (layoutHeight <= 0) {
            return;
        }

        // Width matches the parent and height is the given pixel value; e.g. layoutHeight 800 with
        // peekHeight 0 gives an 800 px window at the bottom with the default peek height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                layoutHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    // 查找BottomSheetBehavior
    private BottomSheetBehavior findBehavior() {
        if (this.behavior != null) {
            return this.behavior;
        }

        View view = this.window.findViewById(R.id.design_bottom_sheet);
        // A missing view returns null without caching, so a later call looks again.
        if (view == null) {
            return null;
        }

        this.behavior = BottomSheetBehavior.from(view);
        return this.behavior;
    }

    // 绑定 dismiss 回调
    private void bindBottomSheetCallback() {
        if (findBehavior() == null) {
            return;
        }

        // Skipped when no sheet view is found, in which case this callback never runs and hiding
        // the sheet does not dismiss the dialog through it.
        behavior.setBottomSheetCallback(bottomSheetCallback);
    }

}
