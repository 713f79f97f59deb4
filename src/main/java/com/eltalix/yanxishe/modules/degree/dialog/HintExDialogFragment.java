/*
 * A hint dialog fragment that shows the credit hint layout in a cancelable MaterialDialog with one
 * acknowledge button. On every resume it stores the app's version name under the key
 * versionChanged through DBUtils.
 */
package com.eltalix.yanxishe.modules.degree.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.VersionUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.DBUtils;

public class HintExDialogFragment extends DialogFragment {

    /**
     * Static, so all instances share it; create sets it, and onCreateDialog replaces it with the
     * hosting activity.
     */
    private static Activity activity;

    public static HintExDialogFragment create(Activity activity) {
        HintExDialogFragment.activity = activity;
        return new HintExDialogFragment();
    }

    @Override
    @SuppressLint("InflateParams")
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        return new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_credit_hint, false)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .positiveText(R.string.i_know)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so once the dialog is shown the stored value matches the running
        // version name.
        DBUtils.putString("versionChanged", VersionUtils.getVersionName(activity));
    }
}
