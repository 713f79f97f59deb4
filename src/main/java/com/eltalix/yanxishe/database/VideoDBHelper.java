/*
 * Creates and migrates the SQLite database that holds the video_download_info table of video
 * download records. On a fresh install, onCreate builds the table with all of its columns at
 * version 6. On an existing database, onUpgrade adds columns instead. Its switch cases fall
 * through, so each older version runs every later column step in order. checkColumnExist1 lets the
 * version-4 step add only the columns that are still missing.
 */
package com.eltalix.yanxishe.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eltalix.yanxishe.tools.LogUtils;

public class VideoDBHelper extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version as
     * oldVersion.
     */
    public static final int DB_VERSION = 6;
    public static final String DB_NAME = "videodownload.db";

    public VideoDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure here is logged and rethrown, so SQLiteOpenHelper does not record the
        // database at DB_VERSION.
        try {
            String sql = "CREATE TABLE video_download_info ("
                    + "id integer primary key autoincrement,"
                    + "album_id text,"
                    + "album_name varchar(50),"
                    + "album_cover varchar(200),"
                    + "special_type integer,"
                    + "video_id varchar(30),"
                    + "video_name varchar(50),"
                    + "video_cover text,"
                    + "avatar varchar(200),"
                    + "video_url text,"
                    + "down_size integer,"
                    + "file_size integer,"
                    + "status integer,"
                    + "episode integer,"
                    + "is_use_ls_video integer,"
                    + "video_unique varchar(30),"
                    + "play_progress integer,"
                    + "is_audio integer,"
                    + "timestamp integer,"
                    + "duration varchar(50),"
                    + "teacher_name varchar(50),"
                    + "priority integer,"
                    + "article_id varchar(50),"
                    + "ls_video_id integer)";
            db.execSQL(sql);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage());
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases have no breaks, so each one falls into the next. For example, oldVersion 3
        // runs the case 3 additions, then the case 4 checks (which find every column present and
        // add nothing), then the three case 5 columns.
        switch (oldVersion) {
            case 1:
            case 2:
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN play_progress integer");
            case 3:
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN is_audio integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN timestamp integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN priority integer");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN avatar varchar(200)");
            // These columns are guarded because a database coming from case 3 already has them.
            // SQLite rejects ALTER TABLE ADD COLUMN for a name that already exists.
            case 4:
                //只添加表中尚不存在的字段
                if (!checkColumnExist1(db, "video_download_info", "is_audio")) {
                    db.execSQL("ALTER TABLE video_download_info ADD COLUMN is_audio integer");
                }
                if (!checkColumnExist1(db, "video_download_info", "timestamp")) {
                    db.execSQL("ALTER TABLE video_download_info ADD COLUMN timestamp integer");
                }
                if (!checkColumnExist1(db, "video_download_info", "priority")) {
                    db.execSQL("ALTER TABLE video_download_info ADD COLUMN priority integer");
                }
                if (!checkColumnExist1(db, "video_download_info", "avatar")) {
                    db.execSQL("ALTER TABLE video_download_info ADD COLUMN avatar varchar(200)");
                }

            // These columns are added without checks, so they must be absent for every oldVersion
            // from 1 to 5.
            case 5:
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN duration varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN teacher_name varchar(50)");
                db.execSQL("ALTER TABLE video_download_info ADD COLUMN article_id varchar(50)");
                break;
            // Any oldVersion outside 1 to 5 leaves the schema unchanged.
            default:
                break;
        }
    }

    /**
     * 判断表中是否存在指定的列
     */
    private boolean checkColumnExist1(SQLiteDatabase db, String tableName
            , String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //LIMIT 0 不取数据，只读取列名
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0"
                    , null);
            // getColumnIndex returns -1 when the result set has no column with that name.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            LogUtils.error("checkColumnExists1..." + e.getMessage());
        } finally {
            // The cursor is closed whether the lookup succeeds or throws.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}
