/*
 * Common serializable base for ORMLite table classes such as TabGgcl.
 */
package com.torletor.chat.android.messenger.ads.internal.db;

import java.io.Serializable;

public class OrmDto implements Serializable {

    private static final long serialVersionUID = 1L;

}
