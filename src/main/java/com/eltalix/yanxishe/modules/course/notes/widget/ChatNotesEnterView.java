/*
 * Live-chat entry button: it replaces the default icon with its own and shows no guide. Opening it
 * asks the host to show the course's note list and logs a live, normal-screen entry event.
 */
package com.eltalix.yanxishe.modules.course.notes.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.modules.guideview.component.GuideComponent;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.HashMap;

/**
 * 直播笔记入口
 */
public class ChatNotesEnterView extends NotesEnterView {
    public ChatNotesEnterView(Context context) {
        super(context);
    }

    public ChatNotesEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatNotesEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Runs after the base sets its default image, so this icon replaces it.
        setImageResource(R.mipmap.ic_chat_input_note);
    }

    @Override
    protected GuideComponent createGuideOverlay() {
        return null;
    }

    @Override
    protected void showNotesListFragment(BaseNotesLayout.NotesListCallBack notesListCallBack) {

        if (notesListCallBack != null) {
            notesListCallBack.onShowNotesListFragment(new NoteListExtra(courseId), true);
        }

        // The tracking event is sent even when there is no callback to show the list.
        HashMap<String, String> map = new HashMap<>();
        map.put("play_type", "live");
        map.put("screen", "normal");
        EventTracker.trackNotesEnter(map);
    }
}
