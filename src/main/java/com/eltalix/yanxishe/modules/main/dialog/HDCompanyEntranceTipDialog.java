/*
 * Shows a centered tip dialog for the company-edition entrance, which the user closes only with
 * its known button. showStayDialog writes mode 1 into AppPrefs and reloads HDModeSwitchManager
 * before showing the dialog, so the mode switch has already happened when the dialog appears.
 * initView binds the tv_known view and bindListener makes it dismiss the dialog. onStart makes the
 * window background transparent, so only the layout's own shape shows.
 */
package com.eltalix.yanxishe.modules.main.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.mode.HDModeSwitchManager;
import app.settings2.AppPrefs;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.company.R;

/**
 * @des 企业版入口的提示弹窗
 **/
public class HDCompanyEntranceTipDialog extends AbsBaseDialogFragment {
    private TextView tvKnown;

    /**
     * show() commits normally rather than allowing state loss, so call this while committing a
     * fragment transaction is still allowed.
     */
    public static void showStayDialog(FragmentManager fragmentManager) {
        AppPrefs.getInstance()
                .setSpMode(1);
        HDModeSwitchManager.getInstance().reloadMode();
        HDCompanyEntranceTipDialog dialog = new HDCompanyEntranceTipDialog();
        // With setCancelable(false) and isCanceledOnTouchOutside returning false, the button is
        // the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, "HDCompanyStayDialog");
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        tvKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View contentView) {
        tvKnown = contentView.findViewById(R.id.tv_known);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_entrance_tip_dialog, null, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A fully transparent color (alpha 0) replaces the default window background.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setAttributes(lp);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }
}
