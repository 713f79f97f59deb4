/*
 * Bottom-sheet menu for the anchor with a camera-switch entry and a share entry, built on
 * BaseBottomSheetDialog's hooks: parseArguments reads the share flag, initView binds the two views
 * and setupListeners wires them. Clicks report back through resultListener with code 0 for the
 * camera switch and 1 for share, and every click dismisses the menu.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.dialog.BaseBottomSheetDialog;
import com.eltalix.yanxishe.ugclive.R;

public class MoreMenuForAnchorDialog extends BaseBottomSheetDialog {

    /**
     * Read from "key_can_share"; when false, the share entry only shows a toast.
     */
    boolean canShare;

    View cameraSwitchView;
    View shareView;

    private void onCameraSwitchClick(View v) {
        if (resultListener != null) {
            resultListener.onResultConfirm(getClass(), 0);
        }
        dismiss();
    }

    /**
     * Sends code 1 only when sharing is allowed; the dialog closes either way.
     */
    private void onShareClick(View v) {
        if (canShare) {
            if (resultListener != null) {
                resultListener.onResultConfirm(getClass(), 1);
            }
        } else {
            ToastUtils.showShort("此直播不支持分享");
        }
        dismiss();
    }

    /**
     * Packs canShare under the key parseArguments reads, sets the listener, and shows the sheet
     * tagged with the class's simple name.
     */
    public static void showDialog(FragmentManager manager,
                                  boolean canShare,
                                  ResultListener resultListener) {
        MoreMenuForAnchorDialog dialog = new MoreMenuForAnchorDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_can_share", canShare);
        dialog.setArguments(bundle);
        dialog.setResultListener(resultListener);
        dialog.show(manager, MoreMenuForAnchorDialog.class.getSimpleName());
    }

    @Override protected void initData() {

    }

    @Override protected void onDialogDismissed() {

    }

    @Override protected int getLayoutId() {
        return R.layout.ugclive_p2plive_menu_more_anchor;
    }

    @Override protected void parseArguments(Bundle args) {
        canShare = args.getBoolean("key_can_share");
    }

    @Override protected void setupListeners() {

        cameraSwitchView.setOnClickListener(v -> {
            onCameraSwitchClick(v);
        });
        shareView.setOnClickListener(v -> {
            onShareClick(v);
        });

    }

    @Override protected void initView(View view) {
        cameraSwitchView = view.findViewById(R.id.ll_camera_switch);
        shareView = view.findViewById(R.id.ll_menu_share);
    }

}
