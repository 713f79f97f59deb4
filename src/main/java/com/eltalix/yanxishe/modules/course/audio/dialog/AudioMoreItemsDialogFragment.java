/*
 * Shows a cancelable, bottom-anchored dialog with a switch for automatically playing the next
 * course, and writes each change straight to AppPrefs. show() adds the fragment through a fragment
 * transaction. The template base class drives the other methods. bindListener dereferences the
 * views found in initView, so initView must run first.
 */
package com.eltalix.yanxishe.modules.course.audio.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.R;
import app.settings2.AppPrefs;
import com.kyleduo.switchbutton.SwitchButton;

public class AudioMoreItemsDialogFragment extends AbsBaseDialogFragment {
    private TextView cancelText;
    private SwitchButton nextCourseSwitch;

    public static void show(AbsBaseActivity activity) {
        // No dialog is added for a missing activity or one that is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AudioMoreItemsDialogFragment fragment = new AudioMoreItemsDialogFragment();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(fragment, "audio_more_items_dialogfragment");
        // Allowing state loss lets the add go through even after the activity has saved its state,
        // at the cost that the dialog may not be restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initView(View view) {
        if (view == null) {
            return;
        }

        cancelText = view.findViewById(R.id.tv_cancle);
        nextCourseSwitch = view.findViewById(R.id.sb_next_course_switch);

        // Sets the switch from the stored preference without animation. If bindListener runs
        // afterwards, this initial set does not trigger a write back to prefs.
        nextCourseSwitch.setCheckedImmediately(AppPrefs.getInstance().isAutoPlayNextCourse());
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // A null parent means the root's layout params are not taken from any container.
        return inflater.inflate(R.layout.fragment_dialog_audio_more_items, null, false);
    }

    @Override
    protected void bindListener() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // Every toggle is saved at once; there is no confirm step, and cancelling does not revert
        // it.
        nextCourseSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AppPrefs.getInstance().setAutoPlayNextCourse(isChecked));
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getAnimStyle() {
        return R.style.HDDialogBottom;
    }
}
