/*
 * Shows a blocking error dialog whose title and text depend on the "errorCode" and "errorMsg"
 * arguments. Its only button closes the dialog and finishes the host activity.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsDialogFragment;

public class ErrorDialogFragment extends AbsDialogFragment {

    /**
     * Dismisses first, then finishes the activity only while it is still attached and not already
     * finishing.
     */
    private void finishOnPositive(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        if (checkFragmentStateLegal()) {
            getActivity().finish();
        }
    }

    /**
     * True only when the fragment has a live activity that is not finishing and the fragment is
     * not detached.
     */
    protected boolean checkFragmentStateLegal() {
        Activity activity = this.getActivity();
        return activity != null && !activity.isFinishing() && !isDetached();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created, since a null bundle throws here.
        int errorCode = getArguments().getInt("errorCode");
        //创建MaterialDialog
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        //设置不可取消
        builder.cancelable(false);
        //设置触摸外部不可取消
        builder.canceledOnTouchOutside(false);
        //设置确定按钮
        builder
                .positiveText("确定")
                //设置点击事件关闭当前Dialog并关闭Activity
                .onPositive((dialog, which) -> {
                    finishOnPositive(dialog, which);
                });
        //错误码-5为License校验失败
        if (errorCode == -5) {
            builder.title("推流失败")
                    .content("License 校验失败" + " 详情请参考[License 使用指南]");
        } else {
            // Used for every code other than -5, falling back to a fixed message when no
            // "errorMsg" was passed.
            String msg = getArguments()
                    .getString("errorMsg", "播放器发生异常【-9】");
            builder.title("错误")
                    .content(msg);
        }
        return builder.build();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        try {
            AbsBaseActivity base = (AbsBaseActivity) getActivity();
            if (null != base && (base.isFinishing() || base.isDestroyed())) {
                return;
            }
            if (isAdded()) {
                manager.beginTransaction()
                        .show(this)
                        .commit();
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            DebugLog.logErrorFormat(tag, e.toString());
        }

    }
}
