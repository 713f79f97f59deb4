/*
 * Lets the user crop a picture passed in by Intent, then returns the cropped file's Uri and the
 * crop geometry to the calling activity. Input and output Uris and display options arrive as
 * extras under uCrop key names. The activity reads them, sets up a UCropView that allows zoom but
 * not rotation, and loads the image. One shared listener handles the save and cancel clicks and
 * any load failure. Saving asks the crop view to write the image; its callback sets either
 * RESULT_OK with geometry extras or result code 96 with the Throwable, then closes the activity.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

/**
 * 图片裁减页
 */
public class DisseminateCropActivity extends AbsBaseActivity {

	/**
	 * Float extra holding the crop ratio; when it is absent, applyCropOptions falls back to 1.0,
	 * which gives a square frame.
	 */
	public static final String EXTRA_TARGET_ASPECT_RATIO = "EXTRA__TARGET_ASPECT_RATIO";
	/**
	 * JPEG is used for every save, since compressFormat is not reassigned in this class.
	 */
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

	private UCropView cropView;
	private GestureCropImageView cropImageView;
	private OverlayView overlayView;
	/**
	 * Read from the intent with a default of 90, then passed with compressFormat to
	 * cropAndSaveImage.
	 */
	private int compressionQuality;
	private View saveButton;
	private CallBackListener callbackListener;
	private TextView cancelButton;

	private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;

	@Override
	protected void setContentView() {
		StatusBarHelper.setStatusBarStyle(this, mStatusType);
		setContentView(R.layout.activity_disseminate_crop);
		Toolbar toolbar = getActionBarToolbar();
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		toolbar.setTitle("");
		TextView mTextTitle = (TextView) findViewById(R.id.common_title_text);
		mTextTitle.setText(R.string.disseminate_crop_picture);
	}

	@Override
	protected void initView() {
		cropView = (UCropView) findViewById(R.id.ucrop);
		saveButton = findViewById(R.id.tv_save);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);

		// Crop image view options
		cropImageView = cropView.getCropImageView();
		// The image view and overlay are taken from the UCropView rather than looked up in the
		// layout, so later option calls act on that view's own children.
		overlayView = cropView.getOverlayView();

