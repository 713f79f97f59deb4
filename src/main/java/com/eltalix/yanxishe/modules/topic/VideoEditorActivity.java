/*
 * Screen for answering a topic or practice with a video, a cover image, a title and body text.
 * Picking a video parses it on an IO thread, saves a frame as the cover and looks up a cached
 * remote URL keyed by the local file path. If no URL is cached, TXVideoEditer compresses the file
 * and the result is uploaded through an OssUploadFactory task; the cover is uploaded separately.
 * Shared state drives the flow: isGenerating and isUploading stop a second compression, videoUrl
 * and coverUrl must be set before submitting, and a visible loadingView means "submit as soon as
 * the upload ends". Compression fills 0–50% of the progress and upload fills 50–100%. A successful
 * saveAnswer posts a PracticeAnswerEvent and may route to next_url.
 */
package com.eltalix.yanxishe.modules.topic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.kotlin.ktx.ContentResolverKt;
import com.eltalix.yanxishe.kotlin.ktx.VideoUtilsKt;
import com.eltalix.yanxishe.modules.practice.entity.DraftContentBean;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditInfoBean;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditPostRes;
import com.eltalix.yanxishe.modules.practice.entity.post.SavePracticePost;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.topic.entity.VideoFileInfo;
import com.eltalix.yanxishe.modules.usercenter.VideoDurationHelper;
import com.eltalix.yanxishe.tools.FirstIndexStore;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import callback.StateListener;
import app.common.GsonHolder;
import app.common.ResourceUtils;
import app.common.StoragePaths;
import app.event.RxBus;
import app.fileutil.FileUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import kotlin.Unit;
import app.permission.ImageLoader2;
import app.permission.MediaPermissions;
import practice.api.PracticeApi;
import router.Router;
import app.upload2.OssUploadFactory;
import app.model.FileUploadResult;
import app.listener.PlaybackListener;
import app.download2.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callback.HttpCallback;
import callback.NetCallback;

/**
 * @description: 视频编辑页
 **/
@Route(path = "/matecircle/topic/answer/video_editor")
public class VideoEditorActivity extends AbsBaseActivity implements View.OnClickListener {

    public static final String ROUTER_PATH = "/matecircle/topic/answer/video_editor";
    public static final String PRACTICE_ID = "practice_id";
    public static final String INST_TASK_ID = "inst_task_id";
    public static final String TOPIC_ID = "topic_id";
    public static final String ANSWER_ID = "answer_id";

    /**
     * Filled from the Intent by the injector and 0 when the extra is absent; all four ids go into
     * the save post as strings.
     */
    @Autowired(name = "practice_id")
    public int practiceId;

    @Autowired(name = "inst_task_id")
    public int instTaskId;

    /**
     * A non-zero topicId makes initData load answer-edit data instead of practice-edit data.
     */
    @Autowired(name = "topic_id")
    public int topicId;

    @Autowired(name = "answer_id")
    public int answerId;

    /**
     * The only String extra; it stays null when the launcher does not supply page_from.
     */
    @Autowired(name = "page_from")
    public String pageFrom;

    /**
     * Created in initData and released in onDestroy; startVideoCompress reconfigures it for each
     * compression run.
     */
    private TXVideoEditer videoEditor;
    /**
     * Set on an IO thread by resolveVideoUrl and null until a video is picked; validateInput, the
     * play button and back-press all check it.
     */
    public VideoFileInfo videoFileInfo;

    /**
     * Local path of the compressed mp4. It is reused by the upload retry and deleted after a
     * successful submit.
     */
    public String videoOutputPath;
    /**
     * Remote URL of the uploaded video. Empty means publish has to wait for compression and
     * upload, and each start or pause of an upload clears it.
     */
    public String videoUrl;
    /**
     * Remote URL of the uploaded cover; validateInput refuses to publish without it.
     */
    public String coverUrl;

