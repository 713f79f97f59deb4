/*
 * Shows one course's notes in a swipe-refreshable list with paged loading. A refresh fetches the
 * course note summary, takes its first teacher and rebuilds the rows: type 1 rows carry a title,
 * type 3 rows carry a SubmitInfo input prompt and type 2 rows carry a Note. Later pages come from
 * the teacher note request and are appended. The inner CallBackListener receives load-more,
 * pull-to-refresh and item clicks. Responses come back through onSuccess and onError, keyed by the
 * action id sent with each request, and the isRefreshing and isLoading flags stop a refresh during
 * a load and a second load during a load.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.NoteAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseNote;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.SubmitInfo;
import com.eltalix.yanxishe.entity.Teacher;
import com.eltalix.yanxishe.entity.bizconvert.NoteModel;
import com.eltalix.yanxishe.entity.content.CourseNoteContent;
import com.eltalix.yanxishe.entity.content.NoteListContent;
import com.eltalix.yanxishe.interfaces.IVideoLiveOrderStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The lint check is suppressed because the course, order flag and type arrive through a
 * constructor rather than arguments; a fragment built with the no-argument constructor has a null
 * course, so bindData skips the refresh.
 */
@SuppressLint("ValidFragment")
public class NoteFragment extends AbsBaseFragment implements IVideoLiveOrderStatus {

    /**
     * 视频
     */
    public static final int FROM_REPLAY = 1;
    /**
     * 直播
     */
    public static final int FROM_LIVE = 2;

    /**
     * Action ids sent with each request and switched on in onSuccess and onError to tell a full
     * refresh from a page load.
     */
    private static final int ACTION_REFRESH = 1;
    private static final int ACTION_LOAD = 2;

    private String courseId;
    /**
     * 讲师ID
     */
    private String teacherId;
    /**
     * Decides whether the order layout is shown; set by the constructor and cleared by
     * orderCancel.
     */
    private boolean isOrder = false;
    /**
     * Teacher note page last requested: refresh resets it to 1, load advances it before sending,
     * and an empty or failed load steps it back.
     */
    private int page = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout layoutOrder;

    private NoteAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private CallBackListener mListener;

    /**
     * FROM_REPLAY or FROM_LIVE; handed to the adapter and checked when the input row is tapped.
     */
    private int type;

    /**
     * Rows shown by mAdapter; they are cleared and refilled in place, each time followed by
     * notifyDataSetChanged.
     */
    private List<NoteModel> list;

    private CourseDetail mCourseDetail;

    /**
     * Each flag is set when its request goes out and cleared in both onSuccess and onError for its
     * action id.
     */
    private boolean isRefreshing = false;
    private boolean isLoading = false;

    public NoteFragment() {
    }

