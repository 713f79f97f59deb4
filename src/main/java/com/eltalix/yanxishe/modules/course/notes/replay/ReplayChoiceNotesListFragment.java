/*
 * Featured-notes list for recorded replays. It gives the replay base page type 100 and source type
 * 200, and loads NOTE_TYPE_FEATURE notes. Its adapter shows the author name and the praise and
 * join toggles. It also registers tv_time and tv_time_click as click targets, which the live
 * featured list does not.
 */
package com.eltalix.yanxishe.modules.course.notes.replay;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.notes.adapter.NotesListAdapter;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NotesSection;

import java.util.List;

/**
 * 回放笔记精选
 */

public class ReplayChoiceNotesListFragment extends ReplayNotesListFragment {

    @Override
    protected int getPageType() {
        return 100;
    }

    @Override
    protected int getSourceType() {
        return 200;
    }

    @Override
    protected NotesListAdapter createAdapter(List<NotesSection> data) {
        // Only convertNoteContent is overridden. The rest of the row binding comes from
        // NotesListAdapter with the replay featured layout.
        return new NotesListAdapter(R.layout.item_notes_replay_choice, data) {

            @Override
            protected void convertNoteContent(BaseViewHolder helper, NoteBean item) {
                if (item != null) {
                    helper.setText(R.id.tv_branch, item.getUser_name());

                    // Child click registration routes taps on these views to the adapter's
                    // item-child click listener with each view's own id.
                    helper.addOnClickListener(R.id.tv_join);
                    helper.addOnClickListener(R.id.tv_praise);

                    // Two separate time views are registered. A handler therefore sees either
                    // tv_time or tv_time_click as the clicked id.
                    helper.addOnClickListener(R.id.tv_time);
                    helper.addOnClickListener(R.id.tv_time_click);

                    TextView praiseTv = helper.getView(R.id.tv_praise);
                    TextView joinTv = helper.getView(R.id.tv_join);

                    // Both states are set every time because rows are recycled. A thumbed note
                    // gets the had-praise icon and color_d7ab70, any other note the plain icon and
                    // color_bbbbbb.
                    if (item.isThumb()) {
                        praiseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_notes_had_praise, 0);
                        praiseTv.setTextColor(ResourceUtils.getColor(R.color.color_d7ab70));
                    } else {
                        praiseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_notes_praise, 0);
                        praiseTv.setTextColor(ResourceUtils.getColor(R.color.color_bbbbbb));
                    }

                    // Join mirrors praise, keyed on isAdd instead of isThumb.
                    if (item.isAdd()) {
                        joinTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_notes_had_join, 0);
                        joinTv.setTextColor(ResourceUtils.getColor(R.color.color_d7ab70));
                    } else {
                        joinTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_notes_join, 0);
                        joinTv.setTextColor(ResourceUtils.getColor(R.color.color_bbbbbb));
                    }
                }
            }
        };
    }

    @Override
    public void loadData() {
        // Goes through the replay base, which does nothing when notesService is null.
        loadNotesByType(NoteBean.NOTE_TYPE_FEATURE);
    }

}
