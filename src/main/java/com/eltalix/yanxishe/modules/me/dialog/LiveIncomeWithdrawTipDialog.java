/*
 * Shows a tip dialog whose text comes from the fragment arguments, and lets the user close it.
 * newInstance stores the text in a Bundle. initView looks up the three views, initData reads the
 * text back and shows it, and bindListener makes both the button and the close icon dismiss the
 * dialog. initData and bindListener use the view fields that initView sets, so they must run after
 * it.
 */
package com.eltalix.yanxishe.modules.me.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.ugclive.R;

public class LiveIncomeWithdrawTipDialog extends AbsBaseDialogFragment {

    public static final String TAG = LiveIncomeWithdrawTipDialog.class.getSimpleName();

    private static final String ARG_TIP = "arg_tip";

    private String tip;

    private TextView tipView;
    private ImageView closeView;
    private Button okButton;


    /**
     * The text goes through setArguments rather than a field, because the system rebuilds
     * fragments from their arguments when it recreates them.
     */
    public static LiveIncomeWithdrawTipDialog newInstance(String tip) {
        
        Bundle args = new Bundle();
        args.putString(ARG_TIP, tip);

        LiveIncomeWithdrawTipDialog fragment = new LiveIncomeWithdrawTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing while allowing state loss avoids the IllegalStateException that a
                // plain dismiss throws once the host's state has been saved.
                dismissAllowingStateLoss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The "" default applies when the key is missing or holds null. If there are no
            // arguments at all, tip stays null.
            tip = getArguments().getString(ARG_TIP, "");
        }
        tipView.setText(tip);
    }

    @Override
    protected void initView(View view) {
        tipView = view.findViewById(R.id.tv_tip);
        closeView = view.findViewById(R.id.iv_close);
        okButton = view.findViewById(R.id.btn_ok);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_withdraw_live_income_layout, null, false);
    }
}
