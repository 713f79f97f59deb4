/*
 * Static entry point combining two stores: the VideoDownloadDao, which holds a download record and
 * file per course, video and media type, and the BusinessRelatedVideoDB relations, which say under
 * which company and course a record is listed. init must run first, because every other method
 * uses the static downloadManager it creates. Reads look up relation rows, key them by the record
 * id they point to, load those records from the DAO, then overwrite company, SKU and scene on each
 * record from its relation. Saves write the record and then its relation; deletes remove files
 * only through deleteVideoLocal.
 */
package com.eltalix.yanxishe.modules.download.database;

import android.content.Context;

import app.videodownload.VideoDownloadDao;

import com.eltalix.yanxishe.modules.download.entity.DownLoadEvent;

import video.download.crypto.DownloadPathUtils;
import video.download.crypto.EncryptVideoUtils;

import app.common.CollectionUtils;
import app.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地视频下载缓存辅助类
 */
public class DownloadDaoHelper {

    private static VideoDownloadDao downloadManager;

    /**
     * Records with no entry in the map, or a null map, keep the values they were loaded with;
     * otherwise the relation's values win.
     */
    private static void bindBusinessInfo(List<VideoDownloadInfo> videoList, Map<Integer, BusinessRelatedVideoDB> relatedVideoDBMap) {
        if (!CollectionUtils.isEmpty(videoList)) {

            for (VideoDownloadInfo videoDownloadInfo : videoList) {


                if (relatedVideoDBMap != null) {
                    BusinessRelatedVideoDB businessRelatedVideoDB = relatedVideoDBMap.get(videoDownloadInfo.getId());
                    if (null != businessRelatedVideoDB) {
                        videoDownloadInfo.getCourseData().setCompany_id(businessRelatedVideoDB.getCompany_id());
                        videoDownloadInfo.getCourseData().setSku_mode(businessRelatedVideoDB.getSku_mode());
                        videoDownloadInfo.getCourseData().setSku_name(businessRelatedVideoDB.getSku_name());
                        videoDownloadInfo.getCourseData().setScene_id(businessRelatedVideoDB.getScene_id());
                    }
                }
            }
        }
    }

    /**
     * Deletes the relation for this video's company and course; the record and file are removed
     * only when isExist then finds no relation left for the same video and media type under any
     * course or company. Returns whether the relation delete succeeded, not whether the file was
     * removed.
     */
    public static boolean deleteVideoWithRelation(VideoDownloadInfo video) {

        if (null == video || null == video.getCourseData()) {
            return false;
        }

        boolean result = false;
        result = BusinessRelatedVideoDB.delete(video.getCourseData().getCompany_id(), video.getCourseData().getCourseId(), video.getVideoId(), video.getIs_audio());
        if (result) {
            // remove the local file only when no other relation still references this video
            boolean hasCourse = BusinessRelatedVideoDB.isExist(video.getVideoId(), video.getIs_audio());
            if (!hasCourse) {
                deleteVideoLocal(video);
            }


        }
        return result;
    }


    /**
     * Removes the record and file first and, only if that worked, drops the relations for this
     * course, video and media type under every company.
     */
    public static boolean deleteVideoAndRecord(VideoDownloadInfo video) {
        boolean result = false;
        result = deleteVideoLocal(video);
        if (result) {
            BusinessRelatedVideoDB.delete(video.getCourseData().getCourseId(), video.getVideoId(), video.getIs_audio());
        }
        return result;
    }

    /**
     * On a successful DAO delete it clears the saved path kept for the file, deletes the
     * downloaded file and posts an action_delete DownLoadEvent with the course id and media flag
     * on RxBus. If the DAO delete returns false, the file and event are left alone.
     */
    private static boolean deleteVideoLocal(VideoDownloadInfo video) {

        if (null == video || null == video.getCourseData()) {
            return false;
        }

        boolean result = false;


        result = downloadManager.delete(video.getCourseData().getCourseId(), video.getVideoId(), video.getIs_audio());

        if (result) {

            EncryptVideoUtils.clearSavedPath(DownloadPathUtils.getDownloadDir(video.getCourseData().getCourseId()) + DownloadPathUtils.getVideoFileName(video.getVideoId(), video.getIs_audio()), video.getIs_audio());
            DownloadPathUtils.deleteDownloadedFile(video.getCourseData().getCourseId(), video.getVideoId(), video.getIs_audio());

            if (video.getCourseData() != null)
                RxBus.getInstance().post(new DownLoadEvent("action_delete", video.getCourseData().getCourseId(), video.getIs_audio()));


        }
        return result;
    }

    public static List<VideoDownloadInfo> getAllVideos() {

        return downloadManager.queryAll();

    }

    /**
     * Keys of the map are record ids (video_info_relate_id), so only records that have a relation
     * are loaded.
     */
    public static List<VideoDownloadInfo> getVideosByRelateIds(Map<Integer, BusinessRelatedVideoDB> relatedVideoDBMap, boolean has_download_info) {

        List<VideoDownloadInfo> courseDownloadInfoList = downloadManager.queryByIds(new ArrayList<Integer>(relatedVideoDBMap.keySet()));
        bindBusinessInfo(courseDownloadInfoList, relatedVideoDBMap);


        return courseDownloadInfoList;

    }

