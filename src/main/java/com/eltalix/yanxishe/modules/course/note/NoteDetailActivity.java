/*
 * Shows one note. It reads a note id from the launching intent, requests the note's details, and
 * once the response arrives fills the header views and loads the note's content into a web view.
 * One click listener handles back, share, comment and praise. A praise updates the model and views
 * at once, then posts to the server, and onError undoes those changes if that request fails.
 * Returning from the comment screen with RESULT adds one to the reply count, and leaving passes
 * the possibly changed note back to the caller.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.content.NoteDetailContent;
import com.eltalix.yanxishe.entity.post.PraiseNote;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.web.BaseJsInterface;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.Map;

/**
 * 笔记详情界面
 */

public class NoteDetailActivity extends AbsBaseActivity {

    /**
     * Note id taken from the "id" extra; Bundle.getInt gives 0 when that key is missing.
     */
    private int id;

    /**
     * Null until the GET_DETAIL response parses, so share, comment, praise and back all check it
     * before use.
     */
    private Note mNote;

    /**
     * Shared by the back button, the three action layouts and the share dialog.
     */
    private CallBackListener mListener;

    private ShareDialog mShareDialog;

    /**
     * Action ids passed to the request factory and matched again in onSuccess and onError to tell
     * responses apart.
     */
    public static final int GET_DETAIL = 1;

    public static final int ACTION_PRAISE_NOTE = 2;

    /**
     * Request code for the comment screen; RESULT is the result code expected from it and also the
     * code back() hands to this screen's caller.
     */
    public static final int REQUEST_UPDATE_NOTE = 1;

    public static final int RESULT = 1;

    private BackButton mBackButton;

    private TextView textTitle;

    private CircleImageView imageAvatar;

    private TextView textName;

    private TextView textTime;

    private LinearLayout layoutPraise;

    private LinearLayout layoutShare;

    private LinearLayout layoutComment;

    private TextView textComment;

    private ImageView imagePraise;

    private EltalixWebView mWebView;

