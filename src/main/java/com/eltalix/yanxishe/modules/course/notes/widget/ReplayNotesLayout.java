/*
 * Replay variant of the notes layout: it keeps the base constructors and view setup and changes
 * only which notes fragment the base layout is given.
 */
package com.eltalix.yanxishe.modules.course.notes.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.eltalix.yanxishe.modules.course.notes.NotesFragment;
import com.eltalix.yanxishe.modules.course.notes.replay.ReplayNotesFragment;

public class ReplayNotesLayout extends BaseNotesLayout {

    public ReplayNotesLayout(Context context) {
        super(context);
    }

    public ReplayNotesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayNotesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing defStyleRes to the base view needs the four-argument View constructor, which Android
     * offers only from Lollipop onward.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReplayNotesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
    }

    @Override
    public NotesFragment createNotesFragment() {
        return new ReplayNotesFragment();
    }


}
