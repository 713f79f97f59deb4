/*
 * Hosts a rich-text editor where the user writes an answer to a practice topic, then saves it as a
 * draft or publishes it through the server. When the editor finishes its initial load, the
 * activity first reads a draft from a local cache kept per topic. It then fetches the topic info
 * and any server draft, decides which draft wins by version and timestamp, and fills the views.
 * The shared draftInfo state is written back to the local cache on pause, before each save
 * request, and when a server draft replaces it. A submit builds a post from the editor HTML and
 * sends it to either the tob or the regular endpoint, and images pass through a permission check,
 * a picker and an upload before they are inserted.
 */
package com.eltalix.yanxishe.modules.topic.exercise;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.kotlin.ktx.ContentResolverKt;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.entity.DraftContentBean;
import com.eltalix.yanxishe.modules.practice.entity.LocalDraftInfo;
import com.eltalix.yanxishe.modules.practice.entity.PracticeEditStepListBean;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditInfoBean;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditPostRes;
import com.eltalix.yanxishe.modules.practice.entity.post.SavePracticePost;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.practice.model.PracticeEditOverviewModel;
import com.eltalix.yanxishe.modules.practice.widget.EditBarView;
import com.eltalix.yanxishe.modules.practice.widget.RichEditor;
import com.eltalix.yanxishe.modules.topic.fragment.ExerciseRichEditoFragment;
import com.eltalix.yanxishe.tools.system.PickPicture;

import practice.api.PracticeApi;
import app.event.RxBus;
import callback.HttpCallback;
import callback.NetCallback;
import app.common.ClickGuard;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.listener.PlaybackListener;
import app.model.FileUploadResult;
import app.permission.MediaPermissions;
import app.ui.util.BitmapUtils;
import app.ui.util.DraftStore;
import app.ui.util.KeyboardVisibilityMonitor;
import app.ui.util.PeriodicTask;
import app.download2.DownloadTask;
import app.upload2.OssUploadFactory;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

@Route(path = ExerciseRichEditorActivity.ROUTER_PATH)
public class ExerciseRichEditorActivity extends AbsBaseActivity implements EditBarView.EditBarListener, RichEditor.OnInitialLoadListener, RichEditor.OnTitleChangeListener, RichEditor.OnTitleFocusListener, RichEditor.OnDecorationChangeListener, RichEditor.OnTextChangeListener, View.OnLongClickListener, KeyboardVisibilityMonitor.KeyboardListener, View.OnClickListener {
    public static final String ROUTER_PATH = "/matecircle/exercise/answer/edit";
    /**
     * Values passed to submitPractice and sent as is_draft: 1 saves a draft, 0 publishes the
     * answer.
     */
    public static final int DRAFT = 1;
    public static final int SUBMIT = 0;
    public static final String PRACTICE_ID = "practice_id";
    public static final String TOPIC_ID = "topic_id";
    public static final String ANSWER_ID = "answer_id";
    public static final String SEMESTER_ID = "semester_id";
    public static final String SKU_MODE = "sku_mode";
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String NO_PERMISSION_URL = "no_permission_url";

    @Autowired(name = PRACTICE_ID)
    public int practiceId;
    /**
     * A nonzero topicId sets hasTopic, which turns on both the local draft cache and the server
     * fetch; with 0 neither of them happens.
     */
    @Autowired(name = TOPIC_ID)
    public int topicId;
    /**
     * A nonzero answerId makes the server draft replace the local one in PracticeInfoCallback,
     * whatever the timestamps.
     */
    @Autowired(name = ANSWER_ID)
    public int answerId;
    @Autowired(name = "page_from")
    public String pageFrom;
    @Autowired(name = SEMESTER_ID)
    public int semesterId;
    /**
     * The value "tob" sends both the load and the save to the Tob endpoints; any other value, null
     * included, uses the regular ones, because TextUtils.equals accepts null.
     */
    @Autowired(name = SKU_MODE)
    public String skuMode;
    @Autowired(name = KEY_PLAN_ID)
    public int planId;

    private AppCompatTextView cancelView;
    private AppCompatTextView publishView;
    private AppCompatTextView countView;
    private AppCompatTextView titleView;
    private RichEditor editor;
    private EditBarView editBar;
    private RelativeLayout selectLayout;
    private AppCompatTextView selectTextView;
    private CheckBox selectCheckBox;

