/*
 * Shows course notes as a sectioned RecyclerView with pull-to-refresh, and leaves loading, adapter
 * creation, page type, source type and section selection to subclasses. initView builds the
 * adapter over the shared sections list. initData reads the NoteListExtra from the arguments,
 * creates the notes service and calls loadData, and subclasses pass results to setSections, which
 * refills that same list. One ListInteractionListener sends refresh, taps and long presses to
 * detail opening, adding, praising, copying or section selection. Add and praise change the
 * NoteBean locally first, then send an operate request whose id (2, 3 or 4) picks the toast in
 * AddPraiseCallback.
 */
package com.eltalix.yanxishe.modules.course.notes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ClickGuard;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.notes.api.NotesRequestApi;
import com.eltalix.yanxishe.modules.course.notes.adapter.NotesListAdapter;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteDetails;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.modules.course.notes.entity.NotesSection;
import com.eltalix.yanxishe.modules.course.notes.widget.BaseNotesLayout;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class NotesListFragment extends BaseNotesFragment {
    protected SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    protected NotesListAdapter adapter;
    private ListInteractionListener listener;
    /**
     * The same list instance is handed to createAdapter, so setSections clears and refills it in
     * place instead of replacing it; a new list would not be seen by the adapter.
     */
    protected List<NotesSection> sections = new ArrayList<>();
    protected NotesRequestApi notesService;
    protected BaseNotesLayout.NotesListCallBack layoutCallback;
    protected LinearLayoutManager layoutManager;
    protected NoteListExtra extra;
    protected String courseId;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root element are not applied
        // against any container.
        return inflater.inflate(R.layout.fragment_notes_list, null);
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_list);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_layout);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter(sections);
        recyclerView.setAdapter(adapter);
        // The empty view is attached but disabled by isUseEmpty(false), so an empty list shows
        // nothing until a subclass turns it on.
        adapter.setEmptyView(createEmptyView());
        adapter.isUseEmpty(false);

    }

    protected View createEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_default_layout, null,
                false);

        ImageView im_empty = (ImageView) emptyView.findViewById(R.id.neterror_default_img);

        ViewGroup.LayoutParams lp = im_empty.getLayoutParams();
        // A 300 by 150 dp image box, converted to pixels for the device density.
        lp.width = DensityUtils.getInstance().dp2px(300);
        lp.height = DensityUtils.getInstance().dp2px(150);
        im_empty.setLayoutParams(lp);
        im_empty.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        TextView hint = (TextView) emptyView.findViewById(R.id.loading_retry_second_tip);

        im_empty.setImageResource(R.mipmap.no_replay_note_default);
        hint.setText(R.string.notes_neterror);
        emptyView.setBackgroundColor(Color.parseColor("#333333"));
        return emptyView;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here; a missing extra is allowed and leaves courseId
        // unchanged.
        setExtra((NoteListExtra) getArguments().getSerializable("arguments_notelist_extra"));
        listener = new ListInteractionListener();
        notesService = ServiceFactory.getInstance().create(NotesRequestApi.class);

        loadData();
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(listener);
        adapter.setOnItemClickListener(listener);
        adapter.setOnItemChildClickListener(listener);
        adapter.setOnItemChildLongClickListener(listener);
    }

    /**
     * Called at creation and from outside; it stores the extra, takes the course id when the extra
     * is present, then on the page type 100 page signals onNotesReady.
     */
    public void setExtra(NoteListExtra extra) {
        this.extra = extra;
        if (extra != null) {
            courseId = extra.getCourse_id();
        }
        refreshIfReady();
    }

    private void copyNoteText(NoteBean bean) {
        if (bean != null && mContext != null) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context
                    .CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("复制笔记", bean.getNote_content());
            cm.setPrimaryClip(mClipData);
            ToastUtil.show("复制成功");
        }
    }

    /**
     * The detail event is tracked before the index check, so taps on header rows or invalid
     * positions are counted too; only non-header rows open the details.
     */
    private void openNoteDetail(int position) {
        HashMap<String,String> hashMap = new HashMap<>();
        if (isExcellentPage()){
            hashMap.put("type","excellent");
        }else {
            hashMap.put("type","mine");
        }
        EventTracker.trackNoteDetail(hashMap);
        if (ListUtils.isValidIndex(sections, position)) {
            NotesSection section = sections.get(position);
            if (!section.isHeader) {
                // The section's t field is the NoteBean for that row.
                NoteDetails details = new NoteDetails(section.t, section.getNoteVideo());
                details.setNotePageType(getPageType());
                details.setPageType(getSourceType());

                NotesDetailsFragment.show3(getDetailsHost(), details);
            }
        }
    }

    /**
     * Adding is allowed only on page type 100 and only for notes that are not the user's own; both
     * refusal cases show the same toast.
     */
    protected void addNote(int position) {
        if (getPageType() == 100) {
            NoteBean bean = getNote(position);
            if (bean.isMyNote()) {
                ToastUtil.show(R.string.notes_can_not_add_my);
            } else {
                toggleAdd(bean, position);
            }
        } else {
            ToastUtil.show(R.string.notes_can_not_add_my);
        }
    }

    /**
     * Praise follows the same rules as addNote: page type 100 only, never on the user's own note.
     */
    protected void praiseNote(int position) {
        if (getPageType() == 100) {
            NoteBean bean = getNote(position);
            if (bean.isMyNote()) {
                ToastUtil.show(R.string.notes_can_not_praise_my);
            } else {
                thumbNote(bean, position);
            }
        } else {
            ToastUtil.show(R.string.notes_can_not_praise_my);
        }
    }

    private boolean isExcellentPage() {
        return getPageType() == 100;
    }

    /**
     * Returns null for any position outside sections, including header rows whose t the caller
     * does not check here.
     */
    protected NoteBean getNote(int position) {
        return ListUtils.isValidIndex(sections, position) ? sections.get(position).t : null;
    }

    public void reloadData() {
        loadData();
    }

    public abstract void loadData();

    protected abstract NotesListAdapter createAdapter(List<NotesSection> mSections);

    /**
     * Logs the incoming count (0 for null), replaces the contents, redraws the whole adapter, then
     * on page type 100 calls onNotesReady.
     */
    protected void setSections(List<NotesSection> list) {
        KLog.debug("刷新数据+" + (list == null ? 0 : list.size()));
        if (sections == null) {
            sections = new ArrayList<>();
        }
        sections.clear();
        if (!ListUtils.isEmpty(list)) {
            sections.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        refreshIfReady();
    }

    protected abstract void onSectionSelected(NotesSection section);

    protected abstract int getPageType();

    protected abstract int getSourceType();

    /**
     * onNotesReady fires only on page type 100, from both setExtra and setSections.
     */
    private void refreshIfReady() {
        if (isExcellentPage()) {
            onNotesReady();
        }
    }

    protected abstract void onNotesReady();

    /**
     * Needs a non-empty list, a layout manager and a note id; the match is placed at the top with
     * zero offset. The shared pending target is cleared only when the scroll happens.
     */
    protected boolean scrollToNote(String noteId) {
        boolean isScrolled = false;
        //滚动到指定note
        if (!ListUtils.isEmpty(sections) && layoutManager != null && !TextUtils.isEmpty(noteId)) {
            int position = indexOfNote(noteId);
            if (position >= 0) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                isScrolled = true;
                NoteListExtra.ScrollToNote.resetScrollTo();
            }
        }
        return isScrolled;
    }

    /**
     * Gives -1 when sections is null; scrollToNote treats any negative result as not found.
     */
    protected int indexOfNote(String noteId) {
        return sections != null ? NotesSection.indexOfByNoteId(sections, noteId) : -1;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // layoutCallback stays null unless the host Activity implements NotesListCallBack.
        if (context instanceof BaseNotesLayout.NotesListCallBack) {
            layoutCallback = (BaseNotesLayout.NotesListCallBack) context;
        }
    }

    /**
     * Changes state locally before the request. Cancelling sends "cancel_add" with request id 4,
     * adding sends "add" with id 3. The row is redrawn right away, and a failed request does not
     * undo the local change.
     */
    protected void toggleAdd(NoteBean bean, int position) {
        if (bean != null) {
            HashMap<String,String> map = new HashMap<>();
            map.put("page","list");
            if (bean.isAdd()) {
                bean.cancleAdd();
                if (notesService != null) {
                    RequestExecutor.execute(notesService.operate(bean.getNote_id(), "cancel_add"), new AddPraiseCallback().bindTo(NotesListFragment.this), 4, true);
                }
                map.put("action", "cancle_add");
            } else {
                bean.add();
                if (notesService != null) {
                    RequestExecutor.execute(notesService.operate(bean.getNote_id(), "add"), new AddPraiseCallback().bindTo(NotesListFragment.this), 3, true);
                }
                map.put("action","add");
            }
            EventTracker.trackNoteAdd(map);
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Praise works one way only: a note that is already liked just shows a toast. Otherwise the
     * note is marked liked, tracked, its row redrawn, and "like" is sent with request id 2.
     */
    protected void thumbNote(NoteBean bean, int position) {
        if (bean != null) {
            if (bean.isThumb()) {
                ToastUtil.show("已点赞");
            } else {
                bean.thumb();
                HashMap<String,String> map = new HashMap<>();
                map.put("page","list");
                EventTracker.trackNotePraise(map);
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
                if (notesService != null) {
                    RequestExecutor.execute(notesService.operate(bean.getNote_id(), "like"), new NotesListFragment.AddPraiseCallback().bindTo(NotesListFragment.this), 2, true);
                }
            }
        }
    }


    private class ListInteractionListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
            .OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onRefresh() {
            reloadData();
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // ClickGuard.isFastClick drops taps that come too soon after the previous one.
            if (!ClickGuard.isFastClick()) {
                openNoteDetail(position);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (!ClickGuard.isFastClick()) {
                //防止快速点击
                switch (view.getId()) {
                    case R.id.tv_join:
                        //加笔记
                        addNote(position);
                        break;
                    case R.id.tv_title:
                    case R.id.tv_note:
                        openNoteDetail(position);
                        break;
                    case R.id.tv_praise:
                        praiseNote(position);
                        break;
                    case R.id.tv_time:
                    case R.id.tv_time_click:
                        // Tapping either time view passes the whole section to the subclass
                        // through onSectionSelected.
                        onSectionSelected(sections.get(position));
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Only a long press on the note text copies it; the others do nothing.
         */
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            NoteBean bean = getNote(position);
            if (bean != null) {
                switch (view.getId()) {
                    case R.id.tv_note:
                        copyNoteText(bean);
                        break;
                    default:
                        break;
                }
            }

            // Returning true consumes every child long press, including ones that did nothing.
            return true;
        }
    }

    /**
     * Both outcomes hide the loading progress. On success it posts a "receiver_action_refresh_my"
     * Intent on RxBus and picks the toast by request id: 3 added, 4 add cancelled, 2 praised. On
     * failure the optimistic local change stays.
     */
    private class AddPraiseCallback extends BaseCallback<EmptNetData> {

        @Override
        public void onSuccess(int requestId, EmptNetData result) {
            hideLoadingProgress();
            Intent intent = new Intent("receiver_action_refresh_my");
            RxBus.getInstance().post(intent);
            if (requestId == 3) {
                ToastUtil.show(R.string.notes_had_add);
            } else if (requestId == 4) {
                ToastUtil.show(R.string.notes_add_cancle);
            } else if (requestId == 2) {
                ToastUtil.show(R.string.notes_had_praise);
            }
        }

        @Override
        public void onFail(int requestId, Throwable e) {
            hideLoadingProgress();
        }
    }
}
