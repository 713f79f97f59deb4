/*
 * Shared base for live-course note lists. Subclasses choose a note type and call loadNotesByType,
 * which requests live notes for courseId through notesService. The result goes to a callback bound
 * to this fragment. On success the LiveNoteListBean is converted into sections for setSections.
 * Success and failure both stop the refresh indicator and turn on the adapter's empty view.
 * Selecting a section does nothing, and onNotesReady scrolls only when a scroll request with a
 * non-empty note id is pending.
 */
package com.eltalix.yanxishe.modules.course.notes.live;

import android.text.TextUtils;

import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.modules.course.notes.NotesListFragment;
import com.eltalix.yanxishe.modules.course.notes.entity.LiveNoteListBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.modules.course.notes.entity.NotesSection;

/**
 * 直播笔记基类
 */

public abstract class LiveNotesListFragment extends NotesListFragment {

    protected void loadNotesByType(String type) {
        // With no service the load is a no-op and no callback runs.
        if (notesService == null) {
            return;
        }

        RequestExecutor.execute(notesService.getLiveNotes(courseId, type),
                new LiveNotesCallback().bindLifecycle(this));
    }

    protected void showNotes(LiveNoteListBean data) {
        // A null response leaves the current sections as they are.
        if (data == null) {
            return;
        }

        setSections(LiveNoteListBean.ConverToNotesSectionList(data, courseId));
    }

    /**
     * Left empty, so choosing a note in a live list triggers no navigation.
     */
    @Override
    protected void onSectionSelected(NotesSection section) {
    }

    @Override
    protected void onNotesReady() {
        // Unlike the replay list, there is no fallback to a video position. An empty or unmatched
        // note id simply means no scroll.
        if (NoteListExtra.ScrollToNote.isScrollToNote() &&
                !TextUtils.isEmpty(NoteListExtra.ScrollToNote.getScrollToNoteId())) {
            scrollToNote(NoteListExtra.ScrollToNote.getScrollToNoteId());
        }
    }

    private class LiveNotesCallback extends BaseCallback<LiveNoteListBean> {

        @Override
        public void onSuccess(int i, LiveNoteListBean liveNoteListBean) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            showNotes(liveNoteListBean);
            // The empty view is turned on only from the callbacks, so it is used only after a
            // response or failure has arrived.
            if (adapter != null) {
                adapter.isUseEmpty(true);
            }
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            // Failure keeps any existing sections and only ends refreshing and enables the empty
            // view.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (adapter != null) {
                adapter.isUseEmpty(true);
            }
        }
    }
}
