/*
 * Replay-course notes container that supplies the replay "my" and featured list fragments. It
 * opens WriteNotesActivity with a WriteNotesExtra holding courseId, the current video id and its
 * playback position. The video id and position come from a listener that implements
 * BaseNotesLayout.VideoNotesCallBack.
 */
package com.eltalix.yanxishe.modules.course.notes.replay;

import android.os.Bundle;

import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.notes.NotesFragment;
import com.eltalix.yanxishe.modules.course.notes.NotesListFragment;
import com.eltalix.yanxishe.modules.course.notes.WriteNotesActivity;
import com.eltalix.yanxishe.modules.course.notes.entity.WriteNotesExtra;
import com.eltalix.yanxishe.modules.course.notes.widget.BaseNotesLayout;

/**
 * 录播笔记列表
 */

public class ReplayNotesFragment extends NotesFragment {

    @Override
    public NotesListFragment createMyNotesFragment() {
        return new ReplayMeNotesListFragment();
    }

    @Override
    public NotesListFragment createFeaturedFragment() {
        return new ReplayChoiceNotesListFragment();
    }

    @Override
    protected void openWriteNotes() {
        // Any other kind of listener makes this a no-op, since both the position and the video id
        // are read through VideoNotesCallBack.
        if (listener != null
                && mContext != null
                && listener instanceof BaseNotesLayout.VideoNotesCallBack) {

            //获取视频当前播放进度
            int progress = ((BaseNotesLayout.VideoNotesCallBack) listener).onGetProgress() / 1000;
            String videoId = ((BaseNotesLayout.VideoNotesCallBack) listener).onGetVideoId();

            WriteNotesExtra extra = new WriteNotesExtra(courseId, videoId, progress);

            Bundle bundle = new Bundle();
            // Page type 10 here against 11 on the live path. The keys are identical.
            bundle.putInt("extra_note_page_type", 10);
            bundle.putSerializable("extra_write_notes", extra);
            // The orientation is boxed into an Integer by putSerializable, not stored with putInt.
            bundle.putSerializable("extra_write_orientation",
                    ((AbsBaseActivity) mContext).getRequestedOrientation());
            startNewActivity(WriteNotesActivity.class, false, bundle);
        }

    }
}
