/*
 * Creates and migrates the SQLite table video_download_info through Android's SQLiteOpenHelper.
 * The table holds album, video, file, download progress and teacher columns. The version passed to
 * the constructor decides which callback runs. A new database gets the full schema from onCreate.
 * An older one goes through onUpgrade, which adds the missing columns step by step. Both paths
 * must end with the same column set, so a new column has to be added in onCreate and also in a new
 * upgrade case.
 */
package com.eltalix.yanxishe.modules.download.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eltalix.debug.klog.KLog;

public class VideoDBHelper extends SQLiteOpenHelper {

    public VideoDBHelper(Context context) {
        // 13 is the schema version. Raising it makes SQLiteOpenHelper call onUpgrade on the next
        // open, with the stored version as oldVersion, so a matching case must be added there.
        super(context, "videodownload.db", null, 13);
    }

    /**
     * 检查表中是否存在指定字段
     */
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean exists = false;

        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
            // the check reads the schema without scanning data. tableName goes straight into the
            // SQL text and must be a plain table name.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(columnName);
                // getColumnIndex gives -1 when the name is absent, so asking for avatar on a table
                // without that column yields false.
                exists = (columnIndex != -1);
            }
        } catch (Exception e) {
            // A failed query, for example on a missing table, is logged and reported as false,
            // which makes the callers in onUpgrade try to add the column.
            KLog.error("VideoDBHelper", "数据库查询错误", e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return exists;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This is the complete current schema, including every column that onUpgrade adds later,
        // so a fresh install never runs the upgrade steps.
        try {
            String createTableSql =
                    "CREATE TABLE video_download_info "
                            + "(id integer primary key autoincrement,"
                            + "album_id text," // 专辑ID
                            + "album_name varchar(50)," // 专辑名称
                            + "album_cover varchar(200)," // 专辑封面
                            + "special_type integer,"
                            + "video_id varchar(30)," // 视频ID
                            + "video_name varchar(50)," // 视频名称
                            + "video_cover text," // 视频封面
                            + "avatar varchar(200)," // 讲师头像
                            + "file_path varchar(200)," // 文件路径
                            + "file_name varchar(50)," // 文件名称
                            + "video_url text," // 网络视频地址
                            + "down_size integer," // 下载进度
                            + "file_size integer," // 文件大小
                            + "status integer," // 下载状态
                            + "episode integer," // 当前集数
                            + "is_use_ls_video integer,"
                            + "video_unique varchar(30)," // 视频唯一标识
                            + "play_progress integer," // 播放进度
                            + "is_audio integer,"
                            + "timestamp integer," // 下载时间戳
                            + "duration varchar(50),"
                            + "duration_second integer," // 秒
                            + "teacher_name varchar(50)," // 讲师姓名
                            + "priority integer," // 优先级
                            + "article_id varchar(50)," /** 文章id */
                            + "time varchar(50)," //时间
                            + "sku_mode varchar(50)," //产品实体
                            + "sku_name varchar(50)," //sku_name
                            + "video_count integer," //视频数量
                            + "teacher_position varchar(200)," /** 讲师职位 */
                            + "ls_video_id integer,"
                            + "semester_id varchar(50),"
                            + "series_id varchar(50),"
                            + "live_course_id varchar(50),"
                            + "video_part_id varchar(50)," //参与知识层id
                            + "video_knowndege_id varchar(50)," //参与知识点id
                            + "is_series integer," //是否有系列课
                            + "series_type integer,"
                            + "is_fm integer," //是否是fm类型
                            + "back_image varchar(200)," //背景图
                            + "online_time varchar(50),"
                            + "video_type integer)";//类型


            db.execSQL(createTableSql);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage());
            // The error is logged and rethrown, so opening the database fails rather than
            // continuing without the table.
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No case before 12 ends with break, so execution falls through and a database at version
        // N runs every step from its case down to case 12. For example, oldVersion 10 adds
        // live_course_id, then series_type and is_series, then is_fm, back_image and online_time.
        // An oldVersion that matches no case, such as 0 or 13, changes nothing, and newVersion is
        // never read.
        switch (oldVersion) {
            case 1:
            case 2:
                // Versions 1 and 2 share this first step.
                String sql2 = "ALTER TABLE video_download_info ADD COLUMN play_progress integer";
                db.execSQL(sql2);
            case 3:
                String sql3 = "ALTER TABLE video_download_info ADD COLUMN is_audio integer";
                db.execSQL(sql3);
                String sql4 = "ALTER TABLE video_download_info ADD COLUMN timestamp integer";
                db.execSQL(sql4);
                String sql5 = "ALTER TABLE video_download_info ADD COLUMN priority integer";
                db.execSQL(sql5);
                String sql6 = "ALTER TABLE video_download_info ADD COLUMN avatar varchar(200)";
                db.execSQL(sql6);
            // Each column is checked before it is added because a database coming from version 3
            // has just added all four in case 3 and falls through to here. Adding an existing
            // column again raises an SQL error.
            case 4:
                // 检查并添加 is_audio 字段
                if (!columnExists(db, "video_download_info", "is_audio")) {
                    String sqlAlterIsAudio =
                            "ALTER TABLE video_download_info ADD COLUMN is_audio integer";
                    db.execSQL(sqlAlterIsAudio);
                }

                // 检查并添加 timestamp 字段
                if (!columnExists(db, "video_download_info", "timestamp")) {
                    String sqlAlterTimestamp =
                            "ALTER TABLE video_download_info ADD COLUMN timestamp integer";
                    db.execSQL(sqlAlterTimestamp);
                }

                // 检查并添加 priority 字段
                if (!columnExists(db, "video_download_info", "priority")) {
                    String sqlAlterPriority =
                            "ALTER TABLE video_download_info ADD COLUMN priority integer";
                    db.execSQL(sqlAlterPriority);
                }

                // 检查并添加 avatar 字段
                if (!columnExists(db, "video_download_info", "avatar")) {
                    String sqlAlterAvatar =
                            "ALTER TABLE video_download_info ADD COLUMN avatar varchar(200)";
                    db.execSQL(sqlAlterAvatar);
                }
            // From here on the ALTER statements are unconditional, so each relies on its column
            // not existing yet for the starting version.
            case 5:
                // ADD COLUMN appends at the end of the table, so upgraded databases order their
                // columns differently from fresh ones. Reading columns by name keeps both working.
                String sql7 = "ALTER TABLE video_download_info ADD COLUMN duration varchar(50)";
                String sql8 = "ALTER TABLE video_download_info ADD COLUMN teacher_name varchar(50)";
                String sql9 = "ALTER TABLE video_download_info ADD COLUMN article_id varchar(50)";
                db.execSQL(sql7);
                db.execSQL(sql8);
                db.execSQL(sql9);
            case 6:
                String sql10 = "ALTER TABLE video_download_info ADD COLUMN file_path varchar(200)";
                String sql11 = "ALTER TABLE video_download_info ADD COLUMN file_name varchar(200)";
                db.execSQL(sql10);
                db.execSQL(sql11);
            case 7:
                String sql12 =
                        "ALTER TABLE video_download_info ADD COLUMN duration_second integer";
                db.execSQL(sql12);
            case 8:
                String sql13 = "ALTER TABLE video_download_info ADD COLUMN time varchar(50)";
                String sql14 = "ALTER TABLE video_download_info ADD COLUMN sku_mode varchar(50)";
                String sql15 = "ALTER TABLE video_download_info ADD COLUMN sku_name varchar(50)";
                String sql16 = "ALTER TABLE video_download_info ADD COLUMN video_count integer";
                String sql17 =
                        "ALTER TABLE video_download_info ADD COLUMN teacher_position varchar(200)";
                db.execSQL(sql13);
                db.execSQL(sql14);
                db.execSQL(sql15);
                db.execSQL(sql16);
                db.execSQL(sql17);
            case 9:
                String sql18 = "ALTER TABLE video_download_info ADD COLUMN semester_id varchar(50)";
                String sql19 = "ALTER TABLE video_download_info ADD COLUMN series_id varchar(50)";
                String sql20 =
                        "ALTER TABLE video_download_info ADD COLUMN video_part_id varchar(50)";
                String sql21 =
                        "ALTER TABLE video_download_info ADD COLUMN video_knowndege_id varchar(50)";
                String sql22 = "ALTER TABLE video_download_info ADD COLUMN video_type integer";
                db.execSQL(sql18);
                db.execSQL(sql19);
                db.execSQL(sql20);
                db.execSQL(sql21);
                db.execSQL(sql22);
            case 10:
                String sql23 =
                        "ALTER TABLE video_download_info ADD COLUMN live_course_id varchar(50)";
                db.execSQL(sql23);
            case 11:
                String sql24 = "ALTER TABLE video_download_info ADD COLUMN series_type integer";
                db.execSQL(sql24);
                String sql25 = "ALTER TABLE video_download_info ADD COLUMN is_series integer";
                db.execSQL(sql25);
            case 12:
                String sql26 = "ALTER TABLE video_download_info ADD COLUMN is_fm integer";
                db.execSQL(sql26);
                String sql27 = "ALTER TABLE video_download_info ADD COLUMN back_image varchar(200)";
                db.execSQL(sql27);
                String sql28 = "ALTER TABLE video_download_info ADD COLUMN online_time varchar(50)";
                db.execSQL(sql28);
                // The only break, placed after the newest step, ends the fall-through.
                break;
        }
    }
}
