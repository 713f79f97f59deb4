/*
 * Stores and reads per-video download records in a single SQLite table, turning rows into
 * VideoDownloadInfo objects that each carry a CourseData for their album. Each data method fetches
 * the database from the helper into the shared db field and runs one parameterised statement, and
 * queries close their cursor in finally. Rows are split on status: isLoaded,
 * findDownloadedVideoByAlbumId and findAllDownloadedVideo keep status 3, while isLoading,
 * findAllDownloadingVideo and getDownloadingCount keep every other status. Failures are caught and
 * printed or logged, so callers get false, 0, null or a possibly partial list rather than an
 * exception. closeDB closes whatever database the most recent call stored.
 */
package com.eltalix.yanxishe.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频数据库操作
 */

public class VideoDownloadDao {

    /**
     * Holds the database from the most recent method call; every method reassigns it before use,
     * and it stays null until the first query or write.
     */
    private SQLiteDatabase db;

    private VideoDBHelper dbHelper;

    /**
     * Set in the constructor to the runtime class's simple name and used as the prefix of error
     * log tags, e.g. "VideoDownloadDao-->get".
     */
    private String TAG = "";

    /**
     * The only table any statement here touches; every SQL string is built by appending it.
     */
    private String tableName = "video_download_info";

    /**
     * Column order matters: the mapping code reads album_id, album_name and album_cover at
     * positions 0 to 2 and video_id through status at 4 to 10 by index, so inserting or reordering
     * names before status shifts those reads. The remaining columns are looked up by name with
     * getColumnIndex. priority is not selected, though several queries order by it.
     */
    private final String ALL_COLUMS = " album_id,album_name,album_cover,special_type,video_id,video_name," +
            "video_cover,video_url,down_size,file_size,status,episode," +
            "is_use_ls_video,video_unique,ls_video_id,play_progress,"+
            "is_audio,timestamp,avatar,duration,teacher_name,article_id";


    /**
     * Only builds the helper; no database is opened until a method runs.
     */
    public VideoDownloadDao(Context context) {
        dbHelper = new VideoDBHelper(context);
        TAG = getClass().getSimpleName();
    }

