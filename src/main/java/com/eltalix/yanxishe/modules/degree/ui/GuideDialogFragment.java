/*
 * Shows a three-step guide as a dialog fragment. Each tap on the guide image swaps in the next
 * picture, and a tap on the last one opens DegreeActivity and closes the dialog. The current step
 * lives in page, starting at 1, and the image view is found once in onCreateDialog.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;

public class GuideDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView mIvNext;
    /**
     * Current guide step, from 1 to 3, held only in this field and changed only by onClick.
     */
    private int page = 1;

    public static GuideDialogFragment create (Activity activity) {
        GuideDialogFragment dialog = new GuideDialogFragment ();
        Bundle args = new Bundle ();
        dialog.setArguments (args);
        return dialog;

    }


    @SuppressLint ("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {


        Dialog dialogs = new BaseDialog.Builder (getActivity(), R.style.AppDialog)
                .setContentView(R.layout.dialog_credit_guide)
                .type (0)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .isFullScreen(false)
                .build();
        // Looked up straight after build, so the builder must already have set the content view
        // for this lookup to find the image.
        mIvNext = (ImageView) dialogs.findViewById(R.id.iv_guide);

        mIvNext.setOnClickListener (this);

        return dialogs;
    }

    @Override
    public void onResume () {
        initView();
        super.onResume ();
    }

    private void initView () {

    }

    @Override
    @Instrumented
    public void onClick (View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId ()) {
            case R.id.iv_guide:
                // The checks run from 3 down to 1, so each tap moves exactly one step: on page 1
                // only the last block matches, setting page 2 and its image. Checked from 1
                // upward, a single tap would jump straight from 1 to 3.
                if (page == 3) {
                    Intent intent = new Intent(getActivity(), DegreeActivity.class);
                    startActivity(intent);
                    dismiss ();
                }
                if (page == 2) {
                    page = 3;
                    mIvNext.setImageResource(R.mipmap.bg_guide_3);
                }
                if (page == 1) {
                    page = 2;
                    mIvNext.setImageResource(R.mipmap.bg_guide_2);
                }
                break;
            case R.id.iv_close:
                dismiss ();
                break;
            default:
                break;
        }
    }
}
