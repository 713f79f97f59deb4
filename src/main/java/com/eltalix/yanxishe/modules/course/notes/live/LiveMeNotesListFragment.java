/*
 * The user's own notes list for live courses. It gives the live list base page type 101 and source
 * type 201, and loads NOTE_TYPE_MY notes. Each row shows the note's update time, a lock icon for
 * private notes and, for featured notes only, the choice badge plus join and praise controls.
 */
package com.eltalix.yanxishe.modules.course.notes.live;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.notes.adapter.NotesListAdapter;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NotesSection;

import java.util.List;

/**
 * 直播笔记我的笔记
 */
public class LiveMeNotesListFragment extends LiveNotesListFragment {

    @Override
    protected int getPageType() {
        return 101;
    }

    @Override
    protected int getSourceType() {
        return 201;
    }

    @Override
    protected NotesListAdapter createAdapter(List<NotesSection> data) {
        return new NotesListAdapter(R.layout.item_notes_live_me, data) {

            @Override
            protected void convertNoteContent(BaseViewHolder helper, NoteBean item) {
                if (item != null) {
                    helper.setText(R.id.tv_date, item.getUpdate_time());
                    // Both click targets are registered on every row. The featured check below
                    // decides whether they are visible to tap.
                    helper.addOnClickListener(R.id.tv_join);
                    helper.addOnClickListener(R.id.tv_praise);

                    // Both branches set the lock's visibility so a recycled row never keeps the
                    // previous note's private state.
                    if (item.isPrivate()) {
                        helper.setVisible(R.id.iv_lock, true);

                    } else {
                        helper.setVisible(R.id.iv_lock, false);
                    }

                    // The choice badge, join and praise views are shown or hidden as a group,
                    // keyed only on isFeature. A private note that is featured shows both the lock
                    // and these controls.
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
        loadNotesByType(NoteBean.NOTE_TYPE_MY);
    }

}