    /**
     * Only this constructor supplies the course; without it courseId stays unset and no refresh is
     * sent.
     */
    public NoteFragment(CourseDetail courseDetail, boolean is_order, int type) {
        this.mCourseDetail = courseDetail;
        this.isOrder = is_order;
        this.type = type;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note,null,false);
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_note);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_note);
        layoutOrder = (RelativeLayout) view.findViewById(R.id.layout_note_order);
    }

    @Override
    protected void initData() {
        this.mLinearLayoutManager = new LinearLayoutManager(mContext);
        this.mListener = new CallBackListener();
        this.list = new ArrayList<>();
        //adapter
        this.mAdapter = new NoteAdapter(list, type);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more events go to the same listener that handles refresh and item clicks.
        mAdapter.setOnLoadMoreListener(this.mListener);

        if (isOrder) {
            layoutOrder.setVisibility(View.VISIBLE);
        } else {
            layoutOrder.setVisibility(View.GONE);
        }

        // courseId must be set before refresh, because the refresh request sends it as its only
        // parameter.
        if (mCourseDetail != null){
            this.courseId = mCourseDetail.getCourse_meta().getCourse_id();
            this.refresh();
        }
    }

    @Override
    protected void bindListener() {
        mRecyclerView.addOnItemTouchListener(this.mListener);
        mSwipeRefreshLayout.setOnRefreshListener(this.mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId){
            case ACTION_REFRESH:
                this.isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // If any layer is missing (no content, no course note, an empty teacher list or a
                // null first teacher), the old rows stay untouched.
                CourseNoteContent mNoteContent = mGsonUtils.handleResult(response, CourseNoteContent.class);
                if (mNoteContent != null && mNoteContent.getCourse_note() != null){
                    CourseNote mCourseNote = mNoteContent.getCourse_note();
                    if (mCourseNote.getTeacher_list() != null && mCourseNote.getTeacher_list().size() != 0){
                        // Only the first teacher is used; its id drives paging and the input row's
                        // click.
                        Teacher mTeacher = mCourseNote.getTeacher_list().get(0);
                        if (mTeacher != null){
                            this.teacherId = mTeacher.getTeacher_id();
                            if (list == null){
                                list = new ArrayList<>();
                            }
                            // Cleared only once a teacher is found, so a response without one
                            // keeps the previous rows.
                            list.clear();
                            /*老师笔记为空*/
                            if (mTeacher.getHot_notes() == null || mTeacher.getHot_notes().size() == 0){
                                //大家都在说
                                NoteModel model1 = new NoteModel();
                                model1.setType(1);
                                model1.setTitle(mContext.getResources().getString(R.string.note_new));
                                list.add(model1);
                                //输入
                                NoteModel create = new NoteModel();
                                create.setType(3);
                                SubmitInfo info = new SubmitInfo();
                                info.setAvatar(mSp.getAvatar(mContext));
                                info.setContent(mContext.getResources().getString(R.string.note_create));
                                create.setSubmitInfo(info);
                                list.add(create);
                                //同级别
                                if (mTeacher.getFellow_notes() != null && mTeacher.getFellow_notes().size() != 0){
                                    this.noteToModel(mTeacher.getFellow_notes());
                                }
                                if(mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            //讲师笔记不为空
                            /**
                             * 讲师精选
                             */
                            NoteModel model = new NoteModel();
                            model.setType(1);
                            model.setTitle(mContext.getResources().getString(R.string.note_good));
                            list.add(model);
                            //输入
                            NoteModel create = new NoteModel();
                            create.setType(3);
                            SubmitInfo info = new SubmitInfo();
                            info.setAvatar(mSp.getAvatar(mContext));
                            info.setContent(mContext.getResources().getString(R.string.note_create));
                            create.setSubmitInfo(info);
                            list.add(create);
                            //讲师精选
                            this.noteToModel(mTeacher.getHot_notes());
                            /**
                             * 大家都在说
                             */
                            NoteModel model1 = new NoteModel();
                            model1.setType(1);
                            model1.setTitle(mContext.getResources().getString(R.string.note_new));
                            list.add(model1);
                            if (mTeacher.getFellow_notes() != null && mTeacher.getFellow_notes().size() != 0){
                                this.noteToModel(mTeacher.getFellow_notes());
                            }
                            if(mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case ACTION_LOAD:
                this.isLoading = false;
                NoteListContent mContent = mGsonUtils.handleResult(response, NoteListContent.class);
                // A non-empty page is appended as type 2 rows. An empty or unparseable page ends
                // load-more and undoes the step made in load, so page 2 empty goes back to 1.
                if (mContent != null && mContent.getNote_list() != null && mContent.getNote_list().size() != 0){
                    mAdapter.loadMoreComplete();
                    if (this.list != null){
                        this.noteToModel(mContent.getNote_list());
                    }
                    if(mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    mAdapter.loadMoreEnd(true);
                    // Keeps page from dropping below 1, the first page set by refresh.
                    if (page > 1){
                        page--;
                    }
                }
                break;
        }
    }

    /**
     * Wraps each Note in a type 2 row and appends it after the current rows; list must already
     * exist.
     */
    private void noteToModel(List<Note> temp){
        for (Note mNote: temp) {
            NoteModel model = new NoteModel();
            model.setType(2);
            model.setNote(mNote);
            list.add(model);
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId){
            case ACTION_REFRESH:
                this.isRefreshing = false;
                // Stops the spinner so the user can pull again; the existing rows stay.
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_LOAD:
                this.isLoading = false;
                // Undoes the step made in load so the same page is asked for next time, then marks
                // the load as failed in the adapter.
                if (page > 1) {
                    page--;
                }
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Starts over from page 1 with courseId as the only parameter; the result replaces all rows in
     * onSuccess.
     */
    public void refresh(){
        isRefreshing = true;
        page = 1;
        mRequestFactory.getVideoNote(this,new String[]{ this.courseId }, ACTION_REFRESH);
    }

    private void load(){
        // Paging needs the teacher id from a successful refresh; before that nothing is sent and
        // isLoading stays false.
        if(!TextUtils.isEmpty(teacherId)) {
            isLoading = true;
            page += 1;
            mRequestFactory.getTeacherNote(this, new String[]{this.courseId, teacherId, String.valueOf(page)}, ACTION_LOAD);
        }
    }

    /**
     * Replaces each type 2 row whose note id matches with a new row holding mNote. Removing and
     * then inserting at i keeps the size and indices unchanged, and the loop goes on, so every
     * duplicate is replaced.
     */
    public void updateSingleNote(Note mNote){
        if (this.list == null || this.mAdapter == null){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 2) {
                if (list.get(i).getNote().getNote_id() == mNote.getNote_id()){
                    Note temp = list.get(i).getNote();
                    list.remove(i);
                    // mNote takes the old row's content, so only its other fields change what the
                    // row shows.
                    mNote.setContent(temp.getContent());
                    NoteModel model = new NoteModel();
                    model.setType(2);
                    model.setNote(mNote);
                    list.add(i, model);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void orderCancel() {
        this.isOrder = false;
        this.layoutOrder.setVisibility(View.GONE);
    }

    private class CallBackListener extends OnItemClickListener
            implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onLoadMoreRequested() {
            // A second load is ignored while one is pending; load itself also sends nothing until
            // a teacher id is known.
            if (isLoading){
                return;
            }
            load();
        }

        @Override
        public void onRefresh() {
            if (isRefreshing){
                return;
            }
            // A refresh during a page load is refused, and the spinner the gesture started is
            // stopped.
            if (isLoading){
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            refresh();
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only views tagged with the string to_submit react, and only after a refresh has set
            // the teacher id.
            if (view.getTag() == null){
                return;
            }else if(view.getTag() instanceof String){
                String tag = (String) view.getTag();
                if ("to_submit".equals(tag)){
                    if (TextUtils.isEmpty(teacherId)){
                        return;
                    }else {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("course",mCourseDetail);
                        mBundle.putString("teacher",teacherId);
                        if (type == FROM_REPLAY){
                        }else if (type == FROM_LIVE){
                            // Live courses open NoteEditActivity with the course and teacher id in
                            // the bundle, under request code 20003.
                            startNewActivityForResult(NoteEditActivity.class,20003,mBundle);
                        }
                    }
                }
            }
        }
    }
}
