/*
 * Base dialog fragment that fixes the order of setup for subclasses. onCreateView removes the
 * title bar, applies the animation and background, inflates through onInflaterRootView and passes
 * the view to initView. onActivityCreated then runs initData, bindData and bindListener in turn.
 * onStart sizes and places the window from the overridable isFullScreen, isWrapHeight,
 * isWrapWidth, getGravity and isCanceledOnTouchOutside hooks. show skips a null manager or a
 * finishing host, and when the normal show fails because state was already saved, it re-adds the
 * fragment with a commit that allows state loss.
 */
package com.eltalix.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.debug.klog.KLog;

import java.util.Objects;

import app.common.FieldReflectUtils;
import router.Router;

public abstract class AbsBaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach from the attaching context, so it is null before attach.
     */
    protected Context context;
    /**
     * Notified once from onDestroy when non-null; each call to either setter replaces it.
     */
    private DestroyListener destroyListener;
    /**
     * Tag passed to KLog for every failure that show reports.
     */
    private String logTag = "AbsBaseDialogFragment";


    public void setDestroyListener(DestroyListener destroyListener) {
        this.destroyListener = destroyListener;
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();
    /**
     * 绑定事件
     */
    protected abstract void bindListener();
    /**
     * 绑定数据
     */
    protected abstract void bindData();

    /**
     * Must not return null: onCreateView passes the result through Objects.requireNonNull, so null
     * throws NullPointerException before initView runs.
     */
    protected abstract View onInflaterRootView(LayoutInflater inflater,
                                               @Nullable ViewGroup container,
                                               Bundle savedInstanceState);

    /**
     * Receives the view from onInflaterRootView before onActivityCreated starts the init hooks.
     */
    protected abstract void initView(View view);

    @SuppressWarnings("NullableProblems")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * False when there is no host activity, the host is finishing, or the fragment is detached;
     * true otherwise.
     */
    protected boolean checkFragmentStateLegal() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached()) {
            return false;
        }
        return true;
    }

    /**
     * Runs the same checks as the boolean overload and returns the host cast to clz only when it
     * is an instance of that class; null in every other case, so callers must null-check.
     */
    protected <T extends FragmentActivity> T checkFragmentStateLegal(Class<T> clz) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached()) {
            return null;
        }
        if (clz.isInstance(activity)) {
            return (T) activity;
        }
        return null;
    }


    /**
     * 是否宽度自适应内容、高度铺满
     */
    public boolean isWrapWidth() {
        // When a subclass returns true and neither isFullScreen nor isWrapHeight does, onStart
        // gives the window wrap-content width and full height.
        return false;
    }

    /**
     * Checked in onStart after isFullScreen and before isWrapWidth; true gives full width and
     * wrap-content height.
     */
    public boolean isWrapHeight() {
        return false;
    }

    /**
     * Wins over both wrap flags in onStart: the window becomes match-parent in both directions.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Zero means no custom animation, since onCreateView calls setWindowAnimations only for a
     * non-zero style.
     */
    public int getAnimStyle() {
        return 0;
    }

    /**
     * Applied to the window in onStart whatever the size mode.
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Passed to setCanceledOnTouchOutside in onStart on every start.
     */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, so injected members are ready by onCreateView
        // and the later init hooks.
        Router.getInstance().inject(this);
    }

    @SuppressWarnings("NullableProblems")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without a dialog, window setup is skipped and only the view is inflated.
        if (getDialog() != null) {
            //hide title  bar
            //透明背景
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getAnimStyle() != 0) {
                getDialog().getWindow().setWindowAnimations(getAnimStyle());
            }

            // Any of the three size modes makes the background transparent here already; onStart
            // sets it again together with the size.
            if (isWrapWidth() || isWrapHeight() || isFullScreen()) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View inflaterRootView = onInflaterRootView(inflater, container, savedInstanceState);
        initView(Objects.requireNonNull(inflaterRootView));
        return inflaterRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Subclass hooks run in a fixed order once the view exists: initData, then bindData, then
        // bindListener.
        super.onActivityCreated(savedInstanceState);
        initData();
        bindData();
        bindListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attributes are rewritten on every start. For example, isWrapHeight true with
        // isFullScreen false gives width MATCH_PARENT and height WRAP_CONTENT. With no flag set,
        // width and height stay as the dialog made them and only gravity changes.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowAttr = window.getAttributes();
            if (isFullScreen()) {
                windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowAttr.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else if (isWrapHeight()) {
                windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else if (isWrapWidth()) {
                windowAttr.height = WindowManager.LayoutParams.MATCH_PARENT;
                windowAttr.width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            windowAttr.gravity = getGravity();
            window.setAttributes(windowAttr);

            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    /**
     * 提交因状态已保存而失败时，通过反射重置显示标记后以允许状态丢失的方式重新提交
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager ends the call silently.
        if (manager == null) {
            return;
        }
        Activity activity = getActivity();
        // Before attach the activity is null and this check passes; only a known finishing or
        // destroyed host blocks the show.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }

        // A dialog that is already visible is not shown a second time.
        if (isVisible()) {
            return;
        }
        try {
            // Removes this fragment from the manager before super.show adds it again; a failure
            // here is only logged and the show still goes ahead.
            manager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            KLog.reportThrowableTagged(logTag, "针对自己弹窗清理异常", e);
        }
        boolean shouldIgnore = false;
        try {
            // super.show commits without allowing state loss and throws once state has been saved;
            // the catch decides whether to retry.
            super.show(manager, tag);
        } catch (Exception e) {
            KLog.reportThrowableTagged(logTag, "commit1弹窗显示异常", e);
            shouldIgnore = shouldIgnoreShowError(manager, e);
        }
        // The retry first sets the two private flags that super.show sets, through reflection,
        // then adds with commitAllowingStateLoss. Failures that are not ignorable end the call
        // after logging, with no retry.
        if (shouldIgnore) {
            try {
                //noinspection ConstantConditions
                FieldReflectUtils.getInstance().setFieldValue(this, "mDismissed", false);
                //noinspection ConstantConditions
                FieldReflectUtils.getInstance().setFieldValue(this, "mShownByMe", true);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                KLog.reportThrowableTagged(logTag, "commit2弹窗显示异常", e);
            }
            return;
        }
    }

    /**
     * True for an IllegalStateException carrying exactly the state-saved message, or for any
     * exception when the manager reports its state saved. For example, a NullPointerException
     * thrown after onSaveInstanceState still returns true because of the second check.
     */
    private boolean shouldIgnoreShowError(@NonNull FragmentManager manager, @NonNull Exception e) {
        if (e instanceof IllegalStateException) {
            String msg = e.getMessage();
            if (TextUtils.equals(msg, "Can not perform this action after onSaveInstanceState")) {
                return true;
            }
        }
        if (manager.isStateSaved()) {
            return true;
        }
        return false;
    }


    /**
     * 弹窗销毁监听
     */
    public interface DestroyListener {
        void onDestroy();
    }


    /**
     * 获取路由
     */
    public String getRouterPath(){
        // Empty string when there is no host activity or the host is not an AbsBaseActivity.
        if(getActivity() != null && getActivity() instanceof AbsBaseActivity){
            AbsBaseActivity fbsBaseActivity = (AbsBaseActivity) getActivity();
            return fbsBaseActivity.getRouterPath();
        }
        return "";
    }

    /** The older generation's names for {@link DestroyListener} and {@link #setDestroyListener}. */
    public interface OnDialogDestroyListener extends DestroyListener {
    }

    /**
     * Delegates to setDestroyListener, so it replaces a listener set through either setter.
     */
    public void setOnDialogDestroyListener(OnDialogDestroyListener listener) {
        setDestroyListener(listener);
    }
}
