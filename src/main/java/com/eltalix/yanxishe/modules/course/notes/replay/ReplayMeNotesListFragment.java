/*
 * The user's own notes list for recorded replays. It gives the replay base page type 101 and
 * source type 200, and loads NOTE_TYPE_MY notes. Each row shows the update time and a lock for
 * private notes. It registers the two time views and the join and praise buttons as click targets,
 * with the featured-only controls shown just for featured notes.
 */
package com.eltalix.yanxishe.modules.course.notes.replay;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.notes.adapter.NotesListAdapter;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NotesSection;

import java.util.List;

/**
 * 回放笔记我的笔记
 */
public class ReplayMeNotesListFragment extends ReplayNotesListFragment {

    @Override
    protected int getPageType() {
        return 101;
    }

    @Override
    protected int getSourceType() {
        return 200;
    }

    @Override
    protected NotesListAdapter createAdapter(List<NotesSection> data) {
        return new NotesListAdapter(R.layout.item_notes_replay_me, data) {

            @Override
            protected void convertNoteContent(BaseViewHolder helper, NoteBean item) {
                if (item != null) {
                    helper.setText(R.id.tv_date, item.getUpdate_time());

                    // The time views are registered on every row, unlike in the live "my" list,
                    // which registers no time targets.
                    helper.addOnClickListener(R.id.tv_time);
                    helper.addOnClickListener(R.id.tv_time_click);

                    helper.addOnClickListener(R.id.tv_join);
                    helper.addOnClickListener(R.id.tv_praise);

                    // Lock visibility is set in both branches so recycled rows reflect only the
                    // current note.
                    if (item.isPrivate()) {
                        helper.setVisible(R.id.iv_lock, true);

                    } else {
                        helper.setVisible(R.id.iv_lock, false);

                    }

                    // The badge, join and praise views move together on isFeature. For
                    // non-featured notes the join and praise targets stay registered but are
                    // hidden.
                    if (item.isFeature()) {
                        helper.setVisible(R.id.tv_choice, true);
                        helper.setVisible(R.id.tv_join, true);
                        helper.setVisible(R.id.tv_praise, true);
                    } else {
                        helper.setVisible(R.id.tv_choice, false);
                        helper.setVisible(R.id.tv_join, false);
                        helper.setVisible(R.id.tv_praise, false);
                    }
                }
            }
        };
    }

    @Override
    public void loadData() {
        // Requests the user's own notes for this course through the replay base.
        loadNotesByType(NoteBean.NOTE_TYPE_MY);
    }
}
