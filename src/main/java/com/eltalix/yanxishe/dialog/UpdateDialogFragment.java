/*
 * Shows an app-update prompt that lists the update's features. Once storage permission is granted,
 * it downloads the package or opens the app market. create stores the update and the activity in
 * static fields that onCreateDialog, the button callback and startUpdata all read, so create must
 * run before the fragment is shown. The positive button goes through
 * UpdateDialogFragmentPermissionsDispatcher, which calls startUpdata or one of the rationale,
 * denial or never-ask handlers here. onRequestPermissionsResult feeds the system's answer back
 * into that dispatcher. A need_update value of 2 makes the prompt impossible to cancel and ties
 * its negative button to an app-exit broadcast.
 */
package com.eltalix.yanxishe.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;
import com.eltalix.yanxishe.model.UpdateApkHelper;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import app.common.TimeUtils;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 更新确认对话框
 */
@RuntimePermissions
public class UpdateDialogFragment extends DialogFragment {

    /**
     * These are static, so every instance shares them and they last while the process lives. Each
     * call to create overwrites both.
     */
    private static Update mUpdate;
    private static Activity mActivity;
    private LinearLayout layoutContent;

    public static UpdateDialogFragment create(Activity activity, Update update) {
        mUpdate = update;
        mActivity = activity;
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = null;

        // mActivity is null when create has not run in this process, for example after the system
        // restores the fragment in a fresh process. The fragment then closes itself and returns a
        // plain dialog.
        if (mActivity == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        } else {
            View customView;
            try {
                customView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog_update, null);
            } catch (InflateException e) {
                throw new IllegalStateException("This device does not support Web Views.");
            }
            if (mUpdate != null) {
                // For example, need_update 2 gives update_exit as the negative text and no
                // cancelling by back or outside tap. A value of 1, any other value, or a null
                // update gives the cancelable form with update_cancel.
                if (mUpdate.getNeed_update() == 1) {
                    //普通升级
                    dialog = this.buildDialog(customView, R.string.update_cancel, true);
                } else if (mUpdate.getNeed_update() == 2) {
                    //强制升级
                    dialog = this.buildDialog(customView, R.string.update_exit, false);
                    // Consumes the back key so the forced prompt cannot be closed that way. Other
                    // keys pass through.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    });
                } else {
                    dialog = this.buildDialog(customView, R.string.update_cancel, true);
                }
            } else {
                dialog = this.buildDialog(customView, R.string.update_cancel, true);
            }

            // layoutContent must be set before setContent runs, because setContent fills it with
            // the feature rows.
            layoutContent = customView.findViewById(R.id.layout_dialog_update_content);

            setContent();
        }

        return dialog;
    }

    /**
     * autoDismiss(false) keeps the dialog open after any button tap, so each path closes it
     * itself. startUpdata and the never-ask handler dismiss it. A plain permission denial leaves
     * the prompt up for another try.
     */
    private MaterialDialog buildDialog(View customView, int negativeRes, boolean isCancelable) {
        return new MaterialDialog.Builder(mActivity)
                .customView(customView, false)
                .negativeText(negativeRes)
                .positiveText(R.string.update_sure)
                .canceledOnTouchOutside(isCancelable)
                .autoDismiss(false)
                .cancelable(isCancelable)
                .onAny((dialog, which) -> {
                    // Matches the action by its enum name. Any non-positive action, including the
                    // negative button, takes the else path.
                    if (which.name().equals("POSITIVE")) {
                        UpdateDialogFragmentPermissionsDispatcher.startUpdataWithPermissionCheck(UpdateDialogFragment.this);
                    } else {
                        // On a forced update, the negative button (update_exit) also posts
                        // RECEIVER_ACTION_EXIT_APP on RxBus before closing.
                        if (mUpdate != null && mUpdate.getNeed_update() == 2) {
                            RxBus.getDefault().post(new Intent("RECEIVER_ACTION_EXIT_APP"));
                        }
                        dismissAllowingStateLoss();
                    }
                }).build();
    }

    private void setContent() {
        // Cleared first so rows are never added twice. A null update or a null feature list leaves
        // the area empty.
        layoutContent.removeAllViews();
        if (mUpdate == null) {
            return;
        }
        List<String> list = mUpdate.getFeature();
        if (list == null) {
            return;
        }
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dot is 12x12 raw pixels with a 12 px right margin, but its top margin is 12 dp
        // converted to pixels.
        LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(12, 12);
        mParams1.setMargins(0, ScreenUtils.dpToPx(12), 12, 0);
        // Adds one row per feature string, in list order: the dot, then the text at 16sp in
        // c05_color_666. All rows share the same two LayoutParams objects.
        for (int i = 0; i < list.size(); i++) {
            LinearLayout mLayout = new LinearLayout(getActivity());
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLayout.setLayoutParams(mParams);

            ImageView mImageView = new ImageView(getActivity());
            mImageView.setImageResource(R.mipmap.dot_orange);
            mImageView.setLayoutParams(mParams1);

            TextView mTextView = new TextView(getActivity());
            mTextView.setLayoutParams(mParams);
            mTextView.setText(list.get(i));
            mTextView.setTextColor(getResources().getColor(R.color.c05_color_666));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            mLayout.addView(mImageView);
            mLayout.addView(mTextView);

            layoutContent.addView(mLayout);
        }
    }

    /**
     * 开始更新
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startUpdata() {
        // Closes the prompt before handing off to the download helper or the app market.
        dismissAllowingStateLoss();

        // 有升级文件
        String mUpdateFileUrl = mUpdate.getDownload_url();
        // Needs the mUpdate that create set. A null or empty download_url counts as having no
        // file.
        if (null != mUpdateFileUrl && mUpdateFileUrl.length() > 0) {
            // The target path is the download directory followed by the name that
            // StringUtils.getFileName takes from the URL.
            String targetPath = StorageCommon.getDownload() + StringUtils.getFileName(mUpdateFileUrl);
            // Passes the expected APK MD5, and whether the update is forced (need_update 2), to
            // UpdateApkHelper.
            UpdateApkHelper updateApkHelper = new UpdateApkHelper(mActivity, mUpdateFileUrl, targetPath, mUpdate.getApk_md5(), mUpdate.getNeed_update() == 2);
            updateApkHelper.showUpdateDialog();
        } else {
            // 没有升级文件，跳转到应用市场
            TimeUtils.openAppMarket(mActivity, mActivity.getPackageName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which maps it to startUpdata or to one of the denial
        // handlers.
        UpdateDialogFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionRationaleForAsk(PermissionRequest request) {
        this.showRationaleDialog(request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenie() {
        // Shows only a toast. The update prompt stays open, so the user can tap the positive
        // button again.
        ToastUtils.toastShort(R.string.permission_storage_denie_tip);
    }

    /**
     * 用户拒绝并且勾选不再提醒
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAskAgain() {
        // Unlike a plain denial, this case also closes the update prompt.
        ToastUtils.toastShort(R.string.permission_storage_denie_nerver_ask_tip);
        dismissAllowingStateLoss();
    }

    void showRationaleDialog(final PermissionRequest request) {
        // Positive passes the pending request on to the system prompt, and negative reports it as
        // denied through onPermissionDenie.
        new MaterialDialog.Builder(mActivity)
                .content(R.string.permission_storage_tip)
                .positiveText(R.string.permission_granted)
                .negativeText(R.string.permission_denied)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            request.proceed();
                        } else if (which == DialogAction.NEGATIVE) {
                            request.cancel();
                        }
                    }
                })
                .show();
    }
}
