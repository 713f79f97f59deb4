/*
 * Bottom sheet that lists playback speed items and reports the chosen one. showSpeedDialog stores
 * the current speed in the fragment arguments, keeps the listener in a field and adds the fragment
 * with commitAllowingStateLoss. initView finds the list and cancel views, initData sets up the
 * list and marks the current speed, and bindListener wires cancel and selection. Choosing a speed
 * dismisses the dialog first and then forwards the speed to the listener, and any configuration
 * change closes the dialog.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.ScreenUtils;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.mediaplay.base.SpeedListener;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplaySpeedItemsView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class PortraitSpeedFragmentDialog extends AbsBaseDialogFragment {

	/**
	 * Tag under which showSpeedDialog adds the fragment.
	 */
	private static String fragmentTag = PortraitSpeedFragmentDialog.class.getSimpleName();
	private static String speedArgumentKey = "argument_speed";

	private ReplaySpeedItemsView speedItemsView;
	private TextView cancelView;

	/**
	 * Holds 1.0 only until initData reads the argument.
	 */
	private float speed = 1.0f;
	private SpeedListener speedListener;

	private void setSpeedListener(SpeedListener speedListener) {
		this.speedListener = speedListener;
	}

	/**
	 * Does nothing for a null or finishing activity; the listener is set directly on the instance,
	 * not through the arguments bundle.
	 */
	public static void showSpeedDialog(AbsBaseActivity activity, float speed, SpeedListener speedListener) {
		if (null == activity || activity.isFinishing()) {
			return;
		}
		PortraitSpeedFragmentDialog fragmentDialog = new PortraitSpeedFragmentDialog();
		Bundle bundle = new Bundle();
		bundle.putFloat(speedArgumentKey, speed);
		fragmentDialog.setArguments(bundle);
		fragmentDialog.setSpeedListener(speedListener);

		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(fragmentDialog, fragmentTag);
		// Allowing state loss lets the add go through even after the host has saved its state.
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
		
		speedItemsView.setSpeedSelectListener(new SpeedListener() {
			@Override
			public void onSpeedChanged(float speed, boolean change) {
				// Dismissal comes before the callback, so the listener runs while the dialog is
				// already closing.
				dismissAllowingStateLoss();

				if (speedListener != null) {
					speedListener.onSpeedChanged(speed, change);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// A zero-size divider adds the decoration with no visible gap between items.
		speedItemsView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).size(0).build());
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		speedItemsView.setLayoutManager(layoutManager);
		// Needs the arguments set by showSpeedDialog; Bundle.getFloat returns 0 when the key is
		// absent.
		speed = getArguments().getFloat(speedArgumentKey);
		// Each item fills the width and is 50 dp tall, and the passed speed marks the current
		// choice.
		speedItemsView.configure(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dpToPx(50f), speed);
	}
	
	@Override
	protected void initView(View view) {
		// A null root leaves both views unset.
		if (view == null) {
			return;
		}

		speedItemsView = view.findViewById(R.id.rv_speed_items);
		speedItemsView.setTheme(2);

		cancelView = view.findViewById(R.id.tv_cancle);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// On rotation or any other configuration change the dialog closes instead of rebuilding
		// its layout.
		dismissAllowingStateLoss();
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
			savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dialog_video_portrait_speed_items, null, false);
	}
}
