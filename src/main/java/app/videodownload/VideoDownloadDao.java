/*
 * Stores and reads download records for videos and audio in one SQLite table, where each row
 * copies a few album-level fields beside the per-video fields. A helper opened in the constructor
 * supplies the database, and every public method fetches a readable or writable handle, runs one
 * raw query, insert, update or delete, and catches any exception. Read methods turn rows into
 * VideoDownloadInfo objects and attach a CourseData that comes either from CourseDownloadInfo or
 * from the row's album columns. List queries go through one shared row mapper that also adds each
 * album's row count and file size. close() releases the last handle obtained.
 */
package app.videodownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.CourseDownloadInfo;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDownloadDao {

    /**
     * Prefix for the Log.e tags written in the catch blocks, such as tag + "-->save"; the
     * constructor replaces it with the runtime class's simple name.
     */
    private String tag = "VideoDownloadDao";

    private String tableName = "video_download_info";
    /**
     * Reassigned by every public method to the handle it just obtained, so it only ever holds the
     * most recent one; close() acts on that handle.
     */
    private SQLiteDatabase database;
    private VideoDbHelper helper;
    /**
     * Shared select list for the read methods; the code looks up each column by name with
     * getColumnIndex, so the order here does not affect mapping, but every column a reader asks
     * for must be listed or getColumnIndex returns -1 and the read throws.
     */
    private final String columns = " id,album_id,album_name,album_cover,special_type,video_id,video_name,video_cover,video_url,down_size,file_size,status,"
            + "episode,is_use_ls_video,video_unique,ls_video_id,play_progress,is_audio,timestamp,avatar,duration,teacher_name,article_id,file_path,file_name,priority,duration_second,time,sku_mode,sku_name,video_count,teacher_position,ls_video_id,semester_id,series_id,video_part_id,video_knowndege_id,video_type,live_course_id,series_type,is_series,is_fm,back_image,online_time";

    /**
     * Only builds the helper; no database is opened until the first query asks the helper for a
     * handle.
     */
    public VideoDownloadDao(Context context) {
        helper = new VideoDbHelper(context);
        // For a subclass this records the subclass name, so its log tags differ from the default
        // value.
        tag = getClass().getSimpleName();
    }

    /**
     * Returns the first row for this album, video and audio flag, or null when nothing matches or
     * any step throws. A row whose is_audio is null matches both isAudio values, so with isAudio 1
     * or 0 the same legacy row can be found.
     */
    public VideoDownloadInfo find(String albumId, String videoId, int isAudio) {
        Cursor cursor = null;
        VideoDownloadInfo info = null;
        try {
            database = helper.getReadableDatabase();
            StringBuffer selectSql = new StringBuffer("select ").append(columns).append(" from ").append(tableName)
                    .append(" where album_id = ? and video_id = ? and ( is_audio = ? or is_audio is null )");
            // The int flag is passed as a string argument, so the caller's value, for example 1,
            // is bound as "1".
            cursor = database.rawQuery(selectSql.toString(), new String[]{albumId, videoId, "" + isAudio});
            // Only the first row is mapped; if several rows match, for example one with is_audio 1
            // and one with null, the one SQLite returns first wins.
            if (null != cursor && cursor.moveToFirst()) {

                info = new VideoDownloadInfo();

                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setEncrypt_type(cursor.getInt(cursor.getColumnIndex("special_type")));
                info.setPlay_progress(
                        cursor.getLong(cursor.getColumnIndex("play_progress")));
                info.setIs_audio(cursor.getInt(cursor.getColumnIndex("is_audio")));
                info.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));

                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                info.setDuration(duration);
                info.setDuration_second(cursor.getLong(cursor.getColumnIndex("duration_second")));

                String teacherName = cursor.getString(cursor.getColumnIndex("teacher_name"));
                info.setTeacherName(teacherName);

                String articleId = cursor.getString(cursor.getColumnIndex("article_id"));
                info.setArticleId(articleId);

                String destPath = cursor.getString(cursor.getColumnIndex("file_path"));
                info.setDestPath(destPath);

                String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                info.setDestFileName(fileName);

                info.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));

                String time = cursor.getString(cursor.getColumnIndex("time"));
                info.setTime(time);


                String position = cursor.getString(cursor.getColumnIndex("teacher_position"));
                info.setTeacherPosition(position);

                info.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
                info.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
                info.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                info.setVideoCover(cursor.getString(cursor.getColumnIndex("video_cover")));
                info.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
                info.setDownSize(cursor.getLong(cursor.getColumnIndex("down_size")));
                info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                String background_url = cursor.getString(cursor.getColumnIndex("back_image"));
                info.setBack_image(background_url);
                String online_time = cursor.getString(cursor.getColumnIndex("online_time"));
                info.setOnline_time(online_time);
                String sku = cursor.getString(cursor.getColumnIndex("sku_mode"));
                String sku_name = cursor.getString(cursor.getColumnIndex("sku_name"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                info.setSku_name(sku_name);
                info.setSku_mode(sku);
                info.setVideoPartId(cursor.getString(cursor.getColumnIndex("video_part_id")));
                info.setVideoknowledgeId(cursor.getString(cursor.getColumnIndex("video_knowndege_id")));
                info.setVideoType(cursor.getInt(cursor.getColumnIndex("video_type")));
                // A CourseData from CourseDownloadInfo takes priority over the row's album
                // columns; the only thing copied into it is the sku pair, and only when its
                // sku_mode is empty, so a non-empty sku already held there is kept.
                CourseData courseData = CourseDownloadInfo.getCourseDataByCourseId(albumId);
                if (courseData != null) {
                    if (TextUtils.isEmpty(courseData.getSku_mode())) {
                        courseData.setSku_mode(sku);
                        courseData.setSku_name(sku_name);
                    }
                } else {
                    // Without an outside CourseData, one is rebuilt from the album columns stored
                    // in this row, with teacher name and position taken from the values just set
                    // on the video.
                    courseData = new CourseData();
                    courseData.setSemesterId(cursor.getString(cursor.getColumnIndex("semester_id")));
                    courseData.setLive_course_id(cursor.getString(cursor.getColumnIndex("live_course_id")));
                    courseData.setSeriesId(cursor.getString(cursor.getColumnIndex("series_id")));
                    courseData.setCourseId(cursor.getString(cursor.getColumnIndex("album_id")));
                    courseData.setAlbumName(cursor.getString(cursor.getColumnIndex("album_name")));
                    courseData.setAlbumCover(cursor.getString(cursor.getColumnIndex("album_cover")));
                    courseData.setSku_mode(sku);
                    courseData.setSku_name(sku_name);
                    courseData.setAvatar(avatar);
                    courseData.setTeacherName(info.getTeacherName());
                    courseData.setTeacherPosition(info.getTeacherPosition());
                    courseData.setVideoCount(cursor.getInt(cursor.getColumnIndex("video_count")));
                    courseData.setSeries_type(cursor.getInt(cursor.getColumnIndex("series_type")));
                    courseData.setIs_series(cursor.getInt(cursor.getColumnIndex("is_series")));
                    courseData.setIs_fm(cursor.getInt(cursor.getColumnIndex("is_fm")));
                }
                info.setCourseData(courseData);
            }
        } catch (Exception e) {
            // Any failure, including a missing column, ends here and the method returns whatever
            // info held at that point, which is null if the exception came before the object was
            // created.
            Log.e(tag + "-->get", e.getMessage());
        } finally {
            // Closing in finally releases the cursor on both the success and the exception path.
            if (null != cursor) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Lists every row whose status is not 3, highest id first, and returns an empty list on no
     * rows or on error. Unlike fillVideoInfos it does not total counts or sizes per album, and
     * each row gets its own CourseData lookup.
     */
    public List<VideoDownloadInfo> queryDownloading() {
        List<VideoDownloadInfo> infos = new ArrayList<VideoDownloadInfo>();
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            StringBuffer selectSql = new StringBuffer("select ").append(columns).append(" from ").append(tableName)
                    .append(" where status != ? ").append(" order by id desc");
            // The status value is bound as the string "3"; countDownloading uses the same filter,
            // so its result matches this list's size when no error occurs.
            cursor = database.rawQuery(selectSql.toString(), new String[]{String.valueOf(3)});
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = new VideoDownloadInfo();

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    info.setId(id);
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));

                    info.setEncrypt_type(cursor.getInt(cursor.getColumnIndex("special_type")));
                    info.setPlay_progress(
                            cursor.getLong(cursor.getColumnIndex("play_progress")));
                    info.setIs_audio(cursor.getInt(cursor.getColumnIndex("is_audio")));
                    info.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));

                    String duration = cursor.getString(cursor.getColumnIndex("duration"));
                    info.setDuration(duration);
                    info.setDuration_second(cursor.getLong(cursor.getColumnIndex("duration_second")));

                    String teacherName = cursor.getString(cursor.getColumnIndex("teacher_name"));

                    info.setTeacherName(teacherName);
                    String articleId = cursor.getString(cursor.getColumnIndex("article_id"));
                    info.setArticleId(articleId);


                    String destPath = cursor.getString(cursor.getColumnIndex("file_path"));
                    info.setDestPath(destPath);

                    String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                    info.setDestFileName(fileName);

                    info.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    info.setTime(time);

                    String position = cursor.getString(cursor.getColumnIndex("teacher_position"));
                    info.setTeacherPosition(position);
                    info.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));

                    info.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
                    info.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                    info.setVideoCover(cursor.getString(cursor.getColumnIndex("video_cover")));
                    info.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
                    info.setDownSize(cursor.getLong(cursor.getColumnIndex("down_size")));
                    info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));

                    String background_url = cursor.getString(cursor.getColumnIndex("back_image"));
                    info.setBack_image(background_url);

                    String online_time = cursor.getString(cursor.getColumnIndex("online_time"));
                    info.setOnline_time(online_time);

                    String sku = cursor.getString(cursor.getColumnIndex("sku_mode"));
                    String sku_name = cursor.getString(cursor.getColumnIndex("sku_name"));
                    info.setSku_mode(sku);
                    info.setSku_name(sku_name);
                    info.setVideoPartId(cursor.getString(cursor.getColumnIndex("video_part_id")));
                    info.setVideoknowledgeId(cursor.getString(cursor.getColumnIndex("video_knowndege_id")));
                    info.setVideoType(cursor.getInt(cursor.getColumnIndex("video_type")));
                    // The album id read from this row is the key for the CourseData lookup and, in
                    // the fallback, becomes the rebuilt course's id.
                    String albumId = cursor.getString(cursor.getColumnIndex("album_id"));
                    CourseData courseData = CourseDownloadInfo.getCourseDataByCourseId(albumId);
                    if (courseData != null) {
                        if (TextUtils.isEmpty(courseData.getSku_mode())) {
                            courseData.setSku_mode(sku);
                            courseData.setSku_name(sku_name);
                        }
                    } else {
                        courseData = new CourseData();
                        courseData.setSemesterId(cursor.getString(cursor.getColumnIndex("semester_id")));
                        courseData.setLive_course_id(cursor.getString(cursor.getColumnIndex("live_course_id")));
                        courseData.setSeriesId(cursor.getString(cursor.getColumnIndex("series_id")));
                        courseData.setCourseId(albumId);
                        courseData.setAlbumName(cursor.getString(cursor.getColumnIndex("album_name")));
                        courseData.setAlbumCover(cursor.getString(cursor.getColumnIndex("album_cover")));
                        courseData.setSku_mode(sku);
                        courseData.setSku_name(sku_name);
                        courseData.setAvatar(avatar);
                        courseData.setTeacherName(info.getTeacherName());
                        courseData.setTeacherPosition(info.getTeacherPosition());
                        courseData.setVideoCount(cursor.getInt(cursor.getColumnIndex("video_count")));
                        courseData.setSeries_type(cursor.getInt(cursor.getColumnIndex("series_type")));
                        courseData.setIs_series(cursor.getInt(cursor.getColumnIndex("is_series")));
                        courseData.setIs_fm(cursor.getInt(cursor.getColumnIndex("is_fm")));
                    }
                    info.setCourseData(courseData);
                    infos.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors only print a stack trace; the list keeps any rows added before the failure.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * Loads the rows whose ids are in the given list in the order SQLite returns them, mapped
     * through fillVideoInfos, so rows of one album share a CourseData carrying totals.
     */
    public List<VideoDownloadInfo> queryByIds(List<Integer> ids) {
        List<VideoDownloadInfo> infos = new ArrayList<VideoDownloadInfo>();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        // The ids are written straight into the SQL text rather than bound; for ids [4, 7] this
        // builds " id in (4 , 7 ) ".
        if (ids != null && ids.size() > 0) {
            stringBuilder.append(" id in (");
            for (int i = 0; i < ids.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(" , ");
                }
                stringBuilder.append(ids.get(i));
            }
            stringBuilder.append(" ) ");
        }
        try {
            database = helper.getReadableDatabase();
            StringBuffer selectSql = new StringBuffer("select ").append(columns).append(" from ").append(tableName)
                    .append(" where ");
            // When ids is null or empty nothing is appended after " where ", so the statement ends
            // there and rawQuery throws; the catch then returns an empty list.
            if (stringBuilder.length() > 0) {
                selectSql.append(stringBuilder);
            }

            // No selection arguments are needed because the id list is already part of the SQL
            // text.
            cursor = database.rawQuery(selectSql.toString(), null);
            fillVideoInfos(infos, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * Counts rows with a status other than 3, using count(id) so a row is counted only if its id
     * is not null. Returns 0 when the table is empty or on any error.
     */
    public int countDownloading() {
        int count = 0;
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            StringBuffer selectSql = new StringBuffer("select count(id) ").append(" from ").append(tableName)
                    .append(" where status != ? ");
            cursor = database.rawQuery(selectSql.toString(), new String[]{String.valueOf(3)});
            if (null != cursor && cursor.moveToFirst()) {
                // An aggregate query always yields one row, so column 0 holds the count even when
                // no rows match.
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(tag + "-->getDownloadingCount", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Reads every row with no filter or ordering and maps them through fillVideoInfos, so album
     * totals cover the whole table.
     */
    public List<VideoDownloadInfo> queryAll() {
        List<VideoDownloadInfo> infos = new ArrayList<VideoDownloadInfo>();
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            StringBuffer selectSql = new StringBuffer("select ").append(columns).append(" from ").append(tableName);
            cursor = database.rawQuery(selectSql.toString(), null);
            // fillVideoInfos leaves the list empty when the cursor has no rows.
            fillVideoInfos(infos, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * Returns rows with status 3, optionally limited to the given ids, ordered by priority. For
     * ids [2, 5] and isDescending true the SQL is "select ... where  id in (2 , 5 )  and status=?
     * order by priority desc"; for null or empty ids the filter is only on status.
     */
    public List<VideoDownloadInfo> queryDownloadedByIds(List<Integer> ids, boolean isDescending) {
        List<VideoDownloadInfo> infos = new ArrayList<VideoDownloadInfo>();
        StringBuilder stringBuilder = new StringBuilder();
        if (ids != null && ids.size() > 0) {
            stringBuilder.append(" id in (");
            for (int i = 0; i < ids.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(" , ");
                }
                stringBuilder.append(ids.get(i));
            }
            stringBuilder.append(" ) ");
        }
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            StringBuffer selectSql = new StringBuffer("select ");
            selectSql.append(columns);
            selectSql.append(" from ").append(tableName).append(" where ");
            // The " and" joins the id filter to the status test; without ids the where clause
            // starts directly with the status test, so the statement is valid in both cases.
            if (stringBuilder.length() > 0) {
                selectSql.append(stringBuilder).append(" and");
            }
            selectSql.append(" status=?");
            // Rows with equal priority have no second sort key, so their relative order is left to
            // SQLite.
            if (isDescending) {
                selectSql.append(" order by priority desc");
            } else {
                selectSql.append(" order by priority asc");
            }
            cursor = database.rawQuery(selectSql.toString(),
                    new String[]{String.valueOf(3)});
            fillVideoInfos(infos, cursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return infos;
    }

    // Rows of the same album share one CourseData that sums their count and file size.
    private void fillVideoInfos(List<VideoDownloadInfo> infos, Cursor cursor) {
        // A single VideoDownloadInfo reference is reused, but a new object is created for each
        // row, so entries already added to infos are not overwritten.
        VideoDownloadInfo info;
        // Keyed by album id and local to one call, this map makes every row of an album after the
        // first reuse the CourseData chosen for the first row, so totals are only summed within
        // one query's result.
        Map<String, CourseData> vvv = new HashMap<>();
        if (null != cursor && cursor.moveToFirst()) {
            do {
                info = new VideoDownloadInfo();
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setEncrypt_type(cursor.getInt(cursor.getColumnIndex("special_type")));
                info.setPlay_progress(
                        cursor.getLong(cursor.getColumnIndex("play_progress")));
                info.setIs_audio(cursor.getInt(cursor.getColumnIndex("is_audio")));
                info.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));

                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                info.setDuration(duration);
                info.setDuration_second(cursor.getLong(cursor.getColumnIndex("duration_second")));

                String teacherName = cursor.getString(cursor.getColumnIndex("teacher_name"));
                info.setTeacherName(teacherName);
                String articleId = cursor.getString(cursor.getColumnIndex("article_id"));
                info.setArticleId(articleId);
                info.setDestPath(cursor.getString(cursor.getColumnIndex("file_path")));
                info.setDestFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                info.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                info.setTime(time);
                String position = cursor.getString(cursor.getColumnIndex("teacher_position"));
                info.setTeacherPosition(position);

                info.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
                info.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
                info.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                info.setVideoCover(cursor.getString(cursor.getColumnIndex("video_cover")));
                info.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
                info.setDownSize(cursor.getLong(cursor.getColumnIndex("down_size")));
                info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));

                String background_url = cursor.getString(cursor.getColumnIndex("back_image"));
                info.setBack_image(background_url);
                String online_time = cursor.getString(cursor.getColumnIndex("online_time"));
                info.setOnline_time(online_time);
                String sku = cursor.getString(cursor.getColumnIndex("sku_mode"));
                String sku_name = cursor.getString(cursor.getColumnIndex("sku_name"));
                info.setSku_mode(sku);
                info.setSku_name(sku_name);
                info.setVideoPartId(cursor.getString(cursor.getColumnIndex("video_part_id")));
                info.setVideoknowledgeId(cursor.getString(cursor.getColumnIndex("video_knowndege_id")));
                info.setVideoType(cursor.getInt(cursor.getColumnIndex("video_type")));
                String albumId = cursor.getString(cursor.getColumnIndex("album_id"));
                // For a repeated album the shared CourseData gets one more count and this row's
                // file size; with a fresh CourseData starting at count 0 and size 0, rows of sizes
                // 100 and 50 for album A leave it at count 2 and size 150.
                if (vvv.containsKey(albumId)) {
                    CourseData temp = vvv.get(albumId);
                    temp.setTotalDownloadedCount(temp.getTotalDownloadedCount() + 1);
                    temp.setTotalDownloadedSize(temp.getTotalDownloadedSize() + info.getFileSize());
                    info.setCourseData(temp);
                } else {
                    // The first row of an album takes the outside CourseData if one exists; its
                    // count and size are increased from whatever values it already holds, so
                    // repeated queries over an object that CourseDownloadInfo hands back again
                    // will keep adding to it.
                    CourseData courseData = CourseDownloadInfo.getCourseDataByCourseId(albumId);
                    if (courseData != null) {
                        if (TextUtils.isEmpty(courseData.getSku_mode())) {
                            courseData.setSku_mode(sku);
                            courseData.setSku_name(sku_name);
                        }
                        // The first row adds itself here; the repeat branch above handles the rest
                        // of the album's rows.
                        courseData.setTotalDownloadedCount(courseData.getTotalDownloadedCount() + 1);
                        courseData.setTotalDownloadedSize(courseData.getTotalDownloadedSize() + info.getFileSize());
                    } else {
                        // The fallback CourseData is built from this first row's album columns;
                        // later rows of the same album do not refresh these fields.
                        courseData = new CourseData();
                        courseData.setCourseId(albumId);
                        courseData.setSku_name(sku_name);
                        courseData.setSku_mode(sku);
                        courseData.setSemesterId(cursor.getString(cursor.getColumnIndex("semester_id")));
                        courseData.setLive_course_id(cursor.getString(cursor.getColumnIndex("live_course_id")));
                        courseData.setSeriesId(cursor.getString(cursor.getColumnIndex("series_id")));
                        courseData.setAlbumName(cursor.getString(cursor.getColumnIndex("album_name")));
                        courseData.setAlbumCover(cursor.getString(cursor.getColumnIndex("album_cover")));
                        courseData.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                        courseData.setTeacherName(info.getTeacherName());
                        courseData.setTeacherPosition(info.getTeacherPosition());
                        courseData.setVideoCount(cursor.getInt(cursor.getColumnIndex("video_count")));
                        courseData.setTotalDownloadedCount(courseData.getTotalDownloadedCount() + 1);
                        courseData.setTotalDownloadedSize(courseData.getTotalDownloadedSize() + info.getFileSize());
                        courseData.setSeries_type(cursor.getInt(cursor.getColumnIndex("series_type")));
                        courseData.setIs_series(cursor.getInt(cursor.getColumnIndex("is_series")));
                        courseData.setIs_fm(cursor.getInt(cursor.getColumnIndex("is_fm")));
                    }
                    info.setCourseData(courseData);
                    // Registering the CourseData after it is attached ensures later rows of this
                    // album take the repeat branch.
                    vvv.put(albumId, courseData);
                }
                infos.add(info);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Inserts one new row from the video and its CourseData, sets the new row id on info, and
     * returns true when that id is positive. Both info and its CourseData must be non-null: a null
     * CourseData throws inside the try and returns false, while a null info also fails in the
     * logging call after the catch, where the exception escapes.
     */
    public boolean save(VideoDownloadInfo info) {
        int rows = 0;
        try {
            database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Album-level values come from the attached CourseData and are copied onto every video
            // row, which is what lets find and the list queries rebuild a CourseData when the
            // outside lookup returns nothing.
            values.put("album_id", info.getCourseData().getCourseId());
            values.put("album_name", info.getCourseData().getAlbumName());
            values.put("album_cover", info.getCourseData().getAlbumCover());
            values.put("avatar", info.getCourseData().getAvatar());
            values.put("teacher_name", info.getCourseData().getTeacherName());
            values.put("video_count", info.getCourseData().getVideoCount());

            values.put("special_type", info.getEncrypt_type());
            values.put("video_id", info.getVideoId());
            values.put("video_name", info.getVideoName());
            values.put("video_cover", info.getVideoCover());
            values.put("video_url", info.getVideoUrl());
            values.put("down_size", info.getDownSize());
            values.put("file_size", info.getFileSize());
            values.put("status", info.getStatus());
            values.put("play_progress", info.getPlay_progress());
            values.put("is_audio", info.getIs_audio());
            values.put("timestamp", info.getTimestamp());
            values.put("priority", info.getPriority());
            values.put("duration", info.getDuration());
            values.put("duration_second", info.getDuration_second());
            values.put("time", info.getTime());
            values.put("sku_mode", info.getSku_mode());
            values.put("sku_name", info.getSku_name());
            values.put("teacher_position", info.getTeacherPosition());
            values.put("article_id", info.getArticleId());
            values.put("file_path", info.getDestPath());
            values.put("file_name", info.getDestFileName());
            values.put("semester_id", info.getCourseData().getSemesterId());
            values.put("live_course_id", info.getCourseData().getLive_course_id());
            values.put("series_id", info.getCourseData().getSeriesId());
            values.put("video_part_id", info.getVideoPartId());
            values.put("video_knowndege_id", info.getVideoknowledgeId());
            values.put("video_type", info.getVideoType());
            values.put("series_type", info.getCourseData().getSeries_type());
            values.put("is_series", info.getCourseData().getIs_series());
            values.put("is_fm", info.getCourseData().getIs_fm());
            values.put("back_image", info.getBack_image());
            values.put("online_time", info.getOnline_time());
            // SQLiteDatabase.insert returns the new row id, or -1 on failure without throwing; the
            // long is cast to int before being stored.
            rows = (int) database.insert(tableName, null, values);
            // The id is written back even when insert returned -1, so a failed insert leaves info
            // with id -1.
            info.setId(rows);
            // Runs only when nothing above threw, including the case where insert returned -1.
            CourseDownloadInfo.saveToLocal(info.getCourseData());

        } catch (Exception e) {
            Log.e(tag + "-->save", e.getMessage());
        }
        // Runs on both success and failure because it sits after the catch.
        DebugLog.logVerbose("更新保存--save" + info.getDownSize());
        // A positive row id counts as success; -1 from a failed insert gives false.
        return rows > 0 ? true : false;
    }

    /**
     * Overwrites one row matched by video id, album id and an exact is_audio value, and returns
     * true when at least one row changed. Only the columns put below are written; priority, file
     * path and name, duration, sku and the other columns keep their stored values. Like save, it
     * needs a non-null CourseData, or the call returns false.
     */
    public boolean update(VideoDownloadInfo info) {
        int rows = 0;
        try {
            database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("album_id", info.getCourseData().getCourseId());
            values.put("album_name", info.getCourseData().getAlbumName());
            values.put("album_cover", info.getCourseData().getAlbumCover());
            values.put("avatar", info.getCourseData().getAvatar());

            values.put("special_type", info.getEncrypt_type());
            values.put("video_id", info.getVideoId());
            values.put("video_name", info.getVideoName());
            values.put("video_cover", info.getVideoCover());
            values.put("video_url", info.getVideoUrl());

            values.put("down_size", info.getDownSize());
            values.put("file_size", info.getFileSize());
            values.put("status", info.getStatus());

            values.put("play_progress", info.getPlay_progress());
            values.put("is_audio", info.getIs_audio());
            values.put("timestamp", info.getTimestamp());
            values.put("semester_id", info.getCourseData().getSemesterId());
            values.put("series_id", info.getCourseData().getSeriesId());
            values.put("live_course_id", info.getCourseData().getLive_course_id());
            values.put("video_part_id", info.getVideoPartId());
            values.put("video_knowndege_id", info.getVideoknowledgeId());
            values.put("video_type", info.getVideoType());
            values.put("back_image", info.getBack_image());
            // The match uses is_audio = ? with no null case, so a row whose is_audio is null,
            // which find and delete do match, is never updated here.
            rows = database.update(tableName, values, "video_id=? and album_id=? and is_audio=?",
                    new String[]{info.getVideoId(), info.getCourseData().getCourseId(), "" + info.getIs_audio()});
        } catch (Exception e) {
            Log.e(tag + "-->getUpdate", e.getMessage());
        }
        return rows > 0 ? true : false;
    }

    /**
     * Removes every row for this album and video whose is_audio equals the flag or is null, and
     * returns true if any row was removed; zero matches or an error both give false.
     */
    public boolean delete(String albumId, String videoId, int isAudio) {
        int rows = 0;
        try {
            database = helper.getWritableDatabase();
            rows = database.delete(tableName, "video_id=? and album_id=? and (is_audio = ? or is_audio is null )",
                    new String[]{videoId, albumId, "" + isAudio});
        } catch (Exception e) {
            Log.e(tag + "-->delete", e.getMessage());
            e.printStackTrace();
        }
        return rows > 0 ? true : false;
    }

    /**
     * Reports whether a row exists with exactly this album, video and is_audio value; a row with a
     * null is_audio does not count, unlike in find and delete. Returns false on error.
     */
    public boolean isExist(String albumId, String videoId, int isAudio) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            StringBuffer selectSql = new StringBuffer("select * from ").append(tableName)
                    .append(" where video_id=? and is_audio=? and album_id=?");
            cursor = database.rawQuery(selectSql.toString(), new String[]{videoId, "" + isAudio, albumId});
            // moveToFirst is true only when the query returned at least one row, so the row data
            // itself is never read.
            isExist = cursor.moveToFirst();
            cursor.close();
        } catch (Exception e) {
            Log.e(tag + "-->isExist", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * Closes only the handle stored by the most recent call; any later query gets a handle from
     * the helper again and stores it in this field.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
