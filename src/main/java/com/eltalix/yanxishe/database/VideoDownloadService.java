/*
 * Static facade over one shared VideoDownloadDao that records downloaded and downloading videos
 * and audio, keyed by video id plus an is-audio flag. initDao must run before any other method,
 * since every other method dereferences the static dao. save skips records that already exist.
 * delete removes the database row before it touches the remembered decrypt path and the media
 * file. unRegister closes the database but keeps the instance.
 */
package com.eltalix.yanxishe.database;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.FileVideoUtils;
import com.eltalix.yanxishe.tools.SPUtils;

import java.util.List;

public class VideoDownloadService {
    private static VideoDownloadDao dao;




    /**
     * Creates the dao only once; later calls, even with another context, keep the first instance.
     */
    public static void initDao(Context context){
        if (dao == null){
            dao = new VideoDownloadDao(context);
        }
    }


    public static boolean isExist(String videoId,int isAudio){
        return dao.isExist(videoId, isAudio);
    }

    public static boolean isLoading(String videoId){
        return dao.isLoading(videoId);
    }

    public static int getDownloadingCount(){
        return dao.getDownloadingCount();
    }


    public static boolean isLoaded(String videoId){
        return dao.isLoaded(videoId);
    }

    public static VideoDownloadInfo get(String videoId,int isAudio){
        return  dao.get(videoId,isAudio);
    }


    /**
     * Returns true without writing when a row for the same video id and audio flag already exists,
     * so this method never overwrites an existing record; use update to change one.
     */
    public static boolean save(VideoDownloadInfo downloadInfo){
        if (dao.isExist(downloadInfo.getVideoId(),downloadInfo.getIs_audio())){
            return true;
        }
        return dao.save(downloadInfo);
    }



    /**
     * Synchronized on the class, so concurrent update calls run one at a time.
     */
    public synchronized static boolean update(VideoDownloadInfo downloadInfo){
        return dao.update(downloadInfo);
    }


    /**
     * Returns false when the row can't be deleted, and then leaves the file and the preference
     * untouched; otherwise the result is whether the file deletion succeeded.
     */
    public static boolean delete(VideoDownloadInfo downloadInfo){
        String path = FileVideoUtils.getFilePath(downloadInfo.getCourseData().getCourseId());
        String videoName = FileVideoUtils.getVideoName(downloadInfo.getVideoId(),downloadInfo.getIs_audio());
        String filePath = path + videoName;
        String decryptPath = SPUtils.getStringValue("save_decrypt_path", ApplicationContextHolder.getInstance().getApplication());
        boolean deleteResult = false;
        if(dao.delete(downloadInfo.getVideoId(),downloadInfo.getIs_audio())){
            // Clears the stored decrypt path only when it points at this exact file, so a path
            // recorded for another video stays.
            if(TextUtils.equals(filePath,decryptPath)){
                SPUtils.setStringValue("save_decrypt_path","", ApplicationContextHolder.getInstance().getApplication());
            }
            deleteResult = FileVideoUtils.deleteFile(downloadInfo.getCourseData().getCourseId(),downloadInfo.getVideoId(),downloadInfo.getIs_audio());
        }
        return deleteResult;
    }


    public static List<VideoDownloadInfo> findDownloadedVideoByAlbumId(String course_id){
        return  dao.findDownloadedVideoByAlbumId(course_id);
    }

    public static List<VideoDownloadInfo> findVideoByAlbumIdForStatus(String course_id, int status){
        return dao.findVideosByAlbumIdForStatus(course_id, status);
    }

    public static List<VideoDownloadInfo> findAllDownloadedVideo(){
        return dao.findAllDownloadedVideo();
    }

    public static List<VideoDownloadInfo> findAllDownloadingVideo(){
        return dao.findAllDownloadingVideo();
    }

    /**
     * Closes the database; dao is not reset, so a later initDao will not create a new one.
     */
    public static void unRegister(){
        dao.closeDB();
    }


}
