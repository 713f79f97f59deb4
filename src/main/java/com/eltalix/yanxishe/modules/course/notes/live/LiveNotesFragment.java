/*
 * Live-course notes container that supplies the live "my" and featured list fragments. It opens
 * WriteNotesActivity with a WriteNotesExtra built from courseId and the current epoch time in
 * seconds. It passes the live page type and the host activity's requested orientation alongside.
 */
package com.eltalix.yanxishe.modules.course.notes.live;

import android.os.Bundle;

import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.notes.NotesFragment;
import com.eltalix.yanxishe.modules.course.notes.NotesListFragment;
import com.eltalix.yanxishe.modules.course.notes.WriteNotesActivity;
import com.eltalix.yanxishe.modules.course.notes.entity.WriteNotesExtra;

/**
 * 直播笔记列表
 */

public class LiveNotesFragment extends NotesFragment {

    @Override
    public NotesListFragment createMyNotesFragment() {
        return new LiveMeNotesListFragment();
    }

    @Override
    public NotesListFragment createFeaturedFragment() {
        return new LiveChoiceNotesListFragment();
    }


    @Override
    protected void openWriteNotes() {
        // Does nothing unless listener and mContext are set. mContext must be an AbsBaseActivity,
        // because the cast below reads its orientation.
        if (listener != null && mContext != null) {

            //直播以当前时间（秒）作为进度
            int progress = (int) (System.currentTimeMillis() / 1000);
            // Dividing by 1000 before the int cast keeps the value in int range. Casting the
            // millisecond count first would overflow.
            WriteNotesExtra extra = new WriteNotesExtra(courseId, progress);

            Bundle bundle = new Bundle();
            // Same keys as the replay fragment's write path. That path uses page type 10 where
            // this one uses 11.
            bundle.putInt("extra_note_page_type", 11);
            bundle.putSerializable("extra_write_notes", extra);
            // The orientation int is boxed and stored with putSerializable, so it has to be read
            // back as a Serializable, not with getInt.
            bundle.putSerializable("extra_write_orientation",
                    ((AbsBaseActivity) mContext).getRequestedOrientation());
            startNewActivity(WriteNotesActivity.class, false, bundle);
        }

    }
}
