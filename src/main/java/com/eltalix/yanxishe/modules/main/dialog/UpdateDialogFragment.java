/*
 * Shows the app update dialog and starts the download once storage access is settled. newInstance
 * stores the Update and host activity in static fields. onCreateDialog reads them to build a
 * MaterialDialog whose buttons, cancelability and Back handling depend on need_update, and
 * onDestroy clears them. The positive button goes through checkStoragePermission to startDownload.
 * The negative button dismisses and, for a forced update (need_update 2), posts an exit-app Intent
 * on RxBus. Because the fields are static, only one set of update data exists at a time, and
 * newInstance must run before the fragment creates its dialog.
 */
package com.eltalix.yanxishe.modules.main.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.common.ScreenUtils3;
import app.common.StoragePaths;
import com.eltalix.yanxishe.tools.NotificationColorUtils;
import app.event.RxBus;
import app.pay2.AppUpdateHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;

import java.util.List;

/**
 * version update
 */
public class UpdateDialogFragment extends DialogFragment {

    /**
     * Shared by every instance; set by newInstance and cleared in onDestroy.
     */
    private static Activity hostActivity;
    private static Update pendingUpdate;
    /**
     * Container for the feature rows; assigned in onCreateDialog just before populateFeatures
     * fills it.
     */
    private LinearLayout contentLayout;

    private MaterialDialog buildMaterialDialog(View layout, int negativeResId, boolean cancelable){
        // With autoDismiss off, button presses never close the dialog on their own; onDialogAction
        // decides whether to dismiss.
        return new MaterialDialog.Builder(hostActivity)
                .customView(layout,false)
                .negativeText(negativeResId)
                .positiveText(R.string.update_sure)
                .positiveColorRes(R.color.yellow_100)
                .canceledOnTouchOutside(cancelable)
                .autoDismiss(false)
                .cancelable(cancelable)
                .onAny((dia, which) -> {
                    onDialogAction(dia,which);
                })
                .build();
    }

    public static UpdateDialogFragment newInstance(Activity activity, Update update) {
        pendingUpdate = update;
        hostActivity = activity;
        // The arguments bundle stays empty; all data travels through the static fields.
        Bundle args = new Bundle();
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 开始app 更新
     */
    private void startDownload() {
        // A forced update keeps the dialog on screen during the download; other updates dismiss it
        // first.
        if (pendingUpdate == null || pendingUpdate.getNeed_update() != 2) {
            UpdateDialogFragment.this.dismissAllowingStateLoss();
        }

        String updateUrl = pendingUpdate.getDownload_url();
        if (updateUrl != null && updateUrl.length() > 0) {
            // The target path is the video directory followed by the file name taken from the URL.
            String saveFilePath = StoragePaths.getVideoDirectory() + StringUtils.getFileName(updateUrl);
            // The forced flag is true only for need_update 2.
            AppUpdateHelper appUpdateHelper = new AppUpdateHelper(hostActivity,
                    updateUrl,
                    saveFilePath,
                    pendingUpdate.getApk_md5(),
                    pendingUpdate.getNeed_update() == 2 ? true : false);
            appUpdateHelper.startUpdate();
        } else {
            // With no download URL, the app's system settings screen is opened instead.
            NotificationColorUtils.openAppSettings(hostActivity);
        }
    }

    private void onDialogAction(MaterialDialog dia, DialogAction which) {

        // Matches on the enum constant's name, so only the positive button starts the permission
        // check; negative and neutral both take the dismiss path.
        if (which.name().equals("POSITIVE")) {
            checkStoragePermission();
        } else {
            if (pendingUpdate != null && pendingUpdate.getNeed_update() == 2) {
                RxBus.getInstance()
                        .post(new Intent("RECEIVER_ACTION_EXIT_APP"));
            }
            UpdateDialogFragment.this.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns null as the Kotlin Unit result the request callback expects; a denial does nothing
     * and leaves the dialog open.
     */
    private kotlin.Unit onStoragePermissionResult(Boolean granted, List grantedPermissions, List deniedPermissions) {
        if (granted) {
            startDownload();
        }
        return null;
    }

    @SuppressLint("RtlSetMargins")
    private void populateFeatures() {
        contentLayout.removeAllViews();
        if (pendingUpdate == null) {
            return;
        }
        List<String> features = pendingUpdate.getFeature();
        if (features == null) {
            return;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row and its text take the full
        // width and wrap their height.
        LinearLayout.LayoutParams fullWidryLp = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(12, 12);
        // The dot is 12 px square, with a 12 dp top margin and a 12 px right gap; one params
        // object is shared by every row's dot.
        dotParams.setMargins(0, ScreenUtils3.dpToPx(12), 12, 0);
        for (int i = 0; i < features.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(fullWidryLp);

            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(R.mipmap.dot_orange);
            dot.setLayoutParams(dotParams);

            TextView content = new TextView(getActivity());
            content.setLayoutParams(fullWidryLp);
            content.setText(features.get(i));
            content.setTextColor(getResources().getColor(R.color.grey02));
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            linearLayout.addView(dot);
            linearLayout.addView(content);
            contentLayout.addView(linearLayout);
        }
    }


    void checkStoragePermission() {
        // API 33 and up skip the storage request and download at once. Older versions ask for
        // write and read access with a rationale, and download only when access is granted.
        if (Build.VERSION.SDK_INT >= 33) {
            startDownload();
        } else {
            PermissionBuilderFactory.INSTANCE.forFragment(this)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .rationale(getString(R.string.permission_storage_tip), true)
                    .request((granted, denied, never) -> onStoragePermissionResult(granted, denied, never));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a dialog, turning showsDialog off before super stops the fragment from trying
        // to show a missing dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // hostActivity is null when newInstance was not called or an earlier instance's onDestroy
        // cleared it; the fragment then dismisses itself and returns a plain dialog.
        if (hostActivity == null) {
            this.dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }

        View layout;
        try {
            layout = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog_update, null);
        } catch (InflateException e) {
            // An inflation failure is rethrown as IllegalStateException, which ends dialog
            // creation.
            throw new IllegalStateException("This device does not support Web Views.");
        }
        MaterialDialog dialog = null;
        if (pendingUpdate != null) {
            // need_update 1, and any value other than 2, gets a cancel button and a cancelable
            // dialog. need_update 2 gets an exit button, no cancelling, and a key listener that
            // consumes Back.
            if (pendingUpdate.getNeed_update() == 1) {
                dialog = buildMaterialDialog(layout,R.string.update_cancel, true);
            } else if (pendingUpdate.getNeed_update() == 2) {
                dialog = buildMaterialDialog(layout,R.string.update_exit, false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                        // Returning true for Back marks the key as handled, so the dialog stays
                        // open.
                        return (i == KeyEvent.KEYCODE_BACK);
                    }
                });
            } else {
                dialog = buildMaterialDialog(layout,R.string.update_cancel, true);
            }
        } else {
            dialog = buildMaterialDialog(layout,R.string.update_cancel, true);
        }

        contentLayout = layout.findViewById(R.id.layout_dialog_update_content);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_cr_ffffff_r8);
        }
        populateFeatures();
        return dialog;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared fields releases the activity reference and sends a later
        // onCreateDialog without newInstance into the null branch.
        hostActivity = null;
        pendingUpdate = null;
    }

}
