/*
 * Runs an Android screen for writing a note on a course: a vertical list of VideoNote entries,
 * text (type 0) and image (type 1), edited through NoteEditAdapter under a title prefilled from
 * the course. Picked images come back from ImageSelectorActivity and are spliced in by
 * insertImage, and preview hands the list, title, course and teacher to NotePreviewActivity, which
 * may publish on its own and return the note. Submitting needs a title and at least LIMIT_NUM
 * characters of text, then a confirm dialog; local image files are uploaded, their returned URLs
 * are written into matching entries in list order, and the note is posted. A successful publish
 * sets isPublished, opens a share dialog and requests a coin award; after that the add, preview
 * and submit buttons only show a toast and call back(). The shared list, the isPublished and
 * isPublishing flags and the single CallBackListener tie these steps together.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ImageSelectorActivity;
import com.eltalix.yanxishe.adapter.NoteEditAdapter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.content.CoinGetContent;
import com.eltalix.yanxishe.entity.content.PublishNoteContent;
import com.eltalix.yanxishe.entity.local.Image;
import com.eltalix.yanxishe.entity.local.VideoNote;
import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.yanxishe.entity.post.NotePublish;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.modules.api.UploadTask;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * A simple {@link AbsBaseActivity} subclass.
 */
@RuntimePermissions
public class NoteEditActivity extends AbsBaseActivity implements RequestListener {

    /**
     * CLOSE_ADDING is used only as a MyHandler message code; it shares the value 1 with
     * PUBLISH_SUCCEED, a result code, but the two are read in separate places and never compared
     * with each other.
     */
    public static final int CLOSE_ADDING = 0x0001;
    public static final int PUBLISH_SUCCEED = 0x0001;
    public static final int PUBLISH_CANCEL = 0x0002;
    /**
     * Minimum total length across all non-empty text entries that check() requires before submit;
     * the same value is quoted in the toast shown when it is not met.
     */
    public static final int LIMIT_NUM = 30;

    /**
     * Request codes given to each ChoiceDialog and handed back in onRightChoice, so one listener
     * can tell the abandon-edit dialog from the submit-confirm dialog.
     */
    public static final int CHOICE_BACK = 0x01;
    public static final int CHOICE_PUBLISH = 0x03;

    /**
     * actionId values passed to RequestFactory and echoed back in onSuccess and onError, which
     * switch on them to route each response.
     */
    public static final int ACTION_SHARE_GET_COIN = 1;
    public static final int ACTION_SUBMIT_NOTE = 2;

    /**
     * Request codes for startNewActivityForResult, matched in onActivityResult to tell an image
     * pick from a return from the preview.
     */
    public static final int REQUEST_INSERT_IMAGE = 0x02;
    public static final int REQUEST_PREVIEW = 0x04;

    private NoteEditAdapter mAdapter;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    /**
     * Files for image entries that have a local path, built lazily by getUploadList; it stays null
     * when no entry has a local path, which onRightChoice uses to skip the upload step.
     */
    private List<File> uploadList = null;
    /**
     * The note body in display order; the same list object is handed to NoteEditAdapter, so
     * changes made here show after notifyDataSetChanged, and check, getUploadList, temp and
     * publish all walk it front to back.
     */
    private List<VideoNote> list;

    private CallBackListener mListener;
    private MyHandler mHandler;

    private CourseDetail mCourseDetail;
    private String teacherId;

    private BackButton mBackButton;
    private RecyclerView mRecyclerView;
    private ImageView imageAdd;
    private TextView textAdd;
    private TextView textPreview;
    private TextView textSubmit;
    private EditText editTitle;

    /**
     * isPublished is set after a publish here or in the preview and switches back() to returning
     * PUBLISH_SUCCEED without a prompt; isPublishing blocks a second submit while an upload or
     * post is running and is cleared only by the submit response or error.
     */
    private boolean isPublished = false;
    private boolean isPublishing = false;

    private ChoiceDialog mSimpleChoiceMaterialDialog;
    private ShareDialog mShareDialog;

