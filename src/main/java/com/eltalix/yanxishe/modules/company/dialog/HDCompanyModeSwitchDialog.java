/*
 * A centered dialog with one button that cannot be cancelled. Pressing the button closes the
 * dialog and then passes 1 to HDModeSwitchManager's setMode. showDialog is the entry point: it
 * builds the dialog, turns off cancelling and shows it through the given FragmentManager.
 * bindListener depends on stayButton, which initView assigns.
 */
package com.eltalix.yanxishe.modules.company.dialog;

import android.graphics.Color;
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

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.company.R;

public class HDCompanyModeSwitchDialog  extends AbsBaseDialogFragment {
    private TextView stayButton;

    /**
     * Click handler for the single button; the dialog is dismissed before the mode changes.
     */
    private void onSwitchClick(View v) {
        dismiss();
        HDModeSwitchManager.getInstance().setMode(1);
    }

    public static void showDialog(FragmentManager manager) {
        HDCompanyModeSwitchDialog dialog = new HDCompanyModeSwitchDialog();
        // Turns off cancelling by back press; isCanceledOnTouchOutside refuses outside touches on
        // its own.
        dialog.setCancelable(false);
        dialog.show(manager, "HDCompanyStayDialog");
    }

    @Override
    protected void bindListener() {
        // stayButton must already have been assigned by initView, or this throws a
        // NullPointerException.
        stayButton.setOnClickListener(this::onSwitchClick);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initView(View v) {
        stayButton = v.findViewById(R.id.tv_stay);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes from the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_company_root_loss_dialog,
                null, false);
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent background drawable removes the default window background, so only the
        // inflated layout is drawn; the attributes are read and written back unchanged.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(lp);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

}
