package com.torletor.chat.android.messenger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.torletor.chat.android.messenger.bean.AppUsageRecord;

/**
 * Launch counts of the watched apps: one row per package with its last used time and count.
 */
public class LaunchDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "launch";

    public LaunchDbHelper(Context context) {
        super(context, "launch.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (package TEXT PRIMARY KEY, last_used INTEGER NOT NULL, launch_count INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when the package has no row.
     */
    public AppUsageRecord queryRecord(String pkg) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"last_used", "launch_count"},
                "package = ?", new String[]{pkg}, null, null, null);
        try {
            return cursor.moveToFirst() ? new AppUsageRecord(pkg, cursor.getLong(0), cursor.getInt(1)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds one launch and sets the last used time, inserting the row on the first launch.
     */
    public void recordLaunch(String pkg, long time) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement update = db.compileStatement("UPDATE " + TABLE + " SET last_used = ?, launch_count = launch_count + 1 WHERE package = ?");
        update.bindLong(1, time);
        update.bindString(2, pkg);
        if (update.executeUpdateDelete() == 0) {
            ContentValues values = new ContentValues();
            values.put("package", pkg);
            values.put("last_used", time);
            values.put("launch_count", 1);
            db.insert(TABLE, null, values);
        }
        update.close();
    }
}
