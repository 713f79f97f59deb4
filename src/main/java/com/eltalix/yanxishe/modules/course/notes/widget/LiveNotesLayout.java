/*
 * Notes panel for live courses; it differs from the base layout only in creating a
 * LiveNotesFragment as the list fragment.
 */
package com.eltalix.yanxishe.modules.course.notes.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalix.yanxishe.modules.course.notes.NotesFragment;
import com.eltalix.yanxishe.modules.course.notes.live.LiveNotesFragment;

public class LiveNotesLayout extends BaseNotesLayout {
    public LiveNotesLayout(Context context) {
        super(context);
    }

    public LiveNotesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveNotesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public NotesFragment createNotesFragment() {
        // Called only when no fragment with the list tag exists yet.
        return new LiveNotesFragment();
    }
}
