/*
 * Plain in-memory copy of a tab_ggcl row, converted to and from TabGgcl field by field.
 */
package com.torletor.chat.android.messenger.ads.internal.db;

public class GgclBean {

    public String key;
    public String tag;
    public int position;
    public int style;
    public int partner;
    public int priority;


    public GgclBean(){
        // Every bean built this way shares the key "0", so inserting several of them keeps only
        // the last one.
        key = "0";
        tag = "";
        position = 0;
        style = 0;
        partner = 0;
        priority = 0;

    }

    /**
     * With a null row every field keeps its Java default (key and tag null, numbers 0), unlike the
     * no-argument constructor.
     */
    public GgclBean(TabGgcl ggcl) {
        if (ggcl != null) {
            key = ggcl.key;
            tag = ggcl.tag;
            position = ggcl.position;
            style = ggcl.style;
            partner = ggcl.partner;
            priority = ggcl.priority;
        }
    }

    public GgclBean(int position, int partner, int style) {
        key = "0";
        tag = "";
        this.position = position;
        this.style = style;
        this.partner = partner;
        priority = 0;
    }

}
