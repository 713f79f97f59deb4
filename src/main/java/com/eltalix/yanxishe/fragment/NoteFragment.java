/*
 * Shows a course's notes as a swipe-to-refresh list that loads more pages as you scroll, and
 * handles taps on the "create note" row. bindData calls refresh() once a course detail is present.
 * refresh() asks for the first page under ACTION_REFRESH, and onSuccess rebuilds the shared list
 * of NoteModel rows from the first teacher in the reply. Type 1 rows are section headers, type 3
 * is the create-note row and type 2 holds a Note. load() then asks for later pages by teacherId
 * under ACTION_LOAD and appends type 2 rows. The isRefreshing and isLoading flags and the page
 * counter are shared by the request callbacks and CallBackListener to keep requests from
 * overlapping. bindData and bindListener use views from initView and objects from initData, so
 * those two must run first.
 */
package com.eltalix.yanxishe.fragment;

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
import com.eltalix.yanxishe.modules.course.note.NoteEditActivity;
import com.eltalix.yanxishe.adapter.NoteAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseNote;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.SubmitInfo;
import com.eltalix.yanxishe.entity.Teacher;
import com.eltalix.yanxishe.entity.bizconvert.NoteModel;
import com.eltalix.yanxishe.entity.content.CourseNoteContent;
import com.eltalix.yanxishe.entity.content.NoteListContent;
import com.eltalix.yanxishe.interfaces.IVideoLiveOrderStatus;
import com.eltalix.yanxishe.interfaces.OnNoteBuy;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The three-argument constructor keeps its values only in fields, not in fragment arguments. An
 * instance rebuilt through the no-argument constructor therefore has a null mCourseDetail, and
 * bindData loads nothing for it.
 */
@SuppressLint("ValidFragment")
public class NoteFragment extends AbsBaseFragment implements IVideoLiveOrderStatus {
    /**
     * These values are stored in type and passed to NoteAdapter. In onSimpleItemClick they choose
     * the request code for NoteEditActivity.
     */
    public static final int FROM_REPLAY = 1;//回放页笔记
    public static final int FROM_LIVE = 2;//直播中笔记

    /**
     * Request ids passed to mRequestFactory and switched on in onSuccess and onError, so each
     * response is routed to refresh or load-more handling.
     */
    private static final int ACTION_REFRESH = 1;
    private static final int ACTION_LOAD = 2;
    private CallBackListener mListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private NoteAdapter mAdapter;
    /**
     * The same instance is handed to NoteAdapter in initData, so the adapter sees changes made
     * here once notifyDataSetChanged is called.
     */
    private List<NoteModel> list;

    /**
     * Chooses whether layoutOrder is shown in bindData; orderCancel clears it.
     */
    private boolean isOrder = false;
    private RelativeLayout layoutOrder;

    private String courseId;
    private String teacherId;

    private CourseDetail mCourseDetail;
    private ChoiceDialog mSimpleChoiceMaterialDialog;
    /**
     * Last page requested. refresh() sets it to 1, load() raises it before sending, and an error
     * or empty page lowers it again. For example, after a refresh page is 1, load() sends 2, and
     * an empty reply sets it back to 1, so the next load asks for 2 again.
     */
    private int page = 1;
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /**
     * When false, tapping the create-note row opens the buy/join dialog instead of the editor.
     * bindData sets it back to true when a course detail exists.
     */
    private boolean isAllowPlay = true;

    /**
     * Taken from the playback button's btn_type. "btn_buy" and "btn_join" choose the dialog's
     * positive text, and the value is handed to OnNoteBuy.
     */
    private String buyType;

    private int type;

    public NoteFragment() {

    }

    public NoteFragment(CourseDetail mCourseDetail, boolean isOrder, int type) {
        this.mCourseDetail = mCourseDetail;
        this.isOrder = isOrder;
        this.type = type;
    }

    private OnNoteBuy mOnNoteBuy;

    public void setOnNoteBuy(OnNoteBuy mOnNoteBuy) {
        this.mOnNoteBuy = mOnNoteBuy;
    }

    public void setAllowPlay(boolean isAllowPlay) {
        this.isAllowPlay = isAllowPlay;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The layout is inflated with no parent and is not attached; the fragment framework
        // attaches the returned view.
        return inflater.inflate(R.layout.fragment_note, null, false);
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.srl_note);
        mRecyclerView = view.findViewById(R.id.recycler_note);
        layoutOrder = view.findViewById(R.id.layout_note_order);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
        list = new ArrayList<>();
        // The adapter gets the list and the type it is built from here. Later row changes go into
        // this same list.
        mAdapter = new NoteAdapter(list, type);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // One CallBackListener serves as the load-more, refresh, item-touch and dialog listener.
        mAdapter.setOnLoadMoreListener(mListener);
        if (isOrder) {
            layoutOrder.setVisibility(View.VISIBLE);
        } else {
            layoutOrder.setVisibility(View.GONE);
        }