    public NoteEditActivity() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_note_edit);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_note_edit);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_note_edit);
        imageAdd = (ImageView) findViewById(R.id.image_note_edit_add_image);
        textAdd = (TextView) findViewById(R.id.text_note_edit_add_image);
        textPreview = (TextView) findViewById(R.id.text_note_edit_preview);
        textSubmit = (TextView) findViewById(R.id.text_note_edit_submit);
        editTitle = (EditText) findViewById(R.id.edit_note_edit_title);
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras "course" (a CourseDetail) and "teacher";
        // bindData, publish and selectPhoto all read the course through getCourse_meta().
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        teacherId = getIntent().getExtras().getString("teacher");

        mListener = new CallBackListener();
        mHandler = new MyHandler(this);

        // One column laid out vertically, so entries stack like a document.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected void bindData() {
        mBackButton.build();

        editTitle.setText(mCourseDetail.getCourse_meta().getTitle());
        // Puts the cursor after the prefilled title so typing appends to it.
        editTitle.setSelection(editTitle.length());
        editTitle.requestFocus();

        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);

        // Seeds the list with one empty text entry so there is a place to type; the adapter is
        // created only once and bound to this same list.
        if (list == null) {
            list = new ArrayList<>();
        }

        // type 0: text entry
        VideoNote mVideoNote = new VideoNote();
        mVideoNote.setType(0);
        list.add(mVideoNote);

        if (mAdapter == null) {
            mAdapter = new NoteEditAdapter(list, mContext, 0);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        imageAdd.setOnClickListener(mListener);
        textAdd.setOnClickListener(mListener);
        textPreview.setOnClickListener(mListener);
        textSubmit.setOnClickListener(mListener);

        // Any touch on the list hides the soft keyboard; returning false lets the RecyclerView
        // still handle the scroll or tap itself.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ScreenUtils.hideSoftKeyboard(NoteEditActivity.this, v);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still held so it does not outlive the activity's window.
        if (mShareDialog != null) {
            mShareDialog.disMiss();
        }

        if (mSimpleChoiceMaterialDialog != null) {
            mSimpleChoiceMaterialDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_INSERT_IMAGE) {
            // ImageSelectorActivity reports a chosen image with result code 1 and an "image"
            // extra; any other result code leaves the list unchanged.
            if (resultCode == 1) {
                Image mImage = data.getExtras().getParcelable("image");

                insertImage(mImage);
            }
        } else if (requestCode == REQUEST_PREVIEW) {
            // The preview screen can publish by itself; when it returns PUBLISH_SUCCEED with a
            // "note" extra, this screen marks itself published and offers to share that note id,
            // as after its own submit but without the coin request.
            if (resultCode == PUBLISH_SUCCEED) {
                if (data.getExtras() != null) {
                    if (data.getExtras().getSerializable("note") != null) {
                        Note mNote = (Note) data.getExtras().getSerializable("note");
                        isPublished = true;
                        if (mNote != null) {
                            share(String.valueOf(mNote.getNote_id()));
                        }
                        ToastUtils.toastShort("发表成功");
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // Hidden for every response, including the coin request sent after publish, which is made
        // without calling showLoading.
        hideLoadingProgress();

        switch (actionId) {
            case ACTION_SHARE_GET_COIN:
                CoinGetContent mCoinGetContent = mGsonUtils.handleResult(response, CoinGetContent.class);

                if (mCoinGetContent != null && mCoinGetContent.getData() != null) {
                    // Reloads the user only when coins were actually granted; the notice, when
                    // present, is shown either way.
                    if (mCoinGetContent.getData().getObtain_value() != 0) {
                        AppBroadcasts.loadUserOnly();
                    }

                    if (mCoinGetContent.getData().getNotice() != null) {
                        ToastUtils.addCoin(mContext, mCoinGetContent.getData().getNotice());
                    }
                }
                break;
            case ACTION_SUBMIT_NOTE:
                // Cleared before parsing, so any response lets the user submit again; if note_info
                // is missing, isPublished stays false and the editor remains usable.
                isPublishing = false;
                PublishNoteContent mPublishNoteContent = mGsonUtils.handleResult(response, PublishNoteContent.class);

                if (mPublishNoteContent != null) {
                    if (mPublishNoteContent.getNote_info() != null) {
                        isPublished = true;
                        share(String.valueOf(mPublishNoteContent.getNote_info().getNote_id()));
                        ToastUtils.toastShort("发表成功");

                        // After a successful post, asks for the "finish_micro_work" coin award;
                        // its response returns as ACTION_SHARE_GET_COIN.
                        CoinGet mCoinGet = new CoinGet();
                        HttpUtils.addToPost(mCoinGet, mContext);
                        mCoinGet.setUid(mSp.getUserId(mContext));
                        mCoinGet.setObtain_type("finish_micro_work");
                        RequestFactory.getInstance().postCoinGet(this, mCoinGet, ACTION_SHARE_GET_COIN);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();

        switch (actionId) {
            case ACTION_SHARE_GET_COIN:
                // The coin request is only sent after isPublished was set, so back() here always
                // takes the PUBLISH_SUCCEED path.
                back();
                break;
            case ACTION_SUBMIT_NOTE:
                // A failed post keeps the editor contents and lets the user confirm submit again.
                isPublishing = false;
                ToastUtils.toastShort("连接异常，请检查网络并稍后再试");
                break;
        }
    }

    /**
     * The ShareDialog is built on the first call with that noteId and reused afterwards; its
     * events go to onShareEvent through mListener.
     */
    private void share(String noteId) {
        if (noteId != null) {
            if (!TextUtils.isEmpty(noteId)) {
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this, 5, noteId);
                }

                mShareDialog.setOnShareEvent(mListener);
                mShareDialog.show();
            }
        }
    }

    private void insertImage(Image mImage) {
        // Does nothing until bindData has created the adapter and seeded the list.
        if (mAdapter == null || list == null || list.size() == 0) {
            return;
        }

        // drop a trailing empty text entry before appending the image
        int index = list.size() - 1;
        // Only the last entry is checked: for example [text "abc", image, text ""] becomes [text
        // "abc", image], then the new image and a fresh empty text entry are appended.
        if (list.get(index).getType() == 0) {
            if (TextUtils.isEmpty(list.get(index).getContent())) {
                list.remove(index);
            }
        }

        VideoNote mVideoNote = new VideoNote();
        mVideoNote.setType(1);
        // An Image of type 0 is a local file whose path is uploaded at submit; type 1 already has
        // a remote original and thumbnail, so no path is set and getUploadList skips it.
        if (mImage.getType() == 0) {
            mVideoNote.setPath(mImage.getPath());
        } else if (mImage.getType() == 1) {
            mVideoNote.setUrl(mImage.getOriginal());
            mVideoNote.setDisplay(mImage.getThumbnail());
        }
        list.add(mVideoNote);

        // The list always ends with an empty text entry after an image, so writing can continue
        // below it.
        mVideoNote = new VideoNote();
        mVideoNote.setType(0);
        list.add(mVideoNote);

        // The adapter's adding flag is cleared one second later by MyHandler on CLOSE_ADDING.
        mAdapter.setAddingImage(true);
        mAdapter.notifyDataSetChanged();

        mRecyclerView.scrollToPosition(list.size() - 1);

        mHandler.sendEmptyMessageDelayed(CLOSE_ADDING, 1000);
    }

    /**
     * Adds up the lengths of non-empty text entries and returns true as soon as the sum reaches
     * LIMIT_NUM; images do not count. For example entries of 12 and 18 characters give 30 and
     * pass, while 12 and 17 give 29 and fail.
     */
    private boolean check() {
        int sum = 0;
        if (list == null || list.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 0) {
                    if (list.get(i).getContent() != null) {
                        if (!TextUtils.isEmpty(list.get(i).getContent())) {
                            sum = sum + list.get(i).getContent().length();

                            if (sum >= LIMIT_NUM) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    private boolean checkTitle() {
        // Only a zero-length title is refused, so a title of spaces passes; on refusal a toast
        // asks for a title.
        if (!TextUtils.isEmpty(editTitle.getText().toString())) {
            return true;
        } else {
            ToastUtils.toastShort("请输入标题");
            return false;
        }
    }

    /**
     * Appends a File for every image entry with a non-empty local path, in list order; the list is
     * created only when such an entry exists, so callers can test it for null.
     */
    private void getUploadList() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                if (list.get(i).getPath() != null) {
                    if (!TextUtils.isEmpty(list.get(i).getPath())) {
                        if (uploadList == null) {
                            uploadList = new ArrayList<>();
                        }

                        uploadList.add(new File(list.get(i).getPath()));
                    }
                }
            }
        }
    }

    /**
     * Hands the j-th upload result to the j-th image entry with a local path, the same filter and
     * order as getUploadList, so results must come back in upload order. For example [image A
     * local, text, image remote, image B local] gives result[0] to A and result[1] to B, then
     * publishes.
     */
    private void temp(String[] result) {
        int j = 0;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                if (list.get(i).getPath() != null) {
                    if (!TextUtils.isEmpty(list.get(i).getPath())) {
                        list.get(i).setUrl(result[j]);
                        j++;
                    }
                }
            }
        }

        publish();
    }

    /**
     * Builds the post body: each non-empty text entry sends its content and each image entry sends
     * its URL, both tagged with the entry's type; empty text entries and images without a URL are
     * dropped.
     */
    private void publish() {
        List<com.eltalix.yanxishe.entity.post.Note> data = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 0) {
                if (list.get(i).getContent() != null) {
                    if (!TextUtils.isEmpty(list.get(i).getContent())) {
                        com.eltalix.yanxishe.entity.post.Note mNote = new com.eltalix.yanxishe.entity.post.Note();
                        mNote.setType(list.get(i).getType());
                        mNote.setData(list.get(i).getContent());
                        data.add(mNote);
                    }
                }
            } else if (list.get(i).getType() == 1) {
                if (list.get(i).getUrl() != null) {
                    if (!TextUtils.isEmpty(list.get(i).getUrl())) {
                        com.eltalix.yanxishe.entity.post.Note mNote = new com.eltalix.yanxishe.entity.post.Note();
                        mNote.setType(list.get(i).getType());
                        mNote.setData(list.get(i).getUrl());
                        data.add(mNote);
                    }
                }
            }
        }

        // Carries user, course, teacher, title and content list; the server reply returns to
        // onSuccess or onError as ACTION_SUBMIT_NOTE.
        NotePublish mNotePublish = new NotePublish();
        HttpUtils.addToPost(mNotePublish, mContext);
        mNotePublish.setUser_id(mSp.getUserId(mContext));
        mNotePublish.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
        mNotePublish.setTeacher_id(teacherId);
        mNotePublish.setTitle(editTitle.getText().toString());
        mNotePublish.setList_content(data);

        RequestFactory.getInstance().postPublishNote(this, mNotePublish, ACTION_SUBMIT_NOTE);
    }

    /**
     * Once published, returns PUBLISH_SUCCEED; otherwise asks whether to abandon the edit, and the
     * confirm button reaches onRightChoice as CHOICE_BACK. Any earlier dialog is dismissed first
     * so only one ChoiceDialog is held at a time.
     */
    private void back() {
        if (isPublished) {
            setResult(PUBLISH_SUCCEED, true, null);
        } else {
            if (mSimpleChoiceMaterialDialog != null) {
                mSimpleChoiceMaterialDialog.dismiss();
                mSimpleChoiceMaterialDialog = null;
            }

            mSimpleChoiceMaterialDialog = new ChoiceDialog(mContext);
            mSimpleChoiceMaterialDialog.setNegativeText(mContext.getResources().getString(R.string.cancel));
            mSimpleChoiceMaterialDialog.setPositiveText(mContext.getResources().getString(R.string.sure));
            mSimpleChoiceMaterialDialog.setContent(mContext.getResources().getString(R.string.abandon_edit));
            mSimpleChoiceMaterialDialog.setRequestCode(CHOICE_BACK);
            mSimpleChoiceMaterialDialog.setListener(mListener);
            mSimpleChoiceMaterialDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() and is consumed, so the abandon prompt is not bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called through the generated NoteEditActivityPermissionsDispatcher only once both storage
     * permissions are granted; the course id is passed to the picker as "id".
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void selectPhoto() {
        if (mCourseDetail != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("id", mCourseDetail.getCourse_meta().getCourse_id());

            startNewActivityForResult(ImageSelectorActivity.class, REQUEST_INSERT_IMAGE, mBundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to the dispatcher, which then calls selectPhoto or the denied
        // or never-ask handler.
        NoteEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAsk(PermissionRequest request) {
        KLog.i("showApplaunchRationaleForAsk");
        showRationaleDialog(R.string.permission_storage_tip, request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenie() {
        showMsg(getString(R.string.permission_pic_denie_tip));
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAskAgain() {
        showMsg(getString(R.string.permission_pic_denie_nerver_ask_tip));
    }

    /**
     * Not cancelable, so the user must press a button and request.proceed or request.cancel is
     * always called.
     */
    void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    /**
     * Turns off the adapter's image-adding state after the delay set in insertImage; other message
     * codes are ignored and a missing adapter is skipped.
     */
    private static class MyHandler extends AbsBaseActivityHandler<NoteEditActivity> {

        public MyHandler(NoteEditActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(NoteEditActivity mActivity, Message msg) {
            switch (msg.what) {
                case CLOSE_ADDING:
                    if (mActivity.mAdapter != null) {
                        mActivity.mAdapter.setAddingImage(false);
                    }
                    break;
            }
        }
    }

    /**
     * One instance, created in initData, serves as click, share, choice-dialog and upload-finish
     * listener; being an inner class, it reads and changes the activity's fields directly.
     */
    private class CallBackListener implements View.OnClickListener,
            ShareHelper.OnShareEvent,
            ChoiceDialog.ChoiceListener,
            UploadTask.OnUploadFinish {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_note_edit:
                    back();
                    break;
                case R.id.image_note_edit_add_image:
                case R.id.text_note_edit_add_image:
                    // Images can be added only before publishing; afterwards a toast is shown and
                    // the screen goes back.
                    if (!isPublished) {
                        NoteEditActivityPermissionsDispatcher.selectPhotoWithPermissionCheck(NoteEditActivity.this);
                    } else {
                        ToastUtils.toastShort("您已经完成该老师的作业任务");
                        back();
                    }
                    break;
                case R.id.text_note_edit_preview:
                    if (!isPublished) {
                        if (checkTitle()) {
                            if (list != null) {
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("course", mCourseDetail);
                                mBundle.putString("teacher", teacherId);
                                mBundle.putString("title", editTitle.getText().toString());
                                // The cast holds because bindData creates list as an ArrayList;
                                // the preview gets the current entries, title, course and teacher,
                                // and its result is handled under REQUEST_PREVIEW.
                                mBundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
                                startNewActivityForResult(NotePreviewActivity.class, REQUEST_PREVIEW, mBundle);
                            }
                        }
                    } else {
                        ToastUtils.toastShort("您已经完成该老师的作业任务");
                        back();
                    }

                    break;
                case R.id.text_note_edit_submit:
                    if (!isPublished) {
                        // Checks run in order, text length then title, before the confirm dialog;
                        // the actual upload and post start only in onRightChoice with
                        // CHOICE_PUBLISH.
                        if (check()) {
                            if (checkTitle()) {
                                if (mSimpleChoiceMaterialDialog != null) {
                                    mSimpleChoiceMaterialDialog.dismiss();
                                    mSimpleChoiceMaterialDialog = null;
                                }

                                mSimpleChoiceMaterialDialog = new ChoiceDialog(mContext);
                                mSimpleChoiceMaterialDialog.setNegativeText(mContext.getResources().getString(R.string.cancel));
                                mSimpleChoiceMaterialDialog.setPositiveText(mContext.getResources().getString(R.string.sure));
                                mSimpleChoiceMaterialDialog.setContent(mContext.getResources().getString(R.string
                                        .note_submit_confirm));
                                mSimpleChoiceMaterialDialog.setRequestCode(CHOICE_PUBLISH);
                                mSimpleChoiceMaterialDialog.setListener(mListener);
                                mSimpleChoiceMaterialDialog.show();
                            }
                        } else {
                            ToastUtils.toastShort("你的作业少于" + LIMIT_NUM + "字，需再补充一些哦，加油！");
                        }
                    } else {
                        ToastUtils.toastShort("您已经完成该老师的作业任务");
                        back();
                    }

                    break;
            }
        }

        @Override
        public void onShareEvent(int what, String platform, int share_media) {
            // Any share event whose what is non-zero leads to back(); a zero value is ignored.
            if (what != 0) {
                back();
            }
        }

        @Override
        public void onLeftChoice(int choiceId) {

        }

        @Override
        public void onRightChoice(int choiceId) {
            switch (choiceId) {
                case CHOICE_BACK:
                    // The user confirmed abandoning the edit, so the screen returns
                    // PUBLISH_CANCEL.
                    setResult(PUBLISH_CANCEL, true, null);
                    break;
                case CHOICE_PUBLISH:
                    // The flag is set before any work, so a second confirm while uploading or
                    // posting only shows a toast instead of starting another upload or post.
                    if (!isPublishing) {
                        isPublishing = true;
                        getUploadList();
                        // With no local images the note is posted at once; otherwise a loading
                        // indicator shows while UploadTask runs, and onUploadFinish continues the
                        // chain.
                        if (uploadList == null) {
                            publish();
                        } else {
                            showLoading();
                            UploadTask mFileUploadTask = new UploadTask(uploadList, mListener);
                            mFileUploadTask.start();
                        }
                    } else {
                        ToastUtils.toastShort("正在提交，请稍后");
                    }

                    break;
            }
        }

        @Override
        public void onUploadFinish(String[] result) {
            LogUtils.myLog("onUploadFinish", result);
            temp(result);
        }
    }
}
