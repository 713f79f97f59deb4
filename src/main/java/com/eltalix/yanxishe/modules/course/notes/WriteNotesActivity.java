/*
 * Edits one course note: a new note when the WriteNotesExtra carries no NoteDetails, otherwise an
 * existing note. setContentView applies the intent's orientation before inflating. initView binds
 * views and length limits, and initData reads the extras, creates the service and a handler, then
 * fillFields prefills the form and posts a message that focuses the content editor. Publishing
 * builds a PublishNotePost chosen by page type (replay 10 or live 11) and by new versus existing,
 * and sends publish (request id 1) or update (id 2). SaveCallback sends success to onPublishSaved
 * or onUpdateSaved, which both broadcast a refresh on RxBus and finish. Back, including the back
 * icon, goes through a discard confirmation.
 */
package com.eltalix.yanxishe.modules.course.notes;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ClickGuard;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.model.LayoutHelper;
import com.eltalix.yanxishe.model.StatusBarHelper;
import com.eltalix.yanxishe.modules.course.notes.api.NotesRequestApi;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteDetails;
import com.eltalix.yanxishe.modules.course.notes.entity.PublishNotePost;
import com.eltalix.yanxishe.modules.course.notes.entity.WriteNoteResult;
import com.eltalix.yanxishe.modules.course.notes.entity.WriteNotesExtra;
import com.eltalix.yanxishe.tools.EventTracker;
import com.kyleduo.switchbutton.SwitchButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 编辑笔记
 */
public class WriteNotesActivity extends AbsBaseActivity {
    public final static String EXTRA_WRITE_ORIENTATION = "extra_write_orientation";
    public final static String EXTRA_WRITE_NOTES = "extra_write_notes";
    /**
     * These page type values control whether the date is shown and which PublishNotePost factory
     * is used; initData falls back to replay (10).
     */
    public final static int EXTRA_NOTE_PAGE_TYPE_LIVE = 11;
    public final static int EXTRA_NOTE_PAGE_TYPE_REPLAY = 10;
    public final static String EXTRA_NOTE_PAGE_TYPE = "extra_note_page_type";
    private EditText contentEdit, titleEdit;
    private TextView dateView;
    private SwitchButton publicSwitch;
    private TextView publishButton;
    private ImageView backButton;
    private CallBackListener clickListener;
    private NoteDetails noteDetails;
    private NotesRequestApi noteService;
    private WriteNotesExtra writeExtra;
    private ScrollView scrollView;
    /**
     * Kept so onResume can apply the same orientation again.
     */
    private int requestedOrientation;
    private ActivityHandler handler;
    private int pageType;

