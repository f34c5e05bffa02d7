/*
 * Reads and writes rows of the tab_ggcl table through ORMLite, keyed by a string id. insert turns
 * a GgclBean into a TabGgcl row and upserts it. getTag looks up one row's tag by position, partner
 * and style. getGgclListByPriority returns the rows for one position, sorted by ascending
 * priority, and delTabGgcl empties the table. Each method catches its database exception, prints
 * the stack trace and falls back to a neutral result: nothing written, null, an empty list or 0.
 */
package com.torletor.chat.android.messenger.ads.internal.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * TabGgcl names this class as its daoClass, so ORMLite's getDao(TabGgcl.class) returns a DaoGgcl.
 */
public class DaoGgcl extends BaseDaoImpl<TabGgcl, String> {

    public DaoGgcl(Class<TabGgcl> dataClass) throws SQLException {
        super(dataClass);
    }

    public DaoGgcl(ConnectionSource connectionSource, Class<TabGgcl> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public DaoGgcl(ConnectionSource connectionSource, DatabaseTableConfig<TabGgcl> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * A null bean is ignored. createOrUpdate inserts the row when no row has the same key and
     * overwrites it otherwise, so two beans with the same key leave only the later one's values.
     */
    public void insert(GgclBean bean) {
        if (bean != null) {
            try {
                createOrUpdate(new TabGgcl(bean));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the tag of the first row the query yields, in no set order, or null when nothing
     * matches or the query fails. The parameters come in the order pos, style, partner, which
     * differs from GgclBean's (position, partner, style) constructor.
     */
    public String getTag(int pos, int style, int partner) {

        try {
            QueryBuilder<TabGgcl, String> queryBuilder = queryBuilder();
            queryBuilder.where()
                    .eq(TabGgcl.FIELD_POSITION, pos).and()
                    .eq(TabGgcl.FIELD_PARTNER, partner).and()
                    .eq(TabGgcl.FIELD_STYLE, style);
            List<TabGgcl> resultList = queryBuilder.query();

            for (TabGgcl row : resultList) {
                return new GgclBean(row).tag;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Rows for one position, lowest priority first, so priority 1 comes before priority 5. Returns
     * an empty list, never null, when nothing matches or the query fails.
     */
    public ArrayList<GgclBean> getGgclListByPriority(int pos) {
        ArrayList<GgclBean> list = new ArrayList<GgclBean>();
        try {
            QueryBuilder<TabGgcl, String> queryBuilder = queryBuilder().orderBy(TabGgcl.FIELD_PRIORITY, true);
            queryBuilder.where().eq(TabGgcl.FIELD_POSITION, pos);
            List<TabGgcl> resultList = queryBuilder.query();
            for (TabGgcl row : resultList) {
                list.add(new GgclBean(row));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The delete builder has no where clause, so every row is removed. Returns the number of rows
     * deleted, or 0 if the table was already empty or an exception was caught.
     */
    public int delTabGgcl() {
        int result = 0;

        try {
            result = deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
