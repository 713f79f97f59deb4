/*
 * Shows one note from the fragment arguments and lets the user copy, edit, delete, like or add it,
 * or move the video to the note's position. show() attaches the fragment with its arguments.
 * initData reads the NoteDetails and calls refreshContent, and bindListener routes every tap and
 * long press through one CallBackListener. Each request is sent through RequestExecutor with an
 * integer type. NetCallback uses that type to change the shared NoteBean, refresh the labels and
 * post refresh Intents on RxBus. An edit comes back through onActivityResult, which copies the new
 * title and content into details and redraws.
 */
package com.eltalix.yanxishe.modules.course.notes;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ClickUtil;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.notes.api.NotesRequestApi;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteDetails;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteVideo;
import com.eltalix.yanxishe.modules.course.notes.entity.WriteNotesExtra;
import com.eltalix.yanxishe.modules.course.notes.widget.BaseNotesLayout;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.HashMap;

public class NotesDetailsFragment extends BaseNotesFragment {

    /**
     * Created in initData. Every request method checks it for null before use and sends nothing
     * otherwise.
     */
    protected NotesRequestApi noteApi;

    /**
     * One instance serves every clickable view. It is null until initData runs.
     */
    private CallBackListener listener;

    /**
     * Adds the fragment only when none with the tag "NotesDetailsFragment" is attached, so
     * repeated calls don't stack copies. A null manager does nothing.
     */
    public static void show(FragmentManager fragmentManager, NoteDetails noteDetails) {
        if (fragmentManager != null && fragmentManager.findFragmentByTag("NotesDetailsFragment") == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The same slide-in and slide-out pair is used for both the add and the back-stack
            // pop.
            ft.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out, R.anim
                    .fragment_right_in, R.anim.fragment_right_out);
            NotesDetailsFragment notesDetailsFragment = new NotesDetailsFragment();
            Bundle extras = new Bundle();
            extras.putSerializable("extra_note_details", noteDetails);
            notesDetailsFragment.setArguments(extras);
            ft.add(R.id.note_framelayout, notesDetailsFragment, "NotesDetailsFragment");
            // The back-stack entry is skipped when the transaction forbids it. In that case the
            // back key won't remove the fragment.
            if (ft.isAddToBackStackAllowed()) {
                ft.addToBackStack("NotesDetailsFragment");
            }
            ft.commit();
        }
    }

    private ImageView backView;
    private ImageView deleteView;
    private ImageView writeView;
    private TextView titleView;
    private AppCompatTextView timeView;
    private TextView instructNameView;
    private TextView userView;
    private TextView dateView;
    private TextView contentView;
    private ViewGroup bottomLayout;
    private TextView likeView;
    private TextView addView;

    /**
     * The note on screen. NetCallback and onActivityResult change it in place, so the views can be
     * redrawn without reloading.
     */
    private NoteDetails details;
    /**
     * Set only when the host activity implements NotesListCallBack. If it doesn't, switchVideo
     * does nothing.
     */
    private BaseNotesLayout.NotesListCallBack callback;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notes_details, null);
    }

    @Override
    protected void initView(View view) {
        backView = view.findViewById(R.id.iv_back);
        deleteView = view.findViewById(R.id.iv_delete);
        writeView = view.findViewById(R.id.iv_write);

        titleView = view.findViewById(R.id.tv_notes_title);
        timeView = view.findViewById(R.id.tv_time);
        DensityUtils instance = DensityUtils.getInstance();
        // The sizes are converted to pixels first, so the unit is PX. The text scales between 10dp
        // and 12dp in 1dp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeView, instance.dpToPx
                (10.0F), instance.dpToPx(12.0F), instance.dpToPx(1.0F), TypedValue.COMPLEX_UNIT_PX);
        userView = view.findViewById(R.id.tv_user);
        dateView = view.findViewById(R.id.tv_date);
        contentView = view.findViewById(R.id.tv_notes_content);
        // 隐藏时间
        TextView instruct_time_view = view.findViewById(R.id.tv_instruct_time);
        instruct_time_view.setVisibility(View.GONE);
        instructNameView = view.findViewById(R.id.tv_instruct_name);
        instructNameView.setTextColor(Color.parseColor("#ffffff"));

        likeView = view.findViewById(R.id.tv_like);
        addView = view.findViewById(R.id.tv_add);
        bottomLayout = view.findViewById(R.id.layout_bottom);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseNotesLayout.NotesListCallBack) {
            callback = (BaseNotesLayout.NotesListCallBack) context;
        }
    }

    @Override
    protected void initData() {
        listener = new CallBackListener();
        noteApi = ServiceFactory.getInstance().create(NotesRequestApi.class);

        // Requires the arguments to have been set, as show() does. details may still be null, and
        // refreshContent then changes nothing.
        details = (NoteDetails) getArguments().getSerializable("extra_note_details");
        refreshContent();
    }

    /**
     * Live notes hide the progress time and show the course title. Other notes show the time and
     * the video title. A title replaces the text only when it is non-empty, so an empty one keeps
     * the earlier text. A null NoteBean leaves every text field and label untouched.
     */
    private void refreshContent() {
        if (details != null) {
            if (details.isLive()) {
                timeView.setVisibility(View.GONE);
                NoteVideo noteVideo = details.getNoteVideo();
                if (noteVideo != null) {
                    if (!TextUtils.isEmpty(noteVideo.getCourse_title())) {
                        instructNameView.setText(noteVideo.getCourse_title());
                    }
                }
            } else {
                timeView.setVisibility(View.VISIBLE);
                NoteVideo noteVideo = details.getNoteVideo();
                if (noteVideo != null) {
                    if (!TextUtils.isEmpty(noteVideo.getVideo_title())) {
                        instructNameView.setText(noteVideo.getVideo_title());
                    }
                }
            }

            // The owner gets the delete and edit icons. Anyone else gets the bottom bar holding
            // like and add.
            if (details.isMy()) {
                bottomLayout.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                writeView.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
                writeView.setVisibility(View.GONE);
            }
            NoteBean bean = details.getNoteBean();
            if (bean != null) {
                // An empty title hides the whole title view rather than showing a blank line.
                if (TextUtils.isEmpty(bean.getNote_title())) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(bean.getNote_title());
                }
                contentView.setText(bean.getNote_content());
                timeView.setText(bean.gotSchoolProgressTime());
                userView.setText(bean.getUser_name());
                dateView.setText(bean.getUpdate_time());

                updateAddState();
                updatePraiseState();
            }
        }
    }

    /**
     * Sets the label from the bean's add flag. It runs after refreshContent and after a successful
     * add or cancel in NetCallback.
     */
    private void updateAddState() {
        if (details != null) {
            if (details.getNoteBean() != null) {
                if (details.getNoteBean().isAdd()) {
                    addView.setText(R.string.notes_had_add);
                } else {
                    addView.setText(R.string.notes_add);
                }
            }
        }
    }

    /**
     * Sets the label from the bean's thumb flag. It runs after refreshContent and after a
     * successful like.
     */
    private void updatePraiseState() {
        if (details != null) {
            if (details.getNoteBean() != null) {
                if (details.getNoteBean().isThumb()) {
                    likeView.setText(R.string.notes_had_praise);
                } else {
                    likeView.setText(R.string.notes_praise);
                }
            }
        }
    }

    @Override
    protected void bindData() {
    }

    /**
     * Uses listener and details, which initData creates, so this must run after initData.
     */
    @Override
    protected void bindListener() {
        backView.setOnClickListener(listener);
        deleteView.setOnClickListener(listener);
        writeView.setOnClickListener(listener);
        likeView.setOnClickListener(listener);
        addView.setOnClickListener(listener);
        // The time label is wired only when the page type equals 200. Otherwise switchVideo can't
        // be reached from this screen.
        if (details != null && details.getPageType() == 200) {
            timeView.setOnClickListener(listener);
        }
        // A long press on the content copies it (see copyContent).
        contentView.setOnLongClickListener(listener);
    }

    /**
     * Puts the note content on the clipboard as plain text and confirms with a toast. Nothing
     * happens when details or its bean is null.
     */
    private void copyContent() {
        if (details != null) {
            if (details.getNoteBean() != null) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context
                        .CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("复制笔记", details.getNoteBean()
                        .getNote_content());
                cm.setPrimaryClip(clipData);
                ToastUtil.show("复制成功");
            }
        }
    }

    /**
     * The callback must also be a VideoNotesCallBack. It receives the note's video id and progress
     * in milliseconds so the host can jump to that point.
     */
    private void switchVideo() {
        if (callback != null && details != null) {
            NoteVideo noteVideo = details.getNoteVideo();
            NoteBean noteBean = details.getNoteBean();
            if (noteVideo != null && noteBean != null && callback instanceof BaseNotesLayout
                    .VideoNotesCallBack) {
                ((BaseNotesLayout.VideoNotesCallBack) callback).switchVideoByNote(noteVideo
                        .getVideo_id(), noteBean.getProgress_millis());
            }
        }
    }

    /**
     * bean must be non-null, because isLive is read without a check. The page type is 11 for live
     * notes and 10 otherwise. The host's requested orientation is also passed, which requires
     * mContext to be an AbsBaseActivity. Request code 100 is the one onActivityResult handles.
     */
    public void startWriteNotes(NoteDetails bean) {
        if (mContext != null) {
            WriteNotesExtra extra = new WriteNotesExtra(bean);
            Bundle bundle = new Bundle();
            if (bean.isLive()) {
                bundle.putInt("extra_note_page_type", 11);
            } else {
                bundle.putInt("extra_note_page_type", 10);
            }
            bundle.putSerializable("extra_write_notes", extra);
            bundle.putSerializable("extra_write_orientation", ((AbsBaseActivity)
                    mContext).getRequestedOrientation());
            Intent intent = new Intent(mContext, WriteNotesActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * The id comes from NoteDetails.getNoteId(details). An empty id sends no request. Type 1 tells
     * NetCallback this was a delete.
     */
    private void deleteNote() {
        String note_id = NoteDetails.getNoteId(details);
        if (noteApi != null && !TextUtils.isEmpty(note_id)) {
            showLoading();
            RequestExecutor.execute(noteApi.deleteNote(note_id), new NetCallback()
                    .bind(this), 1, true);
        }
    }

    /**
     * The current add flag picks the request: cancel (type 4) when added, add (type 3) when not.
     * The flag and label change only in NetCallback on success, so a failed request leaves them as
     * they were. The tracker event is recorded even when noteApi is null.
     */
    private void toggleAdd() {
        NoteBean bean = NoteDetails.getNoteBean(details);
        if (bean != null) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("page", "detail");
            if (bean.isAdd()) {
                if (noteApi != null) {
                    showLoading();
                    RequestExecutor.execute(noteApi.operateNote(bean.getNote_id(), "cancel_add"), new NetCallback()
                            .bind(this), 4, true);
                }
                maps.put("action", "cancle_add");
            } else {
                if (noteApi != null) {
                    showLoading();
                    RequestExecutor.execute(noteApi.operateNote(bean
                            .getNote_id(), "add"), new NetCallback()
                            .bind(this), 3, true);
                }
                maps.put("action", "add");

            }
            EventTracker.onNoteAddClick(maps);
        }
    }

    /**
     * Liking is one-way. An already-liked note only shows the toast and sends nothing. Otherwise a
     * type 2 request goes out.
     */
    private void like() {
        NoteBean bean = NoteDetails.getNoteBean(details);
        if (bean != null) {
            if (bean.isThumb()) {
                ToastUtil.show(R.string.notes_had_praise);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("page", "detail");
                EventTracker.onNoteLikeClick(map);

                if (noteApi != null) {
                    showLoading();
                    RequestExecutor.execute(noteApi.operateNote(bean.getNote_id(), "like"), new NetCallback()
                            .bind(this), 2, true);
                }
            }
        }
    }

    /**
     * Handles only RESULT_OK with request code 100. Just the title and content are copied into the
     * existing bean, and its other fields stay as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是写笔记返回的内容
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                NoteBean bean = (NoteBean) data.getSerializableExtra("extra_note_bean");
                if (details != null && details.getNoteBean() != null && bean != null) {
                    details.getNoteBean().setNote_content(bean.getNote_content());
                    details.getNoteBean().setNote_title(bean.getNote_title());
                }
                // Runs even when no bean came back, so the views are redrawn from the current
                // details.
                refreshContent();
            }
        }
    }

    private class CallBackListener implements View.OnClickListener, View.OnLongClickListener {

        @Override
        public void onClick(View v) {
            // Taps that ClickUtil reports as fast are dropped before dispatch. Long presses don't
            // pass through this check.
            if (ClickUtil.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_back:
                    back();
                    break;
                case R.id.iv_write:
                    EventTracker.onNoteEditClick();
                    startWriteNotes(details);
                    break;
                case R.id.iv_delete:
                    // Deleting needs confirmation. onAny fires for both buttons, and only POSITIVE
                    // starts the request.
                    new MaterialDialog.Builder(mContext).content("是否确认删除")
                            .positiveText("确定")
                            .negativeText("取消").onAny((dialog, which) -> {
                                if (which == DialogAction.POSITIVE) {
                                    EventTracker.onNoteDeleteConfirm();
                                    deleteNote();
                                }
                            }).show();
                    break;
                case R.id.tv_like:
                    like();
                    break;
                case R.id.tv_add:
                    toggleAdd();
                    break;
                case R.id.tv_time:
                    EventTracker.onNoteTimeClick();
                    switchVideo();
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.tv_notes_content:
                    copyContent();
                    break;
            }
            // Returns true for every long press, so the content view consumes it whether or not
            // its id matched.
            return true;
        }
    }

    // type：1 删除，2 点赞，3 添加，4 取消添加
    private class NetCallback extends BaseCallback<EmptNetData> {

        /**
         * Every branch first hides the loading view. A delete (1) closes the screen and posts
         * "receiver_action_refresh", which reloads both lists in NotesFragment. A like (2) posts
         * "receiver_action_refresh_choice", which reloads only the featured list. Add (3) and
         * cancel (4) flip the bean's flag, update the label and post the full refresh.
         */
        @Override
        public void onSuccess(int type, EmptNetData data) {
            hideLoadingProgress();
            if (type == 1) {
                back();
                Intent refresh = new Intent("receiver_action_refresh");
                RxBus.getInstance().post(refresh);
            } else if (type == 2) {
                details.getNoteBean().thumb();
                updatePraiseState();
                Intent refreshChoice = new Intent("receiver_action_refresh_choice");
                RxBus.getInstance().post(refreshChoice);
                ToastUtil.show(R.string.notes_had_praise);
            } else if (type == 3) {
                details.getNoteBean().add();
                updateAddState();
                Intent refresh = new Intent("receiver_action_refresh");
                RxBus.getInstance().post(refresh);
                ToastUtil.show(R.string.notes_had_add);
            } else if (type == 4) {
                details.getNoteBean().cancleAdd();
                updateAddState();
                Intent refresh = new Intent("receiver_action_refresh");
                RxBus.getInstance().post(refresh);
                ToastUtil.show(R.string.notes_add_cancle);
            }
        }

        @Override
        public void onFail(int type, Throwable e) {
            hideLoadingProgress();
        }
    }
}