    /**
     * Copied from the edit-info response and sent as allow_private; it stays 0 when the response
     * has no practice object.
     */
    private int allowPrivate;

    private AppCompatTextView tvCancel;
    private AppCompatTextView tvPublish;
    private AppCompatTextView tvInputTip;
    private AppCompatTextView tvChangeCover;
    private AppCompatImageView ivCover;
    private AppCompatImageView ivPlay;
    private EditText etTitle;
    private EditText etContent;
    private ProgressBar pbVideoCompress;
    private View ivVideoAdd;
    private CheckBox cbSelect;
    private AppCompatTextView tvSelect;
    private TextView tvVideoTimeTips;
    private TextView tvContentNum;
    private RelativeLayout rlSelect;

    /**
     * Created lazily by publish or the cover listener. While it is showing, a finished video
     * upload submits the answer automatically.
     */
    private XHDPageLoadingView loadingView;

    /**
     * Request codes that onActivityResult uses to tell the image-pick result from the video-pick
     * result.
     */
    private int requestPickImage = 0X0001;
    private int requestPickVideo = 0X0002;
    /**
     * Local cover source to upload. It is either the frame saved by saveCoverFromUri or an image
     * the user picked.
     */
    private Uri coverUri;

    private PracticeApi practiceService;
    private NetCallback practiceInfoCallback;
    private HttpCallback submitCallback;
    private VideoUploadListener uploadListener;
    /**
     * Current video upload task, kept so that back-press or the retry dialog can cancel it.
     */
    private DownloadTask uploadTask;

    /**
     * True from the start of compression until onGenerateComplete; publish and back-press read it.
     */
    private boolean isGenerating = false;
    /**
     * True while a video upload runs. It is set in uploadVideo and cleared when the upload pauses
     * or ends.
     */
    private boolean isUploading = false;

