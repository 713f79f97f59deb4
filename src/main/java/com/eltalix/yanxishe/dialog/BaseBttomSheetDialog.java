/*
 * Base class for bottom sheet dialog fragments whose dialog is a CustomHeightBottomSheetDialog
 * given a custom height and a content height. Subclasses supply the layout and hooks: onCreate
 * parses arguments, onCreateView inflates the layout and calls initViews, onViewCreated calls
 * initListeners, then onPostViewCreated, then loadData, and onDismiss calls releaseResources.
 * show() skips finishing activities and already visible dialogs and removes any earlier copy of
 * itself. When the first show fails because state was saved, it retries by setting the fragment's
 * dismissal fields reflectively and committing with state loss allowed.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import app.common.AppContextHolder;
import com.eltalix.astonmartin.DensityHelper;
import app.common.FieldReflectUtils;
import com.eltalix.debug.klog.LogUtil;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBttomSheetDialogFragment;
import com.eltalix.yanxishe.common.R;

/**
 * 自定义高度弹窗
 **/
public abstract class BaseBttomSheetDialog extends AbsBttomSheetDialogFragment {
    // Tag
    private final String mTag = BaseBttomSheetDialog.class.getSimpleName();
    /**
     * Set in onCreate from getActivity(), so it is null before onCreate runs.
     */
    protected Context mActivity;
    /**
     * Result of computeContentHeight, set in the constructor and again in onCreate, and passed to
     * the dialog as its content height.
     */
    protected int mContentHeight;
    protected OnResultConfirmListener mListener;

    private BottomSheetDialog mDialog;

    public BaseBttomSheetDialog() {
        mContentHeight = computeContentHeight();
    }

    public void setListener(OnResultConfirmListener listener) {
        mListener = listener;
    }

    /**
     * 计算窗口高度
     */
    private int computeContentHeight() {
        // The value from DensityHelper is scaled by 0.75 and truncated toward zero, for example
        // 2000 becomes 1500 and 1001 becomes 750.
        return (int) (DensityHelper.getInstance().getDensity(
                AppContextHolder.getInstance().getContext()) * 0.75f);
    }

    /**
     * Defaults to MATCH_PARENT; subclasses override it to give the dialog another height.
     */
    protected int getCustomHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getContentHeight() {
        return mContentHeight;
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews(View view);

    protected abstract void parseArguments(Bundle bundle);

    protected abstract void loadData();

    protected abstract void initListeners();

    protected void onPostViewCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContentHeight = computeContentHeight();
        // parseArguments is never called with null; a dialog created without arguments skips it.
        if (getArguments() != null) {
            parseArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.eltalix.yanxishe.dialog.BaseBttomSheetDialog");
        View view = inflater.inflate(getLayoutResId(), container, false);
        initViews(view);
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.eltalix.yanxishe.dialog.BaseBttomSheetDialog");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached and onPostViewCreated runs before loadData starts, so code run by
        // loadData can rely on both being done.
        initListeners();
        onPostViewCreated(savedInstanceState);
        loadData();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a context the default dialog is returned and mDialog is not assigned.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        mDialog = new CustomHeightBottomSheetDialog(getContext(), R.style.ShareBottomSheetStyle, getCustomHeight(), getContentHeight());
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Subclass cleanup runs before the superclass handles the dismissal.
        releaseResources();
        super.onDismiss(dialog);
    }

    protected abstract void releaseResources();

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager makes show do nothing.
        if (manager==null){
            return;
        }

        // The cast throws ClassCastException if the host activity is not an AbsBaseActivity; a
        // null activity, as before the fragment is attached, skips the finishing check.
        AbsBaseActivity curActivity = (AbsBaseActivity) getActivity();
        if (curActivity!= null && (curActivity.isFinishing() || curActivity.isDestroyed())) {
            // Activity 已结束则不显示
            return;
        }
        if (isVisible()){
            // 如果已经显示了则不再继续
            return;
        }

        try {
            // 先移除已存在的自身
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.e(mTag, "针对自己弹窗清理异常", e);
        }

        boolean mIsNeedTryReshow;
        //尝试显示一次
        try {
            super.show(manager, tag);
            mIsNeedTryReshow = false;
        } catch (Exception e) {
            LogUtil.e(mTag, "commit1弹窗显示异常", e);
            // Only failures that isRecoverableShowError accepts lead to the reflective second
            // attempt; any other failure is logged and the dialog stays hidden.
            mIsNeedTryReshow = isRecoverableShowError(manager, e);
        }

        if (!mIsNeedTryReshow) {
            return;
        }

        //二次尝试显示 --- 反射修改状态
        try {
            // These writes set the same state that DialogFragment.show sets before committing,
            // which the failed call may not have reached; if the private field names do not match,
            // the exception is caught and logged.
            FieldReflectUtils.getInstance().setFieldValue(this, "mDismissed", false);
            FieldReflectUtils.getInstance().setFieldValue(this, "mShownByMe", true);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // Allowing state loss lets the add go through after state was saved, but the dialog is
            // then not restored with the activity's saved state.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.e(mTag, "commit2弹窗显示异常", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing also allows state loss, so a dismiss after onSaveInstanceState does not
            // throw; any other exception is logged.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.e(mTag, "弹窗销毁异常", e);
        }

    }

    private boolean isRecoverableShowError(FragmentManager manager, Exception e) {
        // An error counts as recoverable for either of two reasons: it is an IllegalStateException
        // with exactly this message, or the manager reports its state as saved, whatever the
        // exception type.
        if (e instanceof IllegalStateException &&
                TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
            return true;
        }

        if (manager.isStateSaved()) {
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.eltalix.yanxishe.dialog.BaseBttomSheetDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.eltalix.yanxishe.dialog.BaseBttomSheetDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.eltalix.yanxishe.dialog.BaseBttomSheetDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.eltalix.yanxishe.dialog.BaseBttomSheetDialog");
    }

    public String getRouterPath2() {
        // Returns an empty string when the dialog is detached or its activity is not an
        // AbsBaseActivity.
        if (getActivity() != null && (getActivity() instanceof AbsBaseActivity)){
            return ((AbsBaseActivity) getActivity()).getRouterPath();
        }
        return "";
    }

    /**
     * Reports a result together with the class of the dialog that produced it, so one listener can
     * tell which dialog confirmed.
     */
    public interface OnResultConfirmListener {
        void onResultConfirm(Class<? extends BaseBttomSheetDialog> dialogCls, Object... args);
    }
}
