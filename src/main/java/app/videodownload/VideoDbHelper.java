/*
 * Creates and migrates the SQLite table that stores downloaded video records. A fresh install gets
 * every column at once from onCreate. An existing database is brought up to date by onUpgrade,
 * whose cases fall through so that each step from the stored version onwards runs in order.
 * tableHasColumn reads a table's column names without fetching rows, and the version 4 step uses
 * it before adding columns. Any new column must be added both to the CREATE statement and as a new
 * upgrade case, so fresh and upgraded databases end up with the same columns.
 */
package app.videodownload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eltalix.debug.klog.DebugLog;

public class VideoDbHelper extends SQLiteOpenHelper {

    public VideoDbHelper(Context context) {
        // SQLiteOpenHelper compares this version, 13, with the one stored in the database file. It
        // calls onCreate when no database exists and onUpgrade when the stored version is lower,
        // so raising this number needs a matching case in onUpgrade.
        super(context, "videodownload.db", null, 13);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            String sql = "CREATE TABLE video_download_info (" +
                    "id integer primary key autoincrement," +
                    "album_id text," +
                    "album_name varchar(50)," +
                    "album_cover varchar(200)," +
                    "special_type integer," +
                    "video_id varchar(30)," +
                    "video_name varchar(50)," +
                    "video_cover text," +
                    "avatar varchar(200)," +
                    "file_path varchar(200)," +
                    "file_name varchar(50)," +
                    "video_url text," +
                    "down_size integer," +
                    "file_size integer," +
                    "status integer," +
                    "episode integer," +
                    "is_use_ls_video integer," +
                    "video_unique varchar(30)," +
                    "play_progress integer," +
                    "is_audio integer," +
                    "timestamp integer," +
                    "duration varchar(50)," +
                    "duration_second integer," +
                    "teacher_name varchar(50)," +
                    "priority integer," +
                    "article_id varchar(50)," +
                    "time varchar(50)," +
                    "sku_mode varchar(50)," +
                    "sku_name varchar(50)," +
                    "video_count integer," +
                    "teacher_position varchar(200)," +
                    "ls_video_id integer," +
                    "semester_id varchar(50)," +
                    "series_id varchar(50)," +
                    "live_course_id varchar(50)," +
                    "video_part_id varchar(50)," +
                    "video_knowndege_id varchar(50)," +
                    "is_series integer," +
                    "series_type integer," +
                    "is_fm integer," +
                    "back_image varchar(200)," +
                    "online_time varchar(50)," +
                    "video_type integer)";
            db.execSQL(sql);
        } catch (Exception e) {
            // The error is logged and then rethrown, so a failed CREATE reaches the caller that
            // opened the database instead of being swallowed.
            Log.e(this.getClass().getName(), e.getMessage());
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No case ends with break, so execution enters at the stored version and runs every later
        // case. For example, oldVersion 10 runs cases 10, 11 and 12, which add live_course_id,
        // series_type, is_series, is_fm, back_image and online_time. Any oldVersion outside 1 to
        // 12 reaches only the empty default, and newVersion is never read.
        switch (oldVersion) {
            case 1:
            case 2:
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN play_progress integer");
            case 3:
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN is_audio integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN timestamp integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN priority integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN avatar varchar(200)");
            case 4:
                //验证添加字段
                if (!tableHasColumn(db, "video_download_info", "is_audio")) {
                    db.execSQL("ALTER TABLE video_download_info ADD COLUMN is_audio integer");
                }
                if (!tableHasColumn(db, "video_download_info", "timestamp")) {
                    db.execSQL("ALTER TABLE video_download_info ADD COLUMN timestamp integer");
                }
                if (!tableHasColumn(db, "video_download_info", "priority")) {
                    db.execSQL("ALTER TABLE video_download_info ADD COLUMN priority integer");
                }
                if (!tableHasColumn(db, "video_download_info", "avatar")) {
                    db.execSQL("ALTER TABLE video_download_info ADD COLUMN avatar varchar(200)");
                }
            // From here on no step checks for existing columns, so a database that already has one
            // of them makes execSQL throw and the upgrade stops at that point.
            case 5:
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN duration varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN teacher_name varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN article_id varchar(50)");
            case 6:
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN file_path varchar(200)");
                // file_name is declared varchar(200) here but varchar(50) in onCreate. SQLite does
                // not enforce varchar lengths and gives both declarations the same text affinity,
                // so the two schemas store values alike.
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN file_name varchar(200)");
            case 7:
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN duration_second integer");
            case 8: {
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN time varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN sku_mode varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN sku_name varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN video_count integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN teacher_position varchar(200)");
            }
            case 9: {
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN semester_id varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN series_id varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN video_part_id varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN video_knowndege_id varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN video_type integer");
            }
            case 10: {
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN live_course_id varchar(50)");
            }
            case 11: {
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN series_type integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN is_series integer");
            }
            case 12: {
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN is_fm integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN back_image varchar(200)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN online_time varchar(50)");
            }
            default:
        }
    }

    /**
     * Returns false both when the column is missing and when the query throws, and the throw is
     * reported through DebugLog. On an error, the version 4 step therefore goes on to add the
     * column.
     */
    private boolean tableHasColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //只取表结构，不取数据
            String sql = "SELECT * FROM " + tableName + " LIMIT 0";
            cursor = db.rawQuery(sql, null);
            //列不存在时返回-1
            result = cursor != null && (cursor.getColumnIndex(columnName) != -1);
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("VideoDBHelper", "数据库查询错误", e);
        } finally {
            // Runs on success and failure alike, closing the cursor opened by rawQuery.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
