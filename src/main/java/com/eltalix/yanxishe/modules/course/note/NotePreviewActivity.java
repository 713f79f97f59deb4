/*
 * Shows a read-only preview of a note whose items arrive in the intent extras, alongside the
 * current user's avatar, name and today's date, and lets the user submit it once. A submit click
 * runs check(), which needs at least LIMIT_NUM characters of text, then opens a confirmation
 * ChoiceDialog. Confirming collects local image paths with getUploadList(); with no images
 * publish() posts at once, otherwise UploadTask uploads them and temp() writes the returned URLs
 * into the items before calling publish(). onSuccess records the returned note, requests a coin
 * reward and calls back(), which reports SUBMIT with the note or NO_SUBMIT. isPublishing blocks a
 * second request while one is in flight, and isPublished blocks resubmission.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.NoteEditAdapter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.content.PublishNoteContent;
import com.eltalix.yanxishe.entity.local.VideoNote;
import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.yanxishe.entity.post.NotePublish;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.modules.api.UploadTask;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotePreviewActivity extends AbsBaseActivity implements RequestListener {

    /**
     * Minimum total length of all text items, counted with String.length() in check().
     */
    private final int LIMIT_NUM = 30;
    /**
     * Result codes handed to setResult by back(): SUBMIT carries the published note, NO_SUBMIT
     * carries no bundle.
     */
    public static final int SUBMIT = 1;
    public static final int NO_SUBMIT = 2;

    /**
     * Request code given to the confirmation dialog so onRightChoice can tell which dialog
     * answered.
     */
    public static final int CHOICE_PUBLISH = 1;

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private NoteEditAdapter mAdapter;
    private TextView textEdit;
    private TextView textSubmit;
    private TextView textTitle;
    private ImageView imageAvatar;
    private TextView textName;
    private TextView textTime;

    private List<VideoNote> list;

    private ChoiceDialog mSimpleChoiceMaterialDialog;

    private CallBackListener mListener;

    /**
     * Stays null when no image item has a local path, which onRightChoice reads as "publish
     * without uploading".
     */
    private List<File> uploadList = null;

    private CourseDetail mCourseDetail;
    private String teacherId;
    /**
     * Action ids passed with each request so onSuccess and onError can route the response.
     */
    public static final int ACTION_SUBMIT_NOTE = 1;
    public static final int ACTION_SHARE_GET_COIN = 2;
    /**
     * isPublished is set only after the server returns note info; isPublishing covers the time
     * from confirmation to the submit response.
     */
    private boolean isPublished = false;
    private boolean isPublishing = false;
    private Note mNote;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_note_preview);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_note_preview);
        textEdit = findViewById(R.id.text_note_preview_edit);
        textSubmit = findViewById(R.id.text_note_preview_submit);
        textTitle = findViewById(R.id.text_note_preview_title);
        imageAvatar = findViewById(R.id.image_note_preview_avatar);
        textName = findViewById(R.id.text_note_preview_name);
        textTime = findViewById(R.id.text_note_preview_time);
    }

    @Override
    protected void initData() {
        // The extras bundle must be present; "list" may be absent, in which case bindData creates
        // no adapter and check() returns false.
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        teacherId = getIntent().getExtras().getString("teacher");
        list = getIntent().getExtras().getParcelableArrayList("list");
        mListener = new CallBackListener();
        // A one-column vertical staggered grid lays the items out as a plain vertical list.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected void bindData() {
        // Loads the avatar only when one is stored, passing ic_avatar_light to the loader.
        if (!TextUtils.isEmpty(mSp.getAvatar(mContext))) {
            ImageLoaderUtils.loadImage(mContext, mSp.getAvatar(mContext), imageAvatar, R.mipmap.ic_avatar_light);
        }

        if (!TextUtils.isEmpty(mSp.getName(mContext))) {
            textName.setText(mSp.getName(mContext));
        } else {
            // Falls back to a fixed anonymous label when no name is stored.
            textName.setText("匿名");
        }

        textTitle.setText(getIntent().getExtras().getString("title"));
        // Shows the date of the preview itself, not a date taken from the note.
        textTime.setText(TimeUtils.formatYearMonthDay(System.currentTimeMillis()));
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        if (list != null) {
            // Creates the adapter only once, so later calls just refresh it; the third argument 1
            // is passed to NoteEditAdapter as it stands.
            if (mAdapter == null) {
                mAdapter = new NoteEditAdapter(list, mContext, 1);
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindListener() {
        textEdit.setOnClickListener(mListener);
        textSubmit.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it is not left attached to a destroyed
        // activity window.
        if (mSimpleChoiceMaterialDialog != null) {
            mSimpleChoiceMaterialDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A single instance handles button clicks, dialog choices and upload completion, so all of
     * them act on the activity's shared fields.
     */
    private class CallBackListener implements View.OnClickListener, ChoiceDialog.ChoiceListener, UploadTask.OnUploadFinish {

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO agent before the click is handled.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.text_note_preview_edit:
                    // Edit just leaves the preview; back() reports NO_SUBMIT unless a publish
                    // already succeeded.
                    back();
                    break;
                case R.id.text_note_preview_submit:
                    // 检查是否已经提交
                    if (!isPublished) {
                        // 正文至少 LIMIT_NUM 字才可提交
                        if (check()) {
                            // Replaces any earlier dialog so only one confirmation is showing at a
                            // time.
                            if (mSimpleChoiceMaterialDialog != null) {
                                mSimpleChoiceMaterialDialog.dismiss();
                                mSimpleChoiceMaterialDialog = null;
                            }
                            mSimpleChoiceMaterialDialog = new ChoiceDialog(mContext);
                            mSimpleChoiceMaterialDialog.setNegativeText(mContext.getResources().getString(R.string.cancel));
                            mSimpleChoiceMaterialDialog.setPositiveText(mContext.getResources().getString(R.string.sure));
                            mSimpleChoiceMaterialDialog.setContent(mContext.getResources().getString(R.string.note_submit_confirm));
                            mSimpleChoiceMaterialDialog.setRequestCode(CHOICE_PUBLISH);
                            mSimpleChoiceMaterialDialog.setListener(mListener);
                            mSimpleChoiceMaterialDialog.show();
                        } else {
                            // The message states 30 directly, matching LIMIT_NUM.
                            ToastUtils.toastShort("你的作业少于30字，需再补充一些哦，加油！");
                            back();
                        }
                    } else {
                        ToastUtils.toastShort("您已经完成该老师的作业任务");
                        back();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLeftChoice(int choiceId) {
        }

        @Override
        public void onRightChoice(int choiceId) {
            switch (choiceId) {
                case CHOICE_PUBLISH:
                    // The flag is cleared only by the submit response in onSuccess or onError, so
                    // a confirmation made during an upload or request only shows a "please wait"
                    // toast.
                    if (!isPublishing) {
                        isPublishing = true;
                        getUploadList();
                        if (uploadList == null) {
                            showLoading();
                            publish();
                        } else {
                            showLoading();
                            // The upload reports back through mListener.onUploadFinish, which
                            // continues into temp() and publish().
                            UploadTask mFileUploadTask = new UploadTask(uploadList, mListener);
                            mFileUploadTask.start();
                        }
                    } else {
                        ToastUtils.toastShort("正在提交，请稍后");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onUploadFinish(String[] result) {
            // The result array is expected in the same order as uploadList.
            temp(result);
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The loading indicator is hidden for every action, including the coin request.
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_SUBMIT_NOTE:
                isPublishing = false;
                PublishNoteContent mPublishNoteContent = mGsonUtils.handleResult(response, PublishNoteContent.class);
                // When parsing fails or no note info comes back, only isPublishing is reset, so
                // the user can confirm again.
                if (mPublishNoteContent != null && mPublishNoteContent.getNote_info() != null) {
                    isPublished = true;
                    mNote = mPublishNoteContent.getNote_info();
                    // The coin request is sent and not waited for; back() runs at once, and its
                    // response matches no case below.
                    CoinGet mCoinGet = new CoinGet();
                    HttpUtils.addToPost(mCoinGet, mContext);
                    mCoinGet.setUid(mSp.getUserId(mContext));
                    mCoinGet.setObtain_type("finish_micro_work");
                    RequestFactory.getInstance().postCoinGet(this, mCoinGet, ACTION_SHARE_GET_COIN);
                    back();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        // Only a failed submit clears the flag and shows a toast; a failed coin request is
        // ignored.
        switch (actionId) {
            case ACTION_SUBMIT_NOTE:
                isPublishing = false;
                ToastUtils.toastShort("连接异常，请检查网络并稍后再试");
                break;
        }
    }

    private void back() {
        if (isPublished) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("note", mNote);
            setResult(SUBMIT, true, mBundle);
        } else {
            setResult(NO_SUBMIT, true, null);
        }
    }

    /**
     * Adds up the lengths of non-empty text items (type 0) and returns true as soon as the sum
     * reaches LIMIT_NUM. Example: texts of 11 and 20 characters with an image between them give
     * 11, then 31 ≥ 30, so it returns true. An empty or null list returns false.
     */
    private boolean check() {
        int sum = 0;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 0) {
                    if (list.get(i).getContent() != null && !TextUtils.isEmpty(list.get(i).getContent())) {
                        sum += list.get(i).getContent().length();
                        if (sum >= LIMIT_NUM) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private void getUploadList() {
        // Resetting first keeps a list from an earlier attempt from being reused.
        uploadList = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                if (list.get(i).getPath() != null && !TextUtils.isEmpty(list.get(i).getPath())) {
                    if (uploadList == null) {
                        uploadList = new ArrayList<>();
                    }
                    uploadList.add(new File(list.get(i).getPath()));
                }
            }
        }
    }

    /**
     * Walks the items with the same filter as getUploadList, so the j-th result goes to the j-th
     * uploaded image. Example: items [text, image A, text, image B] upload [A, B]; result[0]
     * becomes A's URL and result[1] becomes B's. The result array needs at least one entry per
     * uploaded file.
     */
    private void temp(String[] result) {
        int j = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                if (list.get(i).getPath() != null && !TextUtils.isEmpty(list.get(i).getPath())) {
                    list.get(i).setUrl(result[j]);
                    j++;
                }
            }
        }
        publish();
    }

    /**
     * Builds the payload in the items' original order: text items send their content and image
     * items send their URL. Items with empty content or no URL are left out.
     */
    private void publish() {
        List<com.eltalix.yanxishe.entity.post.Note> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 0) {
                if (list.get(i).getContent() != null && !TextUtils.isEmpty(list.get(i).getContent())) {
                    com.eltalix.yanxishe.entity.post.Note mNote = new com.eltalix.yanxishe.entity.post.Note();
                    mNote.setType(list.get(i).getType());
                    mNote.setData(list.get(i).getContent());
                    data.add(mNote);
                }
            } else if (list.get(i).getType() == 1) {
                if (list.get(i).getUrl() != null && !TextUtils.isEmpty(list.get(i).getUrl())) {
                    com.eltalix.yanxishe.entity.post.Note mNote = new com.eltalix.yanxishe.entity.post.Note();
                    mNote.setType(list.get(i).getType());
                    mNote.setData(list.get(i).getUrl());
                    data.add(mNote);
                }
            }
        }
        NotePublish mNotePublish = new NotePublish();
        HttpUtils.addToPost(mNotePublish, mContext);
        mNotePublish.setUser_id(mSp.getUserId(mContext));
        // The course id comes from the CourseDetail passed in the "course" extra.
        mNotePublish.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
        mNotePublish.setTeacher_id(teacherId);
        // The title is read from the TextView, which bindData filled from the "title" extra.
        mNotePublish.setTitle(textTitle.getText().toString());
        mNotePublish.setList_content(data);
        RequestFactory.getInstance().postPublishNote(this, mNotePublish, ACTION_SUBMIT_NOTE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through back() so a result is always reported, and consumes the key
        // so super.onKeyDown never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