    @Override
    protected void initView() {

        tvCancel = findViewById(R.id.tv_cancel);
        tvPublish = findViewById(R.id.tv_publish);
        tvInputTip = findViewById(R.id.tv_input_tip);
        tvChangeCover = findViewById((R.id.tv_change_cover));
        ivCover = findViewById(R.id.iv_cover);
        ivPlay = findViewById(R.id.iv_play);

        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        pbVideoCompress = findViewById(R.id.pb_video_compress);
        ivVideoAdd = findViewById(R.id.iv_video_add);
        rlSelect = findViewById(R.id.rl_select);
        cbSelect = findViewById(R.id.cb_select);
        tvSelect = findViewById(R.id.tv_select);
        tvContentNum = findViewById(R.id.tv_content_num);
        tvVideoTimeTips = findViewById(R.id.tv_video_time_tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the API service and both callbacks before sending the edit-info request.
     * PracticeInfoCallback then fills allowPrivate and the select row.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        practiceService = HttpRestManager.getInstance().createService(PracticeApi.class);
        practiceInfoCallback = new PracticeInfoCallback().bindContext(this);
        submitCallback = new PostResultCallback().bindLifeCycle(this);
        if (topicId != 0) {
            HttpResultMerger.subscribeWithFlagAndCallback(practiceService.getAnswerEdit(topicId, answerId), practiceInfoCallback, false);
        } else {
            HttpResultMerger.subscribeWithFlagAndCallback(practiceService.getPracticeEdit(practiceId, instTaskId), practiceInfoCallback, false);
        }
        videoEditor = new TXVideoEditer(this);
        // The select row stays hidden until the edit-info response returns a non-empty
        // select_desc.
        rlSelect.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void bindListener() {
        tvCancel.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        tvChangeCover.setOnClickListener(this);
        ivVideoAdd.setOnClickListener(this);
        rlSelect.setOnClickListener(this);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The 22-character limit matches validateInput. At 20 characters the tip reads
                // "还可以输入2个字" in grey. At 25 it reads "已超3字" in red and a warning toast appears. An
                // empty field hides the tip.
                if (s.length() > 0 && s.length() <= 22) {
                    tvInputTip.setVisibility(View.VISIBLE);
                    tvInputTip.setTextColor(ResourceUtils.getColor(R.color.grey03));
                    tvInputTip.setText("还可以输入" + (22 - s.length()) + "个字");
                } else if (s.length() > 22) {
                    tvInputTip.setVisibility(View.VISIBLE);
                    tvInputTip.setTextColor(ResourceUtils.getColor(R.color.color_e02020));
                    tvInputTip.setText("已超" + (s.length() - 22) + "字");
                    ToastUtils.showShortStatus("标题字数超过限制", ToastUtils.ToastStatus.WARNING);
                } else {
                    tvInputTip.setVisibility(View.GONE);
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same scheme with a 6000-character limit. At 120 characters the counter shows
                // "120 / 6000"; at 6010 it shows "已超10字" in red plus a toast.
                if (s.length() > 0 && s.length() <= 6000) {
                    tvContentNum.setVisibility(View.VISIBLE);
                    tvContentNum.setTextColor(ResourceUtils.getColor(R.color.grey03));
                    tvContentNum.setText(s.length() + " / " + 6000);
                } else if (s.length() > 6000) {
                    tvContentNum.setVisibility(View.VISIBLE);
                    tvContentNum.setTextColor(ResourceUtils.getColor(R.color.color_e02020));
                    tvContentNum.setText("已超" + (s.length() - 6000) + "字");
                    ToastUtils.showShortStatus("正文字数最多6000个字,已达上限", ToastUtils.ToastStatus.WARNING);
                } else {
                    tvContentNum.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_editor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestPickImage) {//选取封面返回
            if (resultCode == RESULT_OK) {
                // A picked image replaces the frame-based cover and is uploaded at once; coverUrl
                // changes only when that upload ends.
                coverUri = data.getData();
                uploadCover();
            }
        } else if (requestCode == requestPickVideo) {//选取视频回调
            if (resultCode == RESULT_OK) {
                // Parsing MediaStore, extracting a frame and reading the URL cache touch the disk,
                // so they run on IO. The URL is handled on the main thread, where the views
                // change, and errors are only printed.
                Observable.fromCallable(() -> resolveVideoUrl(data))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(url -> onVideoUrlReady(url), Throwable::printStackTrace);
            }
        }
    }

    /**
     * Takes a frame from the video and writes it as tmp.jpg under the editor cache folder,
     * creating the folder if needed. Every call overwrites the same file and returns a file Uri
     * for uploadCover.
     */
    private Uri saveCoverFromUri(Uri uri) {
        Bitmap videoFrame = VideoUtilsKt.getVideoFrame(uri.toString());
        String path = StoragePaths.cacheDir + "editor/video";
        File tmpDir = new File(path);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        File out = new File(path + "/tmp.jpg");
        out = FileUtils.saveBitmapToFile(out, videoFrame);
        return Uri.fromFile(out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        // A visible progress dialog is cancelled before either branch runs, including before the
        // confirmation dialog.
        if (isProgressShowing()) {
            loadingView.cancel();
        }
        // Confirmation is needed only for a video of allowed duration that has no remote URL yet,
        // that is, while compression or upload may still be running.
        if (videoFileInfo != null && videoFileInfo.durationInTime() && TextUtils.isEmpty(videoUrl)) {
            new MaterialDialog.Builder(mContext)
                    .title("视频处理中")
                    .content("是否取消视频压缩上传，并且退出页面")
                    .negativeText("取消并退出")
                    .positiveText("继续上传")
                    .onAny((dialog, which) -> {
                        // "取消并退出" stops whichever stage is active and closes the screen. "继续上传"
                        // just dismisses the dialog, and the work keeps running.
                        if (which == DialogAction.NEGATIVE) {
                            if (isGenerating && videoEditor != null) {
                                videoEditor.cancel();
                            }
                            if (isUploading) {
                                cancelUploadVideo();
                            }
                            finish();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the editor created in initData, which stops any compression still tied to this
        // activity.
        videoEditor.release();
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_publish) {
            publish();
        } else if (v.getId() == R.id.iv_play) {
            // Preview needs a parsed video. It passes the local file path and the duration stored
            // in VideoFileInfo.
            if (videoFileInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("video_path", videoFileInfo.getFilePath());
                bundle.putLong("video_duration", videoFileInfo.getDuration());
                Router.getInstance().build(Uri.parse("/matecircle/topic/answer/video_preview")).with(bundle).navigation(this);
            }
        } else if (v.getId() == R.id.tv_change_cover) {
            requestCoverPick();
        } else if (v.getId() == R.id.iv_video_add) {
            // Video picking is gated on storage permission. onStart opens the single-video picker
            // and onStop only shows a failure toast.
            doRequestStoragePermission(new StateListener() {
                @Override
                public void onStart() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    startActivityForResult(intent, requestPickVideo);
                }

                @Override
                public void onStop() {
                    ToastUtils.showShort("存储权限获取失败，无法选择视频");
                }
            });
        } else if (v.getId() == R.id.rl_select) {
            // Tapping anywhere on the row toggles the checkbox, whose state is sent as is_selected
            // "1" or "0".
            cbSelect.setChecked(!cbSelect.isChecked());
        }
    }

    /**
     * Result handler for the image-permission request in requestCoverPick; returning null fills
     * the Kotlin Unit return type.
     */
    private Unit onPickPermissionResult(Boolean granted, List grantedList, List deniedList) {
        if (granted) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(intent, requestPickImage);
        } else {
            showMsg(getString(R.string.permission_pic_denie_tip));
        }
        return null;
    }

    /**
     * 发送作业
     */
    private void publish() {
        // Submits at once when the video URL is already known.
        if (validateInput()) {
            if (!TextUtils.isEmpty(videoUrl)) {
                submitPractice();
            } else {
                // Otherwise it starts compression only if neither stage is running, so a second
                // tap does not restart the work. It then shows the dialog, which lets
                // VideoUploadListener.onEnd submit when the upload ends.
                if (!isGenerating && !isUploading) {//未在压缩或上传时开始压缩
                    startVideoCompress();
                }
                if (loadingView == null) {
                    loadingView = (XHDPageLoadingView) getXProgressBar();
                    loadingView.setCanceledOnTouchOutside(false);
                }
                loadingView.show();
            }
        }
    }

    /**
     * 校验
     */
    private boolean validateInput() {
        // Checks run in order and the first failure toasts and returns false: video, then cover
        // URL, then title length, then body length. Empty title and body are accepted.
        if (videoFileInfo == null) {
            ToastUtils.showShortStatus("请添加视频", ToastUtils.ToastStatus.WARNING);
            return false;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.showShortStatus("请添加视频封面", ToastUtils.ToastStatus.WARNING);
            return false;
        }
        String title = etTitle.getText().toString();
        if (!TextUtils.isEmpty(title) && title.length() > 22) {
            ToastUtils.showShortStatus("标题字数超过限制", ToastUtils.ToastStatus.WARNING);
            return false;
        }
        String content = etContent.getText().toString();
        if (!TextUtils.isEmpty(content) && content.length() > 6000) {
            ToastUtils.showShortStatus("正文字数最多6000个字", ToastUtils.ToastStatus.WARNING);
            return false;
        }
        return true;
    }

    private boolean isProgressShowing() {
        return loadingView != null && loadingView.isShowing();
    }

    /**
     * Only the upload task is cancelled here; isUploading is not changed.
     */
    private void cancelUploadVideo() {
        EltaLixLog.logDebugFormat(TAG, "cancelUploadVideo() called");
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    /**
     * 提交作业
     */
    private void submitPractice() {
        // Sends the full form; PostResultCallback handles both the success path and the retry
        // dialog.
        SavePracticePost post = buildSavePost();
        HttpResultMerger.subscribeWithFlagAndCallback(practiceService.saveAnswer(post), submitCallback, false);
    }

    /**
     * 构建提交的 post
     */
    private SavePracticePost buildSavePost() {
        // Numeric ids become strings, so an absent id is sent as "0", and is_draft is always "0".
        // The body text goes into the JSON content twice: as the only mentor_unscramble item and
        // as full_content.
        SavePracticePost savedPost = new SavePracticePost();
        savedPost.setPractice_id(practiceId + "");
        savedPost.setInst_task_id(instTaskId + "");
        savedPost.setTopic_id(topicId + "");
        savedPost.setAnswer_id(answerId + "");
        savedPost.setIs_draft("0");
        savedPost.setCustom_title(etTitle.getText().toString());
        DraftContentBean draftContentBean = new DraftContentBean();
        List<DraftContentBean.MentorUnscramble> list = new ArrayList<>();
        DraftContentBean.MentorUnscramble mentorUnscramble = new DraftContentBean.MentorUnscramble();
        String content = etContent.getText().toString();
        mentorUnscramble.setContent(content);
        list.add(mentorUnscramble);
        draftContentBean.setMentor_unscramble(list);
        draftContentBean.setFull_content(content);
        savedPost.setContent(GsonHolder.getGson().toJson(draftContentBean));
        savedPost.setVideo_cover(coverUrl);
        savedPost.setVideo_url(videoUrl);
        savedPost.setAllow_private(allowPrivate + "");
        savedPost.setIs_selected(cbSelect.isChecked() ? "1" : "0");
        return savedPost;
    }

    /**
     * Runs on an IO thread. Only a video of allowed duration gets a frame cover and a lookup of a
     * cached URL keyed by its local path. It returns "" instead of null because RxJava's
     * fromCallable does not accept null.
     */
    private String resolveVideoUrl(Intent data) throws Exception {
        videoFileInfo = parseVideoInfo(data.getData());
        if (videoFileInfo.durationInTime()) {
            coverUri = saveCoverFromUri(data.getData());
            videoUrl = FirstIndexStore.getString(videoFileInfo.getFilePath());
        }
        return videoUrl == null ? "" : videoUrl;
    }

    /**
     * An empty URL means this file has not been uploaded before, so compression starts. The cover
     * is uploaded either way and the preview is updated. A video outside the allowed duration only
     * produces a warning toast.
     */
    private void onVideoUrlReady(String url) throws Exception {
        if (videoFileInfo.durationInTime()) {
            if (TextUtils.isEmpty(url)) {
                startVideoCompress();
            }
            uploadCover();//上传封面
            showCover(url);
        } else {
            ToastUtils.showShortStatus("请选择10分钟以内的视频", ToastUtils.ToastStatus.WARNING);
        }
    }

    /**
     * Asks for image-read permissions with a storage rationale; onPickPermissionResult opens the
     * picker or shows a denial message.
     */
    void requestCoverPick() {
        PermissionBuilderFactory.INSTANCE
                .forActivity(this)
                .permissions(MediaPermissions.getImagePermissions())
                .useDefaults()
                .rationale(getString(R.string.permission_storage_tip), true)
                .request((granted, grantedList, deniedList) -> {
                    return onPickPermissionResult(granted, grantedList, deniedList);
                });
    }

    /**
     * 上传封面
     */
    private void uploadCover() {
        // The extension comes from the content resolver and falls back to jpg, so the key looks
        // like "<current millis>.jpg". CoverUploadListener shows progress and stores the resulting
        // URL.
        String extension = ContentResolverKt.getFileExtension(getContentResolver(), coverUri, "jpg");
        String resourceKey = System.currentTimeMillis() + "." + extension;
        CoverUploadListener coverUploadListener = new CoverUploadListener();
        new OssUploadFactory().createUriTask(coverUri, resourceKey, coverUploadListener).start();
    }

    private void showCover(String url) {
        // An empty url means the video is not uploaded yet, so the compression bar stays visible.
        // A non-empty url is stored as videoUrl, which lets publish submit directly.
        if (TextUtils.isEmpty(url)) {//未压缩完成
            pbVideoCompress.setVisibility(View.VISIBLE);
        } else {//压缩完成,已上传视频
            pbVideoCompress.setVisibility(View.GONE);
            videoUrl = url;
        }
        ivVideoAdd.setVisibility(View.GONE);
        tvVideoTimeTips.setVisibility(View.GONE);
        ivCover.setVisibility(View.VISIBLE);
        tvChangeCover.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.VISIBLE);

        String showImage;

        // Shows the uploaded cover when there is one, otherwise the video's own content Uri as the
        // thumbnail.
        if (!TextUtils.isEmpty(coverUrl)) {
            showImage = coverUrl;
        } else {
            showImage = videoFileInfo.getFileUri().toString();
        }
        ImageLoader2.displayImage(mContext, showImage, ivCover);
    }

    private void onUploadRetryAction(MaterialDialog dialog, DialogAction which) {
        // Retry uploads the existing compressed file again without recompressing. Any other choice
        // closes the progress dialog and cancels the task.
        if (which == DialogAction.POSITIVE) {
            uploadVideo(videoOutputPath);
        } else {
            if (loadingView != null) {
                loadingView.cancel();
            }
            if (uploadTask != null) {
                uploadTask.cancel();
            }
        }
    }

    /**
     * The listener is created once and reused across retries. isUploading is set before start so
     * that publish does not launch a second compression meanwhile.
     */
    private void uploadVideo(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (uploadListener == null) {
                uploadListener = new VideoUploadListener();
            }
            isUploading = true;
            uploadTask = new OssUploadFactory().createFileTask(new File(path), uploadListener);
            uploadTask.start();
        } else {
            ToastUtils.showShort("文件损坏");
        }
    }

    /**
     * Builds a file name from the current second as yyyyMMddHHmmss.mp4 in the editor cache folder.
     * Milliseconds are dropped and replaced with "000", so 1234567 ms becomes 1234000. Two calls
     * in the same second return the same path.
     */
    public String generateVideoPath() {
        String path = StoragePaths.cacheDir + "editor/video";
        File tmpDir = new File(path);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String uncompressedDate = df.format(new Date(Long.valueOf(timestamp + "000")));
        String fileName = String.format("%s.mp4", uncompressedDate);
        return tmpDir + "/" + fileName;
    }

    private void startVideoCompress() {
        // isGenerating is set before the editor starts and cleared only in onGenerateComplete,
        // which passes the output file to uploadVideo when generation succeeded.
        isGenerating = true;
        videoOutputPath = generateVideoPath();
        videoEditor.setVideoPath(videoFileInfo.getFilePath());
        videoEditor.setVideoBitrate(2400);
        videoEditor.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                // Compression fills the first half of the progress. A progress of 0.4 shows 20%,
                // and the upload then covers 50–100%.
                updateProgress((int) (50 * progress));
                EltaLixLog.logVerboseFormat("VideoEditorActivity", "压缩进度：" + progress);
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                isGenerating = false;
                if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                    uploadVideo(videoOutputPath);
                } else {
                    if (isProgressShowing()) {
                        loadingView.cancel();
                    }
                    ToastUtils.showShort("视频压缩失败");
                }
            }
        });
        // Generation is asynchronous; the listener set above reports progress and completion.
        videoEditor.generateVideo(1, videoOutputPath);
    }

