/*
 * Featured-notes list for live courses. It gives the live list base page type 100 and source type
 * 201, and asks it for NOTE_TYPE_FEATURE notes. Its adapter shows each note's author name and two
 * toggle-style buttons, praise and join, whose icon and colour follow the note's isThumb and isAdd
 * flags. The parent classes read the returned type values and call createAdapter and loadData.
 */
package com.eltalix.yanxishe.modules.course.notes.live;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.notes.adapter.NotesListAdapter;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NotesSection;

import java.util.List;

/**
 * 直播笔记精选
 */
public class LiveChoiceNotesListFragment extends LiveNotesListFragment {

    @Override
    protected int getPageType() {
        return 100;
    }

    @Override
    protected int getSourceType() {
        return 201;
    }

    @Override
    protected NotesListAdapter createAdapter(List<NotesSection> data) {
        // Only convertNoteContent is overridden, so all other row binding is inherited from
        // NotesListAdapter with the live featured row layout.
        return new NotesListAdapter(R.layout.item_notes_live_choice, data) {

            @Override
            protected void convertNoteContent(BaseViewHolder helper, NoteBean item) {
                if (item != null) {
                    helper.setText(R.id.tv_branch, item.getUser_name());
                    // Registering tv_join and tv_praise as child click targets sends taps on them
                    // to the adapter's item-child click listener, carrying that view's id, rather
                    // than treating them as a tap on the whole row.
                    helper.addOnClickListener(R.id.tv_join);
                    helper.addOnClickListener(R.id.tv_praise);

                    TextView joinTv = helper.getView(R.id.tv_join);
                    TextView praiseTv = helper.getView(R.id.tv_praise);

                    // Both branches set icon and colour explicitly because rows are recycled.
                    // Setting only the highlighted state would leave the gold praise style on a
                    // reused row whose note is not thumbed.
                    if (item.isThumb()) {
                        praiseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_notes_had_praise, 0);
                        praiseTv.setTextColor(ResourceUtils.getColor(R.color.color_d7ab70));
                    } else {
                        praiseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_notes_praise, 0);
                        praiseTv.setTextColor(ResourceUtils.getColor(R.color.color_bbbbbb));
                    }

                    // Join uses the same two-state styling: the had-join icon with color_d7ab70
                    // when isAdd is true, otherwise the plain icon with color_bbbbbb.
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
        // Delegates to the live base, which skips the request when notesService is null.
        loadNotesByType(NoteBean.NOTE_TYPE_FEATURE);
    }

}
