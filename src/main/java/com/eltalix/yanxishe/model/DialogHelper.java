/*
 * Shows course-credit dialogs on a given activity. showExerciseTipsDialog chooses between a
 * credit-detail fragment dialog, when the purchase flag is "yes", and a material dialog whose
 * texts depend on the course's playback button. showCreditHintDialog shows a hint fragment when a
 * stored version value differs from the app's version name. showReplayCreditDialog shows a fixed
 * notice and stores the current version name.
 */
package com.eltalix.yanxishe.model;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.VersionUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseBuyButton;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.degree.dialog.CreditMsgDialogFragment;
import com.eltalix.yanxishe.modules.degree.dialog.HintExDialogFragment;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditDetailNet;
import com.eltalix.yanxishe.tools.DBUtils;

public class DialogHelper {
    private AbsBaseActivity mActivity;

    /**
     * The activity supplies both the fragment manager and the dialog context, and it is held for
     * this helper's whole lifetime.
     */
    public DialogHelper(AbsBaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 显示练习提示对话框
     */
    public void showExerciseTipsDialog(final CreditDetailNet creditDialogData, CourseDetail courseDetail,
                                       final VideoReplayActivity.CallBackListener listener) {
        // Only the exact string "yes" counts as bought; null or any other value takes the else
        // branch. creditDialogData itself must be non-null.
        if ("yes".equals(creditDialogData.getHas_buy())) {

            CreditMsgDialogFragment dialog = CreditMsgDialogFragment.create(mActivity, creditDialogData);
            FragmentManager fm = mActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, "screditDialog");
            // commitAllowingStateLoss adds the dialog even after the activity has saved its state,
            // instead of throwing; the transaction can then be lost when state is restored.
            ft.commitAllowingStateLoss();

        } else {
            CourseBuyButton playback_button = courseDetail.getPlayback_button();
            int countResId = R.string.degree_tips_count;
            int titleResId = R.string.degree_tips_title;
            int positiveResId = R.string.degree_tips_join;
            // The defaults apply to any non-null button. A button type of btn_buy swaps all three
            // texts for the purchase variants.
            if (playback_button != null && "btn_buy".equals(playback_button.getBtn_type())) {
                countResId = R.string.degree_tips_count1;
                titleResId = R.string.degree_tips_title1;
                positiveResId = R.string.degree_tips_bug;
            }
            // In the not-bought case, a missing playback button means no dialog is shown at all.
            if (playback_button != null) {
                new MaterialDialog.Builder(mActivity)
                        .content(countResId)
                        .title(titleResId)
                        .titleColorRes(R.color.c18_themes_color)
                        .positiveText(positiveResId)
                        .negativeText(R.string.degree_tips_think_so)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                switch (which) {
                                    case POSITIVE:
                                        if (listener != null) {
                                        }
                                        break;
                                    case NEGATIVE:
                                        break;
                                    case NEUTRAL:
                                        break;
                                }
                            }
                        })
                        .build().show();
            }
        }
    }

    /**
     * 显示更改归类提示*/
    public void showCreditHintDialog(){
        if(mActivity != null){
            String versionChange = DBUtils.getStringByKey("versionChanged");
            // The hint appears whenever the stored value differs from the current version name, so
            // it repeats on every call until versionChanged holds that name.
            if (!TextUtils.equals(versionChange, VersionUtils.getVersionName(mActivity))) {
                HintExDialogFragment hintDialogFragment=HintExDialogFragment.create(mActivity);
                FragmentManager fm = mActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(hintDialogFragment, "hintDialogFragment");
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 显示回放补课学分提示
     */
    public void showReplayCreditDialog(){
        new MaterialDialog.Builder(mActivity)
                .content("课程开课一周后为补课阶段，上课超过60分钟且练习同学互评3.5分以上可获得补课2学分")
                .title("补课可获得2学分")
                .positiveText(R.string.i_know)
                .show();
        // Records the current version name under isShow_credit each time this notice is shown.
        DBUtils.putString("isShow_credit",VersionUtils.getVersionName(mActivity));
    }
}
