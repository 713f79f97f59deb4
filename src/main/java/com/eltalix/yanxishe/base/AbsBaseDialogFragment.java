/*
 * A base DialogFragment that lets subclasses supply the content view and choose the dialog
 * window's size, gravity, enter/exit animation and whether touching outside dismisses it.
 * onCreateView strips the title, applies any animation, asks the subclass for its view and hands
 * that view to initView. onActivityCreated then calls bindListener, bindData and initData in that
 * order. onStart applies the window size, background, gravity and outside-touch rule each time the
 * dialog starts.
 */
package com.eltalix.yanxishe.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class AbsBaseDialogFragment extends DialogFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getDialog() is null when the fragment is shown as an ordinary embedded fragment, so the
        // window setup is skipped and only the content view is built.
        if (getDialog() != null) {
            // 去除系统Title
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            //设置动画
            if (getWindowAnimations() != 0) {
                getDialog().getWindow().setWindowAnimations(getWindowAnimations());
            }

        }

        // 布局文件控制
        View view = onCreateContentView(inflater, container, savedInstanceState);
        // A subclass must return a view; a null result throws here, so initView is only ever
        // called with a real view.
        if (view == null) {
            throw new NullPointerException();
        } else {
            initView(view);
        }
        return view;
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                Bundle savedInstanceState);

    protected abstract void initView(View view);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are bound before data is bound and loaded, which is the reverse of
        // AbsBaseFragment's order.
        bindListener();
        bindData();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

        //根据需求 设置成全屏或者其他
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the first true flag applies: full screen wins over wrap-height, and wrap-height
            // wins over wrap-width. If none is set, the size stays as the dialog theme gives it
            // and the background is left unchanged.
            if (isFullScreen()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // A fully transparent background removes the theme's default window frame, so only
                // the content view's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            } else if (isWrapContentHeight()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            } else if (isWrapContentWidth()) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }

            // Gravity and the outside-touch rule are applied in every case, even when no size flag
            // is set. The default gravity is CENTER.
            params.gravity = getGravity();
            window.setAttributes(params);
            getDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public boolean isWrapContentHeight() {
        return false;
    }

    public boolean isWrapContentWidth() {
        return false;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 0 means no custom animation. onCreateView treats it as "leave the window's default
     * animation".
     */
    public int getWindowAnimations() {
        return 0;
    }


    /**
     * This is set in onAttach and onDetach does not clear it.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * 初始化界面控件的显示数据
     */
    protected abstract void initData();

    /**
     * 绑定监听任务
     */
    protected abstract void bindListener();

    /**
     * 绑定数据和事件
     */
    protected abstract void bindData();


    /**
     * Returns the host only when it exists, is not finishing, this fragment is not detached, and
     * the host is an instance of clazz. In every other case it returns null. For example, a host
     * of another FragmentActivity subclass gives null instead of throwing a ClassCastException.
     */
    protected <T extends FragmentActivity> T getHostActivity(Class<T> clazz) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !isDetached() && clazz.isInstance(activity)) {
            //noinspection unchecked
            return (T) activity;
        }
        return null;
    }
}