		DensityUtils dla = DensityUtils.getInstance();
		// Insets the overlay by 55dp on the left and right and 10dp on the top and bottom,
		// converted to pixels for the current density.
		overlayView.setPadding(dla.dp2px(55.0F),
				dla.dp2px(10.0F),
				dla.dp2px(55.0F),
				dla.dp2px(10.0F));
	}

	@Override
	protected void initData() {
		// A single instance serves as both click listener and transform listener, and it must
		// exist before bindListener registers it.
		callbackListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		// handleInputIntent already applies the options before loading; applyCropOptions then runs
		// again on the same intent and sets the same values.
		handleInputIntent(getIntent());
		applyCropOptions(getIntent());
	}

	@Override
	protected void bindListener() {
		saveButton.setOnClickListener(callbackListener);
		cancelButton.setOnClickListener(callbackListener);
		// Registering the transform listener is what lets a load failure end the activity with an
		// error result.
		cropImageView.setTransformImageListener(callbackListener);
	}

	/**
	 * Only the click and load-failure callbacks do any work; the load-complete, rotate and scale
	 * callbacks are empty.
	 */
	private class CallBackListener implements View.OnClickListener,
			TransformImageView.TransformImageListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_save:
					saveCroppedImage();
					break;
				case R.id.tv_cancel:
					finish();
					break;
				default:
					break;
			}
		}

		@Override
		public void onLoadComplete() {

		}

		@Override
		public void onLoadFailure(@NonNull Exception e) {
			// The result is set before finish so the caller receives code 96 along with the
			// exception.
			setErrorResult(e);
			finish();
		}

		@Override
		public void onRotate(float currentAngle) {

		}

		@Override
		public void onScale(float currentScale) {

		}

	}

	private void handleInputIntent(@NonNull Intent intent) {
		Uri inputUri = (Uri) intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
		Uri outputUri = (Uri) intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");

		// Options are applied before the image is set, so max bitmap size and aspect ratio are
		// already in place when loading begins.
		applyCropOptions(intent);

		// Both Uris are required; if either is missing, the activity returns a
		// NullPointerException carrying the absent-input message and closes.
		if (inputUri != null && outputUri != null) {
			try {
				// An exception thrown while setting the Uris is returned the same way as a missing
				// Uri.
				cropImageView.setImageUri(inputUri, outputUri);
			} catch (Exception e) {
				setErrorResult(e);
				finish();
			}
		} else {
			setErrorResult(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
			finish();
		}
	}

	private void applyCropOptions(@NonNull Intent intent) {
		compressionQuality = intent.getIntExtra("com.yalantis.ucrop.CompressionQuality", 90);

		/**
		 * Crop image view options
		 */
		cropImageView.setScaleEnabled(true);
		// Rotation is always disabled here regardless of the intent, while scaling is enabled.
		cropImageView.setRotateEnabled(false);

		/**
		 * Crop image view gestures options
		 */
		cropImageView.setMaxBitmapSize(intent.getIntExtra("com.yalantis.ucrop.MaxBitmapSize", 0));
		// The zoom limit defaults to 10.0 when no extra is supplied; the max bitmap size extra
		// defaults to 0 and is passed to the view unchanged.
		cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.yalantis.ucrop.MaxScaleMultiplier", 10.0F));

		/**
		 * Overlay view options
		 */
		overlayView.setDimmedColor(intent.getIntExtra("com.yalantis.ucrop.DimmedLayerColor", getResources().getColor(R.color.crop_color_default_dimmed)));
		// Each overlay extra falls back to an app color, an app dimension or a fixed value; the
		// default grid is 2 rows by 2 columns.
		overlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.yalantis.ucrop.CircleDimmedLayer", false));
		overlayView.setShowCropFrame(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropFrame", true));
		overlayView.setCropFrameColor(intent.getIntExtra("com.yalantis.ucrop.CropFrameColor", getResources().getColor(R.color.crop_color_default_crop_frame)));
		overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.crop_default_crop_frame_stoke_width)));
		overlayView.setShowCropGrid(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropGrid", true));
		overlayView.setCropGridRowCount(intent.getIntExtra("com.yalantis.ucrop.CropGridRowCount", 2));
		overlayView.setCropGridColumnCount(intent.getIntExtra("com.yalantis.ucrop.CropGridColumnCount", 2));
		overlayView.setCropGridColor(intent.getIntExtra("com.yalantis.ucrop.CropGridColor", getResources().getColor(R.color.crop_color_default_crop_grid)));
		overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.crop_default_crop_grid_stoke_width)));

		// Aspect ratio options
		float aspectRatio = intent.getFloatExtra(EXTRA_TARGET_ASPECT_RATIO, 1.0F);
		// This target ratio is read back from the view after cropping and returned as the crop
		// aspect ratio.
		cropImageView.setTargetAspectRatio(aspectRatio);

	}

	protected void setErrorResult(Throwable throwable) {
		// Result code 96 marks failure, with the Throwable placed under the uCrop error extra.
		setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", throwable));
	}

	protected void saveCroppedImage() {
		// finish is called only inside the callback, so the activity stays open until the crop
		// either completes or fails.
		cropImageView.cropAndSaveImage(compressFormat, compressionQuality, new BitmapCropCallback() {
			@Override
			public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
				// The ratio is read from the view at crop time rather than from the original
				// extra.
				setOutputResult(resultUri, cropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);
				finish();
			}

			@Override
			public void onCropFailure(@NonNull Throwable t) {
				// The failure is logged and returned to the caller as an error result.
				KLog.A(t.getMessage());
				setErrorResult(t);
				finish();
			}
		});
	}

	/**
	 * @param resultUri 文件路径
	 * @param ratio     比例
	 */
	protected void setOutputResult(Uri resultUri, float ratio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
		// Packs the result Uri, ratio, width, height and offsets under uCrop key names for the
		// caller to read.
		setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", resultUri)
				.putExtra("com.yalantis.ucrop.CropAspectRatio", ratio)
				.putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
				.putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
				.putExtra("com.yalantis.ucrop.OffsetX", offsetX)
				.putExtra("com.yalantis.ucrop.OffsetY", offsetY));
	}
}
