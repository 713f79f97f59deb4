/*
 * Shared base for pop-up note tips during playback. The constructor stores the context and builds
 * the notes request API, so a subclass's loadPopNote can send requests as soon as a course is set;
 * setCourseInfo and loadData both lead there. showTip forwards a note's tip and title to the tip
 * listener and reports whether it was shown. Subclasses set mCurrentNoteBean only when it returns
 * true, and jumpToNoteList later reads that note to open the notes list scrolled to it. The
 * progress, loop and window hooks are empty here for subclasses to override.
 */
package com.eltalix.yanxishe.modules.course.playtip.model.note;

import android.content.Context;

import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.notes.api.NotesRequestApi;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.modules.course.notes.widget.BaseNotesLayout;
import com.eltalix.yanxishe.modules.course.playtip.model.BaseTipModel;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

import java.io.Serializable;

/**
 * description : 弹出笔记Model
 * <p>
 */
public abstract class PopNodeModel extends BaseTipModel implements Serializable {

    protected Context mContext;
    /**
     * 5 * 1000 = 5000 ms; the fold delay below works out to 4000 ms.
     */
    public static final long DELAY_DISMISS_MILLI_SECONDS = 5 * 1000;
    public static final long DELAY_FOLD_MILLI_SECONDS = 4 * 1000;
    protected NotesRequestApi mNotesRequestApi;
    /**
     * Last note whose tip was accepted; while it is null, jumpToNoteList does nothing.
     */
    protected NoteBean mCurrentNoteBean;

    public PopNodeModel(Context context) {
        this.mContext = context;
        initRequestApi();
    }

    public abstract void loadPopNote();

    private void initRequestApi() {
        mNotesRequestApi = ServiceFactory.getInstance().create(NotesRequestApi.class);
    }

    public void loadData() {
        loadPopNote();
    }


    public void videoProgressCallBack(CourseVideo courseVideo, long pos, long duration) {
    }

    public void loopCallBack(long pos) {
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    /**
     * A null course is ignored and the previous course stays in place; isCanExercise is not read
     * here.
     */
    public void setCourseInfo(SelfTestCourseInfo courseInfo, boolean isCanExercise) {
        if (courseInfo != null) {
            this.mTipCourseInfo = courseInfo;
            loadPopNote();
        }
    }

    @Override
    public boolean showTip(String tip, String title) {
        super.showTip(tip, title);
        // Returns false when no listener is set or the listener declines, so callers skip
        // recording the note.
        return mOnTipListener != null && mOnTipListener.onShowTip(tip, title, 2);
    }

    public void jumpToNoteList() {
        if (mContext != null && mCurrentNoteBean != null) {
            // A finishing activity is left alone, so no notes list is opened on it.
            if (mContext instanceof AbsBaseActivity && ((AbsBaseActivity) mContext).isFinishing()) {
                return;
            }
            // Only a context implementing the notes-list callback can open the list. The video id
            // to scroll to is added only when the context also implements the video callback.
            if (mContext instanceof BaseNotesLayout.NotesListCallBack) {
                NoteListExtra noteListExtra = new NoteListExtra(mTipCourseInfo.getCourseId(), mCurrentNoteBean.getNote_id());
                if (mContext instanceof BaseNotesLayout.VideoNotesCallBack) {
                    BaseNotesLayout.VideoNotesCallBack videoNotesCallBack = (BaseNotesLayout.VideoNotesCallBack) mContext;
                    noteListExtra.setScrollToNoteVideoId(videoNotesCallBack.onGetVideoId());
                }
                ((BaseNotesLayout.NotesListCallBack) mContext).onShowNotesListFragment(noteListExtra, true);
            }
        }
    }
}
