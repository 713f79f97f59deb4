/*
 * Records offline user actions around course downloads and viewing as OfflineDate rows in the
 * local LitePal database, through one lazily created shared instance. Each record method builds a
 * fresh row, stamps it with the current time in whole seconds and an action_type string naming the
 * event, and saves it. getOffline reads all stored rows and deleteAll removes them; these are
 * separate calls, and nothing here links them.
 */
package com.eltalix.yanxishe.model;

import com.eltalix.yanxishe.database.model.OfflineDate;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 行为收集（离线）
 */

public class ActionInfoManger {

    /**
     * Holder idiom: the JVM creates mInfoManger only when getInstance first touches this class,
     * and class initialization guarantees that happens once even across threads.
     */
    private static class ActionHolder {
        private static ActionInfoManger mInfoManger = new ActionInfoManger();
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private ActionInfoManger() {

    }

    public static ActionInfoManger getInstance() {
        return ActionHolder.mInfoManger;
    }

    /**
     * 进入下载页面记录工具
     */
    public boolean entryDownload(final String courseId) {
        // Only course id, time and type are set; the returned flag is the result of save, so false
        // means the row was not stored.
        final OfflineDate downloadAction = new OfflineDate();
        downloadAction.setCourse_id(courseId);
        // Milliseconds divided by 1000 give whole seconds, e.g. 1700000000123 ms becomes
        // 1700000000; the int cast holds values up to 2147483647.
        downloadAction.setAction_time((int) (System.currentTimeMillis() / 1000));
        downloadAction.setAction_type("entry_download");
        return downloadAction.save();
    }


    /**
     * Records the start of a single-video download; the third argument is passed to setIs_audio.
     */
    public boolean startDownload(final String courseId, String videoId, int isVideo) {
        final OfflineDate downloadAction = new OfflineDate();
        downloadAction.setCourse_id(courseId);
        downloadAction.setVideo_id(videoId);
        downloadAction.setIs_audio(isVideo);
        downloadAction.setAction_time((int) (System.currentTimeMillis() / 1000));
        downloadAction.setAction_type("video_start_download");
        return downloadAction.save();
    }


    /**
     * Records starting a whole-course download; no video id is set, and is_front is passed to
     * setIs_audio.
     */
    public boolean startDownloadAll(final String courseId, int is_front) {
        final OfflineDate downloadAction = new OfflineDate();
        downloadAction.setCourse_id(courseId);
        downloadAction.setIs_audio(is_front);
        downloadAction.setAction_time((int) (System.currentTimeMillis() / 1000));
        downloadAction.setAction_type("all_start_download");
        return downloadAction.save();
    }


    /**
     * Records a finished single-video download, with the same fields as startDownload.
     */
    public boolean finishDownload(final String courseId, String videoId, int is_front) {
        final OfflineDate downloadAction = new OfflineDate();
        downloadAction.setVideo_id(videoId);
        downloadAction.setCourse_id(courseId);
        downloadAction.setIs_audio(is_front);
        downloadAction.setAction_time((int) (System.currentTimeMillis() / 1000));
        downloadAction.setAction_type("video_finish_download");
        return downloadAction.save();
    }

    /**
     * Overload that logs the watch under the action type download_video_watch.
     */
    public void watchDuration(final String courseId, String videoId, int spendTime, int isAudio, int isFront) {
        watchDuration(courseId, videoId, spendTime, isAudio, isFront, "download_video_watch");
    }

    public void watchDuration(final String courseId, String videoId, int spendTime, int isAudio, int isFront, String type) {
        // A spend of zero or less is dropped without saving, so only positive durations reach the
        // table; unlike the download methods, the save result is not returned.
        if (spendTime > 0) {
            final OfflineDate downloadSpend = new OfflineDate();
            downloadSpend.setIs_front(isFront);
            downloadSpend.setIs_audio(isAudio);
            downloadSpend.setDuration(spendTime);
            downloadSpend.setVideo_id(videoId);
            downloadSpend.setCourse_id(courseId);
            downloadSpend.setAction_time((int) (System.currentTimeMillis() / 1000));
            downloadSpend.setAction_type(type);
            downloadSpend.save();
        }
    }

    /**
     * Returns every stored OfflineDate row.
     */
    public List<OfflineDate> getOffline() {
        return DataSupport.findAll(OfflineDate.class);
    }

    public int deleteAll() {
        int result = 0;
        try {
            // Returns the number of deleted rows, or 0 if deletion throws; the exception is
            // printed rather than passed to the caller.
            result = DataSupport.deleteAll(OfflineDate.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
