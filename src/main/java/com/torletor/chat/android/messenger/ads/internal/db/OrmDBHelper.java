package com.torletor.chat.android.messenger.ads.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.R;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide, reference-counted database helper. Each getHelper call must be matched by one
 * release.
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper {


    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    private static OrmDBHelper helper = null;

    private static final String TAG = "loaddb";

    /**
     * App.appContext must already be set when this is called.
     */
    public static OrmDBHelper getHelper() {
        return getHelper(App.appContext);
    }

    /**
     * Returns the shared helper and increments its usage counter.
     */
    public static synchronized OrmDBHelper getHelper(Context context) {
        if (helper == null) {
            helper = new OrmDBHelper(context);
        }
        // Incremented on every call, including the one that creates the helper.
        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Release the helper that was previously returned by a call to {@link #getHelper(Context)}. This will
     * decrement the usage counter and close the helper if all threads/components have released
     * it.
     */
    public static synchronized void release() {
        // close() decrements the counter; the database itself only closes when the counter reaches
        // zero.
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Force the closure of the helper no matter what the usage counter is.
     */
    public static synchronized void forceRelease() {
        if (helper != null) {
            // Setting the counter to 1 makes the following close() reach zero and really close the
            // database.
            usageCounter.set(1);
            helper.close();
        }
    }

    @Override
    public void close() {
        // After a real close, the cached DAO and the singleton are cleared, so the next getHelper
        // builds a new helper.
        if (usageCounter.decrementAndGet() == 0) {
            super.close();
            daoGgcl = null;
            helper = null;
        }
    }

    private static final String DATABASE_NAME = "ads.db";


    /**
     * Raising this makes SQLite call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 4;

    private OrmDBHelper(Context context) {
        // Uses the precomputed config written by DatabaseConfigUtil; regenerate it after changing
        // TabGgcl.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        try {
            TableUtils.createTable(connectionSource, TabGgcl.class);
        } catch (SQLException e) {

        }
    }

    /**
     * Every upgrade, whatever oldVersion is, ends in onCreate, so the schema comes only from
     * TabGgcl's current annotations.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(this.connectionSource, TabGgcl.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (Exception e) {

        }

    }


    private DaoGgcl daoGgcl;

    /**
     * The DAO is cached after the first success. If lookup fails this returns null and the next
     * call retries. The cast relies on TabGgcl's table annotation naming DaoGgcl.
     */
    public DaoGgcl getGgclDao() {
        if (daoGgcl == null) {
            try {
                daoGgcl = (DaoGgcl) getDao(TabGgcl.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoGgcl;
    }
}
