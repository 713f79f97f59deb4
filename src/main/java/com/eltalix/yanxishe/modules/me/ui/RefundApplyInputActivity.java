/*
 * Collects bank-account details and one payment screenshot for a refund, then uploads the image
 * and submits the refund. Order data arrives as a RefundReasonOption under "reason_options" and
 * fills the summary texts and sample screenshots. A picture comes from the camera (request code 1)
 * or the gallery (request code 2). It is kept in currentPhotoFile and appended to photoFiles, and
 * the text watcher keeps submit enabled only when all fields and a picture are present. Submitting
 * runs the confirm dialog, a batch upload through ImageUploadCallback, a 500 ms delay,
 * submitRefund, then RefundSubmitCallback, which opens RefundApplyStatusActivity and finishes.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoEle;
import com.eltalix.yanxishe.modules.me.entity.AccountInfo;
import com.eltalix.yanxishe.modules.me.entity.RefundReasonOption;
import com.eltalix.yanxishe.modules.me.entity.post.RefundPost;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;

import app.common.ResourceUtils;
import app.common.ScreenUtils3;
import app.common.StoragePaths;
import app.feed.FeedUploadDialog;
import app.fileutil.FileUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.model.FileUploadResult;
import callback.NetCallback;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import app.permission.ImageLoader2;
import app.permission.MediaPermissions;
import app.upload2.OssUploadFactory;
import app.uploadcallback.ProgressTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 功能说明：申请退款
 * returns_state：
 * 0未申请 1已申请退款，但是处理中 2已退款
 */
@Route(path = RefundApplyInputActivity.ROUTER_PATH)
public class RefundApplyInputActivity extends AbsBaseToolbarActivity implements View.OnClickListener, TextWatcher {

    /**
     * Route path under which ARouter registers this screen.
     */
    public static final String ROUTER_PATH = "/person/mine/refund/apply/input";
    private ImageView selectPictureView;
    private ImageView deletePictureView;
    private ImageView firstPictureView;
    private ImageView secondPictureView;
    private ImageView thirdPictureView;
    private EditText cardNameInput;
    private EditText cardNumberInput;
    private EditText cardBankInput;
    private EditText cardPhoneInput;
    private Button submitButton;
    private TextView orderPriceText;
    private TextView payTypeText;
    private TextView invoiceStatusText;
    private TextView orderTimeText;
    private TextView orderNumText;
    /**
     * File for the picture currently being captured or picked; the camera result reads it back,
     * and the delete button and onDestroy remove it from disk.
     */
    private File currentPhotoFile;
    private IPersonService refundService;
    /**
     * Single upload listener reused for every batch upload; its onListUpdated drives the step from
     * a finished upload to the refund submission.
     */
    private ImageUploadCallback uploadCallback;
    /**
     * Progress dialog created lazily by showUploadProgress and reused for the later submitting
     * status; null until the first upload starts.
     */
    private FeedUploadDialog loadingDialog;
    /**
     * Order and reason data from the launching screen; null when the intent carried no extras, in
     * which case the summary stays empty and the post carries only account info.
     */
    private RefundReasonOption reasonOption;
    /**
     * Pictures queued for upload; the picker is disabled after one is added, so it normally holds
     * one file, and submitRefund reads only the first URL.
     */
    private List<File> photoFiles = new ArrayList<>();
    /**
     * True from the start of uploadImages until an upload failure or the submit callback; while
     * set, clicks on the submit button are ignored.
     */
    private boolean submitting = false;

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Confirm closes the dialog before starting the upload, so only the progress dialog stays on
     * screen.
     */
    private void onConfirmClick(MaterialDialog dialog, View view) {
        dialog.dismiss();
        uploadImages();
    }

    /**
     * Common failure path for a failed upload start, empty results and incomplete batches: clears
     * the submitting flag so the user can retry, hides progress and shows an error toast.
     */
    private void onUploadFailed() {
        submitting = false;
        dismissLoadingDialog();
        ToastUtils.showLong(ResourceUtils.getString2(R.string.feed_upload_error));
    }

    /**
     * Only updates the text of an existing dialog; unlike showUploadProgress it never creates or
     * shows one.
     */
    private void showLoading3(String s) {
        if (loadingDialog != null) {
            loadingDialog.setStatusText(s);
        }
    }

