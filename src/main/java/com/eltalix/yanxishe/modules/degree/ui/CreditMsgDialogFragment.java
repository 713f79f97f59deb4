/*
 * Shows a dialog with a course's credit total in its title and a completed or unfinished status
 * for two items. create stores the data in a static field before the fragment exists.
 * onCreateDialog inflates the custom view and wraps it in a MaterialDialog, and onResume then
 * fills in the statuses. create must therefore be called before the dialog is shown.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditDetailNet;

public class CreditMsgDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvStatus1;
    private TextView mTvStatus2;
    private TextView mTvCount1;
    private TextView mTvCount2;
    private RelativeLayout mRlCount1;
    private RelativeLayout mRlCount2;
    private Button mCancel;
    /**
     * Static, so every instance shares it and sees whatever the last create call passed.
     */
    private static CreditDetailNet mData;
    private TextView mTvTitle2;
    private TextView mTvTitle1;

    public static CreditMsgDialogFragment create(Activity activity, CreditDetailNet data) {
        mData = data;
        CreditMsgDialogFragment dialog = new CreditMsgDialogFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is empty; the data reaches the dialog only through mData.
        dialog.setArguments(bundle);
        return dialog;
    }


    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_credit_msg, null);
        mTvTitle1 = inflate.findViewById(R.id.tv_title1);
        mTvTitle2 = inflate.findViewById(R.id.tv_title2);
        mTvTitle = inflate.findViewById(R.id.tv_title);
        // The layout's own title and cancel button are hidden; the MaterialDialog title and its
        // positive button take their place.
        mTvTitle.setVisibility(View.GONE);
        mTvStatus1 = inflate.findViewById(R.id.tv_status1);
        mTvStatus2 = inflate.findViewById(R.id.tv_status2);
        mTvCount1 = inflate.findViewById(R.id.tv_count1);
        mTvCount2 = inflate.findViewById(R.id.tv_count2);
        mRlCount1 = inflate.findViewById(R.id.rl_count1);
        mRlCount2 = inflate.findViewById(R.id.rl_count2);
        mCancel = inflate.findViewById(R.id.btn_cancel);
        mCancel.setOnClickListener(this);
        mCancel.setVisibility(View.GONE);

        // Built with the Activity this fragment is currently attached to.
        MaterialDialog build = new MaterialDialog.Builder(getActivity())
                .customView(inflate, false)
                .title("该课程共" + mData.getCourse_credit() + "学分")
                .titleColorRes(R.color.c18_themes_color)
                .titleGravity(GravityEnum.START)
                .positiveText("知道了")
                .build();
        return build;
    }

    @Override
    public void onResume() {
        // The views are filled here because onCreateDialog has already looked them up by this
        // point; running this earlier would hit null fields.
        initView();
        super.onResume();
    }

    private void initView() {
        // A course worth exactly 2 credits hides the second count row; any other value leaves it
        // shown.
        if (mData.getCourse_credit() == 2) {
            mRlCount2.setVisibility(View.GONE);
        }
        // Only the exact string "yes" marks the practice item obtained, in c18; anything else,
        // including null, shows it unfinished in c07.
        if ("yes".equals(mData.getPractice_complete())) {
            mTvStatus2.setText("已获得");
            mTvStatus2.setTextColor(getResources().getColor(R.color.c18_themes_color));
        } else {
            mTvStatus2.setText("未完成");
            mTvStatus2.setTextColor(getResources().getColor(R.color.c07_themes_color));
        }
        // The learning item follows the same rule as the practice item above.
        if ("yes".equals(mData.getLearn_complete())) {
            mTvStatus1.setText("已获得");
            mTvStatus1.setTextColor(getResources().getColor(R.color.c18_themes_color));
        } else {
            mTvStatus1.setText("未完成");
            mTvStatus1.setTextColor(getResources().getColor(R.color.c07_themes_color));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // This listener is registered only on the cancel button.
        VdsAgent.onClick(this, v);
        dismiss();
    }
}
