/*
 * Replay entry button: it shows a guide overlay above itself, and it is right-aligned in a
 * RelativeLayout parent. Whether the guide appears depends on a flag in AppSession that is cleared
 * once the guide is scheduled, and touching the guide does not dismiss it. The button sits at the
 * bottom in phone mode and is vertically centered otherwise. Opening it asks a VideoNotesCallBack
 * host for the current video id, so the list scrolls to that video's notes, and logs a replay
 * entry event with the screen mode.
 */
package com.eltalix.yanxishe.modules.course.notes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.app.AppSession;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.modules.guideview.component.GuideComponent;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.HashMap;

/**
 * 回播笔记入口
 */
public class ReplayNotesEnterView extends NotesEnterView {
    public ReplayNotesEnterView(Context context) {
        super(context);
    }

    public ReplayNotesEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayNotesEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Keeps the button disabled while the notes list fragment is visible.
        registerBackStackListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        unregisterBackStackListener();
    }

    @Override
    protected boolean isGuideDismissOnTouch() {
        return false;
    }

    @Override
    protected GuideComponent createGuideOverlay() {
        return new GuideComponent(R.layout.layer_note_replay_guide) {

            @Override
            public int getAnchor() {
                return 1;
            }

            @Override
            public int getGravity() {
                // 位于目标View的上方
                return Gravity.TOP;
            }

            @Override
            public int getXOffset() {
                // 不偏移
                return 0;
            }

            @Override
            public int getYOffset() {
                // 向上偏移10dp
                return -DensityUtils.getInstance().dp2px(10);
            }
        };
    }

    @Override
    protected boolean isGuideNeeded() {
        // Read when a guide is about to be scheduled, after setShowNote enables notes.
        return AppSession.getInstance().isNoteGuideNeeded();
    }

    @Override
    protected void onGuideShown() {
        super.onGuideShown();

        // Clears the flag so later views do not show the guide again. This runs when the show is
        // scheduled, not after the guide appears.
        AppSession.getInstance().setNoteGuideNeeded(false);
    }

    @Override
    protected void showNotesListFragment(BaseNotesLayout.NotesListCallBack notesListCallBack) {

        // Hosts that implement only NotesListCallBack get no list, but the event below is still
        // logged.
        if (notesListCallBack instanceof BaseNotesLayout.VideoNotesCallBack
                && notesListCallBack != null) {

            String videoId = ((BaseNotesLayout.VideoNotesCallBack) notesListCallBack).onGetVideoId();
            NoteListExtra noteListExtra = new NoteListExtra(courseId);
            noteListExtra.setScrollToNoteVideoId(videoId);

            notesListCallBack.onShowNotesListFragment(noteListExtra, true);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("play_type", "play_back");
        if (isPhoneMode()) {
            map.put("screen", "normal");
        } else {
            map.put("screen", "full");
        }
        EventTracker.trackNotesEnter(map);
    }

    @Override
    protected void onOrientationChanged(int newOrientation) {
        super.onOrientationChanged(newOrientation);

        if (getParent() instanceof RelativeLayout) {
            DensityUtils single = DensityUtils.getInstance();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            if (params != null) {
                // addRule with 0 removes a rule, so each mode clears the rule the other mode set.
                // Phone mode gives bottom-right placement with a 15 dp right margin and a 44 dp
                // bottom margin; otherwise the button is vertically centered with only the 15 dp
                // right margin.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (isPhoneMode()) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    params.setMargins(0, 0, single.dp2px(15), single.dp2px(44));
                } else {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    params.setMargins(0, 0, single.dp2px(15), 0);
                }
            }
            // Setting the params again makes the changed rules take effect in the next layout.
            setLayoutParams(params);
        }
    }
}
