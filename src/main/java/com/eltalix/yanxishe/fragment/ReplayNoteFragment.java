/*
 * Shows a course replay's notes in a pull-to-refresh list and lets the user publish a note, or
 * offers a purchase when publishing is not allowed. refresh() requests the course's notes by
 * course id, and the ACTION_REFRESH branch of onSuccess rebuilds the shared row list from the
 * first teacher in the response, keeping that teacher's id. load() then pages through that
 * teacher's notes and appends the rows. One inner listener receives refresh, load-more, item-click
 * and dialog callbacks. The isLoading and isRefreshing flags keep a pull-to-refresh from starting
 * while a page load is pending.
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
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The lint check is silenced because the course detail arrives through a constructor argument; a
 * fragment re-created by the system goes through the empty constructor and then has no course
 * detail.
 */
@SuppressLint("ValidFragment")
public class ReplayNoteFragment extends AbsBaseFragment {

  /**
   * Passed with each request and matched in onSuccess and onError to tell a full refresh from a
   * page load.
   */
  private static final int ACTION_REFRESH = 1;
  private static final int ACTION_LOAD = 2;
  private CourseDetail mCourseDetail;
  /**
   * 是否允许发布笔记，由外部设置
   */
  private boolean isAllowPlay = true;
  /**
   * Taken from the playback button: "btn_buy" or "btn_join" picks the dialog's positive text, and
   * null or empty makes a blocked publish show only a toast.
   */
  private String buyType;
  /**
   * 触发购买回调
   */
  private OnNoteBuy mOnNoteBuy;
  private String courseId;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  private RecyclerView mRecyclerView;
  private NoteAdapter mAdapter;
  private LinearLayoutManager mLinearLayoutManager;
  /**
   * Last requested teacher page. refresh resets it to 1, load raises it before asking, and an
   * empty or failed page lowers it again, never below 1.
   */
  private int page = 1;
  /**
   * Set from the first teacher of a refresh response; loading more and publishing do nothing while
   * it is empty.
   */
  private String teacherId;
  private boolean isRefreshing = false;
  private boolean isLoading = false;
  /**
   * The same instance is handed to NoteAdapter, so edits here show only after
   * notifyDataSetChanged. Row types: 1 section title, 2 note, 3 compose row.
   */
  private List<NoteModel> list;
  private CallBackListener mListener;
  private ChoiceDialog mSimpleChoiceMaterialDialog;

  public ReplayNoteFragment() {
  }

  public ReplayNoteFragment(CourseDetail courseDetail) {
    this.mCourseDetail = courseDetail;
  }

  public void setOnNoteBuy(OnNoteBuy onNoteBuy) {
    mOnNoteBuy = onNoteBuy;
  }

  public void setAllowPlay(boolean allowPlay) {
    isAllowPlay = allowPlay;
  }

