/*
 * Base for bottom-sheet dialog fragments that fixes the order of subclass hooks: parseArguments in
 * onCreate when arguments exist, getLayoutId and initView while the view is built, then initData,
 * afterViewCreated and setupListeners once it exists, and onDialogDismissed before the base
 * dismissal. The dialog itself is a CustomHeightBottomSheetDialog sized from dialogHeight. Showing
 * and dismissing both tolerate calls made after the host saved its state, and failures in them are
 * reported through DebugLog instead of thrown.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBttomSheetDialogFragment;
import com.eltalix.yanxishe.common.R;

import app.common.AppContextHolder;
import app.common.FieldReflectUtils;
import app.common.ScreenUtils;

/**
 * 底部弹窗基类。
 */

public abstract class BaseBottomSheetDialog extends AbsBttomSheetDialogFragment {
    /**
     * 结果确认回调。
     */
    public interface ResultListener {
        /**
         * Gets the concrete dialog class plus any number of result values, so one listener can
         * serve several dialog types.
         */
        void onResultConfirm(Class<? extends BaseBottomSheetDialog> cls, Object... o);
    }

    private final String tag = "BaseBttomSheetDialog";
    protected Context context;
    protected ResultListener resultListener;
    private BottomSheetDialog dialog;
    /**
     * Three quarters of the screen height in pixels, truncated: a 2340 px screen gives 1755.
     * Computed at construction and again in onCreate.
     */
    protected int dialogHeight = calcDialogHeight();

    private int calcDialogHeight() {
        return (int) (ScreenUtils.getInstance().getScreenHeight(AppContextHolder.getInstance().getContext()) * 0.75f);
    }

    /**
     * Counts a failure as state loss when it is an IllegalStateException with exactly that
     * message, or whenever the manager has already saved its state, whatever the exception.
     */
    private boolean isStateLossError(@NonNull FragmentManager manager, @NonNull Exception e) {
        if (e instanceof IllegalStateException) {
            if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                return true;
            }
        }
        if (manager.isStateSaved()) {
            return true;
        }
        return false;
    }

    protected int getDialogHeight() {
        return dialogHeight;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void dismiss() {
        try {
            // Allowing state loss keeps a dismiss after onSaveInstanceState from throwing; any
            // other failure is only reported.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            DebugLog.reportThrowableTagged(tag, "弹窗销毁异常", e);
        }
    }

    public String getRouterPath() {
        if (getActivity() != null && getActivity() instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) getActivity()).getRouterPath();
        }
        // Empty string when there is no host or the host is not an AbsBaseActivity.
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        dialogHeight = calcDialogHeight();
        if (getArguments() != null) {
            parseArguments(getArguments());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // The third and fourth constructor arguments become the sheet's peek height and window
        // height; with the default MATCH_PARENT, which is -1, the peek height step is skipped and
        // only the window height is applied.
        dialog = new CustomHeightBottomSheetDialog(getContext(), R.style.ShareBottomSheetStyle,
                getDialogWidth(), getDialogHeight());
        return dialog;
    }

    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView has already filled the views in onCreateView, so initData can rely
        // on them; listeners are attached last.
        initData();
        afterViewCreated(savedInstanceState);
        setupListeners();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        onDialogDismissed();
        super.onDismiss(dialog);
    }


    protected abstract void parseArguments(Bundle bundle);

    protected abstract int getLayoutId();

    protected abstract void onDialogDismissed();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected void afterViewCreated(Bundle savedInstanceState) {

    }

    protected abstract void setupListeners();

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        // The cast requires any host to be an AbsBaseActivity; a finishing or destroyed host makes
        // show do nothing.
        AbsBaseActivity baseActivity = (AbsBaseActivity) getActivity();
        if (baseActivity != null && (baseActivity.isFinishing() || baseActivity.isDestroyed())) {
            return;
        }

        if (isVisible()) {
            return;
        }
        try {
            // Removes any earlier add of this same instance first, so the show below is not
            // rejected as already added.
            manager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            DebugLog.reportThrowableTagged(this.tag, "针对自己弹窗清理异常", e);
        }

        boolean isStateLostError = false;
        try {
            // The parameter tag names the fragment in the manager, while this.tag is only the log
            // tag.
            super.show(manager, tag);
        } catch (Exception e) {
            DebugLog.reportThrowableTagged(this.tag, "commit1弹窗显示异常", e);
            isStateLostError = isStateLossError(manager, e);
        }
        if (!isStateLostError) {
            return;
        }
        try {
            // Retry after state loss: sets through reflection the dismissed and shown-by-me flags
            // the dialog fragment reads, then adds with commitAllowingStateLoss, which does not
            // throw once state is saved.
            FieldReflectUtils.getInstance().setFieldValue(this, "mDismissed", Boolean.FALSE);
            FieldReflectUtils.getInstance().setFieldValue(this, "mShownByMe", Boolean.TRUE);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            DebugLog.reportThrowableTagged(this.tag, "commit2弹窗显示异常", e);
        }
    }
}
