/*
 * Dialog whose window is configured from a DialogBuilder. The private constructor applies the
 * layout, the cancel flags, a size copied from the host activity's window, the gravity, the dim
 * amount and the animations once. When keepScreenOn is set, show() calls
 * OrientationHelper2.setLandscapeForContext, and dismiss() or hide() call setPortraitForContext.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import app.common.OrientationHelper2;

public class CustomDialog extends Dialog {
	private boolean keepScreenOn;
	public static class DialogBuilder {
		private boolean keepScreenOn = false;
		private int gravityType;
		private int animationRes;
		private int theme;
		private Activity activity;
		private boolean cancelable;
		private boolean canceledOnTouchOutside;
		private int layoutRes;
		private boolean useParentWidth;
		private boolean useParentHeight;
		/**
		 * -1 means unset, which leaves the window's dim amount unchanged.
		 */
		private int maskAlpha = -1;

		public DialogBuilder(Activity activity, int theme) {
			this.activity = activity;
			this.theme = theme;
			// Both cancel flags default to true. The other fields keep Java defaults, so gravity
			// code 0 (center) and animation resource 0 apply unless they are set.
			this.cancelable = true;
			this.canceledOnTouchOutside = true;
		}

		public CustomDialog build() {

			return new CustomDialog(this);
		}


		public DialogBuilder setCancelable2(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}


		public DialogBuilder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public DialogBuilder setWidthFromParent(boolean useParentWidth) {
			this.useParentWidth = useParentWidth;
			return this;
		}

		public DialogBuilder setHeightFromParent(boolean useParentHeight) {
			this.useParentHeight = useParentHeight;
			return this;
		}

		public DialogBuilder setLayout(int layoutRes) {
			this.layoutRes = layoutRes;
			return this;
		}

		/**
		 * How dark the mask behind the window is, 0 (none) to 255 (black); unset keeps the theme's.
		 */
		public DialogBuilder setMaskAlpha(int maskAlpha) {
			this.maskAlpha = maskAlpha;
			return this;
		}

		public DialogBuilder setKeepScreenOn(boolean keepScreenOn) {
			this.keepScreenOn = keepScreenOn;
			return this;
		}
		public DialogBuilder setGravity(int gravityType) {
			this.gravityType = gravityType;
			return this;
		}

		public DialogBuilder setWindowAnimations2(int animationRes)
		{
			this.animationRes = animationRes;
			return this;
		}

	}

	public boolean isKeepScreenOn() {
		return keepScreenOn;
	}

	public void setKeepScreenOn(boolean keepScreenOn) {
		this.keepScreenOn = keepScreenOn;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (isKeepScreenOn()) OrientationHelper2.setPortraitForContext(getContext());
	}

	@Override
	public void hide() {
		super.hide();
		if (isKeepScreenOn()) OrientationHelper2.setPortraitForContext(getContext());
	}

	@Override
	public void show() {
		super.show();

		if (isKeepScreenOn()) OrientationHelper2.setLandscapeForContext(getContext());

	}

	private CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	private CustomDialog(DialogBuilder builder) {
		this(builder.activity, builder.theme);

		// The layout comes from layoutRes, so setLayout must be called before build(), because the
		// default 0 is not a layout resource.
		setContentView(builder.layoutRes);
		setCancelable(builder.cancelable);
		setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
		setKeepScreenOn(builder.keepScreenOn);

		if(getWindow()!=null)
		{
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

			if (layoutParams != null) {
				// Copies the activity window's current width or height value into this dialog's
				// window. A flag left false keeps the size the window already has.
				if(builder.useParentWidth)  layoutParams.width = builder.activity.getWindow().getAttributes().width;
				if(builder.useParentHeight)  layoutParams.height = builder.activity.getWindow().getAttributes().height;
				// Codes 0 to 4 map to center, bottom, top, right and left. Any other value leaves
				// the gravity from the window's current attributes.
				switch (builder.gravityType)
				{
					case 0:
						layoutParams.gravity = Gravity.CENTER;
						break;

					case 1:
						layoutParams.gravity = Gravity.BOTTOM;
						break;

					case 2:

						layoutParams.gravity = Gravity.TOP;
						break;
					case 3:
						layoutParams.gravity = Gravity.RIGHT;
						break;

					case 4:
						layoutParams.gravity = Gravity.LEFT;
						break;
				}
				// Converts the 0..255 scale to the 0..1 dim amount; for example, 128 / 255f gives
				// about 0.50. A negative value skips the change.
				if (builder.maskAlpha >= 0) layoutParams.dimAmount = builder.maskAlpha / 255f;
				getWindow().setAttributes(layoutParams);
			}

			// Applied even when no animation was set, in which case 0 is passed.
			getWindow().setWindowAnimations(builder.animationRes);
		}

	}
}
