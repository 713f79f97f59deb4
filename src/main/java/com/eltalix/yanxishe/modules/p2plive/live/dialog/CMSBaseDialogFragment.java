/*
 * Base for bottom-anchored dialog fragments. onCreate reads a height and a live id from the
 * arguments. onStart applies that height and full width to the root view and removes window
 * dimming. Subclasses read extra arguments by overriding initParams, which runs only when
 * arguments exist. show does nothing when a visible fragment already holds the same tag.
 */
package com.eltalix.yanxishe.modules.p2plive.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.ugclive.R;

import app.common.AppContextHolder;
import app.common.ScreenUtils;

public abstract class CMSBaseDialogFragment extends AbsBaseDialogFragment {
    /**
     * Argument key for the dialog height in pixels.
     */
    public static String dialogHeightKey = "key_dialog_height";
    protected int dialogHeight;

    protected long liveId;

    /**
     * Computed once when the class loads, as five sixths of the screen height in integer math:
     * 1920 px gives 1600.
     */
    public static final int maxDialogHeight = ScreenUtils.getInstance().getScreenHeight(AppContextHolder.getInstance().getContext()) * 5 / 6;

    @Override
    public int getAnimStyle() {
        return R.style.BottomToTopAnim;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments nothing is read, so dialogHeight keeps its default of 0 unless a
            // subclass sets it.
            dialogHeight = bundle.getInt(dialogHeightKey, maxDialogHeight);
            // A missing id yields 0.
            liveId = bundle.getLong("sslive_id");
            initParams(bundle);
        }
    }

    /**
     * Empty by default, and called after dialogHeight and liveId are set.
     */
    public void initParams(@NonNull Bundle bundle) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the root view is resized each time the dialog is shown.
        if (getView() != null) {
            ViewGroup.LayoutParams lp = getView().getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = dialogHeight;
            getView().setLayoutParams(lp);
        }

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dim amount of 0 leaves the content behind the dialog undarkened.
            layoutParams.dimAmount = 0f;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            // A fragment that exists under the tag but is not visible does not block a new show.
            if (fragment.isVisible()) {
                return;
            }
        }

        super.show(manager, tag);
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