    /**
     * Creates the dialog on first use and then reuses it; show is skipped when it is already
     * visible, so repeated calls only change the status text.
     */
    private void showUploadProgress(String stage) {
        if (loadingDialog == null) {
            loadingDialog = new FeedUploadDialog(this);
        }
        loadingDialog.setStatusText(stage);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Builds the confirmation from a custom view, centered at a fixed width of 290 dp; the tip
     * goes through Html.fromHtml, so the wording may carry simple markup.
     */
    private void showRefundConfirmDialog(String confirmTip) {
        View dialogView = View.inflate(mContext, R.layout.person_dialog_refund_confirm, null);

        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(dialogView, false)
                .build();

        // Window attributes are set before show so the dialog opens at the fixed width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = ScreenUtils3.dpToPx(290);
        window.setAttributes(layoutParams);
        dialog.show();
        TextView tipView = dialogView.findViewById(R.id.tv_refund_tips);
        TextView cancelView = dialogView.findViewById(R.id.tv_refund_cancel);
        TextView confirmView = dialogView.findViewById(R.id.tv_refund_confirm);
        tipView.setText(Html.fromHtml(confirmTip));
        cancelView.setOnClickListener(v -> onCancelClick(dialog, v));
        confirmView.setOnClickListener(v -> onConfirmClick(dialog, v));
    }

    private static void onCancelClick(MaterialDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 申请提交
     */
    private void submitRefund(String[] images) {
        // Assembles the request from the trimmed form fields, the uploaded screenshot URL and,
        // when present, the reason and order identifiers.
        RefundPost refundPost = new RefundPost();
        AccountInfo accountInfo = new AccountInfo();

        accountInfo.setCard_holder(cardNameInput.getText().toString().trim());
        accountInfo.setCard_number(cardNumberInput.getText().toString().trim());
        accountInfo.setBank_name(cardBankInput.getText().toString().trim());
        accountInfo.setPhone(cardPhoneInput.getText().toString().trim());
        // Only the first uploaded URL is sent; images needs at least one entry, which
        // onListUpdated guarantees by failing on empty results.
        accountInfo.setPay_screenshot(images[0]);

        refundPost.setAccount_info(accountInfo);
        // Without reasonOption, the refund options, reason, order number and pay id stay unset.
        if (reasonOption != null) {
            refundPost.setRefund_options(reasonOption.getRefundOption());
            refundPost.setReturns_reason(reasonOption.getRefundReason());
            if (reasonOption.getOrderInfo() != null) {
                refundPost.setOrder_no(reasonOption.getOrderInfo().getOrder_no());
                refundPost.setPay_id(reasonOption.getOrderInfo().getPay_id());
            }
        }

        // The response goes to a RefundSubmitCallback bound to this activity's lifecycle.
        HttpResultMerger.subscribeWithFlagAndCallback(refundService.commitOaRefund(refundPost), new RefundSubmitCallback().bindLifeCycle(this), true);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Summary fields are filled only when both the option and its order info exist; otherwise
        // the views keep their layout text.
        if (reasonOption != null && reasonOption.getOrderInfo() != null) {
            // The order amount is divided by 100 before it is formatted into the price string.
            orderPriceText.setText(String.format(this.getResources().getString(R.string.refund_order_price),
                    reasonOption.getOrderInfo().getAmount() / 100));
            payTypeText.setText(String.format(this.getResources().getString(R.string.refund_pay_type),
                    reasonOption.getOrderInfo().getChannel()));
            // An invoice state of 1 shows as invoiced; any other value, including 0, shows as not
            // invoiced.
            invoiceStatusText.setText(String.format(this.getResources().getString(R.string.refund_invoice_state),
                    reasonOption.getOrderInfo().getInvoice_state() == 1 ? "已开发票" : "未开发票"));
            orderTimeText.setText(String.format(this.getResources().getString(R.string.refund_pay_time),
                    reasonOption.getOrderInfo().getPay_time()));
            orderNumText.setText(String.format(this.getResources().getString(R.string.refund_order_num),
                    reasonOption.getOrderInfo().getOrder_no()));

            // Sample screenshots arrive as one comma-separated string, and fewer than three URLs
            // loads none. For example, "a,b,c" loads a, b and c into the three views, each with
            // its own placeholder.
            String shotUrl = reasonOption.getOrderInfo().getSamplePayScreenshot();
            if (!TextUtils.isEmpty(shotUrl)) {
                String[] shotUrls = shotUrl.split(",");
                if (shotUrls.length >= 3) {
                    ImageLoader2.displayImagePlaceholder(this.mContext, shotUrls[0],firstPictureView, R.mipmap.person_refund_pay_shot_1);
                    ImageLoader2.displayImagePlaceholder(this.mContext, shotUrls[1], secondPictureView, R.mipmap.person_refund_pay_shot_2);
                    ImageLoader2.displayImagePlaceholder(this.mContext, shotUrls[2],thirdPictureView, R.mipmap.person_refund_pay_shot_3);
                }
            }
        }
    }

    @Override
    protected void bindListener() {
        // One click handler and one text watcher serve all views: onClick branches on the view id,
        // and afterTextChanged re-runs the submit check for every field.
        selectPictureView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deletePictureView.setOnClickListener(this);
        firstPictureView.setOnClickListener(this);
        secondPictureView.setOnClickListener(this);
        thirdPictureView.setOnClickListener(this);
        cardNameInput.addTextChangedListener(this);
        cardNumberInput.addTextChangedListener(this);
        cardBankInput.addTextChangedListener(this);
        cardPhoneInput.addTextChangedListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.person_activity_refund_apply_input;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarCustomTitle("退款申请");
        // Callback and service are created here, before any click can start an upload or a
        // submission.
        uploadCallback = new ImageUploadCallback();
        refundService = HttpRestManager.getInstance().createService(IPersonService.class);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key must match the one used by the launching screen; a missing key leaves
            // reasonOption null.
            reasonOption = (RefundReasonOption) bundle.getSerializable("reason_options");
        }
    }

    @Override
    protected void initView() {
        selectPictureView = findViewById(R.id.iv_select_picture);
        deletePictureView = findViewById(R.id.iv_delete_picture);
        firstPictureView = findViewById(R.id.iv_picture_first);
        secondPictureView = findViewById(R.id.iv_picture_second);
        thirdPictureView = findViewById(R.id.iv_picture_third);
        cardNameInput = findViewById(R.id.et_card_user_name);
        cardNumberInput = findViewById(R.id.et_card_num);
        cardBankInput = findViewById(R.id.et_card_open_bank);
        cardPhoneInput = findViewById(R.id.et_card_phone);
        submitButton = findViewById(R.id.btn_refund_submit);
        orderPriceText = findViewById(R.id.tv_order_price);
        payTypeText = findViewById(R.id.tv_order_pay_type);
        invoiceStatusText = findViewById(R.id.tv_invoice_status);
        orderTimeText = findViewById(R.id.tv_order_time);
        orderNumText = findViewById(R.id.tv_order_num);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or gallery results are ignored, leaving any earlier picture in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera result: the image was written into currentPhotoFile, so it is decoded at half
            // size and passed with the same file to FileUtils.compressBitmapToFile. A non-null
            // result counts as success.
            case 1:
                if (currentPhotoFile != null) {
                    Bitmap source = BitmapFactory.decodeFile(currentPhotoFile.getPath(),
                            getOptions(currentPhotoFile.getPath()));
                    File targetFile = FileUtils.compressBitmapToFile(currentPhotoFile, source);
                    if (targetFile != null) {
                        ImageLoader2.displayImagePlaceholder(mContext,
                                "file://" + currentPhotoFile.getPath(),
                                selectPictureView, R.mipmap.person_refund_upload_shot);
                        // After adding, the picker is disabled, so no second picture can be added
                        // until delete is pressed.
                        photoFiles.add(currentPhotoFile);
                        deletePictureView.setVisibility(View.VISIBLE);
                        selectPictureView.setEnabled(false);
                        updateSubmitState();
                    }
                }

                break;
            // Gallery result: the picked uri is read as a full bitmap and written into a new
            // timestamped JPEG file in the storage directory, then handled like a camera picture.
            case 2:
                if (data == null) {
                    return;
                }
                ContentResolver cr = this.getContentResolver();
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                try {
                    Bitmap bm = android.provider.MediaStore.Images.Media.getBitmap(cr, uri);
                    currentPhotoFile = FileUtils.createFile(StoragePaths.getVideoDirectory() + System.currentTimeMillis() + ".JPEG");
                    File targetFile = FileUtils.compressBitmapToFile(currentPhotoFile, bm);
                    if (targetFile != null) {
                        ImageLoader2.displayImagePlaceholder(mContext,
                                "file://" + currentPhotoFile.getPath(),
                                selectPictureView, R.mipmap.person_refund_upload_shot);
                        photoFiles.add(currentPhotoFile);
                        deletePictureView.setVisibility(View.VISIBLE);
                        selectPictureView.setEnabled(false);
                        updateSubmitState();
                        return;
                    }
                } catch (OutOfMemoryError | IOException oe) {
                    oe.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_select_picture) {
            // The bottom sheet reports the chosen item's text: "拍照" starts the camera flow,
            // "从相册选择" starts the gallery flow, and any other text does nothing.
            SelectPictureBottomDialog dialog = SelectPictureBottomDialog.newInstance();
            dialog.setListener(new SelectPictureBottomDialog.PictureSourceListener() {
                @Override
                public void onPictureSourceChosen(String itemContent) {
                    switch (itemContent) {
                        case "拍照":
                            takePhoto();
                            break;
                        case "从相册选择":
                            pickPhoto();
                            break;
                        default:
                            break;
                    }
                }
            });
            if (dialog.isCancelable()) {
                dialog.show(getSupportFragmentManager(), "SelectPictureBottomDialog");
            }
        } else if (id == R.id.iv_delete_picture) {
            // Delete restores the placeholder and re-enables picking; the file and the queue are
            // cleared only when currentPhotoFile is set.
            selectPictureView.setEnabled(true);
            selectPictureView.setImageResource(R.mipmap.person_refund_upload_shot);
            deletePictureView.setVisibility(View.GONE);
            if (currentPhotoFile != null) {
                currentPhotoFile.delete();
                photoFiles.clear();
            }
        } else if (id == R.id.btn_refund_submit) {
            // Guard against a second submission while an upload or request is in flight.
            if (submitting) {
                return;
            }
            String confirmTip = mContext.getResources().getString(R.string.refund_confirm_tip);
            // Non-empty dialog wording from the option replaces the default confirm text.
            if (reasonOption != null
                    && !TextUtils.isEmpty(reasonOption.getDialog_wording())) {
                confirmTip = reasonOption.getDialog_wording();
            }
            showRefundConfirmDialog(confirmTip);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the last captured or converted picture file from storage when the screen is
        // destroyed.
        if (currentPhotoFile != null) {
            currentPhotoFile.delete();
        }
        photoFiles.clear();
    }

    /**
     * Requests image-read permissions, showing the rationale first; on grant the gallery picker
     * opens with request code 2.
     */
    public void pickPhoto() {
        PermissionBuilderFactory.INSTANCE
                .forActivity(this)
                .permissions(MediaPermissions.getImagePermissions())
                .showRationaleFirst()
                .rationale(getString(R.string.permission_storage_tip), true)
                .request((success, granted, denied) -> onPickPermissionResult(success, granted, denied));
    }

    /**
     * Requests camera and image permissions; on grant a new file is created and the camera writes
     * into it, returning with request code 1.
     */
    public void takePhoto() {
        PermissionBuilderFactory.INSTANCE
                .forActivity(this)
                .permissions(MediaPermissions.getCameraImagePermissions())
                .showRationaleFirst()
                .rationale(getString(R.string.permission_take_photo_tip), true)
                .request((success, granted, denied) -> onCapturePermissionResult(success, granted, denied));
    }

    /**
     * Returns Unit because the permission callback is typed for Kotlin; null serves as its value.
     */
    private Unit onPickPermissionResult(Boolean success, List granted, List denied) {
        if (success) {
            startActivityForResult(new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        } else {
            ToastUtils.showShortStatus("读取照片所需权限被拒绝", ToastUtils.ToastStatus.ERROR);
        }

        return null;
    }

    private Unit onCapturePermissionResult(Boolean success, List granted, List denied) {
        if (success) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A fresh timestamped file for each capture; its path stays in currentPhotoFile so
            // onActivityResult can find the image, which is written to the uri rather than
            // returned in the intent.
            currentPhotoFile = FileUtils.createFile(StoragePaths.getVideoDirectory() + System.currentTimeMillis() + ".JPEG");
            // Wraps the file in a uri that the camera app is given as EXTRA_OUTPUT.
            Uri uri = EltaLixFileProvider.getUriForIntent(intent, currentPhotoFile, true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        } else {
            ToastUtils.showShortStatus("拍照所需权限被拒绝", ToastUtils.ToastStatus.ERROR);
        }
        return null;
    }

    /**
     * A first pass with inJustDecodeBounds only reads the image size. The options are then
     * switched to a real decode at RGB_565 with sample size 2, which halves width and height:
     * 4000x3000 decodes to 2000x1500, a quarter of the pixels at two bytes each.
     */
    public static BitmapFactory.Options getOptions(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return options;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates the button after every edit in any of the four fields.
        updateSubmitState();
    }

    /**
     * Enables submit only when all four fields are non-blank after trimming and at least one
     * picture is queued; for example, a name made only of spaces keeps the button disabled.
     */
    private boolean updateSubmitState() {
        String cardNumber = cardNameInput.getText().toString().trim();
        String cardAccount = cardNumberInput.getText().toString().trim();
        String cardBank = cardBankInput.getText().toString().trim();
        String cardPhone = cardPhoneInput.getText().toString().trim();
        if (!TextUtils.isEmpty(cardNumber)
                && !TextUtils.isEmpty(cardAccount)
                && !TextUtils.isEmpty(cardBank)
                && !TextUtils.isEmpty(cardPhone)
                && photoFiles.size() != 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
        return false;
    }

    /**
     * Marks submitting before starting so further clicks are ignored; a false from start means the
     * batch never began and goes straight to the failure path.
     */
    private void uploadImages() {
        submitting = true;
        OssUploadFactory ossUploadFactory = new OssUploadFactory();
        boolean canSubmit = ossUploadFactory.createDefaultBatchTask(photoFiles, uploadCallback).start();
        if (canSubmit) {
            showUploadProgress("正在上传图片");
        } else {
            onUploadFailed();
        }
    }

    @Override
    protected int getSceneTag() {
        return 185824;
    }

    private class ImageUploadCallback extends ProgressTracker {

        /**
         * Runs on the main thread after the delay; switches the dialog text to the submitting
         * message and sends the request.
         */
        private void submitAfterDelay(String[] images, Long i) throws Exception {
            showLoading3(ResourceUtils.getString2(R.string.feed_submitting));
            submitRefund(images);
        }

        @Override
        public void onListUpdated(List<FileUploadResult> results) {
            super.onListUpdated(results);
            // Null or empty results, and batches that are not all done, both go to the failure
            // path.
            if (results != null && results.size() > 0) {
                if (uploadCallback.allDone()) {
                    // Collects the URLs in result order; one uploaded file gives a one-element
                    // array whose entry becomes the pay screenshot.
                    int len = results.size();
                    String[] images = new String[len];
                    for (int j = 0; j < len; j++) {
                        FileUploadResult result = results.get(j);
                        images[j] = result.getUrl();
                    }
                    // Waits 500 ms, timing on an io thread and delivering on the main thread, so
                    // the dialog and network calls that follow start from the main thread.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((i) -> submitAfterDelay(images, i));
                } else {
                    onUploadFailed();
                }
            } else {
                onUploadFailed();
            }
        }
    }

    class RefundSubmitCallback extends NetCallback<RefundInfoEle> {

        @Override
        public void onSuccess(int rid, RefundInfoEle data) {
            submitting = false;
            dismissLoadingDialog();
            // The returned info is marked as state 1 (applied, still processing) before being
            // passed on, so the status screen shows the in-progress layout.
            data.setReturns_state(1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("refund_info", data);
            // pay_id is added only when order info exists; otherwise the status screen falls back
            // to an empty string.
            if (reasonOption != null && reasonOption.getOrderInfo() != null) {
                bundle.putString("pay_id", reasonOption.getOrderInfo().getPay_id());
            }
            startNewActivity(RefundApplyStatusActivity.class, bundle);
            // The caller gets RESULT_OK before this screen finishes, and then the home refresh
            // broadcast is sent.
            setResult(Activity.RESULT_OK);
            finish();
            AppBroadcasts.refreshMainHome();
        }

        @Override
        public void onFail(int rid, Throwable e) {
            // Failure only resets the flag and hides progress so the user can submit again; no
            // message is shown here.
            submitting = false;
            dismissLoadingDialog();
        }
    }

}
