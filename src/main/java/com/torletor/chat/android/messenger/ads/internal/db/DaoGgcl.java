package com.torletor.chat.android.messenger.ads.internal.db;

import com.j256.ormlite.d.c;
import com.j256.ormlite.e.b;
import com.j256.ormlite.stmt.j;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the tab_ggcl table. SQL failures are printed and swallowed, so callers get null, an
 * empty list or 0 rather than an exception.
 */
public class DaoGgcl extends com.j256.ormlite.dao.a<TabGgcl, String> {

    public DaoGgcl(Class<TabGgcl> dataClass) throws SQLException {
        super(dataClass);
    }

    public DaoGgcl(c connectionSource, Class<TabGgcl> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public DaoGgcl(c connectionSource, b<TabGgcl> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * A null bean is ignored. createOrUpdate updates an existing row instead of adding a
     * duplicate, and a failed write is only printed.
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

    public String getTag(int pos, int style, int partner) {

        try {
            j<TabGgcl, String> queryBuilder = queryBuilder();
            // The query names the position, partner and style columns; a row must carry all three
            // values to be returned.
            queryBuilder.d()
                    .a(TabGgcl.FIELD_POSITION, pos).a()
                    .a(TabGgcl.FIELD_PARTNER, partner).a()
                    .a(TabGgcl.FIELD_STYLE, style);
            List<TabGgcl> resultList = queryBuilder.b();

            // Only the first returned row is used. The result is null when nothing matches or the
            // query throws.
            for (TabGgcl aResultList : resultList) {
                return new GgclBean(aResultList).tag;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Never returns null: no match or a failed query gives an empty list.
     */
    public ArrayList<GgclBean> getGgclListByPriority(int pos) {
        ArrayList<GgclBean> list = new ArrayList<GgclBean>();
        try {
            j<TabGgcl, String> queryBuilder = queryBuilder().a(TabGgcl.FIELD_PRIORITY, true);
            queryBuilder.d().a(TabGgcl.FIELD_POSITION, pos);
            List<TabGgcl> resultList = queryBuilder.b();
            for (TabGgcl aResultList : resultList) {
                GgclBean bean = new GgclBean(aResultList);
                list.add(bean);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int delTabGgcl() {
        int result = 0;

        try {
            // The result stays 0 if the call throws; any Exception is caught here, not only
            // SQLException.
            result = deleteBuilder().b();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
