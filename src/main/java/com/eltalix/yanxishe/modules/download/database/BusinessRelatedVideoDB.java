/*
 * Stores LitePal relation rows that tie one local download record (video_info_relate_id holds that
 * record's id) to the company, course, SKU and scene it is listed under, so the same video can be
 * related to more than one course or company. createBusinessRelatedVideoDB copies those values
 * from a VideoDownloadInfo, and saveIfNotExist writes the row only when none has the same company,
 * course, video and audio flag. The static queries build where clauses from the column-name
 * constants and pass numbers as strings. Failures are caught and turned into false or null rather
 * than thrown.
 */
package com.eltalix.yanxishe.modules.download.database;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.database.model.BaseModel;

import java.util.List;

import org.litepal.LitePal;

import app.common.CollectionUtils;

/**
 * 课程信息和视频缓存信息的关联
 */

public class BusinessRelatedVideoDB extends BaseModel {

    /**
     * Column names used in where clauses; they match the field names below, so renaming a field
     * needs the matching constant changed too.
     */
    private static String NAME_COMPANY_ID = "company_id";
    private static String NAME_COURSE_ID = "course_id";
    private static String NAME_SKU_MODE = "sku_mode";
    private static String NAME_VIDEO_ID = "video_id";
    private static String NAME_IS_AUDIO = "is_audio";
    private static String NAME_VIDEO_INFO_RELATE_ID = "video_info_relate_id";


    private int company_id;
    private String course_id;
    private String sku_mode;
    private String sku_name;

    private String scene_id;
    private String video_id;
    private int is_audio;
    /**
     * Id of the VideoDownloadInfo record this relation points at; DownloadDaoHelper uses it as the
     * key when loading records by id.
     */
    private int video_info_relate_id;

    /**
     * Reads everything from the record's CourseData, so that object must be non-null; sku_name and
     * scene_id are copied too, though neither is part of the lookup key.
     */
    public static BusinessRelatedVideoDB createBusinessRelatedVideoDB(VideoDownloadInfo videoDownloadInfo) {
        BusinessRelatedVideoDB dbRelatedInfo = new BusinessRelatedVideoDB();

        dbRelatedInfo.setCourse_id(videoDownloadInfo.getCourseData().getCourseId());
        dbRelatedInfo.setVideo_id(videoDownloadInfo.getVideoId());
        dbRelatedInfo.setIs_audio(videoDownloadInfo.getIs_audio());
        dbRelatedInfo.setScene_id(videoDownloadInfo.getCourseData().getScene_id());
        dbRelatedInfo.setSku_mode(videoDownloadInfo.getCourseData().getSku_mode());
        dbRelatedInfo.setSku_name(videoDownloadInfo.getCourseData().getSku_name());
        dbRelatedInfo.setCompany_id(videoDownloadInfo.getCourseData().getCompany_id());
        dbRelatedInfo.setVideo_info_relate_id(videoDownloadInfo.getId());
        return dbRelatedInfo;
    }


    /**
     * Uniqueness is the four-part key (course, video, company, audio flag); a second relation with
     * the same key but a different SKU or scene is dropped, not updated.
     */
    public static void saveIfNotExist(BusinessRelatedVideoDB businessRelatedVideoDB) {

        BusinessRelatedVideoDB dbRelatedInfo = findCourseVideo(businessRelatedVideoDB.getCourse_id(), businessRelatedVideoDB.video_id, businessRelatedVideoDB.company_id, businessRelatedVideoDB.is_audio);
        if (null == dbRelatedInfo) {
            businessRelatedVideoDB.save();
        }
    }