    /**
     * Working draft shared by loadLocalDraft, PracticeInfoCallback, populateViews and
     * saveDraftLocally. Its time_stamp is in seconds, and populateViews treats a zero stamp as
     * having no draft to restore.
     */
    private LocalDraftInfo draftInfo = new LocalDraftInfo();

    /**
     * Latest title from the editor, set by onTitleChange and by populateViews; onBackPressed
     * treats a non-empty value as unsaved content.
     */
    private String customTitle;
    private String defaultTitle;
    /**
     * Lower word limit from the server practice info; it stays 0 until PracticeInfoCallback
     * succeeds, so until then checkUIData only rejects empty text.
     */
    private int minWords;
    private int allowPrivate;
    private String selectDesc;
    private String placeholder;

    private boolean hasTopic;
    private boolean submitting;

    private final int maxImages = 20;  // 最大图片数量

    /**
     * Read by PracticeSubmitCallback to choose the outcome: a draft closes the screen on success
     * or failure, while a publish clears the cache on success or offers a retry on failure.
     */
    private boolean isDraft = true;//是否是草稿
    private KeyboardVisibilityMonitor keyboardWatcher;
    /**
     * Gate for the local save in onPause. It is cleared after a discard or a successful publish,
     * so leaving the screen does not write the just-cleared draft back.
     */
    private boolean draftSaveEnabled;
    private ActivityResultLauncher pickLauncher;
    private NetCallback loadCallback;
    private HttpCallback saveCallback;

    private PracticeEditStepListBean stepBean = new PracticeEditStepListBean();
    private PracticeEditInfoBean.PracticeBean practiceBean;

    /**
     * Created only when hasTopic is true; it stays null for answers without a topic.
     */
    private DraftStore draftCache;
    private PracticeApi practiceApi;
    private PeriodicTask timer;