    private TextView textPraise;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_note_detail);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_note_detail);
        textTitle = (TextView) findViewById(R.id.text_note_detail_title);
        imageAvatar = (CircleImageView) findViewById(R.id.image_note_detail_avatar);
        textName = (TextView) findViewById(R.id.text_note_detail_name);
        textTime = (TextView) findViewById(R.id.text_note_detail_time);
        layoutPraise = (LinearLayout) findViewById(R.id.layout_note_detail_praise);
        layoutShare = (LinearLayout) findViewById(R.id.layout_note_detail_share);
        layoutComment = (LinearLayout) findViewById(R.id.layout_note_detail_comment);
        textComment = (TextView) findViewById(R.id.text_note_detail_comment);
        imagePraise = (ImageView) findViewById(R.id.image_note_detail_praise);
        mWebView = (EltalixWebView) findViewById(R.id.webview_note_detail);
        textPraise = (TextView) findViewById(R.id.text_note_detail_praise);
        textComment = (TextView) findViewById(R.id.text_note_detail_comment);
    }

    @Override
    protected void initData() {
        // Without extras there is no note id to load, so the activity finishes and returns before
        // the listener is created.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        id = getIntent().getExtras().getInt("id");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // The id goes as the only string argument; the reply comes back through onSuccess with
        // GET_DETAIL.
        mRequestFactory.getNoteDetail(this, new String[]{String.valueOf(id)}, GET_DETAIL);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        layoutPraise.setOnClickListener(mListener);
        layoutShare.setOnClickListener(mListener);
        layoutComment.setOnClickListener(mListener);
        // The web view's JavaScript bridge is tied to this activity, so page scripts act on this
        // screen.
        mWebView.setJsInterface(new BaseJsInterface(mWebView) {
            @Override
            public AbsBaseActivity getActivity() {
                return NoteDetailActivity.this;
            }
        }, EltalixWebView.BRIDGE_NAME);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through back() as well, so the caller still receives the
        // updated note.
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT from the comment screen means one comment was added, so the model and the label
        // both go up by one, e.g. "4" becomes "5"; both must hold plain integers for parseInt.
        if (requestCode == REQUEST_UPDATE_NOTE && resultCode == RESULT) {
            mNote.setReply_num(String.valueOf(Integer.parseInt(mNote.getReply_num()) + 1));
            textComment.setText(String.valueOf(Integer.parseInt(textComment.getText().toString()) + 1));
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case GET_DETAIL:
                // If parsing yields nothing or the note info is absent, mNote stays null and the
                // views keep their layout defaults.
                NoteDetailContent mContent = mGsonUtils.handleResult(response, NoteDetailContent.class);
                if (mContent != null && mContent.getNote_info() != null) {
                    mNote = mContent.getNote_info();
                    initUI();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_PRAISE_NOTE:
                // The praise did not go through, so the model, icon, count and colour go back.
                if (mNote != null && mNote.getIs_praise() == 1) {
                    mNote.setIs_praise(0);
                    // Mirrors the click path's increment, e.g. a count of "8" goes back to "7".
                    mNote.setPraise_num(String.valueOf(Integer.parseInt(mNote.getPraise_num()) - 1));
                    imagePraise.setBackgroundResource(R.mipmap.note_praise_no);
                    textPraise.setText(String.valueOf(Integer.parseInt(textPraise.getText().toString()) - 1));
                    textPraise.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }
    }

    /**
     * Listens for clicks and share events; the share callback does nothing.
     */
    private class CallBackListener implements View.OnClickListener, ShareHelper.OnShareEvent {

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_note_detail:
                    back();
                    break;
                case R.id.layout_note_detail_share:
                    if (mNote != null) {
                        share(String.valueOf(mNote.getNote_id()));
                    }
                    break;
                case R.id.layout_note_detail_comment:
                    if (mNote != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("note", mNote);
                        startNewActivityForResult(NoteCommentActivity.class, REQUEST_UPDATE_NOTE, mBundle);
                    }
                    break;
                case R.id.layout_note_detail_praise:
                    // Runs only while not yet praised, so repeated taps count once; the view
                    // changes before the request, and onError reverses them if the post fails.
                    if (mNote != null && mNote.getIs_praise() == 0) {
                        mNote.setIs_praise(1);
                        mNote.setPraise_num(String.valueOf(Integer.parseInt(mNote.getPraise_num()) + 1));
                        imagePraise.setBackgroundResource(R.mipmap.note_praise);
                        textPraise.setText(String.valueOf(Integer.parseInt(textPraise.getText().toString()) + 1));
                        textPraise.setTextColor(getResources().getColor(R.color.c18_themes_color));
                        PraiseNote mPraiseNote = new PraiseNote();
                        // Common post fields are added by HttpUtils.addToPost before the user id
                        // and note id are set on the request body.
                        HttpUtils.addToPost(mPraiseNote, mContext);
                        mPraiseNote.setUser_id(mSp.getUserId(mContext));
                        mPraiseNote.setNote_id(mNote.getNote_id());
                        mRequestFactory.postPraiseNote(NoteDetailActivity.this, mPraiseNote, ACTION_PRAISE_NOTE);
                    }
                    break;
            }
        }

        @Override
        public void onShareEvent(int eventId, String shareMedia, int type) {

        }
    }

    private void initUI() {
        if (mNote != null) {
            // The avatar loads only when a non-empty URL is given; otherwise the view keeps what
            // the layout shows.
            if (mNote.getAuthor_head_image() != null && !TextUtils.isEmpty(mNote.getAuthor_head_image())) {
                ImageLoaderUtils.loadImage(mContext, mNote.getAuthor_head_image(), imageAvatar, R.mipmap.ic_avatar_light);
            }
            textTitle.setText(mNote.getTitle());
            textName.setText(mNote.getAuthor_name());
            textTime.setText(mNote.getTime());
            textComment.setText(mNote.getReply_num());
            textPraise.setText(mNote.getPraise_num());
            // An is_praise value other than 0 or 1 leaves the icon and text colour as they were.
            if (mNote.getIs_praise() == 1) {
                imagePraise.setBackgroundResource(R.mipmap.note_praise);
                textPraise.setTextColor(getResources().getColor(R.color.c18_themes_color));
            } else if (mNote.getIs_praise() == 0) {
                imagePraise.setBackgroundResource(R.mipmap.note_praise_no);
                textPraise.setTextColor(getResources().getColor(R.color.black));
            }
            setWebView();
        }
    }

    private void setWebView() {
        // Passes the note's content string to the web view's loadOringData.
        mWebView.loadOringData(mNote.getContent());
    }

    private void share(String noteId) {
        // A null or empty id opens no dialog.
        if (noteId == null || TextUtils.isEmpty(noteId)) return;
        // The dialog is built once and reused, so later calls keep the note id it was first given.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this, 5, noteId);
        }
        mShareDialog.setOnShareEvent(mListener);
        mShareDialog.show();
    }

    private void back() {
        // With a loaded note, the note goes back under the "note" key with RESULT; if no note ever
        // loaded, the activity only finishes.
        if (mNote != null) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("note", mNote);
            setResult(RESULT, true, mBundle);
        } else {
            finish();
        }
    }
}
