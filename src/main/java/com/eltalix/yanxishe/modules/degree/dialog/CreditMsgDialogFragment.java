/*
 * Dialog explaining how a course's credits are earned. The title states the course's total
 * credits, and two status rows say whether the learning and practice parts are done. create stores
 * the data in the shared static field. onCreateDialog inflates the custom view and wraps it in a
 * MaterialDialog. onResume fills in the statuses from the stored data, so they reflect whatever
 * detail is set at that moment.
 */
package com.eltalix.yanxishe.modules.degree.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditDetailNet;
import com.eltalix.yanxishe.person.R;

/**
 * 学分计算说明
 */

public class CreditMsgDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Static, so these are shared by all instances. The credit detail must be set before the
     * fragment is shown, because onCreateDialog and refreshStatus read it.
     */
    private static CreditDetailNet creditDetail;
    /**
     * These views are assigned in onCreateDialog, which DialogFragment runs before onResume. That
     * guarantees they are set when refreshStatus uses them.
     */
    private TextView title1View;
    private TextView title2View;
    private TextView titleView;
    private TextView status1View;
    private TextView status2View;
    private TextView count1View;
    private TextView count2View;
    private RelativeLayout countLayout1;
    private RelativeLayout countLayout2;
    private Button cancelButton;

    /**
     * Sets the shared credit detail, then returns a new dialog to show. The dialog is built with
     * the Activity the fragment is attached to.
     */
    public static CreditMsgDialogFragment create(Activity activity, CreditDetailNet data) {
        creditDetail = data;
        return new CreditMsgDialogFragment();
    }

    private void refreshStatus() {
        // When the course total is 2, the second count row is hidden.
        if (creditDetail.getCourse_credit() == 2) {
            countLayout2.setVisibility(View.GONE);
        }
        // A "yes" practice flag shows the second status in the theme color; anything else shows
        // grey "未完成".
        if (StringUtils.isYes(creditDetail.getPractice_complete())) {
            status2View.setText("已获得");
            status2View.setTextColor(getResources().getColor(R.color.c18_themes_color));
        } else {
            status2View.setText("未完成");
            status2View.setTextColor(getResources().getColor(R.color.grey03));
        }

        // The same rule applies to the learning flag, which drives the first status row.
        if (StringUtils.isYes(creditDetail.getLearn_complete())) {
            status1View.setText("已获得");
            status1View.setTextColor(getResources().getColor(R.color.c18_themes_color));
        } else {
            status1View.setText("未完成");
            status1View.setTextColor(getResources().getColor(R.color.grey03));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered, and it is hidden, so closing normally goes through
        // the positive button.
        this.dismiss();
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_dialog_credit_msg, null);

        title1View = view.findViewById(R.id.tv_title1);
        title2View = view.findViewById(R.id.tv_title2);
        titleView = view.findViewById(R.id.tv_title);
        // The layout's own title is hidden because the MaterialDialog title shows the course total
        // instead.
        titleView.setVisibility(View.GONE);
        status1View = view.findViewById(R.id.tv_status1);
        status2View = view.findViewById(R.id.tv_status2);
        count1View = view.findViewById(R.id.tv_count1);
        count2View = view.findViewById(R.id.tv_count2);
        countLayout1 = view.findViewById(R.id.rl_count1);
        countLayout2 = view.findViewById(R.id.rl_count2);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);

        return new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .title("该课程共" + creditDetail.getCourse_credit() + "学分")
                .titleColorRes(R.color.c18_themes_color)
                .titleGravity(GravityEnum.START)
                .positiveText(R.string.i_know)
                .build();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to the dialog re-reads the static detail.
        refreshStatus();
        super.onResume();

    }

}