    /**
     * Removes the relation for exactly one company; returns true whenever LitePal did not throw,
     * even if no row matched.
     */
    public static boolean delete(int company_id, String course_id, String video_id, int is_audio) {

        try {
            StringBuffer sbSelection = new StringBuffer(
                    NAME_COMPANY_ID + " = ? ").append(" and " + NAME_COURSE_ID + " = ?")
                    .append(" and " + NAME_VIDEO_ID + " = ?")
                    .append(" and " + NAME_IS_AUDIO + " = ?");
            // Ints are turned into strings because LitePal takes where arguments as strings.
            LitePal.deleteAll(BusinessRelatedVideoDB.class, sbSelection.toString(), company_id + "", course_id, video_id, String.valueOf(is_audio));


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as the four-argument delete but without the company condition, so matching relations
     * under every company are removed.
     */
    public static boolean delete(String course_id, String video_id, int is_audio) {

        try {
            StringBuffer sbSelection = new StringBuffer(
                    NAME_COURSE_ID + " = ? ").append(" and " + NAME_VIDEO_ID + " = ?")
                    .append(" and " + NAME_IS_AUDIO + " = ?");
            LitePal.deleteAll(BusinessRelatedVideoDB.class, sbSelection.toString(), course_id, video_id, String.valueOf(is_audio));


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The argument order (course, video, company, audio) differs from delete. Returns the first
     * matching row, or null when none matches or the query throws.
     */
    public static BusinessRelatedVideoDB findCourseVideo(String course_id, String video_id, int company_id, int is_audio) {

        BusinessRelatedVideoDB result = null;
        try {
            List<BusinessRelatedVideoDB> list = LitePal.where(NAME_COURSE_ID + " = ? and "
                            + NAME_VIDEO_ID + " = ? and "
                            + NAME_COMPANY_ID + " = ? and "
                            + NAME_IS_AUDIO + " = ?", course_id, video_id,
                    company_id + "", is_audio + "").find(BusinessRelatedVideoDB.class);


            if (!CollectionUtils.isEmpty(list)) {
                result = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
        }
        return result;
    }

    /**
     * Filters on company, course and audio flag; returns null if the query throws, so callers must
     * check for null as well as for an empty list.
     */
    public static List<BusinessRelatedVideoDB> findAllVideoByCompanyId(int company_id, String course_id, int is_audio) {
        List<BusinessRelatedVideoDB> list = null;
        try {
            list = LitePal.where(NAME_COMPANY_ID + " = ? and "
                            + NAME_COURSE_ID + " = ? and "
                            + NAME_IS_AUDIO + " = ?", company_id + "", course_id, is_audio + "")
                    .find(BusinessRelatedVideoDB.class);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
        }
        return list;
    }

    /**
     * All relations for one company across every course and both media types; null on failure.
     */
    public static List<BusinessRelatedVideoDB> findAllVideoByCompanyId(int company_id) {
        List<BusinessRelatedVideoDB> list = null;
        try {
            list = LitePal.where(NAME_COMPANY_ID + " = ? ", company_id + "")
                    .find(BusinessRelatedVideoDB.class);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
        }
        return list;
    }

    /**
     * Writes the whole list in one LitePal saveAll call and only logs whether it succeeded; the
     * result is not returned.
     */
    public static void save(List<BusinessRelatedVideoDB> datas) {
        DebugLog.logDebugObject(LitePal.saveAll(datas));
    }

    /**
     * True when any relation for this video and media type remains under any course or company;
     * DownloadDaoHelper uses it to decide whether the local file may be deleted. Returns false if
     * the count query throws.
     */
    public static boolean isExist(String video_id, int is_audio) {
        boolean result = false;

        try {
            StringBuffer sbSelection = new StringBuffer(NAME_VIDEO_ID + " = ? ")

                    .append(" and " + NAME_IS_AUDIO + " = ?");


            result = LitePal.where(sbSelection.toString(), video_id, String.valueOf(is_audio)).count(BusinessRelatedVideoDB.class) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
        }

        return result;
    }

    public int getCompany_id() {
        return company_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public int getIs_audio() {
        return is_audio;
    }

    public String getScene_id() {
        return scene_id;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getVideo_id() {
        return video_id;
    }

    public int getVideo_info_relate_id() {
        return video_info_relate_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setIs_audio(int is_audio) {
        this.is_audio = is_audio;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_info_relate_id(int video_info_relate_id) {
        this.video_info_relate_id = video_info_relate_id;
    }
}
