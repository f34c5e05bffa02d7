package com.torletor.chat.android.messenger.ads.internal.db;

import com.j256.ormlite.e.a;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.d;

/**
 * The annotation ties this table to DaoGgcl, which OrmDBHelper.getGgclDao casts to.
 */
@a(a = TabGgcl.TABLE_NAME, b = DaoGgcl.class)
public class TabGgcl extends OrmDto {

    private static final long serialVersionUID = 2618376469093458290L;

    /**
     * These constants are the real column names; renaming one changes the schema and needs a
     * DATABASE_VERSION bump.
     */
    public static final String FIELD_KEY = "field_key";
    public static final String FIELD_TAG = "field_tag";
    public static final String FIELD_POSITION = "field_position";
    public static final String FIELD_STYLE = "field_style";
    public static final String FIELD_PARTNER = "field_partner";
    public static final String FIELD_PRIORITY = "field_priority";
    protected static final String TABLE_NAME = "tab_ggcl";


    @d(a = FIELD_KEY, b = DataType.STRING, f = true)
    public String key;
    @d(a = FIELD_TAG, b = DataType.STRING)
    public String tag;
    @d(a = FIELD_POSITION, b = DataType.INTEGER)
    public int position;
    @d(a = FIELD_STYLE, b = DataType.INTEGER)
    public int style;
    @d(a = FIELD_PARTNER, b = DataType.INTEGER)
    public int partner;
    @d(a = FIELD_PRIORITY, b = DataType.INTEGER)
    public int priority;


    public TabGgcl() {
    }

    /**
     * A null bean leaves every field at its Java default, including a null key.
     */
    public TabGgcl(GgclBean bean) {
        this();
        if (bean != null) {
            key = bean.key;
            tag = bean.tag;
            position = bean.position;
            style = bean.style;
            partner = bean.partner;
            priority = bean.priority;
        }

    }

}