    /**
     * Run by the PeriodicTask started in bindData; the task only posts messages, and the view
     * update happens in saveHandler.
     */
    private TimerTask saveTask = new TimerTask() {

        @Override
        public void run() {
            // 定时更新保存状态提示
            saveHandler.sendEmptyMessage(1);
            saveHandler.sendEmptyMessageDelayed(2, 5000);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (titleView != null) {
                        if (!TextUtils.isEmpty(editor.getHtml())) {
                            titleView.setText("已保存");//保存成功
                        }
                    }
                    break;
                default: {
                }
            }
        }
    };

    @Override
    protected int getSceneTag() {
        return 185845;
    }

    @Override
    protected void bindData() {
        super.bindData();
        // 开启定时任务
        timer = new PeriodicTask(saveTask);
        // onDestroy stops this timer, so the status messages end with the screen.
        timer.start();

        // The select row stays hidden until populateViews finds a select description in the draft
        // or in the server data.
        selectLayout.setVisibility(View.GONE);
    }

    @Override
    protected void bindListener() {
        editBar.setListener(this);
        editor.setOnInitialLoadListener(this);
        editor.setOnTitleChangeListener(this);
        editor.setOnTitleFocusListener(this);
        editor.setOnTextChangeListener(this);
        editor.setOnDecorationChangeListener(this);
        editor.setOnLongClickListener(this);
        keyboardWatcher.setListener(this);
        cancelView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
    }

    /**
     * Counts words as the characters left after converting the editor HTML to text and removing
     * whitespace, minus one per image. The order of checks is empty text, then below minWords,
     * then above 6000, and each rejection shows a warning and returns false.
     */
    public boolean checkUIData() {
        String contentHtml = editor.getHtml() == null ? "" : editor.getHtml();
        CharSequence text = Html.fromHtml(contentHtml);
        String s = BitmapUtils.removeWhitespace(text.toString());
        int textSize = 0;
        if (!TextUtils.isEmpty(s)) {
            // Html.fromHtml emits one placeholder character for each <img>, so the image count is
            // subtracted. For example, 4 characters plus 1 image read as length 5 and are counted
            // as 4.
            textSize = s.length() - getImageCount(); // 减去图片的字数

        }

        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShortStatus("请输入你的回答", ToastUtils.ToastStatus.WARNING);
            return false;
        } else if (textSize < minWords) {
            ToastUtils.showShortStatus("你需要输入" + minWords + "个字以上才能提交", ToastUtils.ToastStatus.WARNING);
            return false;
        } else if (textSize > 6000) {
            ToastUtils.showShortStatus("回答字数最多6000字", ToastUtils.ToastStatus.WARNING);
            return false;
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading indicator shown here is dismissed in onAfterInitialLoad, 400 ms after the
        // editor reports that its initial load has finished.
        showLoading();
        setSwipeBackEnable(false);
        draftSaveEnabled = true;

        keyboardWatcher = new KeyboardVisibilityMonitor(getWindow());
        practiceApi = HttpRestManager.getInstance().createService(PracticeApi.class);
        loadCallback = new PracticeInfoCallback().bindLifeCycle(this);
        saveCallback = new PracticeSubmitCallback().bindLifeCycle(this);
        hasTopic = topicId != 0;
        if (hasTopic) {
            // One cache entry per topic, with the practice id registered as a fallback key.
            draftCache = new DraftStore(mContext, "topicId:" + topicId);
            draftCache.setFallbackKeys(practiceId + "");
        }
        // registerForActivityResult has to be called before the activity reaches STARTED, so the
        // picker is registered during initialization and not when the image button is tapped.
        pickLauncher = registerPickPicture();
    }

    @Override
    protected void initView() {
        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        publishView = findViewById(R.id.tv_publish);
        countView = findViewById(R.id.tv_sum_count);
        editor = findViewById(R.id.rich_editor);
        editBar = findViewById(R.id.edit_bar);
        selectCheckBox = findViewById(R.id.cb_select);
        selectLayout = findViewById(R.id.rl_select);
        selectTextView = findViewById(R.id.tv_select);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_exercise_rich_editor);
    }

    @Override
    public void keyBoardHide(int height) {
        editBar.updateState();
    }

    @Override
    public void keyBoardShow(int height) {
        editBar.hideDropLayouts();
        editBar.updateState();
    }

    @Override
    public void onAfterInitialLoad(boolean isReady) {
        // The dismissal is scheduled whether or not the editor reports ready; when it is not
        // ready, nothing else is loaded.
        editor.postDelayed(() -> dismissLoading(), 400);
        if (isReady) {
            editor.setEditorFontColor(ResourceUtils.getColor(R.color.grey01));

            // 本地存储的草稿数据
            loadLocalDraft();

            // The local draft is loaded before the fetch starts because PracticeInfoCallback
            // compares the server draft's timestamp with draftInfo's.
            if (hasTopic) {
                if (TextUtils.equals("tob", skuMode)) {
                    HttpResultMerger.subscribeWithFlagAndCallback(practiceApi.getTobAnswerEdit(topicId, answerId), loadCallback, false);
                } else {
                    HttpResultMerger.subscribeWithFlagAndCallback(practiceApi.getAnswerEdit(topicId, answerId), loadCallback, false);
                }
            }
        }
    }

    /**
     * Reads the cached JSON. If the JSON is in the older step-list layout, it is converted into a
     * version-3 LocalDraftInfo and written back; a cache that already has a nonzero version is
     * kept as parsed. The method returns without changes when there is no cache or no stored data.
     */
    private void loadLocalDraft() {
        if (draftCache == null) return;
        String jsonData = draftCache.load();
        if (jsonData == null) return;

        //新版本的缓存数据
        draftInfo = GsonHolder.getGson().fromJson(jsonData, LocalDraftInfo.class);

        // Gson leaves version at 0 when the JSON has no version field, so a zero version means the
        // same JSON is parsed again as a PracticeEditStepListBean.
        if (draftInfo == null || (draftInfo.getVersion() == 0)) {
            //V0版本的缓存数据
            if (draftInfo == null) {
                draftInfo = new LocalDraftInfo();
            }

            stepBean = GsonHolder.getGson().fromJson(jsonData, PracticeEditStepListBean.class);
            // A step list without a timestamp is not migrated, and nothing is written back.
            if (stepBean == null || stepBean.getTimeStamp() == 0) {
                return;
            }
            List<PracticeEditOverviewModel> uiList = stepBean.getUIList();
            if (!CollectionUtils.isEmpty(uiList)) {
                for (int i = 0; i < uiList.size(); i++) {
                    PracticeEditOverviewModel uiModel = uiList.get(i);
                    // Items of type 1 carry the title, and the default title is used when no
                    // custom title was saved. Items of type 4 carry the private flag.
                    if (uiModel.getType() == 1) {
                        //标题
                        String customTitle = uiModel.getTitleBean().getCustom_title();
                        if (TextUtils.isEmpty(customTitle)) {
                            draftInfo.setCustom_title(uiModel.getTitleBean().getDefault_title());
                        } else {
                            draftInfo.setCustom_title(customTitle);
                        }
                    } else if (uiModel.getType() == 4) {
                        //标签与私密
                        draftInfo.setIs_selected(uiModel.getBottomOthersBean().getIs_private());
                        draftInfo.setSelect_desc(selectDesc);
                    }
                }
            }
            draftInfo.setFull_content(stepBean.getFullContent());
            draftInfo.setTime_stamp(stepBean.getTimeStamp());
            // Marking the migrated draft as version 3 keeps it out of this branch on the next
            // load, because only version 0 enters here.
            draftInfo.setVersion(3);

            draftCache.save(GsonHolder.getGson().toJson(draftInfo));
        }
    }

    /**
     * Used both for word counts and for the 20-image limit in onPermissionResult.
     */
    private int getImageCount() {
        return ExerciseRichEditoFragment.countImageSpans(editor.getHtml());
    }

    @Override
    public void onBackPressed() {
        String contentHtml = editor.getHtml() == null ? "" : editor.getHtml();
        CharSequence charSequence = Html.fromHtml(contentHtml);
        String s = BitmapUtils.removeWhitespace(charSequence.toString());
        // The screen closes at once only when the text and the typed title are both empty;
        // otherwise the save dialog decides.
        if (TextUtils.isEmpty(s) && TextUtils.isEmpty(customTitle)) {//标题和内容都不存才退出
            super.onBackPressed();
            return;
        }
        // 弹出退出草稿的dialog
        showSaveDialog();
    }

    private void showSaveDialog() {
        // Save writes the local draft and sends a draft request; the screen then closes inside
        // PracticeSubmitCallback, not here. Discard clears the cache and finishes.
        new MaterialDialog.Builder(this)
                .canceledOnTouchOutside(false)
                .content("是否保存编辑内容?")
                .positiveText("保存")
                .negativeText("不保存")
                .onAny((dialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        isDraft = true;
                        submitting = true;
                        saveDraftLocally();
                        submitPractice(DRAFT);
                    }
                    if (which == DialogAction.NEGATIVE) {
                        submitting = false;
                        // Turned off before finish() so that the onPause that follows does not
                        // store the discarded content again.
                        draftSaveEnabled = false;
                        if (draftCache != null)
                            draftCache.clear();
                        finish();
                    }
                })
                .show();
    }

    private void dismissLoading() {
        if (isLoadingProgressShowing()) {
            hideLoadingProgress();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            onBackPressed();
        } else if (id == R.id.tv_publish) {
            if (ClickGuard.isFastClick()) {
                // 短时间内快速点击提交按钮时忽略，减少重复提交
                return;
            }
            // 检查数据
            if (checkUIData()) {
                // isDraft must be set before the request because PracticeSubmitCallback reads it.
                // The local save runs first, so the content is kept if the publish fails.
                isDraft = false;
                submitting = true;
                saveDraftLocally();
                submitPractice(SUBMIT);
            }
        } else if (id == R.id.rl_select) {
            // Tapping anywhere on the row toggles the checkbox; its state is sent as is_selected
            // and stored in the draft.
            selectCheckBox.setChecked(!selectCheckBox.isChecked());
        }
    }

    @Override
    public void onPicClick() {
        requestStoragePermission();
    }

    /**
     * The picker opens only from onPermissionResult, after the media permissions are granted.
     */
    void requestStoragePermission() {

        PermissionBuilderFactory.INSTANCE.forActivity(this).permissions(MediaPermissions.getMediaPermissions())
                .useDefaults()
                .rationale(getString(R.string.permission_storage_tip), true)
                .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));


    }

    @Override
    public void onBoldClick() {
        editor.toggleBold();
    }

    @Override
    public void onListItemClick(String item) {
        // Menu items are matched by their labels; a label that matches none of these strings does
        // nothing.
        if (item.equals("有序列表")) {
            editor.insertOrderedList();
        } else if (item.equals("无序列表")) {
            editor.insertUnorderedList();
        }
    }

    @Override
    public void onTitleItemClick(String item) {
        if (item.equals("大标题H1")) {
            editor.setHeading(1);
        } else if (item.equals("副标题H2")) {
            editor.setHeading(2);
        } else if (item.equals("标题H3")) {
            editor.setHeading(3);
        } else if (item.equals("正文")) {
            // Heading level 0 is the body-text style.
            editor.setHeading(0);
        }
    }

    @Override
    public void onTextChange(String text) {
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Without a network connection, a warning is shown and finish() is requested.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShortStatus("当前无网络连接，为了避免内容丢失，请联网后再试", ToastUtils.ToastStatus.WARNING);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer ends the status messages to saveHandler, and the keyboard monitor is
        // released.
        timer.stop();
        keyboardWatcher.destroy();
    }

    @Override
    public void onTitleChange(String title) {
        customTitle = title;
    }

    @Override
    public void onTitleFocus() {
        // The edit bar stays hidden while the title has focus; onStateChangeListener shows it
        // again when the editor reports a style state.
        editBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onLongClick(View v) {
        editBar.hideDropLayouts();
        editBar.updateState();
        // Returning false leaves the long click unconsumed, so the editor's own long-press
        // handling still runs.
        return false;
    }

    @Override
    public void onHtmlTextChange(String html) {
        CharSequence charSequence = Html.fromHtml(html);
        int textSize = charSequence == null ? 0 : BitmapUtils.removeWhitespace(charSequence.toString()).length();
        textSize = textSize - getImageCount();
        countView.setText(textSize + "/" + "6000");

        // Only an exact count of 6000 shows this warning; a paste that jumps past 6000 shows no
        // toast here and is rejected later by checkUIData.
        if (textSize == 6000) {
            ToastUtils.showShortStatus("当前练习字数已满6000字", ToastUtils.ToastStatus.WARNING);
        }
    }

    @Override
    public void onStateChangeListener(String text, List<RichEditor.Type> types) {
        editBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While enabled, every pause writes a local snapshot, so the content survives leaving the
        // app.
        if (draftSaveEnabled) {
            saveDraftLocally();
        }
        hideKeyboard();
    }

    /**
     * Runs after the info fetch, on success or failure. A draft with a nonzero timestamp restores
     * the title, body, counter and select row; otherwise the view shows the default title as a
     * placeholder, a zero counter, and the server select description unchecked.
     */
    private void populateViews() {
        if (practiceBean != null) {
            if (!TextUtils.isEmpty(practiceBean.getTopic_title())) //【文章标题】
                editor.setQuestionTitle(practiceBean.getTopic_title());
            if (!TextUtils.isEmpty(practiceBean.getTopic_desc()))//题干
                editor.setQuestionDesc(practiceBean.getTopic_desc());
        }

        // Falls back to a generic prompt when the server gave no mentor text.
        editor.setPlaceholder(TextUtils.isEmpty(placeholder) ? "请输入正文" : placeholder);//提示词

        //编辑标题
        if (draftInfo != null && draftInfo.getTime_stamp() != 0) {

            //编辑草稿标题
            customTitle = draftInfo.getCustom_title();
            if (!TextUtils.isEmpty(customTitle)) {
                editor.setTitle(customTitle);
            } else {
                //自定义标题为空， 题目标题不为空
                if (!TextUtils.isEmpty(defaultTitle))
                    editor.setPlaceholderTitle(defaultTitle);
            }

            //编辑草稿正文
            String fullContent = draftInfo.getFull_content();
            // A body of whitespace only counts as empty and is not loaded into the editor.
            if (fullContent == null || TextUtils.isEmpty(fullContent.trim())) {
                countView.setText("0/6000");
            } else {
                editor.setHtml(fullContent);
                String s = BitmapUtils.removeWhitespace(Html.fromHtml(fullContent).toString());
                // Same counting rule as the live counter: the text length with whitespace removed,
                // minus the number of images.
                int wordsCount = s.length() - ExerciseRichEditoFragment.countImageSpans(fullContent);
                countView.setText(wordsCount + "/" + 6000);
            }

            //标签
            if (!TextUtils.isEmpty(draftInfo.getSelect_desc())) {

                selectLayout.setVisibility(View.VISIBLE);
                selectTextView.setText(draftInfo.getSelect_desc());
                // is_selected 1 checks the box; any other value leaves it unchecked.
                selectCheckBox.setChecked(draftInfo.getIs_selected() == 1);
            }
        } else {

            if (!TextUtils.isEmpty(defaultTitle)) {
                editor.setPlaceholderTitle(defaultTitle);
            }
            countView.setText("0/6000");

            if (!TextUtils.isEmpty(selectDesc)) {
                selectLayout.setVisibility(View.VISIBLE);
                selectTextView.setText(selectDesc);
                selectCheckBox.setChecked(false);
            }
        }
    }

    /**
     * A cancelled pick gives a null Uri and does nothing. Otherwise the image is uploaded, and its
     * URL is inserted into the editor only in onEnd.
     */
    private ActivityResultLauncher registerPickPicture() {
        return registerForActivityResult(new PickPicture(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri selectedImageUri) {
                if (selectedImageUri == null) return;
                uploadImage(selectedImageUri, new PlaybackListener() {
                    @Override
                    public void onStart(FileUploadResult fileUploadResult) {
                        showLoading(false);
                    }

                    @Override
                    public void onEnd(FileUploadResult fileUploadResult) {
                        hideLoadingProgress();
                        // The editor receives the uploaded file's URL, not the local Uri.
                        editor.insertImage(fileUploadResult.getUrl());
                    }

                    @Override
                    public void onPause3(FileUploadResult fileUploadResult) {
                        // onPause3 is the failure path. uploadImage also calls it with a null
                        // result when the task cannot start, so this handler does not read the
                        // result.
                        hideLoadingProgress();
                        ToastUtils.showShort("图片上传失败，请确保手机网络正常");
                    }

                    @Override
                    public void onProgress(FileUploadResult fileUploadResult, float v) {
                    }
                });
            }
        });
    }

    /**
     * Loads the practice limits, placeholder and select description, merges the server draft with
     * the local one, then calls populateViews.
     */
    private class PracticeInfoCallback extends NetCallback<PracticeEditInfoBean> {

        @Override
        public void onSuccess(int code, PracticeEditInfoBean data) {
            selectDesc = data.getSelect_desc();

            //练习信息
            practiceBean = data.getPractice();
            if (practiceBean != null) {
                minWords = practiceBean.getMin_words_num();
                allowPrivate = practiceBean.getAllow_private();
                defaultTitle = practiceBean.getDefault_title();
                if (!CollectionUtils.isEmpty(practiceBean.getMentor_unscramble())) {
                    // Only the first mentor entry's text becomes the editor placeholder.
                    placeholder = practiceBean.getMentor_unscramble().get(0).getUnscramble();
                }
            }

            //服务端缓存数据
            PracticeEditInfoBean.DraftBean draftBean = data.getDraft();
            long lastUpdateTime = 0;
            int version = 0;
            if (draftBean != null && draftBean.getDraft_content() != null) {
                lastUpdateTime = draftBean.getDraft_content().getTime_stamp();
                version = draftBean.getDraft_content().getVersion();
            }
            // The server draft replaces the local one when answerId is nonzero, when the server
            // version is below 3 (no draft leaves it at 0), or when the server stamp is newer. For
            // example, with answerId 0, version 3, local stamp 1000 and server stamp 1200, the
            // server draft wins. With a server stamp of 900, the local draft is kept and only its
            // select description is refreshed.
            if (answerId != 0 || version < 3 || (draftInfo == null || (lastUpdateTime != 0 && lastUpdateTime > draftInfo.getTime_stamp()))) {
                if (draftInfo == null) {
                    draftInfo = new LocalDraftInfo();
                }
                if (draftBean != null) {

                    //服务端数据覆盖本地数据
                    draftInfo.setCustom_title(draftBean.getCustom_title() == null ? "" : draftBean.getCustom_title());
                    draftInfo.setFull_content(draftBean.getDraftHtmlContent());
                    draftInfo.setIs_selected(draftBean.getIs_private());
                    draftInfo.setSelect_desc(selectDesc);
                    //更新本地时间戳
                    draftInfo.setTime_stamp(System.currentTimeMillis() / 1000);
                    draftInfo.setVersion(version);

                    // draftCache is non-null here because this callback only runs after the fetch
                    // in onAfterInitialLoad, which requires hasTopic.
                    draftCache.save(GsonHolder.getGson().toJson(draftInfo));//第一次进来将后台数据覆盖本地草稿
                }

            } else {
                if (draftInfo != null) {
                    draftInfo.setSelect_desc(selectDesc);//本地草稿，更新下
                }
            }

            populateViews();
        }

        @Override
        public void onFail(int code, Throwable e) {
            // On failure the views are still filled from any local draft, using default limits
            // such as minWords 0.
            populateViews();
        }
    }


    /**
     * 保存回答
     */
    private class PracticeSubmitCallback extends HttpCallback<PracticeEditPostRes> {

        @Override
        public void onSuccess(int code, PracticeEditPostRes res) {

            // Server toast text wins; without one, the message depends on isDraft.
            String message = res.getToast();
            if (TextUtils.isEmpty(message)) {
                message = isDraft ? "草稿保存成功" : "发布成功";
            }
            ToastUtils.showShortStatus(message, ToastUtils.ToastStatus.SUCCESS);
            PracticeAnswerEvent event = new PracticeAnswerEvent();
            event.setType("NEW_ANSWER_PUBLISHED");
            event.setIsDraftSave(isDraft ? 1 : 0);
            // Other screens receive the PracticeAnswerEvent through RxBus, with isDraftSave
            // telling a draft save from a publish.
            RxBus.getInstance().post(event);
            if (isDraft) {
                finish();
            } else {
                // 提交成功，清空草稿
                draftSaveEnabled = false;
                if (draftCache != null)
                    draftCache.clear();

                if (!TextUtils.isEmpty(res.getNext_url())) {
                    // next_url is opened as a URI through ARouter before this screen finishes.
                    ARouter.getInstance().build(Uri.parse(res.getNext_url())).navigation(ExerciseRichEditorActivity.this);
                }

                ExerciseRichEditorActivity.this.finish();
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            // A failed draft save still closes the screen, because saveDraftLocally already wrote
            // the content to the cache before the request.
            if (isDraft) {
                finish();
                return;
            }
            // API errors show the server's message and other failures show a generic one. Both
            // offer a retry, which resends with flag 0, since draft failures have already returned
            // above.
            if (e instanceof ApiException) {
                showRetryDialog(e.getMessage(), isDraft ? 1 : 0);
                return;
            }
            showRetryDialog("网络异常", isDraft ? 1 : 0);
        }
    }

    /**
     * 提交练习
     *
     * @param isDraft 1：草稿，0：提交
     */
    private void submitPractice(int isDraft) {
        // The post is rebuilt from the current editor state on every call, including retries.
        SavePracticePost post = buildSavePost(isDraft);

        if (TextUtils.equals("tob", skuMode)) {
            HttpResultMerger.subscribeWithFlagAndCallback(practiceApi.saveTobAnswer(post), saveCallback, false);
        } else {
            HttpResultMerger.subscribeWithFlagAndCallback(practiceApi.saveAnswer(post), saveCallback, false);
        }
    }

    /**
     * Ids are sent as strings, so an id of 0 becomes "0". The content field holds JSON of a
     * version-3 DraftContentBean with a seconds timestamp. Its single mentor_unscramble entry
     * carries the raw editor HTML, and its full_content carries the plain text.
     */
    private SavePracticePost buildSavePost(int isDraft) {
        SavePracticePost post = new SavePracticePost();
        post.setPractice_id(practiceId + "");
        post.setTopic_id(topicId + "");
        post.setAnswer_id(answerId + "");
        post.setSemester_id("" + semesterId);
        post.setPlan_id("" + planId);
        post.setSku_mode(skuMode);
        post.setAllow_private(allowPrivate + "");
        post.setIs_draft("" + isDraft);
        post.setCustom_title(customTitle == null ? "" : customTitle);
        post.setIs_selected(selectCheckBox.isChecked() ? "1" : "0");

        DraftContentBean contentBean = new DraftContentBean();
        contentBean.setVersion(3);
        contentBean.setTime_stamp(System.currentTimeMillis() / 1000);
        List<DraftContentBean.MentorUnscramble> mentor_unscramble = new ArrayList<>();
        DraftContentBean.MentorUnscramble mentorUnscramble = new DraftContentBean.MentorUnscramble();
        mentorUnscramble.setContent(editor.getHtml() == null ? "" : editor.getHtml());
        mentor_unscramble.add(mentorUnscramble);
        contentBean.setMentor_unscramble(mentor_unscramble);
        // The cast relies on Html.fromHtml returning a SpannableStringBuilder, which is what the
        // platform converter produces.
        contentBean.setFull_content(BitmapUtils.toPlainText((SpannableStringBuilder) Html.fromHtml(editor.getHtml() == null ? "" : editor.getHtml())));
        post.setContent(GsonHolder.getGson().toJson(contentBean));
        return post;
    }

    /**
     * Only Retry and Exit act; Retry resends with the given draft flag, and Exit closes the
     * screen.
     */
    private void showRetryDialog(String message, int draft) {
        new MaterialDialog.Builder(mContext)
                .content(message)
                .positiveText("重试")
                .negativeText("退出")
                .onAny((dialog, which) -> onRetryDialogAction(draft, dialog, which))
                .show();
    }

    private void onRetryDialogAction(int draft, MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            submitPractice(draft);
        } else if (which == DialogAction.NEGATIVE) {
            finish();
        }
    }

    /**
     * The picker opens only when all permissions are granted and the editor holds fewer than 20
     * images. At 19 images one more can be picked; at 20 a warning is shown instead.
     */
    private Unit onPermissionResult(Boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            if (getImageCount() < maxImages) {
                if (pickLauncher != null) {
                    pickLauncher.launch(null);
                }
            } else {
                ToastUtils.showShortStatus("图片数量最多" + maxImages + "张",
                        ToastUtils.ToastStatus.WARNING);
            }
        } else {
            // 读取权限被拒绝
            ToastUtils.showShortStatus("读取照片所需权限被拒绝", ToastUtils.ToastStatus.ERROR);
        }
        return null;
    }

    /**
     * Copies the title, editor HTML and select row into draftInfo with version 3 and a seconds
     * timestamp. The newer stamp lets this snapshot win over an older server draft on the next
     * load. Without draftCache, when there is no topic, the snapshot stays in memory only.
     */
    private void saveDraftLocally() {
        if (draftInfo == null) {
            draftInfo = new LocalDraftInfo();
        }
        draftInfo.setCustom_title(customTitle == null ? "" : customTitle);
        draftInfo.setFull_content(editor.getHtml() == null ? "" : editor.getHtml());
        // The description is read back from the label, so it matches what populateViews displayed.
        draftInfo.setSelect_desc(selectTextView.getText().toString());
        draftInfo.setIs_selected(selectCheckBox.isChecked() ? 1 : 0);
        draftInfo.setVersion(3);
        draftInfo.setTime_stamp(System.currentTimeMillis() / 1000);
        if (draftCache != null)
            draftCache.save(GsonHolder.getGson().toJson(draftInfo));
    }

    /**
     * The file name is the current time in milliseconds plus the Uri's extension, with jpg as the
     * fallback. A null task or a task that fails to start is reported through onPause3(null), the
     * same path as a failed upload.
     */
    private void uploadImage(Uri uri, PlaybackListener listener) {
        DownloadTask task = new OssUploadFactory().createUriTask(uri,
                System.currentTimeMillis() + "." + ContentResolverKt.getFileExtension(getContentResolver(), uri, "jpg"),
                listener);
        boolean isSuccess = task != null && task.start();
        // 上传任务未能启动时按失败处理
        if (!isSuccess) listener.onPause3(null);
    }
}
