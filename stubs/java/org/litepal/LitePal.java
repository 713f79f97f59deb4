// Stands in for LitePal (org.litepal): LitePal, the entry point. Model classes (LitePalSupport/DataSupport subclasses) are
// stored in an SQLite database through Android's SQLiteDatabase, one table a class, made on first use.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;
import org.litepal.tablemanager.callback.DatabaseListener;

import java.util.Collection;
import java.util.List;

public final class LitePal {
    private static final String DATABASE_NAME = "litepal.db";
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static DatabaseListener databaseListener;

    private LitePal() {
    }

    public static synchronized void initialize(Context appContext) {
        if (context != appContext) {
            // Another application (a new process, or a new test's application) gets its own database.
            helper = null;
        }
        context = appContext;
    }

    public static void registerDatabaseListener(DatabaseListener listener) {
        databaseListener = listener;
    }

    /** The app's database (made when first asked for). */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // The database name litepal.db and version 1 are fixed here, so onUpgrade is not
            // reached and onCreate makes no tables; LitePal instead reads the database name,
            // version and mapped classes from litepal.xml, creates those tables when the database
            // is made and upgrades them when the version rises.
            helper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    if (databaseListener != null) {
                        databaseListener.onCreate();
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    if (databaseListener != null) {
                        databaseListener.onUpgrade(oldVersion, newVersion);
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int count(Class<?> modelClass) {
        return Tables.count(modelClass, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Tables.query(modelClass, null, null, null);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return Tables.count(modelClass, conditions) > 0;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.delete(modelClass, conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Tables.update(modelClass, values, conditions);
    }

    /** Saves every model in one transaction; false (and nothing kept) when one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
