/*
 * Lists the replies to one note, passed in as the "note" extra, with pull-to-refresh and paged
 * loading when the list is scrolled to its end. refresh resets page to 0 and requests with
 * ACTION_REFRESH; update increments page and requests with ACTION_LOAD. onSuccess replaces or
 * appends the list according to that action id, and onError clears the pending flag and, for a
 * load, undoes the page increment. The isRefreshing and isLoading flags keep a second request of
 * the same kind from starting while one is pending. Writing a reply opens SubmitActivity, a
 * returned comment is inserted at the top, and the back controls report whether any reply was
 * added.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.SubmitActivity;
import com.eltalix.yanxishe.adapter.NoteCommentAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.NoteComment;
import com.eltalix.yanxishe.entity.content.NoteCommentContent;
import com.eltalix.template.widget.BackButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***********************************************************************
 * Module:   NoteCommentActivity.java
 * Purpose:  Defines the Class NoteCommentActivity
 ***********************************************************************/
public class NoteCommentActivity extends AbsBaseActivity {
    /**
     * Request code for SubmitActivity; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_UPDATE_COMMENT = 1;

    /**
     * Result codes set by back: 1 once any reply was added in this session, otherwise 2.
     */
    public static final int RESULT_NEW_COMMENT = 1, RESULT_NO_NEW_COMMENT = 2;

    /**
     * Action ids passed to getNoteComment and dispatched on in onSuccess and onError.
     */
    public static final int ACTION_REFRESH = 1, ACTION_LOAD = 2;

    private BackButton mBackButton;

    private TextView textComment, textNo;

    private Note mNote;

    private CallBackListener mListener;

    // *************** swipe父视图 ********************

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Each flag is raised when a request of its kind is sent and cleared in onSuccess or onError;
     * while raised, a new request of that kind is skipped.
     */
    private boolean isRefreshing = false, isLoading = false;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    private HorizontalDividerItemDecoration mItemDecoration;

    // *************** 适配器 ********************

    private List<NoteComment> list;

    private NoteCommentAdapter mAdapter;

    // *************** 数据 ********************

    private boolean isNewComment = false;