  @Override protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_replay_note, null, false);
  }

  @Override protected void initView(View view) {
    mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_note);
    mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_replay_note);
  }

  @Override protected void initData() {
    mLinearLayoutManager = new LinearLayoutManager(mContext);
    mListener = new CallBackListener();
    list = new ArrayList<>();
    mAdapter = new NoteAdapter(list, NoteFragment.FROM_REPLAY);
  }

  @Override protected void bindData() {
    mRecyclerView.setLayoutManager(mLinearLayoutManager);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnLoadMoreListener(mListener);
    // Without a course detail nothing is requested and courseId stays null.
    if (mCourseDetail != null) {
      courseId = mCourseDetail.getCourse_meta().getCourse_id();
      refresh();

      // This overwrites any value passed to setAllowPlay before this point; only later calls take
      // effect.
      isAllowPlay = true;
      if (mCourseDetail.getPlayback_button() != null) {
        buyType = mCourseDetail.getPlayback_button().getBtn_type();
      }
    }
  }

  @Override protected void bindListener() {
    mRecyclerView.addOnItemTouchListener(mListener);
    mSwipeRefreshLayout.setOnRefreshListener(mListener);
  }

  @Override
  public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
    super.onSuccess(response, headers, url, actionId);
    switch (actionId) {
      case ACTION_REFRESH:
        // The spinner is stopped on every refresh reply, even one that yields no rows.
        isRefreshing = false;
        mSwipeRefreshLayout.setRefreshing(false);
        CourseNoteContent mNoteContent =
            mGsonUtils.handleResult(response, CourseNoteContent.class);
        if (mNoteContent != null && mNoteContent.getCourse_note() != null) {
          CourseNote mCourseNote = mNoteContent.getCourse_note();
          if (mCourseNote.getTeacher_list() != null && mCourseNote.getTeacher_list().size() != 0) {
            // Only the first teacher's notes are shown, and the later page loads also use this
            // teacher.
            Teacher mTeacher = mCourseNote.getTeacher_list().get(0);
            if (mTeacher != null) {
              teacherId = mTeacher.getTeacher_id();
              if (list == null) {
                list = new ArrayList<>();
              }
              // Cleared so a refresh replaces rows instead of adding to them.
              list.clear();
              // With hot notes the rows are: good-notes title, compose row, hot notes, new-notes
              // title, fellow notes; e.g. 2 hot and 3 fellow give 1+1+2+1+3 = 8 rows. Without hot
              // notes they are the new-notes title, the compose row, then fellow notes.
              if (mTeacher.getHot_notes() != null && mTeacher.getHot_notes().size() != 0) {
                NoteModel model = new NoteModel();
                model.setType(1);
                model.setTitle(mContext.getResources().getString(R.string.note_good));
                list.add(model);
                NoteModel model1 = new NoteModel();
                model1.setType(3);
                SubmitInfo submitInfo = new SubmitInfo();
                submitInfo.setAvatar(mSp.getAvatar(mContext));
                submitInfo.setContent(mContext.getResources().getString(R.string.note_create));
                model1.setSubmitInfo(submitInfo);
                list.add(model1);
                noteToModel(mTeacher.getHot_notes());
                NoteModel model2 = new NoteModel();
                model2.setType(1);
                model2.setTitle(mContext.getResources().getString(R.string.note_new));
                list.add(model2);
                if (mTeacher.getFellow_notes() != null
                    && mTeacher.getFellow_notes().size() != 0) {
                  noteToModel(mTeacher.getFellow_notes());
                }
                if (mAdapter != null) {
                  mAdapter.notifyDataSetChanged();
                }
              } else {
                NoteModel model = new NoteModel();
                model.setType(1);
                model.setTitle(mContext.getResources().getString(R.string.note_new));
                list.add(model);
                NoteModel model1 = new NoteModel();
                model1.setType(3);
                SubmitInfo submitInfo = new SubmitInfo();
                submitInfo.setAvatar(mSp.getAvatar(mContext));
                submitInfo.setContent(mContext.getResources().getString(R.string.note_create));
                model1.setSubmitInfo(submitInfo);
                list.add(model1);
                if (mTeacher.getFellow_notes() != null && mTeacher.getFellow_notes().size() != 0) {
                  noteToModel(mTeacher.getFellow_notes());
                }
                if (mAdapter != null) {
                  mAdapter.notifyDataSetChanged();
                }
              }
            }
          }
        }
        break;

      case ACTION_LOAD:
        isLoading = false;
        // A non-empty page is appended. An empty or unparsable one ends load-more and steps page
        // back, so a later load asks for the same page again.
        NoteListContent mContent = mGsonUtils.handleResult(response, NoteListContent.class);
        if (mContent != null && mContent.getNote_list() != null
            && mContent.getNote_list().size() != 0) {
          mAdapter.loadMoreComplete();
          if (list != null) {
            noteToModel(mContent.getNote_list());
          }
          if (mAdapter != null) {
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
   * 笔记存入 List
   */
  private void noteToModel(List<Note> temp) {
    // Each note becomes a type 2 row at the end of the list; callers check that temp is not null
    // or empty first.
    for (Note mNote : temp) {
      NoteModel model = new NoteModel();
      model.setType(2);
      model.setNote(mNote);
      list.add(model);
    }
  }

  /**
   * A failed refresh keeps the current rows. A failed page load steps page back, so a retry asks
   * for the same page, and shows the adapter's load-failed state.
   */
  @Override public void onError(String errorMsg, String url, int actionId) {
    super.onError(errorMsg, url, actionId);
    switch (actionId) {
      case ACTION_REFRESH:
        isRefreshing = false;
        mSwipeRefreshLayout.setRefreshing(false);
        break;

      case ACTION_LOAD:
        isLoading = false;
        if (page > 1) {
          page--;
        }

        mAdapter.loadMoreFail();
        break;

    }
  }

  /**
   * 刷新笔记列表
   */
  public void refresh() {
    isRefreshing = true;
    // Reset here, so the first load after a refresh requests page 2.
    page = 1;
    mRequestFactory.getVideoNote(this, new String[] { courseId }, ACTION_REFRESH);
  }

  /**
   * 加载更多笔记
   */
  private void load() {
    // Skipped until a refresh has set teacherId. The page is raised before the request, so the
    // request carries the new number.
    if (!TextUtils.isEmpty(teacherId)) {
      isLoading = true;
      page++;
      mRequestFactory.getTeacherNote(this,
          new String[] { courseId, teacherId, String.valueOf(page) }, ACTION_LOAD);
    }
  }

  /**
   * 刷新单个item
   */
  public void updateSingleNote(Note mNote) {
    // Each note row with the same note id is swapped for a new row that holds mNote but keeps the
    // old row's content text. The loop does not stop at the first match, and the adapter is
    // notified after each swap.
    if (list != null && mAdapter != null) {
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
   * One instance serves as the adapter's load-more and item-touch listener, the swipe layout's
   * refresh listener and the dialog's choice listener, so all callbacks share the fragment's
   * flags.
   */
  private class CallBackListener extends OnItemClickListener
      implements BaseQuickAdapter.RequestLoadMoreListener,
      SwipeRefreshLayout.OnRefreshListener, ChoiceDialog.ChoiceListener {

    /**
     * Ignored while a page request is pending, so only one page is in flight.
     */
    @Override public void onLoadMoreRequested() {
      if (!isLoading) {
        load();
      }
    }

    /**
     * A pull during a page load just hides the spinner without a request, and a pull while a
     * refresh is pending is ignored.
     */
    @Override public void onRefresh() {
      if (isLoading) {
        mSwipeRefreshLayout.setRefreshing(false);
      } else if (!isRefreshing) {
        refresh();
      }
    }

    @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
      // Only views tagged "to_submit", the compose row, react to clicks.
      if (view.getTag() != null && view.getTag() instanceof String) {
        String tag = (String) view.getTag();
        if ("to_submit".equals(tag)) {
          // 发布笔记
          if (isAllowPlay) {
            // Opens the editor with request code 6, passing the course detail and teacher id;
            // nothing happens before a refresh has supplied the teacher.
            if (!TextUtils.isEmpty(teacherId)) {
              Bundle mBundle = new Bundle();
              mBundle.putSerializable("course", mCourseDetail);
              mBundle.putString("teacher", teacherId);
              startNewActivityForResult(NoteEditActivity.class, 6, mBundle);
              UAUtils.courseBackplayNotePublish();
            }
          } else {
            // 购买
            if (buyType != null && !TextUtils.isEmpty(buyType)) {
              // Built once and reused, so its texts come from buyType as it was on the first
              // click. For any other buyType the positive text is left as the dialog sets it.
              if (mSimpleChoiceMaterialDialog == null) {
                mSimpleChoiceMaterialDialog = new ChoiceDialog(mContext);
                mSimpleChoiceMaterialDialog.setListener(mListener);
                mSimpleChoiceMaterialDialog.setContent(
                    mContext.getResources().getString(R.string.note_limit));
                if ("btn_buy".equals(buyType)) {
                  mSimpleChoiceMaterialDialog.setPositiveText(
                      mContext.getResources().getString(R.string.buy_now));
                } else if ("btn_join".equals(buyType)) {
                  mSimpleChoiceMaterialDialog.setPositiveText(
                      mContext.getResources().getString(R.string.join_right_now));
                }

                mSimpleChoiceMaterialDialog.setNegativeText(
                    mContext.getResources().getString(R.string.close));
              }
              mSimpleChoiceMaterialDialog.show();
            } else {
              ToastUtils.toastShort(mContext.getResources().getString(R.string.note_limit));
            }
          }
        }
      }
    }

    /**
     * The left choice only closes the dialog, so nothing else is done.
     */
    @Override public void onLeftChoice(int choiceId) {

    }

    /**
     * Hands buyType to the host; does nothing if no OnNoteBuy was set.
     */
    @Override public void onRightChoice(int choiceId) {
      if (mOnNoteBuy != null) {
        mOnNoteBuy.onNoteBuy(buyType);
      }
    }

  }

  /**
   * 触发购买的回调
   */
  public interface OnNoteBuy {
    /**
     * 购买课程
     */
    void onNoteBuy(String buyStr);
  }
}