        // courseId must be set before refresh(), because the request sends it as its only
        // parameter.
        if (null != mCourseDetail) {
            this.courseId = mCourseDetail.getCourse_meta().getCourse_id();
            refresh();
            isAllowPlay = true;
            if (null != mCourseDetail.getPlayback_button()) {
                buyType = mCourseDetail.getPlayback_button().getBtn_type();
            }
        }
    }

    @Override
    protected void bindListener() {
        mRecyclerView.addOnItemTouchListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> header, String url, int actionId) {
        super.onSuccess(response, header, url, actionId);
        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // handleResult may yield null, and the null and size checks below guard against
                // that. Only the first teacher's notes are used.
                CourseNoteContent mNoteContent = mGsonUtils.handleResult(response, CourseNoteContent
                        .class);
                if (null != mNoteContent && null != mNoteContent.getCourse_note() && null != mNoteContent
                        .getCourse_note().getTeacher_list() && 0 != mNoteContent.getCourse_note()
                        .getTeacher_list().size()) {
                    CourseNote mCourseNote = mNoteContent.getCourse_note();
                    Teacher mTeacher = mCourseNote.getTeacher_list().get(0);
                    if (null != mTeacher) {
                        // load() does nothing until this is set, so scrolling before the first
                        // refresh succeeds fetches no pages.
                        teacherId = mTeacher.getTeacher_id();
                        if (null == list) {
                            list = new ArrayList<>();
                        }
                        // Clearing before rebuilding keeps a second refresh from duplicating rows.
                        list.clear();

                        // With hot notes the rows are: good header, create row, hot notes, new
                        // header, fellow notes. For example, 2 hot and 3 fellow notes give
                        // 1+1+2+1+3 = 8 rows. Without hot notes the order is: new header, create
                        // row, fellow notes.
                        if (null != mTeacher.getHot_notes() && 0 != mTeacher.getHot_notes().size()) {
                            NoteModel model = new NoteModel();
                            model.setType(1);
                            model.setTitle(mContext.getResources().getString(R.string
                                    .note_good));
                            list.add(model);

                            NoteModel model1 = new NoteModel();
                            model1.setType(3);
                            SubmitInfo submitInfo = new SubmitInfo();
                            submitInfo.setAvatar(mSp.getAvatar(mContext));
                            submitInfo.setContent(mContext.getResources().getString(R.string
                                    .note_create));
                            model1.setSubmitInfo(submitInfo);
                            list.add(model1);
                            noteToModel(mTeacher.getHot_notes());


                            NoteModel model2 = new NoteModel();
                            model2.setType(1);
                            model2.setTitle(mContext.getResources().getString(R.string
                                    .note_new));
                            list.add(model2);
                            if (null != mTeacher.getFellow_notes() && 0 != mTeacher.getFellow_notes
                                    ().size()) {
                                noteToModel(mTeacher.getFellow_notes());
                            }
                            if (null != mAdapter) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            NoteModel model = new NoteModel();
                            model.setType(1);
                            model.setTitle(mContext.getResources().getString(R.string
                                    .note_new));
                            list.add(model);

                            NoteModel model1 = new NoteModel();
                            model1.setType(3);
                            SubmitInfo submitInfo = new SubmitInfo();
                            submitInfo.setAvatar(mSp.getAvatar(mContext));
                            submitInfo.setContent(mContext.getResources().getString(R.string
                                    .note_create));
                            model1.setSubmitInfo(submitInfo);
                            list.add(model1);
                            if (null != mTeacher.getFellow_notes() && 0 != mTeacher.getFellow_notes
                                    ().size()) {
                                noteToModel(mTeacher.getFellow_notes());
                            }
                            if (null != mAdapter) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case ACTION_LOAD:
                isLoading = false;
                NoteListContent mContent = mGsonUtils.handleResult(response, NoteListContent.class);
                // A page with notes appends them. A null or empty page ends load-more and undoes
                // the page increment made by load().
                if (null != mContent && null != mContent.getNote_list() && 0 != mContent
                        .getNote_list().size()) {
                    mAdapter.loadMoreComplete();
                    if (null != list) {
                        noteToModel(mContent.getNote_list());
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.loadMoreEnd(true);
                    if (page > 1) {
                        page--;
                    }
                }
                break;
        }
    }

    /**
     * Appends one type 2 row per note, keeping the input order. An empty list adds nothing.
     */
    private void noteToModel(List<Note> temp) {
        for (Note mNote : temp) {
            NoteModel model = new NoteModel();
            model.setType(2);
            model.setNote(mNote);
            list.add(model);
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_LOAD:
                isLoading = false;
                // Undoing the increment makes the next load-more retry the same page number.
                if (page > 1) {
                    page--;
                }
                mAdapter.loadMoreFail();
                break;
        }
    }

    private class CallBackListener extends OnItemClickListener implements BaseQuickAdapter.RequestLoadMoreListener,
            SwipeRefreshLayout.OnRefreshListener, ChoiceDialog.ChoiceListener {

        @Override
        public void onLoadMoreRequested() {
            if (!isLoading) {
                load();
            }
        }

        @Override
        public void onRefresh() {
            // A pull during load-more only hides the spinner, so a refresh cannot reset page while
            // a load is pending. A pull while already refreshing is ignored.
            if (isLoading) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else if (!isRefreshing) {
                refresh();
            }
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only views tagged with the string "to_submit" react; other taps do nothing.
            if (view.getTag() != null && view.getTag() instanceof String) {
                String tag = (String) view.getTag();
                if ("to_submit".equals(tag)) {
                    if (isAllowPlay) {
                        // teacherId stays empty until a refresh returns a teacher, so an early tap
                        // opens nothing and logs nothing.
                        if (!TextUtils.isEmpty(teacherId)) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("course", mCourseDetail);
                            mBundle.putString("teacher", teacherId);
                            // The request code depends on type. Any other type value starts no
                            // activity but still logs the publish event.
                            if (type == FROM_REPLAY) {
                                startNewActivityForResult(NoteEditActivity.class,
                                        6, mBundle);
                            } else if (type == FROM_LIVE) {
                                startNewActivityForResult(NoteEditActivity.class,
                                        20003, mBundle);
                            }
                            UAUtils.courseBackplayNotePublish();
                        }
                    } else {
                        if (buyType != null && !TextUtils.isEmpty(buyType)) {
                            // The dialog is built once. Its content and positive text come from
                            // buyType at that moment, and later calls reuse it unchanged.
                            if (null == mSimpleChoiceMaterialDialog) {
                                mSimpleChoiceMaterialDialog = new ChoiceDialog(mContext);
                                mSimpleChoiceMaterialDialog.setListener(mListener);
                                mSimpleChoiceMaterialDialog.setContent(mContext.getResources()
                                        .getString(R.string.note_limit));
                                // If buyType is neither value, no positive text is set.
                                if ("btn_buy".equals(buyType)) {
                                    mSimpleChoiceMaterialDialog.setPositiveText(mContext.getResources()
                                            .getString(R.string.buy_now));
                                } else if ("btn_join".equals(buyType)) {
                                    mSimpleChoiceMaterialDialog.setPositiveText(mContext.getResources()
                                            .getString(R.string.join_right_now));
                                }
                                mSimpleChoiceMaterialDialog.setNegativeText(mContext.getResources().getString(R.string.close));
                            }
                            mSimpleChoiceMaterialDialog.show();
                        } else {
                            ToastUtils.toastShort(mContext.getResources().getString(R.string.note_limit));
                        }

                    }
                }
            }
        }

        @Override
        public void onLeftChoice(int choiceId) {

        }

        @Override
        public void onRightChoice(int choiceId) {
            // The right button hands buyType to the OnNoteBuy listener, if one is set.
            if (null != mOnNoteBuy) {
                mOnNoteBuy.onNoteBuy(buyType);
            }
        }
    }

    /**
     * Public, so callers can reload the list. It does not check isLoading itself; onRefresh does
     * that check.
     */
    public void refresh() {
        isRefreshing = true;
        page = 1;
        mRequestFactory.getVideoNote(this, new String[]{courseId}, ACTION_REFRESH);
    }

    /**
     * Without a teacherId nothing is sent and the flags and page stay as they are. The params are
     * course id, teacher id and page number, in that order.
     */
    private void load() {
        if (!TextUtils.isEmpty(teacherId)) {
            isLoading = true;
            page++;
            mRequestFactory.getTeacherNote(this, new String[]{courseId, teacherId, String.valueOf(page)}, ACTION_LOAD);
        }
    }

    /**
     * Swaps every type 2 row whose note id matches for a new row holding mNote. The old row's
     * content is copied into mNote first, so content is kept and the other fields come from mNote.
     * Remove and re-add use the same index, so list size and row order do not change.
     */
    public void updateSingleNote(Note mNote) {
        if (null != list && null != mAdapter) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 2) {
                    if (list.get(i).getNote().getNote_id() == mNote.getNote_id()) {
                        Note temp = list.get(i).getNote();
                        list.remove(i);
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
    }

    /**
     * Uses layoutOrder from initView, so it must be called after the view exists.
     */
    @Override
    public void orderCancel() {
        this.isOrder = false;
        layoutOrder.setVisibility(View.GONE);
    }
}
