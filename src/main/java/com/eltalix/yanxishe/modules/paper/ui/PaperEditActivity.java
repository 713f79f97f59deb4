/*
 * Lets the user write a paper's title and content and keeps them in two places. One is a local
 * draft row keyed by type "2" and the subject id. The other is a server draft sent through the
 * paper API. The preview request fills the form and the subject id; a local draft then replaces
 * the server text when the hash recorded at the last server save still matches the server's text.
 * Edits clear isSaved, a 30-second timer writes the local draft, saves post "draft", and
 * submission posts "commit" and deletes the local draft on success.
 */
package com.eltalix.yanxishe.modules.paper.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.database.model.DraftModel;
import com.eltalix.yanxishe.modules.paper.bean.PaperPost;
import com.eltalix.yanxishe.modules.paper.bean.PaperPreviewBean;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityDissertationEditBinding;

import account.AccountManager;
import callback.HttpCallback;
import app.common.FileMd5Utils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.store.DraftStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import com.eltalix.yanxishe.modules.paper.api.PaperApiService;

@Route(path = PaperEditActivity.ROUTER_PATH)
public class PaperEditActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {
    public static final String ROUTER_PATH = "/person/mine/paper/edit";
    /**
     * paperType is 0 when the extra is missing. subjectId stays 0 until the preview response
     * supplies it.
     */
    private int paperType;
    private int subjectId;
    private String editType;
    //是否已保存
    private boolean isSaved = false;
    //保存成功后是否关闭
    private boolean closeAfterSave = false;
    //论文md5
    private String localMd5;
    private PaperApiService api;
    PersonActivityDissertationEditBinding binding;
    //扣费方式
    private String skuMode = "yxs";
    private Disposable autoSaveDisposable; // 定时保存的事件订阅者

    @Override
    protected void bindData() {
        // Autosave starts here and runs until onDestroy disposes it.
        startAutoSave();
    }

    /**
     * Writes the current title and content to the local draft, creating the row with the user id
     * on first save and updating it after that. Both branches recompute localMd5 and store it
     * together with a fresh PaperPreviewBean.
     */
    private void saveLocalDraft() {
        String titleContent = StringUtils.trimTrailingWhitespace(binding.etTitleContent.getText().toString());
        String content = StringUtils.trimTrailingWhitespace(binding.etContent.getText().toString());
        DraftModel model = DraftStore.findDraft("2", String.valueOf(subjectId));
        if (model == null) {
            model = new DraftModel();
            model.setDraftType("2");
            model.setDraftId(String.valueOf(subjectId));
            model.setUserId(AccountManager.getInstance().getUid2());
            localMd5 = FileMd5Utils.getInstance().encrypt(titleContent + content);
            model.setLocalMd5(localMd5);
            PaperPreviewBean bean = new PaperPreviewBean();
            bean.setTitle(titleContent);
            bean.setContent(content);
            model.setDraftBean(bean);
            model.save();
        } else {
            localMd5 = FileMd5Utils.getInstance().encrypt(titleContent + content);
            model.setLocalMd5(localMd5);
            PaperPreviewBean bean = new PaperPreviewBean();
            bean.setTitle(titleContent);
            bean.setContent(content);
            model.setDraftBean(bean);
            DraftStore.updateDraft(model);
        }
    }