    /**
     * 是否存在该视频记录
     */
    public boolean isExist(String videoId,int isAudio) {
        // Matches on both video_id and is_audio, so one id stored once with is_audio 0 and once
        // with 1 counts as two records; isAudio is bound as its decimal text, e.g. 1 becomes "1".
        // Rows whose is_audio is null are not matched here, unlike get and delete.
        boolean result = false;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("select * from ").append(tableName);
            sb.append(" where video_id=? and is_audio=?");
            cursor = db.rawQuery(sb.toString(), new String[]{videoId, "" + isAudio});
            // One row is enough; further matches are not counted. An exception leaves result
            // false.
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            // The failure is only logged and not rethrown, so a broken query reads as "no record".
            Log.e(TAG + "-->isExist", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 视频正在下载中
     */
    public boolean isLoading(String videoId) {

        // True when any row for the video has a status other than 3, whatever its is_audio; a
        // video with no row at all gives false, as does a query failure.
        boolean result = false;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("select * from ").append(tableName);
            sb.append(" where video_id=? and status!=? ");
            cursor = db.rawQuery(sb.toString(), new String[]{videoId, String.valueOf(3)});
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG + "-->isLoading", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 是否已经下载
     */
    public boolean isLoaded(String videoId) {

        // The counterpart of isLoading: true only when some row for the video has status exactly
        // 3, again ignoring is_audio, so for one id with rows of both statuses both methods can
        // return true.
        boolean result = false;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("select * from ").append(tableName);
            sb.append(" where video_id=? and status=?");
            cursor = db.rawQuery(sb.toString(), new String[]{videoId, String.valueOf(3)});
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG + "-->isLoaded", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 数据库表操作
     */
    public boolean save(VideoDownloadInfo info) {
        // Always inserts a new row and never replaces one; insert returns the new row id or -1,
        // narrowed to int, so e.g. 7 gives true and -1 gives false. getCourseData() must not be
        // null, otherwise the exception is caught and false is returned.
        int rowId = 0;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("album_id", info.getCourseData().getCourseId());
            cv.put("album_name", info.getCourseData().getAlbumName());
            cv.put("album_cover", info.getCourseData().getAlbumCover());
            cv.put("avatar", info.getCourseData().getAvatar());
            cv.put("special_type", info.getEncrypt_type());
            cv.put("video_id", info.getVideoId());
            cv.put("video_name", info.getVideoName());
            cv.put("video_cover", info.getVideoCover());
            cv.put("video_url", info.getVideoUrl());
            cv.put("down_size", info.getDownSize());
            cv.put("file_size", info.getFileSize());
            cv.put("status", info.getStatus());
            cv.put("play_progress", info.getPlay_progress());
            cv.put("is_audio",info.getIs_audio());
            cv.put("timestamp",info.getTimestamp());
            // priority, duration, teacher_name and article_id are written only here; update does
            // not put them, so those columns keep their inserted values.
            cv.put("priority", info.getPriority());
            cv.put("duration",info.getDuration());
            cv.put("teacher_name",info.getTeacherName());
            cv.put("article_id",info.getArticleId());
            rowId = (int) db.insert(tableName, null, cv);
        } catch (Exception e) {
            Log.e(TAG + "-->save", e.getMessage());
        }
        // Sits after the catch, so it logs even when the insert failed.
        LogUtils.debug("更新保存--save" + info.getDownSize());
        return rowId > 0;
    }

    /**
     * 数据库表修改操作
     */
    public boolean update(VideoDownloadInfo info) {
        // Changes rows whose video_id and is_audio match the info and never inserts; when no row
        // matches, nothing is written and false comes back, so a record must be saved first.
        int rowId = 0;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("album_id", info.getCourseData().getCourseId());
            cv.put("album_name", info.getCourseData().getAlbumName());
            cv.put("album_cover", info.getCourseData().getAlbumCover());
            cv.put("avatar", info.getCourseData().getAvatar());
            cv.put("special_type", info.getEncrypt_type());
            cv.put("video_id", info.getVideoId());
            cv.put("video_name", info.getVideoName());
            cv.put("video_cover", info.getVideoCover());
            cv.put("video_url", info.getVideoUrl());
            cv.put("down_size", info.getDownSize());
            cv.put("file_size", info.getFileSize());
            cv.put("status", info.getStatus());
            cv.put("play_progress", info.getPlay_progress());
            cv.put("is_audio",info.getIs_audio());
            cv.put("timestamp",info.getTimestamp());
            // The where clause uses the info's own id and is_audio, so video_id and is_audio are
            // rewritten with the values they already hold; setting a different is_audio on the
            // info changes which row is targeted, not the stored flag.
            rowId = db.update(tableName, cv, "video_id=? and is_audio=?", new String[]{info.getVideoId(),""+info.getIs_audio()});
        } catch (Exception e) {
            Log.e(TAG + "-->getUpdate", e.getMessage());
        }
        LogUtils.debug("更新保存--getUpdate--" + rowId);
        // Equivalent to rowId > 0: zero affected rows or a caught exception give false.
        return !(rowId <= 0);
    }

    /**
     * 数据库表删除接口
     */
    public boolean delete(String videoId,int isAudio) {
        int rowId = 0;
        try {
            db = dbHelper.getWritableDatabase();
            // Rows with a null is_audio match any isAudio value, while other rows must match it
            // exactly; the result is the number of deleted rows, true when at least one went.
            rowId = db.delete(tableName, "video_id=? and (is_audio = ? or is_audio is null )", new String[]{videoId,""+isAudio});
            System.out.println("video_download_delete result row = " + rowId);
        } catch (Exception e) {
            System.out.println("video_download_delete failure message : " + e.getMessage());
            Log.e(TAG + "-->delete", e.getMessage());
            e.printStackTrace();
        }
        return !(rowId <= 0);
    }

    /**
     * 获取某个专辑下已下载的视频
     */
    public List<VideoDownloadInfo> findDownloadedVideoByAlbumId(String album_id) {
        // Returns the status-3 rows of one album ordered by priority; an unknown album or an
        // immediate failure gives an empty list, and rows read before a failure stay in the list.
        List<VideoDownloadInfo> videoDownloadInfos = new ArrayList<VideoDownloadInfo>();
        // Maps album id to one shared CourseData so every video of the album references the same
        // object; with the album_id filter it holds at most one entry.
        Map<String, CourseData> albumMap = new HashMap<String, CourseData>();

        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("select ");
            sb.append(ALL_COLUMS);
            sb.append(" from ").append(tableName);
            sb.append(" where album_id=? and status=?");
            sb.append("order by priority asc");
            // The album id is bound as given and status as the text "3".
            cursor = db.rawQuery(sb.toString(), new String[]{album_id, String.valueOf(3)});
            while (cursor.moveToNext()) {
                // Read by position: column 0 is album_id in ALL_COLUMS.
                String albumId = cursor.getString(0);
                VideoDownloadInfo videoInfo = new VideoDownloadInfo();
                videoInfo.setEncrypt_type(cursor.getInt(cursor.getColumnIndex("special_type")));
                videoInfo.setPlay_progress(cursor.getLong(cursor.getColumnIndex("play_progress")));
                videoInfo.setIs_audio(cursor.getInt(cursor.getColumnIndex("is_audio")));
                videoInfo.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                videoInfo.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                videoInfo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacher_name")));
                videoInfo.setArticleId(cursor.getString(cursor.getColumnIndex("article_id")));
                videoInfo.setVideoId(cursor.getString(4));
                videoInfo.setVideoName(cursor.getString(5));
                videoInfo.setVideoCover(cursor.getString(6));
                videoInfo.setVideoUrl(cursor.getString(7));
                videoInfo.setDownSize(cursor.getInt(8));
                videoInfo.setFileSize(cursor.getInt(9));
                videoInfo.setStatus(cursor.getInt(10));

                // Each row adds 1 to the shared count and its file_size to the size total. Because
                // the object is shared, every video sees the final totals: two rows of 100 and 250
                // raise the count by 2 and the size by 350 on the one CourseData both point to.
                if (albumMap.containsKey(albumId)) {
                    CourseData videoAlbumInfo = albumMap.get(albumId);
                    videoAlbumInfo.setTotalDownloadedCount(videoAlbumInfo.getTotalDownloadedCount() + 1);
                    videoAlbumInfo.setTotalDownloadedSize(videoAlbumInfo.getTotalDownloadedSize() + videoInfo.getFileSize());
                    videoInfo.setCourseData(videoAlbumInfo);
                } else {
                    // Album name, cover and avatar come from the first row seen for the album;
                    // those values on later rows are not read.
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    CourseData videoAlbumInfo = new CourseData(albumId,
                            cursor.getString(1),
                            cursor.getString(2),
                            avatar
                    );

                    videoAlbumInfo.setTotalDownloadedCount(videoAlbumInfo.getTotalDownloadedCount() + 1);
                    videoAlbumInfo.setTotalDownloadedSize(videoAlbumInfo.getTotalDownloadedSize() + videoInfo.getFileSize());
                    videoInfo.setCourseData(videoAlbumInfo);

                    albumMap.put(albumId, videoAlbumInfo);
                }

                videoDownloadInfos.add(videoInfo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoDownloadInfos;
    }

    /**
     * Lists every row of an album with the given is_audio, whatever its status; each returned
     * object carries only video id and status, and its other fields keep VideoDownloadInfo's
     * defaults.
     */
    public List<VideoDownloadInfo> findVideosByAlbumIdForStatus(String courseId,int isAudio) {
            List<VideoDownloadInfo> videoDownloadInfos = new ArrayList<VideoDownloadInfo>();
            Cursor cursor = null;
            try {
                db = dbHelper.getReadableDatabase();
                StringBuffer sb = new StringBuffer("select ");
                sb.append(" video_id,status");
                sb.append(" from ").append(tableName);
                sb.append(" where album_id=? and is_audio=?");
                cursor = db.rawQuery(sb.toString(), new String[]{courseId ,""+isAudio});

                // moveToFirst is false on an empty result, so the do-while body never runs on a
                // cursor with no rows.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        VideoDownloadInfo videoInfo = new VideoDownloadInfo();
                        videoInfo.setVideoId(cursor.getString(0));
                        videoInfo.setStatus(cursor.getInt(1));
                        videoDownloadInfos.add(videoInfo);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return videoDownloadInfos;
    }

    /**
     * 获取所有的视频下载的数据
     */
    public List<VideoDownloadInfo> findAllDownloadedVideo() {
        // Same mapping as findDownloadedVideoByAlbumId without the album filter, so albumMap can
        // hold many albums, each with its own running totals built over all status-3 rows.
        List<VideoDownloadInfo> videoDownloadInfos = new ArrayList<VideoDownloadInfo>();
        Map<String, CourseData> albumMap = new HashMap<String, CourseData>();

        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("select ");
            sb.append(ALL_COLUMS);
            sb.append(" from ").append(tableName);
            sb.append(" where status=?");
            // Rows come back ordered by priority across all albums, so videos of one album can be
            // interleaved with those of others while still sharing their album's CourseData.
            sb.append("order by priority asc");

            cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(3)});
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    String albumId = cursor.getString(0);
                    VideoDownloadInfo videoInfo = new VideoDownloadInfo();
                    videoInfo.setEncrypt_type(cursor.getInt(cursor.getColumnIndex("special_type")));
                    videoInfo.setPlay_progress(cursor.getLong(cursor.getColumnIndex("play_progress")));
                    videoInfo.setIs_audio(cursor.getInt(cursor.getColumnIndex("is_audio")));
                    videoInfo.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                    videoInfo.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                    videoInfo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacher_name")));
                    videoInfo.setArticleId(cursor.getString(cursor.getColumnIndex("article_id")));
                    videoInfo.setVideoId(cursor.getString(4));
                    videoInfo.setVideoName(cursor.getString(5));
                    videoInfo.setVideoCover(cursor.getString(6));
                    videoInfo.setVideoUrl(cursor.getString(7));
                    videoInfo.setDownSize(cursor.getInt(8));
                    videoInfo.setFileSize(cursor.getInt(9));
                    videoInfo.setStatus(cursor.getInt(10));

                    if (albumMap.containsKey(albumId)) {
                        CourseData videoAlbumInfo = albumMap.get(albumId);
                        videoAlbumInfo.setTotalDownloadedCount(videoAlbumInfo.getTotalDownloadedCount() + 1);
                        videoAlbumInfo.setTotalDownloadedSize(videoAlbumInfo.getTotalDownloadedSize() + videoInfo.getFileSize());
                        videoInfo.setCourseData(videoAlbumInfo);
                    } else {
                        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                        CourseData videoAlbumInfo = new CourseData(albumId,
                                cursor.getString(1),
                                cursor.getString(2),
                                avatar
                        );
                        videoAlbumInfo.setTotalDownloadedCount(videoAlbumInfo.getTotalDownloadedCount() + 1);
                        videoAlbumInfo.setTotalDownloadedSize(videoAlbumInfo.getTotalDownloadedSize() + videoInfo.getFileSize());
                        videoInfo.setCourseData(videoAlbumInfo);

                        albumMap.put(albumId, videoAlbumInfo);
                    }

                    videoDownloadInfos.add(videoInfo);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoDownloadInfos;
    }

    /**
     * 获取所有的视频正在下载的数据
     */
    public List<VideoDownloadInfo> findAllDownloadingVideo() {
        // Builds a fresh CourseData for every row and sets no totals, so videos of the same album
        // do not share an object here.
        List<VideoDownloadInfo> videoDownloadInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("select ");
            sb.append(ALL_COLUMS);
            sb.append(" from ").append(tableName);
            sb.append(" where status != ? ");
            sb.append("order by priority asc");
            // Matches every status except 3, the same row set getDownloadingCount counts.
            cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(3)});
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    CourseData videoAlbumInfo = new CourseData(cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            avatar
                    );

                    VideoDownloadInfo videoInfo = new VideoDownloadInfo();
                    videoInfo.setCourseData(videoAlbumInfo);
                    videoInfo.setEncrypt_type(cursor.getInt(cursor.getColumnIndex("special_type")));
                    videoInfo.setPlay_progress(cursor.getLong(cursor.getColumnIndex("play_progress")));
                    videoInfo.setIs_audio(cursor.getInt(cursor.getColumnIndex("is_audio")));
                    videoInfo.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                    videoInfo.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                    videoInfo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacher_name")));
                    videoInfo.setArticleId(cursor.getString(cursor.getColumnIndex("article_id")));
                    videoInfo.setVideoId(cursor.getString(4));
                    videoInfo.setVideoName(cursor.getString(5));
                    videoInfo.setVideoCover(cursor.getString(6));
                    videoInfo.setVideoUrl(cursor.getString(7));
                    videoInfo.setDownSize(cursor.getInt(8));
                    videoInfo.setFileSize(cursor.getInt(9));
                    videoInfo.setStatus(cursor.getInt(10));
                    
                    videoDownloadInfos.add(videoInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoDownloadInfos;
    }

    /**
     * 获取某一个视频下载的数据
     */
    public VideoDownloadInfo get(String videoId, int isAudio) {
        // Returns the first matching row, or null when none matches; like delete it accepts rows
        // with a null is_audio, so get can return a record for which isExist is false. If an
        // exception hits after the object is created, it is returned with only the fields set so
        // far.
        VideoDownloadInfo videoDownloadInfo = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("select ");
            sb.append(ALL_COLUMS);
            sb.append(" from ").append(tableName);
            sb.append(" where video_id = ? and ( is_audio = ? or is_audio is null )");

            cursor = db.rawQuery(sb.toString(), new String[]{videoId ,""+isAudio});
            // Only the first row is read; with two matches, e.g. one with the exact is_audio and
            // one with null, the query has no order by to decide which comes first.
            if (cursor != null && cursor.moveToFirst()) {
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                CourseData videoAlbumInfo = new CourseData(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        avatar
                );
                videoDownloadInfo = new VideoDownloadInfo();
                videoDownloadInfo.setCourseData(videoAlbumInfo);
                videoDownloadInfo.setEncrypt_type(cursor.getInt(cursor.getColumnIndex("special_type")));
                videoDownloadInfo.setPlay_progress(cursor.getLong(cursor.getColumnIndex("play_progress")));
                videoDownloadInfo.setIs_audio(cursor.getInt(cursor.getColumnIndex("is_audio")));
                videoDownloadInfo.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                videoDownloadInfo.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                videoDownloadInfo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacher_name")));
                videoDownloadInfo.setArticleId(cursor.getString(cursor.getColumnIndex("article_id")));
                videoDownloadInfo.setVideoId(cursor.getString(4));
                videoDownloadInfo.setVideoName(cursor.getString(5));
                videoDownloadInfo.setVideoCover(cursor.getString(6));
                videoDownloadInfo.setVideoUrl(cursor.getString(7));
                videoDownloadInfo.setDownSize(cursor.getInt(8));
                videoDownloadInfo.setFileSize(cursor.getInt(9));
                videoDownloadInfo.setStatus(cursor.getInt(10));
            }
        } catch (Exception e) {
            Log.e(TAG + "-->get", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoDownloadInfo;
    }

    /**
     * 获取正在下载的文件数量
     */
    public int getDownloadingCount(){
        // Counts rows of any is_audio whose status is not 3; count(id) skips rows with a null id,
        // and any failure yields 0.
        int count = 0;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer("select count(id) ");
            sb.append(" from ").append(tableName);
            sb.append(" where status != ? ");
            cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(3)});
            if (cursor != null && cursor.moveToFirst()) {
                // count always returns one row, so an empty table gives 0 here rather than
                // skipping this branch.
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(TAG + "-->getDownloadingCount", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Closes only the database held in db; the next method call fetches one from the helper again
     * and stores it.
     */
    public void closeDB() {
        if (db != null) {
            db.close();//关闭数据库对象
        }
    }
}
