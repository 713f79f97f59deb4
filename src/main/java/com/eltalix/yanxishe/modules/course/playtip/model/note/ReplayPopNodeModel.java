/*
 * Loads the pop-up notes of a course replay and shows each one when playback reaches its second in
 * its video. loadPopNote sends the request with a weakly held callback, and a non-empty response
 * becomes a map from video id to a map from second to note. Each progress callback converts the
 * position to seconds and looks up the note for the current video. mLastPopNote keeps that note
 * from popping up again within its second, and it is cleared once playback reaches a second with
 * no note.
 */
package com.eltalix.yanxishe.modules.course.playtip.model.note;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.ShareHelper;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.ReplayPopNoteBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * description : 回放弹出笔记
 * <p>
 */

public class ReplayPopNodeModel extends PopNodeModel implements Serializable {

    //一级map的key为视频id，二级map的key为播放秒数
    private Map<String, Map<Long, NoteBean>> mReplayPopNoteMap;

    //当前秒内已显示的笔记，离开该秒后清空
    private NoteBean mLastPopNote;

    public ReplayPopNodeModel(Context context) {
        super(context);
    }

    @Override
    public void loadPopNote() {
        if (mTipCourseInfo != null && !TextUtils.isEmpty(mTipCourseInfo.getCourseId())) {
            if (mNotesRequestApi != null) {
                // Without a course id nothing is requested and the map stays null, so no note can
                // pop up.
                RequestExecutor.execute(mNotesRequestApi.getReplayPopNotes(mTipCourseInfo.getCourseId()), new ReplayNotesCallback(this), false);
            }
        }
    }

    private void onReplayNotesLoaded(ReplayPopNoteBean newReplayPopNoteData) {
        // An empty or missing note list keeps whatever map an earlier load built.
        if (newReplayPopNoteData != null && !ListUtils.isEmpty(newReplayPopNoteData.getPopup_note_list())) {
            mReplayPopNoteMap = ReplayPopNoteBean.parsePopNoteToMap(newReplayPopNoteData);
        }
    }

    @Override
    public void videoProgressCallBack(CourseVideo courseVideo, long pos, long duration) {
        super.videoProgressCallBack(courseVideo, pos, duration);
        //转换为秒
        pos = pos / 1000;
        // Integer division drops the milliseconds: 12345 ms and 12999 ms both become second 12.
        // Every progress callback within that second matches the same key; the note already
        // shown for that second is skipped.
        checkReplayPopNote(courseVideo, pos);
    }

    private void checkReplayPopNote(CourseVideo courseVideo, long pos) {
        // When the current video has no notes, mLastPopNote is left untouched; it is cleared only
        // in the else branch below.
        if (courseVideo != null && ShareHelper.containsKey(mReplayPopNoteMap, courseVideo.getVideo_id())) {
            Map<Long, NoteBean> replayPopNoteListMap = mReplayPopNoteMap.get(courseVideo.getVideo_id());
            if (ShareHelper.containsKey(replayPopNoteListMap, pos)) {
                NoteBean model = replayPopNoteListMap.get(pos);
                // Example: a note at second 12 shows at 12000 ms, and callbacks at 12400 and 12900
                // ms find it equal to mLastPopNote and skip it. If second 13 has no note, reaching
                // it clears mLastPopNote, and seeking back to second 12 shows the note again.
                if (model != null && model != mLastPopNote) {
                    KLog.d((Object) "显示笔记");
                    // mLastPopNote is set only when the tip is accepted, so a declined tip is
                    // tried again on the next callback within the same second.
                    if (showTip(model.getNote_tip(), model.getNote_title())) {
                        mCurrentNoteBean = model;
                        mLastPopNote = model;
                    }
                }
            } else {
                mLastPopNote = null;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Holds the model weakly so a pending request does not keep it alive. Results for a collected
     * model are dropped, and failures are ignored.
     */
    private static class ReplayNotesCallback extends BaseCallback<ReplayPopNoteBean> {
        private WeakReference<ReplayPopNodeModel> modelRef;

        public ReplayNotesCallback(ReplayPopNodeModel model) {
            modelRef = new WeakReference<>(model);
        }

        public ReplayPopNodeModel getModel() {
            return modelRef != null ? modelRef.get() : null;
        }

        @Override
        public void onSuccess(int id, ReplayPopNoteBean data) {
            if (data != null) {
                ReplayPopNodeModel model = getModel();
                if (model != null) {
                    model.onReplayNotesLoaded(data);
                }
            }
        }

        @Override
        public void onFail(int id, Throwable t) {

        }
    }

}