    @Override
    protected void bindListener() {
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the raw text, including trailing spaces and line
                // breaks.
                binding.tvContentNum.setText(s.length() + "字");
                isSaved = false;
                // Scrolls only when the cursor sits at the end of the text, so editing in the
                // middle does not jump the view.
                if (binding.etContent.getSelectionEnd() == s.length()) {
                    scrollToBottom(binding.svDissertation, binding.llRoot);
                }
            }
        });
        binding.etTitleContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isSaved = false;
            }
        });
    }

    @Override
    protected void initData() {
        api = HttpRestManager.getInstance().createService(PaperApiService.class);
        // Needs paperType, editType and skuMode to have been read from the intent already.
        HttpResultMerger.subscribeWithCallback(api.getPaperPreview(paperType, editType, skuMode), new PreviewLoadCallback().bindLifeCycle(this));
    }

    @Override
    protected void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            paperType = getIntent().getExtras().getInt("paper_type");
            editType = getIntent().getExtras().getString("edit_type");
            skuMode = getIntent().getExtras().getString("sku_mode");
        }
    }

    @Override
    public void onBackPressed() {
        String content = binding.etContent.getText().toString().trim();
        String title = binding.etTitleContent.getText().toString().trim();
        // Closes straight away when both trimmed fields are empty, or when the last server save
        // succeeded with no edit since. Otherwise it asks whether to save first.
        if (!(content.length() > 0 || title.length() > 0) || isSaved) {
            super.onBackPressed();
        } else {
            new MaterialDialog.Builder(this)
                    .content(R.string.paper_save)
                    .negativeText(R.string.paper_close)
                    .positiveText(R.string.paper_save_close)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The positive button saves remotely and closes once the save
                            // succeeds. Every other button closes without saving.
                            if ("POSITIVE".equals(which.name())) {
                                closeAfterSave = true;
                                saveRemoteDraft();
                            } else {
                                finish();
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.person_toolbar_menu_submit, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoSaveDisposable != null) {
            autoSaveDisposable.dispose();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        // A manual save skips the server call when both trimmed fields are empty. It does not set
        // closeAfterSave, so the screen stays open after success.
        if (i == R.id.action_save) {
            String content = binding.etContent.getText().toString().trim();
            String title = binding.etTitleContent.getText().toString().trim();
            if (!(content.length() > 0 || title.length() > 0)) {
                ToastUtils.showShort("没需要保存的内容");
            } else {
                saveRemoteDraft();
            }
        } else if (i == R.id.action_submit) {
            confirmSubmit();

        }
        return false;
    }

    //判断内容和标题是否为空，且提示是否提交，若确认则提交
    private void confirmSubmit() {
        String titleContent = StringUtils.trimTrailingWhitespace(binding.etTitleContent.getText().toString());
        String content = StringUtils.trimTrailingWhitespace(binding.etContent.getText().toString());
        // Submission, unlike a save, needs both a title and content. If either is empty, a toast
        // is shown and no dialog opens.
        if (TextUtils.isEmpty(titleContent)) {
            ToastUtils.showShort("请输入论文标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入论文内容");
            return;
        }

        new MaterialDialog.Builder(this)
                .content("论文一旦提交不可更改,是否提交？")
                .positiveText("提交")
                .negativeText("取消")
                .onAny((dialog, which) -> submitPaper(titleContent, content, dialog, which))
                .show();
    }


    //开始自动保存
    private void startAutoSave() {
        // interval emits its first tick after 30 seconds and then one every 30 seconds. Ticks are
        // observed on the main thread, where saveLocalDraft reads the text fields.
        autoSaveDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoSaveTick);
    }

    //执行自动保存
    private void onAutoSaveTick(Long p) throws Exception {
        saveLocalDraft();
    }

    public void scrollToBottom(final View scroll, final View inner) {
        // Queued with post so the scroll runs after the text-change callback returns, which gives
        // the layout a chance to remeasure the new text.
        scroll.post(() -> {
            scrollViewToBottom(scroll, inner);
        });
    }

    private static void scrollViewToBottom(final View scroll, final View inner) {
        if (scroll == null || inner == null) {
            return;
        }
        // The offset is clamped at zero. For example, inner 1800 and scroll 1200 give 600, while
        // inner 900 gives -300, which becomes 0 and stays at the top.
        int offset = inner.getMeasuredHeight() - scroll.getHeight();
        if (offset < 0) {
            offset = 0;
        }
        scroll.scrollTo(0, offset);
    }

    private void submitPaper(String titleContent, String content, MaterialDialog dialog, DialogAction which) {
        // Only the positive button submits; any other button sends nothing.
        if (which.name().equals("POSITIVE")) {
            // edit_type "commit" marks a final submission, as opposed to "draft" in
            // saveRemoteDraft.
            PaperPost post = new PaperPost(paperType + "", "commit", titleContent, content, skuMode, subjectId);
            HttpResultMerger.subscribeWithCallback(api.postPaper(post), new SubmitCallback().bindLifeCycle(this));
        }

    }

    private void saveRemoteDraft() {
        String titleContent = StringUtils.trimTrailingWhitespace(binding.etTitleContent.getText().toString());
        String content = StringUtils.trimTrailingWhitespace(binding.etContent.getText().toString());
        PaperPost post = new PaperPost(paperType + "", "draft", titleContent, content, skuMode, subjectId);
        HttpResultMerger.subscribeWithCallback(api.postPaper(post), new DraftSaveCallback().bindLifeCycle(this));
        // The local write also refreshes localMd5, which is the value DraftSaveCallback records as
        // the last server hash.
        saveLocalDraft();

    }

    @Override
    protected void setContentView() {
        binding = PersonActivityDissertationEditBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setSwipeBackEnable(false);
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        // Toolbar will now take on default Action Bar characteristics
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.person_ic_close);
        toolbar.setTitle("");
        // The close icon goes through onBackPressed, so it gets the same unsaved-changes prompt as
        // the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected int getSceneTag() {
        return 185778;
    }

    private class PreviewLoadCallback extends HttpCallback<PaperPreviewBean> {

        @Override
        public void onSuccess(int code, PaperPreviewBean data) {
            // Labels are set and the form is shown only once the preview arrives; onFail keeps it
            // invisible.
            binding.tvQuestion.setText("论文主题");
            binding.tvTitle.setText("标题");
            binding.tvCountTitle.setText("内容");
            binding.llRoot.setVisibility(View.VISIBLE);
            binding.tvQuestionContent.setText(data.getSubject());
            subjectId = data.getSubject_id();
            // Setting the fields fires the text watchers, which clear isSaved and recount the
            // content.
            binding.etTitleContent.setText(data.getTitle());
            binding.etContent.setText(data.getContent());
            if (TextUtils.isEmpty(data.getContent())) {
                binding.tvContentNum.setText("0字");
            } else {
                binding.tvContentNum.setText(data.getContent().length() + "字");
            }
            //获取本地保存的草稿
            DraftModel localDraft = DraftStore.findDraft("2", String.valueOf(subjectId));
            if (localDraft != null) {
                String lastMd5 = localDraft.getLocalMd5();
                String serverMd5 = localDraft.getLastSeverMd5();
                // Example: a server save of title "T" and content "A" records the hash of "TA".
                // Autosave later stores "TB" locally. On reopening, the server still returns "TA",
                // the hashes match, and the local "TB" is shown. If the server text changed
                // elsewhere, the hashes differ and the server text stays.
                String dataMd5 = FileMd5Utils.getInstance().encrypt(data.getTitle() + data.getContent());
                //线上内容自上次远程保存后未变化（或从未远程保存），使用本地草稿
                if (TextUtils.isEmpty(serverMd5) || TextUtils.equals(serverMd5, dataMd5)) {
                    //使用本地草稿
                    PaperPreviewBean draftBean = localDraft.getDraftBean(localDraft.getDraft_json(), PaperPreviewBean.class);
                    if (draftBean != null) {
                        binding.etTitleContent.setText(draftBean.getTitle());
                        binding.etContent.setText(draftBean.getContent());
                        if (TextUtils.isEmpty(draftBean.getContent())) {
                            binding.tvContentNum.setText("0字");
                        } else {
                            binding.tvContentNum.setText(draftBean.getContent().length() + "字");
                        }
                    }
                }

            }
        }

        @Override
        public void onFail(int code, Throwable error) {
            binding.llRoot.setVisibility(View.INVISIBLE);
        }
    }

    private class SubmitCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData data) {
            ToastUtils.showShort("提交成功");
            finish();
            // The local draft under the same key is deleted after a successful submission, so a
            // later open starts from the server preview only.
            DraftStore.deleteDraft("2", String.valueOf(subjectId));
        }

        @Override
        public void onFail(int code, Throwable error) {
            ToastUtils.showShort("提交失败");
        }
    }

    private class DraftSaveCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData data) {
            ToastUtils.showShort("保存成功");
            // Lets back close without a prompt until the next edit.
            isSaved = true;
            // Stores localMd5 as the last server hash, which PreviewLoadCallback compares with the
            // server text on the next open. If no local draft row exists, nothing is recorded.
            DraftModel draft = DraftStore.findDraft("2", String.valueOf(subjectId));
            if (draft != null) {
                draft.setLastSeverMd5(localMd5);
                DraftStore.updateDraft(draft);
            }
            if (closeAfterSave) {
                finish();
            }
        }

        @Override
        public void onFail(int code, Throwable error) {
            // Resetting closeAfterSave keeps the screen open after a failed save-and-close. A
            // later manual save will not close it either.
            closeAfterSave = false;
            isSaved = false;
        }
    }
}
