/*
 * Lists notes page by page: either a teacher's notes for one course or the user's own, as the type
 * extra chooses. refresh and load send the page number, and onSuccess and onError, keyed by
 * REFRESH or LOAD, replace or extend the list or undo the page step. The inner CallBackListener
 * handles the back button, pull-to-refresh, scrolling to the last row (which loads more) and note
 * taps. A tap opens NoteDetailActivity, and onActivityResult copies the counts it returns into the
 * matching row.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.NoteListAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.content.NoteListContent;
import com.eltalix.template.widget.BackButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoteListActivity extends AbsBaseActivity {

    /**
     * 讲师的笔记
     */
    public static final int TYPE_TEACHER = 1;

    /**
     * 我的笔记
     */
    public static final int TYPE_MINE = 2;

    /**
     * Request code for NoteDetailActivity; onActivityResult acts only on this code together with
     * result code 1.
     */
    public static final int REQUEST_UPDATE_NOTE = 1;



    /**
     * Action ids sent with each request and switched on in onSuccess and onError.
     */
    public static final int REFRESH = 1;
    public static final int LOAD = 2;


    private BackButton mBackButton;
    private TextView textTitle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;


    private NoteListAdapter mAdapter;
    private CallBackListener mListener;
    private LinearLayoutManager mLinearLayoutManager;


    /**
     * 1: 讲师笔记
     * 2: 我的笔记
     */
    private int type;
    /**
     * 课程
     */
    private CourseDetail mCourseDetail;
    /**
     * 讲师id
     */
    private String teacherId;


    /**
     * Created by the first successful refresh, then cleared and refilled in place.
     */
    private List<Note> list;
    /**
     * loadmore
     */
    private int page = 1;
    /**
     * Each flag is set when its request goes out and cleared in onSuccess and onError for its
     * action.
     */
    private boolean isRefreshing = false;
    private boolean isLoading = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_note_list);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_teacher_note);
        textTitle = (TextView) findViewById(R.id.text_teacher_note_title);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_teacher_note);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_teacher_note);
    }

    @Override
    protected void initData() {
        // The extras must be present and hold type; the course and teacher id are read only for
        // TYPE_TEACHER, the case where refresh and load send them.
        type = this.getIntent().getExtras().getInt("type");
        if(type == 1) {
            mCourseDetail = (CourseDetail) this.getIntent().getExtras().getSerializable("course");
            teacherId = this.getIntent().getExtras().getString("teacher");
        }
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        if(type == TYPE_TEACHER){
            textTitle.setText("同学的作业");
        }else if(type == TYPE_MINE){
            textTitle.setText("我的作业");
        }
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build());
        // The first request goes out here; the adapter itself is built only when that refresh
        // succeeds.
        if (!isRefreshing){
            refresh();
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen with code 1 and a Note under the key note are
        // applied.
        if (requestCode == REQUEST_UPDATE_NOTE && resultCode == 1){
            if (data == null || data.getExtras() == null){
                return;
            }
            Note mNote = (Note) data.getExtras().getSerializable("note");
            if (mNote == null){
                return;
            }
            // Rows match by note id: the first match gets the returned reply count, praise count
            // and praise state, and the loop stops.
            for (int i = 0; i < list.size(); i++) {
                if (mNote.getNote_id() == list.get(i).getNote_id()){
                    list.get(i).setReply_num(mNote.getReply_num());
                    list.get(i).setPraise_num(mNote.getPraise_num());
                    list.get(i).setIs_praise(mNote.getIs_praise());
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId){
            case REFRESH:
                this.isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                NoteListContent mContent = mGsonUtils.handleResult(response, NoteListContent.class);
                if (list == null){
                    list = new ArrayList<>();
                }
                list.clear();
                // A failed parse still clears the list, so the screen shows no rows rather than
                // stale ones.
                if (mContent != null && mContent.getNote_list() != null){
                    list.addAll(mContent.getNote_list());
                }
                // The adapter is created once, on the first successful refresh, with list and with
                // mListener for note taps.
                if (mAdapter == null){
                    mAdapter = new NoteListAdapter(list,mContext);
                    mAdapter.setOnNoteClicked(mListener);
                    mRecyclerView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case LOAD:
                this.isLoading = false;
                NoteListContent mContent2 = mGsonUtils.handleResult(response, NoteListContent.class);
                // An empty page means no more notes, so the step from load is undone. Refresh asks
                // for page 0, load raises it to 1, and an empty reply sets it back to 0, so the
                // next scroll to the bottom asks for page 1 again.
                if (mContent2 ==null || mContent2.getNote_list() ==null || mContent2.getNote_list().size() ==0){
                    if (page > 0){
                        page--;
                    }
                }else if (list !=null) {
                    list.addAll(mContent2.getNote_list());
                }
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId){
            case REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case LOAD:
                this.isLoading = false;
                // Undoes the step from load so the failed page is requested again on the next
                // scroll to the bottom.
                if (page > 0){
                    page--;
                }
                break;
        }
    }

    /**
     * Paging starts at page 0 here. TYPE_TEACHER sends the course id, teacher id and page, while
     * TYPE_MINE sends only the page.
     */
    private void refresh(){
        isRefreshing = true;
        page = 0;
        if (type == TYPE_TEACHER) {
            mRequestFactory.getTeacherNote(this, new String[]{this.mCourseDetail.getCourse_meta().getCourse_id(), teacherId, String.valueOf(page)}, REFRESH);
        }else if (type == TYPE_MINE){
            mRequestFactory.getUserNote(this,new String[]{ String.valueOf(page) }, REFRESH);
        }
    }

    private void load(){
        // The page is advanced before sending, so onSuccess or onError must step it back when
        // nothing arrives.
        isLoading = true;
        page += 1;
        if (type == TYPE_TEACHER) {
            mRequestFactory.getTeacherNote(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id(), teacherId, String.valueOf(page)}, LOAD);
        }else if (type == TYPE_MINE){
            mRequestFactory.getUserNote(this,new String[]{ String.valueOf(page) }, LOAD);
        }
    }

    private class CallBackListener extends RecyclerView.OnScrollListener
            implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, NoteListAdapter.OnNoteClicked{

        @Override
        @Instrumented
        public void onClick(View view) {
            // VdsAgent.onClick receives each click before the view id is checked.
            VdsAgent.onClick(this, view);
            switch (view.getId()){
                case R.id.back_teacher_note:
                    finish();
                    break;
            }
        }

        @Override
        public void onRefresh() {
            if (isRefreshing){
                return;
            }
            if (isLoading){
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            refresh();
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Scrolling while a page load is pending does nothing, so only one load runs at a
            // time.
            if (isLoading){
                return;
            }
            // Loads only when scrolling stops with the last row fully visible; with 20 rows,
            // position 19 must be shown completely.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && list != null
                    && list.size() != 0
                    && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size()-1){
                load();
            }
        }

        @Override
        public void onNoteClicked(Note mNote) {
            Bundle mBundle = new Bundle();
            // Only the note id is passed; the detail screen's result returns through
            // onActivityResult under REQUEST_UPDATE_NOTE.
            mBundle.putInt("id",mNote.getNote_id());
            startNewActivityForResult(NoteDetailActivity.class,REQUEST_UPDATE_NOTE,mBundle);
        }
    }
}