    /**
     * Both views are null-checked because compression can report progress before publish has
     * created the dialog.
     */
    private void updateProgress(int compressProgress) {
        if (pbVideoCompress != null) {
            pbVideoCompress.setProgress(compressProgress);
        }
        if (loadingView != null) {
            loadingView.setText("发布中" + compressProgress + "%");
        }
    }

    /**
     * 根据流解析出视频信息
     */
    private VideoFileInfo parseVideoInfo(Uri videoUri) {
        VideoFileInfo videoInfo = new VideoFileInfo();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION,
            };
            cursor = getContentResolver().query(videoUri, projection, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                videoInfo.setFileUri(videoUri);
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                videoInfo.setFilePath(cursor.getString(dataIndex));

                int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                videoInfo.setFileName(cursor.getString(nameIndex));

                videoInfo.setDuration(VideoDurationHelper.getVideoDuration(videoInfo.getFilePath()) * 1000);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return videoInfo;
    }

    /**
     * Closes the progress dialog. Retry calls publish again, which validates once more and, with
     * videoUrl already set, goes straight to submitting.
     */
    private void showPublishFailedDialog() {
        if (isProgressShowing()) {
            loadingView.cancel();
        }
        new MaterialDialog.Builder(mContext)
                .content("发布失败，请检查网络后重试")
                .negativeText("取消")
                .positiveText("重试")
                .onAny((dialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        publish();
                    }
                })
                .show();
    }

    /**
     * Appears only while the progress dialog is up, meaning the user is waiting to publish.
     * Otherwise a failed upload is silent until publish is pressed again.
     */
    private void showCoverUploadFailedDialog() {
        if (isProgressShowing()) {
            new MaterialDialog.Builder(mContext)
                    .content("视频上传失败，请检查网络后重试")
                    .negativeText("取消")
                    .positiveText("重试")
                    .onAny((dialog, which) -> {
                        onUploadRetryAction(dialog, which);
                    })
                    .show();
        }
    }

    private class PostResultCallback extends HttpCallback<PracticeEditPostRes> {

        @Override
        public void onSuccess(int code, PracticeEditPostRes response) {
            try {
                if (isProgressShowing()) {
                    loadingView.cancel();
                }
                // After a successful submit the compressed file is no longer needed, so it is
                // deleted on an IO thread.
                if (!TextUtils.isEmpty(videoOutputPath)) {
                    Observable.fromCallable(() -> deleteCompressedVideo())
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                ToastUtils.showShortStatus(response.getToast(), ToastUtils.ToastStatus.SUCCESS);
                PracticeAnswerEvent answerEvent = new PracticeAnswerEvent();
                answerEvent.setType("NEW_ANSWER_PUBLISHED");
                RxBus.getInstance().post(answerEvent);
                String nextUrl = response.getNext_url();
                // The screen finishes only when the server returns next_url; otherwise it stays
                // open after the success toast.
                if (!TextUtils.isEmpty(nextUrl)) {
                    Router.getInstance().build(Uri.parse(nextUrl)).navigation(VideoEditorActivity.this);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns false when the file is already gone, otherwise the result of File.delete.
         */
        private Boolean deleteCompressedVideo() throws Exception {
            File compressedVideoFile = new File(videoOutputPath);
            if (compressedVideoFile.exists()) {
                boolean isSuccess = compressedVideoFile.delete();
                EltaLixLog.logInfoFormat(TAG, "压缩视频删除是否完成--" + isSuccess);
                return isSuccess;
            }
            return false;
        }

        @Override
        public void onFail(int code, Throwable err) {
            showPublishFailedDialog();
        }
    }

    private class PracticeInfoCallback extends NetCallback<PracticeEditInfoBean> {

        @Override
        public void onSuccess(int code, PracticeEditInfoBean practiceEditInfoBean) {
            // allowPrivate keeps its previous value if the response has no practice object.
            PracticeEditInfoBean.PracticeBean practice = practiceEditInfoBean.getPractice();
            if (practice != null) {
                allowPrivate = practice.getAllow_private();
            }
            String selectDesc = practiceEditInfoBean.getSelect_desc();
            if (!TextUtils.isEmpty(selectDesc)) {
                rlSelect.setVisibility(View.VISIBLE);
                tvSelect.setText(selectDesc);
            } else {
                rlSelect.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {

        }
    }

    /**
     * 上传封面文件
     */
    private class CoverUploadListener implements PlaybackListener {
        @Override
        public void onStart(FileUploadResult fileUploadInfo) {
            if (loadingView == null) {
                loadingView = (XHDPageLoadingView) getXProgressBar();
                loadingView.setCanceledOnTouchOutside(false);
            }
            loadingView.show();
        }

        @Override
        public void onProgress(FileUploadResult fileUploadInfo, float currentSize) {
            if (loadingView != null) {
                loadingView.setText("封面上传" + ((int) (currentSize * 100)) + "%");
            }
        }

        @Override
        public void onPause3(FileUploadResult fileUploadInfo) {
            if (loadingView != null) {
                loadingView.cancel();
                // Nulling the field makes the next publish or upload create a new dialog. This
                // also removes a publish dialog that was showing, so that dialog no longer
                // triggers an automatic submit.
                loadingView = null;
            }
            new MaterialDialog.Builder(mContext)
                    .content("封面上传失败，请检查网络后重试")
                    .negativeText("取消")
                    .positiveText("重试")
                    .onAny((dialog, which) -> {
                        if (which == DialogAction.POSITIVE) {
                            uploadCover();
                        }
                    })
                    .show();
        }

        @Override
        public void onEnd(FileUploadResult fileUploadInfo) {
            if (loadingView != null) {
                loadingView.cancel();
                loadingView = null;
            }
            // showCover(videoUrl) keeps the video state as it is, with an empty URL still showing
            // the compression bar, and now displays the uploaded cover.
            coverUrl = fileUploadInfo.getUrl();
            showCover(videoUrl);
        }
    }

    /**
     * 上传视频文件
     */
    private class VideoUploadListener implements PlaybackListener {
        @Override
        public void onProgress(FileUploadResult fileUploadInfo, float currentSize) {
            // Maps the upload fraction onto the second half of the progress: 0.6 shows 80%.
            updateProgress((int) (50 * currentSize + 50));
            EltaLixLog.logVerboseFormat("VideoEditorActivity", "上传进度：" + currentSize);
        }

        @Override
        public void onStart(FileUploadResult fileUploadInfo) {
            videoUrl = null;
            isUploading = true;
        }

        @Override
        public void onPause3(FileUploadResult fileUploadInfo) {
            // Clearing videoUrl and isUploading lets a later publish start the work again.
            videoUrl = null;
            isUploading = false;
            if (isProgressShowing()) {
                showCoverUploadFailedDialog();
            }
        }

        @Override
        public void onEnd(FileUploadResult fileUploadInfo) {
            EltaLixLog.logDebugFormat(TAG, "onFileSuccess() called with: fileUploadInfo = ["
                    + fileUploadInfo + "]");
            isUploading = false;
            if (!TextUtils.isEmpty(videoOutputPath)) {
                // Caches the remote URL under the local file path on an IO thread. resolveVideoUrl
                // later finds it, so picking the same file again skips compression.
                Observable.fromCallable(() -> checkUploadedVideo(fileUploadInfo))
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
            // showCover stores the uploaded URL in videoUrl and hides the compression bar.
            showCover(fileUploadInfo.getUrl());
            // Submits only if the user already pressed publish and is waiting on the dialog.
            if (isProgressShowing()) {
                submitPractice();
            }
        }

        private Boolean checkUploadedVideo(FileUploadResult fileUploadInfo) throws Exception {
            return FirstIndexStore.putString(videoFileInfo.getFilePath(), fileUploadInfo.getUrl());
        }
    }
}
