/*
 * Full-screen live entry button: visible only in landscape, never in phone mode, and with no
 * guide. While attached it listens to the fragment back stack, so the base class disables it while
 * the notes list is visible. Opening it asks the host for the course's note list and logs a live,
 * full-screen entry event.
 */
package com.eltalix.yanxishe.modules.course.notes.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.modules.guideview.component.GuideComponent;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.HashMap;

/**
 * 直播笔记入口
 */
public class LiveNotesEnterView extends NotesEnterView {
    public LiveNotesEnterView(Context context) {
        super(context);
    }

    public LiveNotesEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveNotesEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    protected void onOrientationChanged(int newOrientation) {
        // Reacts only when placed in a RelativeLayout. Portrait hides the button; landscape
        // requests visible, which the setVisibility overrides can still turn into GONE.
        if (getParent() instanceof RelativeLayout) {
            if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setVisibility(VISIBLE);
            } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Syncs the enabled state first, then follows later back stack changes.
        registerBackStackListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        unregisterBackStackListener();
    }

    @Override
    public void setVisibility(int visibility) {
        // 竖屏不显示
        super.setVisibility(isPhoneMode() ? GONE : visibility);
    }

    @Override
    protected boolean isGuideNeeded() {
        return false;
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

        HashMap<String, String> map = new HashMap<>();
        map.put("play_type", "live");
        map.put("screen", "full");
        EventTracker.trackNotesEnter(map);
    }
}