    /**
     * Zero-based index of the last page requested: 0 after refresh, then one higher for each load.
     */
    private int page = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_note_comment);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_note_comment);
        textComment = (TextView) findViewById(R.id.text_note_comment);
        textNo = (TextView) findViewById(R.id.text_note_comment_no);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_note_comment);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_note_comment);
    }

    @Override
    protected void initData() {
        // Every request and the reply screen use this note's id.
        mNote = (Note) getIntent().getExtras().getSerializable("note");

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.c09_divider_color)
                .sizeResId(R.dimen.divider)
                .build();

        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);

        // The first page is fetched as a refresh, so a successful response also creates the list
        // and the adapter.
        refresh();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textComment.setOnClickListener(mListener);

        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);
    }

    // ************************************** 操作回调 ****************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 12: result code returned by SubmitActivity after a reply was posted
        if (requestCode == REQUEST_UPDATE_COMMENT && resultCode == 12
                && data != null && data.getExtras() != null) {
            // Set even when the list is not built yet, so back still reports RESULT_NEW_COMMENT.
            isNewComment = true;

            if (list != null) {
                // Inserted at position 0 so the new reply appears at the top; it also hides the
                // empty-state text.
                list.add(0, (NoteComment) data.getExtras().getSerializable("comment"));
                textNo.setVisibility(View.GONE);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(String body, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(body, headers, url, actionId);

        switch (actionId) {
            case ACTION_REFRESH: {
                // Cleared before parsing, so a response that fails to parse still stops the
                // spinner and allows the next pull.
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                NoteCommentContent mNoteCommentContent = mGsonUtils
                        .handleResult(body, NoteCommentContent.class);

                // Any null along this chain leaves the current list and adapter unchanged.
                if ((mNoteCommentContent != null) && (mNoteCommentContent.getData() != null) && (mNoteCommentContent.getData().getReply_list() != null)) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The list is emptied and refilled rather than replaced, because the adapter
                    // holds this instance.
                    list.clear();
                    list.addAll(mNoteCommentContent.getData().getReply_list());

                    // An empty first page shows the "no comments" text.
                    if (list.size() == 0) {
                        textNo.setVisibility(View.VISIBLE);
                    } else {
                        textNo.setVisibility(View.GONE);
                    }

                    if (mAdapter == null) {
                        mAdapter = new NoteCommentAdapter(list, mContext);
                        mRecyclerView.setAdapter(mAdapter);
                    }

                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
            case ACTION_LOAD: {
                // Cleared first, so an unusable page still allows another load on the next scroll;
                // page keeps its increased value in that case.
                isLoading = false;

                NoteCommentContent mNoteCommentContent = mGsonUtils
                        .handleResult(body, NoteCommentContent.class);

                // Appends only after a refresh has created the list; otherwise the returned page
                // is dropped.
                if ((mNoteCommentContent != null) && (mNoteCommentContent.getData() != null) && (mNoteCommentContent.getData().getReply_list() != null) && (list != null)) {
                    list.addAll(mNoteCommentContent.getData().getReply_list());

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);

        switch (actionId) {
            case ACTION_REFRESH: {
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            }
            case ACTION_LOAD: {
                // Undoing the increment makes the next load request the same page again; the guard
                // keeps page at 0 or above.
                if (page > 0) {
                    page--;
                }

                isLoading = false;
                break;
            }
        }
    }

    // **************************************** 刷新加载 ****************************************
    private void refresh() {
        // After this reset the next load requests page 1.
        page = 0;
        mRequestFactory.getNoteComment(this, new String[]{
                String.valueOf(mNote.getNote_id()), String.valueOf(page)
        }, ACTION_REFRESH);

        isRefreshing = true;
    }

    private void update() {
        // Example: after a refresh (page 0) the first load requests page 1; if it fails, onError
        // sets page back to 0 and the next scroll retries page 1.
        page++;
        mRequestFactory.getNoteComment(this, new String[]{
                String.valueOf(mNote.getNote_id()), String.valueOf(page)
        }, ACTION_LOAD);

        isLoading = true;
    }

    // **************************************** 关闭页面 ****************************************
    private void back() {
        // isNewComment is set only in onActivityResult, when SubmitActivity returns a comment.
        if (isNewComment) {
            setResult(RESULT_NEW_COMMENT, true, null);
        } else {
            setResult(RESULT_NO_NEW_COMMENT, true, null);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the result is set through back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***********************************************************************
     * Module: NoteCommentActivity.java
     * Purpose: Defines the Class CallBackListener
     ***********************************************************************/
    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener,
            SwipeRefreshLayout.OnRefreshListener {
        @Override
        @Instrumented
        public void onClick(View mView) {
            VdsAgent.onClick(this, mView);
            switch (mView.getId()) {
                case R.id.back_note_comment:
                    back();
                    break;
                case R.id.text_note_comment:
                    Bundle mBundle = new Bundle();
                    // Bundle read by SubmitActivity; its result comes back to onActivityResult
                    // under REQUEST_UPDATE_COMMENT.
                    mBundle.putInt("type", 4);
                    mBundle.putString("title", "评论");
                    mBundle.putString("data", String.valueOf(mNote.getNote_id()));

                    startNewActivityForResult(SubmitActivity.class, REQUEST_UPDATE_COMMENT, mBundle);
                    break;
            }
        }

        @Override
        public void onRefresh() {
            // Pulls are ignored while a refresh is pending.
            if (!isRefreshing) {
                refresh();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Loads the next page only when no load is pending, scrolling has stopped, the list
            // has items and its last item is fully visible. Example: with 20 items, update runs
            // once the item at position 19 is completely on screen after the scroll settles.
            if (!isLoading) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((list != null) && (list.size() != 0)) {
                        if (mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                            update();
                        }
                    }
                }
            }
        }
    }
}
