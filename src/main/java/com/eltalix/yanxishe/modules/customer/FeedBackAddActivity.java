/*
 * Screen for writing either a new feedback entry or a reply to an existing one, chosen by type,
 * with up to three attached pictures. Pictures picked from the gallery are recompressed into local
 * JPEG files kept in imageFiles in slot order. On submit, the pictures, if any, are uploaded
 * through OSSFileUpload first, and the returned URLs are joined into the post; without pictures
 * the post goes out at once. Upload success and network success hand their next steps to
 * ActivityHandler as delayed message codes. The uploading and submitting flags decide which path a
 * tap on submit takes and block repeat taps.
 */
package com.eltalix.yanxishe.modules.customer;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.StorageCommon;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.astonmartin.fileutils.FileUtils;
import app.event.RxBus;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.bugatti.PermissionExtKt;
import app.http.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.fileupload.alioss.impl.OSSFileUpload;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.adapter.FileListListenerAdapter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseActivityHandler;
import com.eltalix.template.tools.system.permission.RunTimePermission;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.modules.customer.api.FeedBackApi;
import com.eltalix.yanxishe.modules.customer.dialog.FeedUploadDialog;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackPost;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackResult;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import app.common.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@Route(path = FeedBackAddActivity.ROUTER_PATH)
public class FeedBackAddActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/help/feedback";
    /**
     * Values of type; any other value leaves bindData's title and hint untouched, and no feedback
     * or reply request is ever sent.
     */
    public static final int TYPE_SUBMIT_FEED_BACK = 1;
    public static final int TYPE_SUBMIT_FEED_REPLY = 2;
    /**
     * Overwritten from the "type" int extra by FeedBackAddActivity$$ARouter$$Autowired; this
     * default stays when the extra is missing.
     */
    @Autowired(name = "type")
    public int type = TYPE_SUBMIT_FEED_BACK;
    /**
     * Id of the feedback being replied to; read only by submitFeedBackReply, and stays 0 when the
     * "id" extra is absent.
     */
    @Autowired(name = "id")
    public int feedbackId;
    private BackButton backButton;
    private TextView titleView;
    private LinearLayout connectLayout;
    private TextView limitView;
    private EditText connectionEdit;
    private ImageView[] imageViews;
    private ImageView[] deleteViews;
    private EditText contentEdit;
    private Button submitButton;
    private CallBackListener listener;
    private UploadListener uploadListener;
    private FeedBackApi api;
    private ActivityHandler handler;
    /**
     * Result notice shown after a feedback post succeeds; a new one replaces the old on each
     * success, and it is dismissed in onDestroy.
     */
    private SimpleNoticeMaterialDialog noticeDialog;
    //上传提交对话框
    private FeedUploadDialog uploadDialog;
    // 上传标志
    private boolean uploading = false;
    // 提交
    private boolean submitting = false;
    // 选中的添加图片位置
    private int selectedImageIndex = 1;
    // 上传图片的文件
    private List<File> imageFiles;

    /**
     * Checks the form in order and returns false at the first broken rule. Content must be
     * non-empty and not blank per TimeUtils.isBlank, new feedback needs at least 10 characters,
     * any content may have at most 200, and a non-empty contact must not be blank. showToast is
     * true on submit and false for the silent button styling in onTextChanged. Example: 5
     * characters pass for a reply but fail for feedback.
     */
    private boolean checkInput(boolean showToast) {
        String feedBack = contentEdit.getText().toString();
        String contact = connectionEdit.getText().toString();
        if (TextUtils.isEmpty(feedBack) || TimeUtils.isBlank(feedBack)) {
            if (showToast) {
                ToastUtils.showShort(getResources().getString(R.string.person_error_empty_content));
            }
            return false;
        } else if (type == TYPE_SUBMIT_FEED_BACK && (!TextUtils.isEmpty(feedBack) && feedBack.length() < 10)) {
            if (showToast) {
                ToastUtils.showShort(getResources().getString(R.string.input_empty_less_error));
            }
            return false;
        } else if ((!TextUtils.isEmpty(feedBack) && feedBack.length() > 200)) {
            if (showToast) {
                ToastUtils.showShort(getResources().getString(R.string.input_empty_more_error));
            }
            return false;
        } else if (!TextUtils.isEmpty(contact) && TimeUtils.isBlank(contact)) {
            if (showToast) {
                ToastUtils.showShort(getResources().getString(R.string.input_connection_error));
            }
            return false;
        }
        return true;
    }

    @Override
    protected void bindData() {
        // The counter starts at 0/200 before any typing; onTextChanged later replaces it with a
        // coloured span.
        backButton.showNormalIcon();
        limitView.setText("0/200");
        // Only new feedback shows the contact row; replies hide it with INVISIBLE, so it still
        // takes up layout space.
        if (this.type == TYPE_SUBMIT_FEED_BACK) {
            contentEdit.setHint(ResUtils.getString2(R.string.feed_hint));
            connectLayout.setVisibility(View.VISIBLE);
            titleView.setText(ResUtils.getString2(R.string.feed_back));
        } else if (this.type == TYPE_SUBMIT_FEED_REPLY) {
            contentEdit.setHint(ResUtils.getString2(R.string.feed_reply_hint));
            connectLayout.setVisibility(View.INVISIBLE);
            titleView.setText(ResUtils.getString2(R.string.reply));
        }
    }

    @Override
    protected void bindListener() {
        // One CallBackListener serves clicks, content text changes and the notice dialog's
        // confirm, so listener must already be built in initData or null listeners get registered.
        backButton.setOnClickListener(listener);
        contentEdit.addTextChangedListener(listener);
        submitButton.setOnClickListener(listener);
        for (ImageView imageView : imageViews) {
            imageView.setOnClickListener(listener);
        }
        for (ImageView deleteView : deleteViews) {
            deleteView.setOnClickListener(listener);
        }
    }

    @Override
    protected void initData() {
        // imageFiles must exist before any slot refresh or picker result; an intent may preload
        // one picture through the Serializable "file" extra.
        imageFiles = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("file")) {
            File file = (File) bundle.getSerializable("file");
            if (file != null) {
                // selectedImageIndex is 1-based: while the list is shorter than it, the file is
                // appended; otherwise the file at index-1 is replaced. Here the list is empty and
                // the index is 1, so the file becomes slot 1.
                if (imageFiles.size() < selectedImageIndex) {
                    imageFiles.add(file);
                } else {
                    imageFiles.remove(selectedImageIndex - 1);
                    imageFiles.add(selectedImageIndex - 1, file);
                }
                // This touches imageViews, so initView has to have run before initData.
                refreshImageViews();
            }
        }
        uploadListener = new UploadListener();
        listener = new CallBackListener();
        handler = new ActivityHandler(this);
        api = HttpRestManager.getInstance().createService(FeedBackApi.class);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_feed_back);
        titleView = (TextView) findViewById(R.id.text_feed_back_add_title);
        connectLayout = (LinearLayout) findViewById(R.id.layout_feed_back_connect);
        limitView = (TextView) findViewById(R.id.tv_feed_back_limit);
        connectionEdit = (EditText) findViewById(R.id.edit_feed_back_connection);
        contentEdit = (EditText) findViewById(R.id.edit_feed_back);
        // Three fixed slots; imageViews[i] and deleteViews[i] pair with imageFiles.get(i).
        imageViews = new ImageView[3];
        imageViews[0] = (ImageView) findViewById(R.id.image_feed_back1);
        imageViews[1] = (ImageView) findViewById(R.id.image_feed_back2);
        imageViews[2] = (ImageView) findViewById(R.id.image_feed_back3);
        deleteViews = new ImageView[3];
        deleteViews[0] = (ImageView) findViewById(R.id.image_feed_back_delete1);
        deleteViews[1] = (ImageView) findViewById(R.id.image_feed_back_delete2);
        deleteViews[2] = (ImageView) findViewById(R.id.image_feed_back_delete3);
        submitButton = (Button) findViewById(R.id.button_feed_back);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any result carrying a data Uri without checking requestCode or resultCode; the
        // only request started here is the gallery pick in selectPic.
        if (data != null) {
            ContentResolver resolver = getContentResolver();
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, uri);
                    // The picture is recompressed into a new JPEG in the app data directory, named
                    // by the current time in milliseconds; onDestroy deletes these files again.
                    File file = FileUtils.createFile(StorageCommon.getDataDirPath() + System.currentTimeMillis() + ".JPEG");
                    if (FileUtils.compressBitmapToFile(file, photo) != null) {
                        // Example: with two pictures held and slot 3 tapped, size 2 < 3, so the
                        // file is appended; with slot 1 tapped, size 2 >= 1, so file 0 is
                        // replaced.
                        if (imageFiles.size() < selectedImageIndex) {
                            imageFiles.add(file);
                        } else {
                            imageFiles.remove(selectedImageIndex - 1);
                            imageFiles.add(selectedImageIndex - 1, file);
                        }
                        refreshImageViews();
                    }
                } catch (OutOfMemoryError | IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        dismissUploadDialog();
        // Deletes every file in imageFiles, both the JPEG copies made in onActivityResult and any
        // file preloaded through the "file" extra.
        if (imageFiles != null && imageFiles.size() > 0) {
            for (File file : imageFiles) {
                FileUtils.deleteRecursively(file);
            }
        }
        super.onDestroy();
    }

    private void dismissUploadDialog() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Result handler for RunTimePermission: only the all-granted flag is read, so a partial grant
     * counts as a denial. It returns null where Kotlin expects Unit.
     */
    private Unit onPickPermissionResult(Boolean allIsPermit, List<String> halfIsPermit, List<String> dontPermit) {
        if (allIsPermit) {
            selectPic();
        } else {
            onPermissionDenie();
        }
        return null;
    }

    void selectPic() {
        // Request code 1 is never checked in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    /**
     * Rationale dialog whose confirm proceeds with the given PermissionRequest and whose cancel
     * cancels it.
     */
    void showPermissionRationaleForAsk(permissions.dispatcher.PermissionRequest request) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext).content(R.string.permission_storage_tip)
                .positiveText("确认").negativeText("取消")
                .onPositive((dialog, which) -> request.proceed()).onNegative((dialog, which) -> request.cancel()).show();
    }

    void onPermissionDenie() {
        ToastUtils.showShortStatus("读取照片所需权限被拒绝", ToastUtils.ToastStatus.ERROR);
    }

    void onPermissionNeverAskAgain() {
        ToastUtils.showShortStatus(getString(R.string.permission_storage_denie_nerver_ask_tip), ToastUtils.ToastStatus.ERROR);
    }

    void requestPickImage() {
        // Asks for the image permissions with a rationale and a settings guide enabled, then opens
        // the picker only if all are granted; the slot click must already have set
        // selectedImageIndex.
        RunTimePermission.INSTANCE.forActivity(this).permissions(PermissionExtKt.getImagePermissions()).enableSettingsGuide().rationale(getString(R.string.permission_storage_tip), true).request(this::onPickPermissionResult);
    }

    /**
     * Builds a new feedback post; the contact text goes in the weixin field only when non-empty.
     * URLs are joined with commas and the trailing comma is cut, e.g. {"u1","u2"} gives "u1,u2,"
     * and then "u1,u2". Null or empty URLs leave images unset.
     */
    private void submitFeedBack(String[] fileUrls) {
        FeedBackPost post = new FeedBackPost();
        post.setContent(contentEdit.getText().toString());
        if (!TextUtils.isEmpty(connectionEdit.getText().toString())) {
            post.setWeixin(connectionEdit.getText().toString());
        }
        if (fileUrls != null && fileUrls.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String url : fileUrls) {
                stringBuilder.append(url);
                stringBuilder.append(",");
            }
            String imageUrls = stringBuilder.toString();
            post.setImages(imageUrls.substring(0, imageUrls.length() - 1));
        }
        // ReplyCallBack, bound to this activity's lifecycle, receives the outcome of the feedback
        // post.
        HttpRxCom.subscribeWithCallback(api.submitFeedback(post), new ReplyCallBack().bindLifeCycleWithActivity(this));
    }

    private void showSubmitSuccess(FeedBackResult result) {
        // Tells list screens over RxBus that the feedback list changed, then shows the server's
        // title and content in a dialog that back or outside taps cannot close, so its confirm,
        // which finishes the activity, is the way out.
        Intent updateListIntent = new Intent("RECEIVER_ACTION_UPDATE_FEED_BACK_LIST");
        RxBus.getInstance().post(updateListIntent);
        if (this.noticeDialog != null) {
            this.noticeDialog.dismiss();
        }
        this.noticeDialog = null;
        this.noticeDialog = new SimpleNoticeMaterialDialog(mContext);
        noticeDialog.setTitle(result.getTitle());
        noticeDialog.setContent(result.getContent());
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setOnSureListener(listener);
        noticeDialog.show();
    }

    /**
     * Same URL joining as submitFeedBack, but the post carries feedbackId as a string and no
     * contact; SubmitCallBack handles the result.
     */
    private void submitFeedBackReply(String[] fileUrls) {
        FeedBackPost post = new FeedBackPost();
        post.setContent(contentEdit.getText().toString());
        post.setFeedback_id(String.valueOf(feedbackId));
        if (fileUrls != null && fileUrls.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String url : fileUrls) {
                stringBuilder.append(url);
                stringBuilder.append(",");
            }
            String imageUrls = stringBuilder.toString();
            post.setImages(imageUrls.substring(0, imageUrls.length() - 1));
        }
        HttpRxCom.subscribeWithCallback(api.replyFeedback(post), new SubmitCallBack().bindLifeCycleWithActivity(this));
    }

    /**
     * Posts the reply-list refresh over RxBus before closing the screen.
     */
    private void onReplySubmitted() {
        Intent updateReplyListIntent = new Intent("RECEIVER_ACTION_UPDATE_FEED_BACK_REPLY_LIST");
        RxBus.getInstance().post(updateReplyListIntent);
        finish();
    }

    private void onUploadFailed() {
        // Clearing submitting lets the user tap submit again; uploading stays true, so a retry
        // uploads the pictures again.
        submitting = false;
        ToastUtils.showShortStatus(ResUtils.getString2(R.string.feed_upload_error), ToastUtils.ToastStatus.ERROR);
        dismissUploadDialog();
    }

    private void updateUploadProgress(String uploadProgress) {
        // Ignored if the dialog was never created; the text is still set while the dialog is
        // dismissed.
        if (uploadDialog != null) {
            uploadDialog.setUploadText(uploadProgress);
        }
    }

    private void refreshImageViews() {
        // With no pictures, only slot 1 shows, as the add button, and uploading is cleared so the
        // next submit skips the upload.
        if (imageFiles == null || imageFiles.size() == 0) {
            this.uploading = false;
            for (int i = 0; i < imageViews.length; i++) {
                if (i == 0) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    imageViews[i].setImageResource(R.mipmap.person_ic_custom_add_picture);
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
                deleteViews[i].setVisibility(View.GONE);
            }
        } else {
            // uploading set to true means submit has to upload the pictures before posting.
            this.uploading = true;
            // Each filled slot i shows its picture and delete button, turns slot i+1 into the add
            // button and hides slot i+2. Later iterations overwrite earlier ones, so the loop
            // order gives the final layout. Example with two files: i=0 fills slot 1, puts the add
            // button in slot 2 and hides slot 3; i=1 then fills slot 2 and puts the add button in
            // slot 3.
            for (int i = 0; i < imageViews.length; i++) {
                if ((i < imageFiles.size()) && (imageFiles.get(i) != null)) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImageWithPlaceholder(mContext, "file://" + imageFiles.get(i).getPath(), imageViews[i], R.mipmap.person_ic_custom_add_picture);
                    deleteViews[i].setVisibility(View.VISIBLE);
                    if (i + 1 < imageViews.length) {
                        imageViews[i + 1].setVisibility(View.VISIBLE);
                        imageViews[i + 1].setImageResource(R.mipmap.person_ic_custom_add_picture);
                        deleteViews[i + 1].setVisibility(View.GONE);
                    }
                    if (i + 2 < imageViews.length) {
                        imageViews[i + 2].setVisibility(View.GONE);
                        deleteViews[i + 2].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void showUploadDialog(String notice) {
        // Created once and reused; only its text changes between the upload and submit phases.
        if (this.uploadDialog == null) {
            this.uploadDialog = new FeedUploadDialog(this);
        }
        this.uploadDialog.setUploadText(notice);
        if (!this.uploadDialog.isShowing()) {
            this.uploadDialog.show();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_feed_back_add);
    }

    @Override
    protected int getSceneTag() {
        return 185760;
    }

    /**
     * Runs the activity step for each message code below; the upload listener and the network
     * callbacks post these codes with delays, and unknown codes are ignored.
     */
    private static class ActivityHandler extends AbsBaseActivityHandler<FeedBackAddActivity> {
        public ActivityHandler(FeedBackAddActivity activity) {
            super(activity);
        }

        @Override
        protected void handleActivityMessage(FeedBackAddActivity activity, Message msg) {
            switch (msg.what) {
                // 关闭上传对话框
                case 1:
                    activity.dismissUploadDialog();
                    break;
                // 显示反馈提交结果
                case 2:
                    activity.showSubmitSuccess((FeedBackResult) msg.obj);
                    break;
                // 回复已提交
                case 3:
                    activity.onReplySubmitted();
                    break;
                // 提交反馈
                case 5:
                    // msg.obj must be the String[] of uploaded URLs, or null when there are no
                    // pictures.
                    activity.submitFeedBack((String[]) msg.obj);
                    break;
                // 提交回复
                case 6:
                    activity.submitFeedBackReply((String[]) msg.obj);
                    break;
                // 更新上传进度
                case 7:
                    activity.updateUploadProgress((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Single listener for every click, the content TextWatcher and the notice dialog's confirm.
     */
    private class CallBackListener implements View.OnClickListener, TextWatcher, SimpleNoticeMaterialDialog.OnSure {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_feed_back) {
                finish();
            } else if (id == R.id.image_feed_back_delete1) {
                // Removing shifts later pictures down one index, and refreshImageViews redraws the
                // slots to match; each delete button is visible only while its slot holds a file.
                imageFiles.remove(0);
                refreshImageViews();
            } else if (id == R.id.image_feed_back_delete2) {
                imageFiles.remove(1);
                refreshImageViews();
            } else if (id == R.id.image_feed_back_delete3) {
                imageFiles.remove(2);
                refreshImageViews();
            } else if (id == R.id.image_feed_back1) {
                // Records the 1-based slot that the picked picture will fill or replace, before
                // asking for permission.
                selectedImageIndex = 1;
                requestPickImage();
            } else if (id == R.id.image_feed_back2) {
                selectedImageIndex = 2;
                requestPickImage();
            } else if (id == R.id.image_feed_back3) {
                selectedImageIndex = 3;
                requestPickImage();
            } else if (id == R.id.button_feed_back) {
                // Submit validates with toasts, then either posts at once when no pictures are
                // held or uploads them first. submitting blocks repeat taps; only a failure resets
                // it, while success ends in the screen closing.
                if (checkInput(true)) {
                    if (!uploading) {
                        if (type == TYPE_SUBMIT_FEED_BACK) {
                            // Without pictures, the request goes out right away with null URLs.
                            if (!submitting) {
                                showUploadDialog(ResUtils.getString2(R.string.feed_submitting));
                                submitting = true;
                                submitFeedBack(null);
                            }
                        } else if (type == TYPE_SUBMIT_FEED_REPLY) {
                            if (!submitting) {
                                showUploadDialog(ResUtils.getString2(R.string.feed_submitting));
                                submitting = true;
                                submitFeedBackReply(null);
                            }
                        }
                    } else {
                        if (!submitting) {
                            submitting = true;
                            // The uploader gets a copy, so deleting a picture while the upload
                            // runs does not change the list being uploaded.
                            List<File> uploadFileList = new ArrayList<>(imageFiles);
                            boolean uploadStarted = new OSSFileUpload()
                                .uploadFileListWithAdapter(uploadFileList, uploadListener)
                                .start();
                            if (uploadStarted) {
                                // The dialog starts at picture 1; onAllSuccess later steps the
                                // count from 2.
                                showUploadDialog("正在上传图片...1/" + uploadFileList.size());
                            } else {
                                onUploadFailed();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts characters the same way checkInput does, so a red count matches the over-200
            // rule; at 205 characters the counter shows a red 205 followed by a grey /200.
            int available = String.valueOf(s).length();
            List<RichText> richTexts = new ArrayList<>();
            if (available > 200) {
                RichText richText = new RichText();
                richText.setStr(String.valueOf(available));
                richText.setTextColorId(R.color.c01_red);
                richTexts.add(richText);
            } else {
                RichText richText = new RichText();
                richText.setStr(String.valueOf(available));
                richText.setTextColorId(R.color.grey03);
                richTexts.add(richText);
            }
            RichText richText = new RichText();
            richText.setStr("/200");
            richText.setTextColorId(R.color.grey03);
            richTexts.add(richText);
            SpannableStringBuilder builder = TextMixUtils.buildSpannable(richTexts, mContext);
            // A null span leaves the old counter text in place.
            if (builder != null) {
                limitView.setText(builder);
            }
            // The button background reflects validity silently, without toasts; it does not
            // disable the button, so submit still checks again.
            if (checkInput(false)) {
                submitButton.setBackgroundResource(R.drawable.shape_radius2d5_border_bgc18);
            } else {
                submitButton.setBackgroundResource(R.drawable.shape_radius2d5_border_bgdddddd);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onSure(int dialogId) {
            // Confirm on the success notice closes the screen.
            finish();
        }
    }

    private class UploadListener extends FileListListenerAdapter {
        @Override
        public void onAllFailure(List<FileUploadInfo> results) {
            super.onAllFailure(results);
            // onUploadFailed resets submitting, shows an error toast and closes the dialog.
            onUploadFailed();
        }

        @Override
        public void onAllSuccess(List<FileUploadInfo> results) {
            super.onAllSuccess(results);
            // A null or empty result list, or a failed allSucceeded check from the adapter, counts
            // as a failed upload.
            if (results != null && results.size() > 0) {
                if (uploadListener.allSucceeded()) {
                    // URLs are taken in result order.
                    String[] fileUrls = new String[results.size()];
                    for (int i = 0; i < fileUrls.length; i++) {
                        fileUrls[i] = results.get(i).getUrl();
                    }
                    // Progress texts are spaced by a delay that doubles after each step. With
                    // three URLs, 2/3 shows at 700 ms and 3/3 at 1400 ms, then the submitting text
                    // and the post both go at 2800 ms. With one URL the loop is skipped and both
                    // go at 700 ms.
                    long delay = 700;
                    if (type == TYPE_SUBMIT_FEED_BACK) {
                        for (int i = 2; i < fileUrls.length + 1; i++) {
                            handler.sendMessageDelayed(
                                handler.obtainMessage(
                                    7,
                                    "正在上传图片..." + i + "/" + fileUrls.length
                                ),
                                delay
                            );
                            delay += delay;
                        }
                        handler.sendMessageDelayed(
                            handler.obtainMessage(
                                7,
                                ResUtils.getString2(R.string.feed_submitting)
                            ),
                            delay
                        );
                        // Queued after the text update at the same delay, so the handler delivers
                        // the text change before code 5 posts the feedback.
                        handler.sendMessageDelayed(handler.obtainMessage(5, fileUrls), delay);
                    } else if (type == TYPE_SUBMIT_FEED_REPLY) {
                        for (int i = 2; i < fileUrls.length + 1; i++) {
                            handler.sendMessageDelayed(
                                handler.obtainMessage(
                                    7,
                                    "正在上传图片..." + i + "/" + fileUrls.length
                                ),
                                delay
                            );
                            delay += delay;
                        }
                        handler.sendMessageDelayed(
                            handler.obtainMessage(
                                7,
                                ResUtils.getString2(R.string.feed_submitting)
                            ),
                            delay
                        );
                        // Code 6 posts the reply with the URLs, queued in the same order as the
                        // feedback branch.
                        handler.sendMessageDelayed(handler.obtainMessage(6, fileUrls), delay);
                    }
                } else {
                    onUploadFailed();
                }
            } else {
                onUploadFailed();
            }
        }
    }

    private class ReplyCallBack extends CallBackBinder<FeedBackResult> {

        @Override
        public void onSuccess(int requestCode, FeedBackResult result) {
            // Closes the progress dialog at 500 ms and shows the result notice at 600 ms, so the
            // notice appears after the dialog is gone.
            handler.sendEmptyMessageDelayed(1, 500L);
            handler.sendMessageDelayed(handler.obtainMessage(2, result), 600L);
        }

        @Override
        public void onFail(int requestCode, Throwable tr) {
            // Failure reopens submission; the pictures stay selected and uploading is unchanged.
            submitting = false;
            dismissUploadDialog();
            ToastUtils.showShort(ResUtils.getString2(R.string.feed_error));
        }

    }

    private class SubmitCallBack extends CallBackBinder<FeedBackResult> {

        @Override
        public void onSuccess(int requestCode, FeedBackResult result) {
            // Dismisses at 500 ms; then, at 600 ms, code 3 refreshes the reply list and finishes
            // the activity.
            handler.sendEmptyMessageDelayed(1, 500L);
            handler.sendEmptyMessageDelayed(3, 600L);
        }

        @Override
        public void onFail(int requestCode, Throwable tr) {
            // Same recovery as ReplyCallBack.onFail: submit can be tapped again with the same
            // pictures.
            submitting = false;
            dismissUploadDialog();
            ToastUtils.showShort(ResUtils.getString2(R.string.feed_error));
        }
    }
}
