/*
 * Shows a full-screen dialog that cannot be cancelled by back press or outside touch and walks the
 * user through three guide images in a single ImageView. Each tap on the image moves the shared
 * step counter forward by one and swaps the picture; a tap on the third image opens DegreeActivity
 * and closes the dialog.
 */
package com.eltalix.yanxishe.modules.degree.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.modules.degree.ui.DegreeActivity;

public class GuideDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Which guide image is showing, from 1 to 3; only onClick changes it.
     */
    private int step = 1;
    private ImageView guideImage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder.Builder builder = new BaseDialog.Builder(getActivity(), R.style.AppDialog)
                .setLayout(R.layout.dialog_credit_guide)
                .setAnimation(0)
                .setFullScreen(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        Dialog dialog = builder.build();
        guideImage = (ImageView) dialog.findViewById(R.id.iv_guide);
        guideImage.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onResume() {
        initGuide();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 依次显示三张引导图，最后一张点击后进入学分页面
            case R.id.iv_guide:
                // The checks run from 3 down to 1 so one tap advances one step; in ascending order
                // a tap at step 1 would fall through to 2, then 3, then launch.
                if (step == 3) {
                    startActivity(new Intent(getActivity(), DegreeActivity.class));
                    // Allowing state loss lets the dismiss go through even if the state was
                    // already saved while the new activity starts.
                    GuideDialogFragment.this.dismissAllowingStateLoss();
                }
                if (step == 2) {
                    step = 3;
                    guideImage.setImageResource(R.mipmap.bg_guide_3);
                }
                if (step == 1) {
                    step = 2;
                    guideImage.setImageResource(R.mipmap.bg_guide_2);
                }
                break;

            case R.id.tv_ok:
                this.dismiss();
                break;

            default:
                break;
        }
    }


    private void initGuide() {
    }
}
