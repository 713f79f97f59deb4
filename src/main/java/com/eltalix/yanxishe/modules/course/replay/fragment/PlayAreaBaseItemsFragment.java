/*
 * Base class for popups drawn over the player area. It mounts a fragment into a container view,
 * shows that container while the fragment is present, and hides it when the fragment is removed.
 * attach adds at most one instance per concrete class, using the class name as the tag. dismiss, a
 * tap on the root view and any configuration change all remove the fragment and hide its
 * container. The static remove does the same for whatever fragment is in a given container, and
 * createBackground supplies a horizontal gradient backdrop for subclasses.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.content.res.Configuration;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.tools.ColorUtils;
import com.eltalix.yanxishe.tools.MathUtils;

/**
 * @desc: 播放器操作目录
 */
public abstract class PlayAreaBaseItemsFragment extends AbsBaseFragment {

    @Override
    protected void bindListener() {
        // A tap on the root view closes the popup; subclasses that override this method must call
        // super to keep that behaviour.
        if (getRootView() != null) {
            getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // The container is made visible here, and dismiss and remove hide it again.
        if (getContainer() != null) {
            getContainer().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any configuration change, such as a rotation, closes the popup instead of laying it out
        // again.
        dismiss();
    }

    /**
     * 移除弹窗并销毁
     *
     * @param fragmentManager
     * @param viewId
     */
    public static void remove(FragmentManager fragmentManager, @IdRes int viewId) {
        if (fragmentManager == null) {
            return;
        }

        // The ids 0 and -1 are treated as no container and ignored.
        if (viewId == 0 || viewId == -1) {
            return;
        }

        Fragment fragment = fragmentManager.findFragmentById(viewId);
        if (fragment == null) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragment);
        // Allowing state loss lets the removal go ahead even after the host has saved its state.
        ft.commitAllowingStateLoss();

        // The container is hidden only when the fragment is an AbsBaseFragment that exposes one.
        if (fragment instanceof AbsBaseFragment) {
            if (((AbsBaseFragment) fragment).getContainer() != null) {
                ((AbsBaseFragment) fragment).getContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * create my select item fragment gradient background.
     *
     * @return PaintDrawable
     */
    protected PaintDrawable createBackground() {
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                Shader linearGradient = null;
                // A zero width would divide by zero in the loop below, so a two-colour gradient
                // over a zero-length line is used instead.
                if (0 == width) {
                    linearGradient = new LinearGradient(0, 0, width, 0, 0, 0xCC000000, Shader.TileMode.CLAMP);
                } else {
                    // There is one colour stop per pixel plus the end. Width 4 gives stops at 0,
                    // 0.25, 0.5, 0.75 and 1, and each blends transparent black toward 0xCC000000
                    // by MathUtils.interpolate of its stop.
                    float[] position = new float[width + 1];
                    int[] color = new int[width + 1];
                    for (int i = 0; i <= width; i++) {
                        position[i] = (i * 1.0f) / width;
                        color[i] = ColorUtils.blend(0x00000000, 0xCC000000, (float) MathUtils.interpolate(position[i]));
                    }
                    linearGradient = new LinearGradient(0, 0, width, 0, color, position, Shader.TileMode.CLAMP);
                }
                return linearGradient;
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);

        return paint;
    }

    /**
     * 隐藏挂载的Fragment视图
     */
    public void dismiss() {
        // The popup removes itself from the manager that holds it, then hides the container shown
        // in initData.
        if (getParentFragmentManager() != null) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.remove(PlayAreaBaseItemsFragment.this);
            ft.commitAllowingStateLoss();

            if (getContainer() != null) {
                getContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 挂载到指定容器
     *
     * @param fragmentManager
     * @param containerViewId
     */
    public void attach(FragmentManager fragmentManager,
                       @IdRes int containerViewId) {
        attachWithArgs(fragmentManager, containerViewId, null);
    }

    /**
     * 挂载到指定容器
     *
     * @param fragmentManager
     * @param containerViewId
     * @param arguments
     */
    public void attachWithArgs(FragmentManager fragmentManager,
                               @IdRes int containerViewId,
                               Bundle arguments) {
        if (fragmentManager == null) {
            return;
        }

        if (containerViewId == 0 || containerViewId == -1) {
            return;
        }

        // The class-name tag keeps one instance per popup type. If such a fragment is already in
        // the manager, the call does nothing, even for a different container.
        String tag = getClass().getName();
        Fragment baseFragment = fragmentManager.findFragmentByTag(tag);
        if (baseFragment != null) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (arguments != null) {
            // The arguments are set before the transaction runs, so the fragment has them when it
            // is created.
            setArguments(arguments);
        }
        // replace removes whatever fragment the container held before, so opening one popup closes
        // any other popup in the same container.
        ft.replace(containerViewId, this, tag);
        ft.commitAllowingStateLoss();
    }
}
