/*
 * Static facade over one shared VideoDownloadDao that stores download records keyed by video id
 * and an audio flag. initDao must run before any other call, because every other method
 * dereferences the shared dao, and repeated initDao calls keep the first instance. Queries pass
 * straight through, while save and delete add checks and file cleanup around the dao call.
 */
package com.eltalix.yanxishe.modules.download.database;

import android.content.Context;

import com.eltalix.yanxishe.database.VideoDownloadDao;
import com.eltalix.yanxishe.tools.EncryptVideoUtils;
import com.eltalix.yanxishe.tools.FileVideoUtils;

import java.util.List;

// 数据库管理类。提供创建数据库，所有的查询，插入，更新，删除方法
public class DaoHelper {

    /**
     * Shared by all callers and null until initDao; unRegister only closes the database and does
     * not reset this field.
     */
    private static VideoDownloadDao dao;

    public static void initDao(Context context) {
        if (dao == null)
            dao = new VideoDownloadDao(context);
    }

    public static boolean isExist(String mediaId, int isAudio) {
        return dao.isExist(mediaId, isAudio);
    }

    public static boolean isLoading(String id) {
        return dao.isLoading(id);
    }

    public static int getDownloadingCount() {
        return dao.getDownloadingCount();
    }

    public static boolean isLoaded(String videoId) {
        return dao.isLoaded(videoId);
    }

    public static VideoDownloadInfo get(String id, int isAudio) {
        return dao.get(id, isAudio);
    }

    public static boolean save(VideoDownloadInfo entity) {
        // An existing record for the same video id and audio flag counts as success, so saving
        // twice writes one row and returns true both times.
        if (dao.isExist(entity.getVideoId(), entity.getIs_audio()))
            return true;
        return dao.save(entity);
    }

    /**
     * Synchronized on the DaoHelper class, so concurrent calls to this method run one at a time;
     * the other methods take no lock.
     */
    public synchronized static boolean update(VideoDownloadInfo entity) {
        return dao.update(entity);
    }

    public static boolean delete(VideoDownloadInfo info) {
        boolean flag = false;
        String courseId = info.getCourseData().getCourseId();
        String videoId = info.getVideoId();
        int isAudio = info.getIs_audio();
        String coursePath = FileVideoUtils.getFilePath(courseId);
        String fileName =FileVideoUtils.getVideoName(videoId,isAudio);
        String savePath = coursePath + fileName;
        // The index and stored file are removed only after the row is deleted. If the row delete
        // fails, the files stay and false is returned; otherwise the result is the file deletion's
        // outcome.
        if (dao.delete(info.getVideoId(), info.getIs_audio())) {
            EncryptVideoUtils.delClearIndex(savePath,info.getIs_audio());
            flag = FileVideoUtils.deleteFile(info.getCourseData().getCourseId(), info.getVideoId(), info.getIs_audio());
        }
        return flag;
    }

    public static List<VideoDownloadInfo> findDownloadedVideoByCourseId(String id) {
        return dao.findDownloadedVideoByAlbumId(id);
    }

    public static List<VideoDownloadInfo> findVideoByCourseIdForStatus(String id, int status) {
        return dao.findVideosByAlbumIdForStatus(id, status);
    }

    public static List<VideoDownloadInfo> findAllDownloadedVideo() {
        return dao.findAllDownloadedVideo();
    }

    public static List<VideoDownloadInfo> findAllDownloadingVideo() {
        return dao.findAllDownloadingVideo();
    }

    public static void unRegister() {
        dao.closeDB();
    }

}
