/*
 * Loads the pop-up notes of a live course and shows one when the playback loop reaches a position
 * that has a note. loadPopNote sends the request with a callback that holds the model weakly. On
 * success the response becomes a position-keyed map, and the loop listener is told to start. Each
 * loopCallBack then looks up its position in that map and, when the tip is accepted, records the
 * note as current so jumpToNoteList can open it.
 */
package com.eltalix.yanxishe.modules.course.playtip.model.note;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.astonmartin.ShareHelper;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.modules.course.notes.entity.LivePopNoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * description : 加载直播弹出笔记
 * <p>
 */

public class LivePopNodeModel extends PopNodeModel implements Serializable {

    /**
     * Keys are the positions passed to loopCallBack. The map stays null until the first successful
     * load, and notifyLoopStart does nothing while it is null.
     */
    private Map<Long, NoteBean> mPopNoteMap;

    public LivePopNodeModel(Context context) {
        super(context);
    }

    @Override
    public void loadPopNote() {
        if (mTipCourseInfo != null && !TextUtils.isEmpty(mTipCourseInfo.getCourseId())) {
            if (mNotesRequestApi != null) {
                // Nothing is requested without a course id, so setCourseInfo must supply one
                // before any note can load.
                RequestExecutor.execute(mNotesRequestApi.getLivePopNotes(mTipCourseInfo.getCourseId()), new PopNotesCallback(this), false);
            }
        }
    }

    @Override
    public void loopCallBack(long pos) {
        super.loopCallBack(pos);
        checkPopNote(pos);
    }

    /**
     * No record of the last shown note is kept, so each time the loop reports the same position
     * again, showTip is called again for the same note.
     */
    private void checkPopNote(long pos) {
        if (ShareHelper.containsKey(mPopNoteMap, pos)) {
            NoteBean noteBean = mPopNoteMap.get(pos);
            if (noteBean != null && showTip(noteBean.getNote_tip(), noteBean.getNote_title())) {
                mCurrentNoteBean = noteBean;
            }
        }
    }

    private void onPopNotesLoaded(LivePopNoteBean newPopNoteBean) {
        if (newPopNoteBean != null) {
            // A later successful load replaces the whole map instead of merging into it.
            mPopNoteMap = LivePopNoteBean.parsePopNoteToMap(newPopNoteBean);
            notifyLoopStart();
        }
    }

    private void notifyLoopStart() {
        if (mPopNoteMap != null && mLoopListener != null) {
            mLoopListener.startLoop();
        }
    }


    /**
     * Static, with a weak reference, so a pending request does not keep the model alive. If the
     * model has been collected the result is dropped, and failures are ignored.
     */
    private static class PopNotesCallback extends BaseCallback<LivePopNoteBean> {
        private WeakReference<LivePopNodeModel> modelRef;

        public PopNotesCallback(LivePopNodeModel model) {
            modelRef = new WeakReference<>(model);
        }

        public LivePopNodeModel getModel() {
            return modelRef != null ? modelRef.get() : null;
        }

        @Override
        public void onSuccess(int id, LivePopNoteBean data) {
            if (data != null) {
                LivePopNodeModel model = getModel();
                if (model != null) {
                    model.onPopNotesLoaded(data);
                }
            }
        }

        @Override
        public void onFail(int id, Throwable t) {

        }
    }

}