    public static List<VideoDownloadInfo> getVideosByCompany(int company_id) {

        List<VideoDownloadInfo> courseDownloadInfoList;

        List<BusinessRelatedVideoDB> businessRelatedVideoDBList = BusinessRelatedVideoDB.findAllVideoByCompanyId(company_id);
        // When two relations carry the same record id, the later one in the list replaces the
        // earlier one in the map.
        Map<Integer, BusinessRelatedVideoDB> relatedVideoDBMap = new HashMap<>();
        if (null != businessRelatedVideoDBList && businessRelatedVideoDBList.size() > 0) {

            for (BusinessRelatedVideoDB item : businessRelatedVideoDBList) {

                relatedVideoDBMap.put(item.getVideo_info_relate_id(), item);
            }

            courseDownloadInfoList = getVideosByRelateIds(relatedVideoDBMap, true);
        } else {
            courseDownloadInfoList = new ArrayList<>();
        }
        return courseDownloadInfoList;
    }

    public static List<VideoDownloadInfo> getFinishedVideos() {

        return downloadManager.queryDownloading();

    }


    public static List<VideoDownloadInfo> getVideosByCourse(String course_id, int company_id, int is_audio, boolean has_download_info) {

        List<VideoDownloadInfo> courseDownloadInfoList;

        List<BusinessRelatedVideoDB> businessRelatedVideoDBList = BusinessRelatedVideoDB.findAllVideoByCompanyId(company_id, course_id, is_audio);
        Map<Integer, BusinessRelatedVideoDB> relatedVideoDBMap = new HashMap<>();
        if (null != businessRelatedVideoDBList && businessRelatedVideoDBList.size() > 0) {

            for (BusinessRelatedVideoDB item : businessRelatedVideoDBList) {

                relatedVideoDBMap.put(item.getVideo_info_relate_id(), item);
            }

            courseDownloadInfoList = getVideosByRelateIds(relatedVideoDBMap, has_download_info);
        } else {
            courseDownloadInfoList = new ArrayList<>();
        }
        return courseDownloadInfoList;
    }

    public static List<VideoDownloadInfo> getVideosByCompanyCourse(int company_id, String course_id, int is_audio) {

        List<VideoDownloadInfo> courseDownloadInfoList;

        List<BusinessRelatedVideoDB> businessRelatedVideoDBList = BusinessRelatedVideoDB.findAllVideoByCompanyId(company_id, course_id, is_audio);
        Map<Integer, BusinessRelatedVideoDB> relatedVideoDBMap = new HashMap<>();
        if (null != businessRelatedVideoDBList && businessRelatedVideoDBList.size() > 0) {

            for (BusinessRelatedVideoDB item : businessRelatedVideoDBList) {

                relatedVideoDBMap.put(item.getVideo_info_relate_id(), item);
            }

            courseDownloadInfoList = downloadManager.queryByIds(new ArrayList<Integer>(relatedVideoDBMap.keySet()));

            bindBusinessInfo(courseDownloadInfoList, relatedVideoDBMap);
        } else {
            courseDownloadInfoList = new ArrayList<>();
        }
        return courseDownloadInfoList;
    }


    /**
     * Returns the record only when a relation exists for the given company; otherwise null even if
     * the record itself is stored. getVideoInfo skips that company check.
     */
    public static VideoDownloadInfo getCourseVideo(String course_id, String video_id, int is_audio, int company_id) {


        VideoDownloadInfo videoDownloadInfo = null;

        if (null != BusinessRelatedVideoDB.findCourseVideo(course_id, video_id, company_id, is_audio)) {

            videoDownloadInfo = downloadManager.find(course_id, video_id, is_audio);
        }
        return videoDownloadInfo;
    }

    public static VideoDownloadInfo getVideoInfo(String course_id, String video_id, int is_audio) {
        return downloadManager.find(course_id, video_id, is_audio);
    }

    public static int getVideoCount() {
        return downloadManager.countDownloading();
    }

    /**
     * Creates the DAO only once; later calls keep the first instance and its context.
     */
    public static void init(Context context) {
        if (downloadManager == null) {
            downloadManager = new VideoDownloadDao(context);
        }
    }

    /**
     * The record is written only if the DAO has none for this course, video and media type; the
     * relation is then saved on its own, unless one with the same company, course, video and media
     * type already exists.
     */
    public static void saveVideo(VideoDownloadInfo info) {

        if (!downloadManager.isExist(info.getCourseData().getCourseId(), info.getVideoId(), info.getIs_audio())) {
            downloadManager.save(info);
        }

        BusinessRelatedVideoDB.saveIfNotExist(BusinessRelatedVideoDB.createBusinessRelatedVideoDB(info));


    }

    public static void release() {
        downloadManager.close();
    }

    /**
     * Synchronized on the class, so updates made through this method never run concurrently with
     * each other.
     */
    public static synchronized boolean updateVideo(VideoDownloadInfo downloadInfo) {
        return downloadManager.update(downloadInfo);
    }

}
