/*
 * Bottom sheet that lists time items and reports the one picked. showTimeItemsDialog creates the
 * fragment with an empty arguments bundle, keeps the listener in a field and adds the fragment
 * with commitAllowingStateLoss. initView finds the list and cancel views, and bindListener wires
 * them. Cancel dismisses, while a selected TimeModel dismisses the dialog before being passed to
 * the listener. Any configuration change closes the dialog.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.TimeUpdateListener;
import com.eltalix.yanxishe.modules.course.replay.widget.BaseTimeItemsView;

public class PortraitTimeItemsFragmentDialog extends AbsBaseDialogFragment {

	/**
	 * Tag under which showTimeItemsDialog adds the fragment.
	 */
	private static String fragmentTag = PortraitTimeItemsFragmentDialog.class.getSimpleName();

	private BaseTimeItemsView timeItemsView;
	private TextView cancelView;
	private TimeUpdateListener timeOffListener;

	
	/**
	 * Does nothing for a null or finishing activity; the bundle stays empty, so the listener
	 * exists only on this instance.
	 */
	public static void showTimeItemsDialog(AbsBaseActivity activity, TimeUpdateListener timeOffListener) {
		if (null == activity || activity.isFinishing()) {
			return;
		}
		PortraitTimeItemsFragmentDialog fragmentDialog = new PortraitTimeItemsFragmentDialog();
		Bundle bundle = new Bundle();
		fragmentDialog.setArguments(bundle);
		fragmentDialog.setTimeOffListener(timeOffListener);

		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(fragmentDialog, fragmentTag);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public int getAnimStyle() {
		return R.style.HDDialogBottom;
	}
	
	@Override
	public boolean isWrapHeight() {
		return true;
	}
	
	@Override
	public int getGravity() {
		return Gravity.BOTTOM;
	}
	
	@Override
	protected void bindData() {

	}
	
	@Override
	protected void bindListener() {
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		// The items view owns its list and raises this callback with the chosen TimeModel.
		timeItemsView.setOnSelectTimedOffListener(new TimeUpdateListener() {
			@Override
			public void onTimeUpdate(TimeModel timeModel) {
				// Dismissal happens first, so the listener's work runs while the dialog is already
				// closing.
				dismissAllowingStateLoss();
				if (timeOffListener != null) {
					timeOffListener.onTimeUpdate(timeModel);
				}
			}
		});
	}

	public void setTimeOffListener(TimeUpdateListener timeOffListener) {
		this.timeOffListener = timeOffListener;
	}

	@Override
	protected void initData() {
	}
	
	@Override
	protected void initView(View view) {
		// A null root leaves both views unset.
		if (view == null) {
			return;
		}
		cancelView = view.findViewById(R.id.tv_cancle);
		timeItemsView = view.findViewById(R.id.time_items);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Closes instead of re-laying out on any configuration change.
		dismissAllowingStateLoss();
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
			savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dialog_video_portrait_time_menus, null, false);
	}
}
