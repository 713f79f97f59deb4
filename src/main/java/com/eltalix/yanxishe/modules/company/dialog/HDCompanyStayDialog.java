/*
 * A centered two-choice dialog with a transparent window background. Exit finishes the host
 * activity when it is an AbsBaseActivity and then dismisses; stay only dismisses. initView looks
 * up five views, and bindListener attaches listeners to only two of them, the exit and stay text
 * views, with this class's onClick handling both.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.company.R;

public class HDCompanyStayDialog  extends AbsBaseDialogFragment implements View.OnClickListener {
    private ImageView stayIcon;
    private View contentView;
    private TextView stayHintView;
    private TextView exitView;
    private TextView stayView;

    @Override
    protected void bindListener() {
        exitView.setOnClickListener(this);
        stayView.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initView(View v) {
        stayIcon = v.findViewById(R.id.iv_stay_icon);
        contentView = v.findViewById(R.id.v_content);
        stayHintView = v.findViewById(R.id.tv_stay_hint);
        exitView = v.findViewById(R.id.tv_exit);
        stayView = v.findViewById(R.id.tv_stay);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view, so the XML root's layout_* attributes are ignored.
        return inflater.inflate(R.layout.fragment_company_stay_dialog,
                null, false);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_exit) {
            // If the context is not an AbsBaseActivity, or is null after the fragment detaches,
            // exit behaves like stay and only dismisses.
            if (getContext() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getContext()).finish();
            }
            // Runs whether or not the finish call above happened.
            dismiss();
        } else if (viewId == R.id.tv_stay) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the window background so that only the inflated layout is drawn; the attributes
        // are written back unchanged.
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
