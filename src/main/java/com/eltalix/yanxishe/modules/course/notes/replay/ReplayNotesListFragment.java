/*
 * Shared base for replay note lists. loadNotesByType requests replay notes for courseId, and the
 * callback turns the bean's video_note_list into sections. Choosing a section logs a jump event
 * and, if layoutCallback is a VideoNotesCallBack, asks it to switch to that section's video at the
 * note's millisecond progress. When notes are ready and a scroll request is pending, it first
 * tries the note id. If that id is empty or scrollToNote returns false, it falls back to the
 * requested video's row.
 */
package com.eltalix.yanxishe.modules.course.notes.replay;

import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.modules.course.notes.NotesListFragment;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.modules.course.notes.entity.NotesSection;
import com.eltalix.yanxishe.modules.course.notes.entity.ReplayNoteListBean;
import com.eltalix.yanxishe.modules.course.notes.widget.BaseNotesLayout;
import com.eltalix.yanxishe.tools.EventTracker;

/**
 * 回放笔记基类
 */

public abstract class ReplayNotesListFragment extends NotesListFragment {

    protected void loadNotesByType(String type) {
        // A null service makes the load a no-op, with no callback.
        if (notesService == null) {
            return;
        }

        RequestExecutor.execute(notesService.getReplayNotes(courseId, type),
                new ReplayNotesCallback().bindLifecycle(this));
    }

    private void showNotes(ReplayNoteListBean data) {
        // A null response leaves the sections unchanged. Only video_note_list from the bean is
        // used.
        if (data == null) {
            return;
        }

        setSections(ReplayNoteListBean.ConverToNotesSectionList(data.getVideo_note_list(), courseId));
    }


    @Override
    protected void onSectionSelected(NotesSection section) {
        // The jump event is logged on every selection, even when nothing is switched afterwards.
        EventTracker.onNoteJump();
        if (layoutCallback != null
                && section != null
                && section.t != null) {

            // Sections whose t is null are ignored after logging.
            NoteBean note = section.t;

            // getProgress_millis is passed as is, whereas the write path converts the player
            // position to seconds.
            if (layoutCallback instanceof BaseNotesLayout.VideoNotesCallBack) {
                ((BaseNotesLayout.VideoNotesCallBack) layoutCallback).switchVideoByNote(section.getNoteVideoId(),
                        note.getProgress_millis());
            }
        }
    }

    @Override
    protected void onNotesReady() {
        if (NoteListExtra.ScrollToNote.isScrollToNote()) {
            // Because of short-circuiting, scrollToNote runs only for a non-empty id. For example,
            // an empty note id with video id "v" goes straight to v's row.
            if (TextUtils.isEmpty(NoteListExtra.ScrollToNote.getScrollToNoteId())
                    || !scrollToNote(NoteListExtra.ScrollToNote.getScrollToNoteId())) {
                scrollToVideoPosition(NoteListExtra.ScrollToNote.getScrollToNoteVideoId());
            }
        }
    }

    private void scrollToVideoPosition(String scrollToVid) {
        //未找到笔记，定位到视频位置
        if (!ListUtils.isEmpty(sections)
                && layoutManager != null
                && !TextUtils.isEmpty(scrollToVid)) {
            int position = findVideoPosition(scrollToVid);
            // A negative index leaves the list where it is, but the request below is still
            // cleared.
            if (position >= 0) {
                // An offset of 0 puts the video's row at the top of the visible list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
            NoteListExtra.ScrollToNote.resetScrollTo();
        }
    }

    //根据视频ID查找其在列表中的位置
    protected int findVideoPosition(String videoId) {
        // With null sections this returns 0, so a caller would scroll to the first row rather than
        // skip.
        return sections != null ? NotesSection.indexOfByVideoId(sections, videoId) : 0;
    }

    private class ReplayNotesCallback extends BaseCallback<ReplayNoteListBean> {

        @Override
        public void onSuccess(int i, ReplayNoteListBean replayNoteListBean) {
            // Sections are set before refreshing ends here, the reverse of the live callback. The
            // empty view is enabled last in both.
            showNotes(replayNoteListBean);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (adapter != null) {
                adapter.isUseEmpty(true);
            }
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            // Failure leaves any existing sections and only stops refreshing and enables the empty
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