    @Override
    protected void setContentView() {
        // 14 = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        requestedOrientation = getIntent().getIntExtra(EXTRA_WRITE_ORIENTATION, 14);

        // Orientation and soft input mode are set before the content view is inflated.
        applyOrientation();
        LayoutHelper.prepare(this);
        setContentView(R.layout.activity_write_notes);
        setSwipeBackEnable(false);

    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper.setTranslucent(this, true);
        }
        // Lets the layout extend under the status and navigation bars while keeping insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        backButton = (ImageView) findViewById(R.id.iv_back);
        publicSwitch = (SwitchButton) findViewById(R.id.sb_public);
        publishButton = (TextView) findViewById(R.id.tv_publish);
        contentEdit = (EditText) findViewById(R.id.et_notes_content);
        titleEdit = (EditText) findViewById(R.id.et_notes_title);
        dateView = (TextView) findViewById(R.id.tv_date);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);


        // Titles are capped at 15 characters and content at 2000; LengthLimitFilter shows a toast
        // once the field is full.
        titleEdit.setFilters(new InputFilter[]{new LengthLimitFilter(15)});
        contentEdit.setFilters(new InputFilter[]{new LengthLimitFilter(2000)});

    }

    @Override
    protected void initData() {
        writeExtra = (WriteNotesExtra) getIntent().getSerializableExtra(EXTRA_WRITE_NOTES);
        // Without NoteDetails the note counts as new (isNewNote).
        if (writeExtra != null) {
            noteDetails = writeExtra.getNoteDetails();
        }
        noteService = ServiceFactory.getInstance().create(NotesRequestApi.class);
        clickListener = new CallBackListener();
        pageType = getIntent().getIntExtra(EXTRA_NOTE_PAGE_TYPE, EXTRA_NOTE_PAGE_TYPE_REPLAY);

        // The handler holds the activity only weakly.
        handler = new ActivityHandler(WriteNotesActivity.this);

        fillFields();
    }

    /**
     * Does nothing without an extra, so the focus message is not posted either. The switch's
     * checked state stands for "private" here and again in buildPost.
     */
    private void fillFields() {
        if (writeExtra != null) {
            if (noteDetails != null) {
                NoteBean noteBean = noteDetails.getNoteBean();
                if (noteBean != null) {
                    contentEdit.setText(noteBean.getNote_content());
                    titleEdit.setText(noteBean.getNote_title());
                    publicSwitch.setChecked(noteBean.isPrivate());
                }
            }
            // Replay pages show the formatted progress time. Live pages hide the date but keep its
            // space (INVISIBLE). Other values leave it as it is.
            if (pageType == EXTRA_NOTE_PAGE_TYPE_REPLAY) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(writeExtra.getFormatProcressTime());
            } else if (pageType == EXTRA_NOTE_PAGE_TYPE_LIVE) {
                dateView.setVisibility(View.INVISIBLE);
            }

            // 1: focus the content editor
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Puts the caret after any existing text and scrolls to the bottom so the editor is in view.
     */
    private void focusContentEdit() {
        if (contentEdit != null) {
            contentEdit.requestFocus();
            if (!TextUtils.isEmpty(contentEdit.getText())) {
                contentEdit.setSelection(contentEdit.getText().length());
            }
        }
        if (scrollView != null) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    /**
     * Landscape pans the window over the keyboard, while portrait resizes it. In both cases the
     * keyboard starts hidden, and any failure is logged and swallowed.
     */
    private void applyOrientation() {
        try {
            setRequestedOrientation(requestedOrientation);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Throwable th) {
            KLog.error(97553, th, TAG);
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the stored orientation again each time the activity comes back to the front.
        setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);
    }

    /**
     * The event is tracked after the submit call even when buildPost rejected the content, so
     * empty attempts are counted too.
     */
    private void publishNote() {
        HashMap<String, String> hashMap = new HashMap<>();
        //发布笔记
        if (isNewNote()) {
            hashMap.put("action", "publish");
            submitNew();
        } else {
            hashMap.put("action", "update");
            submitUpdate();
        }
        EventTracker.trackWriteNote(hashMap);
    }

    private boolean isNewNote() {
        return noteDetails == null;
    }

    /**
     * A new note with empty title and content closes at once. Any text, or any existing note even
     * if unchanged, brings up the dialog, and only the positive button finishes.
     */
    private void confirmExit() {
        if (isNewNote() && TextUtils.isEmpty(contentEdit.getText()) && TextUtils.isEmpty
                (titleEdit.getText())) {
            WriteNotesActivity.this.finish();
        } else {
            new MaterialDialog.Builder(mContext)
                    .content(R.string.notes_publish_loss)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onAny(((dialog, which) -> {
                        if (which == DialogAction.POSITIVE) {
                            WriteNotesActivity.this.finish();
                        }
                    }))
                    .show();
        }

    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Returns null (after a toast) when content is empty or only whitespace; the title may be
     * empty. Replay variants include video_id, new notes carry the progress time, and updates
     * carry the extra's note id. For example, page type 11 with no NoteDetails uses
     * createLivePublishNotePost without a video id.
     */
    private PublishNotePost buildPost() {
        PublishNotePost post = null;
        if (contentEdit.getText() != null && !TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            String course_id = writeExtra.getCourse_id();
            String video_id = writeExtra.getVideo_id();
            String title = titleEdit.getText().toString();
            String content = contentEdit.getText().toString();
            boolean isPrivate = publicSwitch.isChecked();

            if (isNewNote()) {
                long progressTime = writeExtra.getProgress_time();
                post = pageType == EXTRA_NOTE_PAGE_TYPE_REPLAY ? PublishNotePost
                        .createReplayPublishNotePost(course_id, video_id, title, content,
                                isPrivate, progressTime) : PublishNotePost
                        .createLivePublishNotePost(course_id, title, content,
                                isPrivate, progressTime);
            } else {
                String noteId = writeExtra.getNoteId();
                post = pageType == EXTRA_NOTE_PAGE_TYPE_REPLAY ? PublishNotePost
                        .createReplayUpdateNotePost(course_id, video_id, title, content,
                                isPrivate, noteId) : PublishNotePost
                        .createLiveUpdateNotePost(course_id, title, content,
                                isPrivate, noteId);
            }
        } else {
            ToastUtil.show("内容不能为空");
        }

        return post;
    }

    @Override
    public void onPageFinish() {
        // Drops the pending focus message so it cannot run on a finishing activity.
        super.onPageFinish();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Loading is shown only when a post was built; request id 1 marks a new publish for
     * SaveCallback.
     */
    private void submitNew() {
        PublishNotePost post = buildPost();
        if (noteService != null && post != null) {
            showLoading();
            RequestExecutor.execute(noteService.publish(post),
                    new SaveCallback(post).bindTo(WriteNotesActivity.this),
                    1,
                    true);
        }
    }

    private void submitUpdate() {
        PublishNotePost post = buildPost();
        if (noteService != null && post != null) {
            showLoading();
            RequestExecutor.execute(noteService.update(post),
                    new SaveCallback(post).bindTo(WriteNotesActivity.this),
                    2,
                    true);
        }
    }

    /**
     * Besides the RxBus refresh, it returns RESULT_OK with a NoteBean holding only the new title
     * and content under "extra_note_bean", then finishes.
     */
    private void onUpdateSaved(PublishNotePost post) {
        ToastUtil.show(R.string.notes_update_success);
        Intent intent = new Intent("receiver_action_refresh_my");
        RxBus.getInstance().post(intent);
        if (post != null) {
            Intent dataIntent = new Intent();
            NoteBean bean = new NoteBean();
            bean.setNote_title(post.getTitle());
            bean.setNote_content(post.getContent());
            dataIntent.putExtra("extra_note_bean", bean);
            setResult(Activity.RESULT_OK, dataIntent);
        }
        this.finish();
    }

    /**
     * Sets no activity result; callers learn of the new note only through the RxBus refresh
     * broadcast.
     */
    private void onPublishSaved(String noteId) {
        ToastUtil.show(R.string.notes_publish_success);
        Intent intent = new Intent("receiver_action_refresh_my");
        RxBus.getInstance().post(intent);
        WriteNotesActivity.this.finish();
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    // Sent through onBackPressed so the back icon gets the same discard
                    // confirmation as the system back key.
                    WriteNotesActivity.this.onBackPressed();
                    break;
                case R.id.tv_publish:
                    if (!ClickGuard.isFastClick()) {
                        //发布笔记
                        publishNote();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps the submitted post so an update success can return its title and content. On a null
     * result nothing is done beyond hiding the loading, and the activity stays open. Any request
     * id other than 1 is treated as an update.
     */
    private class SaveCallback extends BaseCallback<WriteNoteResult> {
        public PublishNotePost post;

        public SaveCallback(PublishNotePost post) {
            this.post = post;
        }

        @Override
        public void onSuccess(int requestId, WriteNoteResult result) {
            hideLoadingProgress();
            if (result != null) {
                if (requestId == 1) {
                    onPublishSaved(result.getNote_id());
                } else {
                    onUpdateSaved(post);
                }
            }
        }

        @Override
        public void onFail(int requestId, Throwable e) {
            hideLoadingProgress();
        }
    }

    public class LengthLimitFilter extends InputFilter.LengthFilter {
        private final int maxLength;

        public LengthLimitFilter(int max) {
            super(max);
            this.maxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // keep is the room left once the replaced range is removed. With max 15, a full
            // 15-character field and an insert at the end (dstart = dend = 15), keep = 15 - 15 =
            // 0, so a toast shows and the input is dropped. If 3 characters are selected, keep = 3
            // and LengthFilter truncates quietly.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                ToastUtil.show("字数不能超过" + maxLength);
                return "";
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

    /**
     * Static, with a weak reference, so a queued message does not keep the activity in memory.
     * Messages that arrive after the activity is gone are ignored, and what 1 focuses the content
     * editor.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<WriteNotesActivity> activityRef;

        public ActivityHandler(WriteNotesActivity activity) {
            this.activityRef = new WeakReference<WriteNotesActivity>(activity);
        }

        public WriteNotesActivity getActivity() {
            return activityRef != null ? activityRef.get() : null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            WriteNotesActivity activity = getActivity();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.focusContentEdit();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
