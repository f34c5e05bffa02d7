/*
 * Build-time tool, run as a plain Java main, that writes ORMLite's table configuration for the
 * listed classes into ormlite_config.txt in the raw directory found from ./res/raw.
 */
package com.torletor.chat.android.messenger.ads.internal.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    /**
     * Only classes in this array get an entry in the generated file.
     */
    private static final Class<?>[] classes = new Class[] {
            TabGgcl.class,
    };

    private static final String CONFIG_NAME = "ormlite_config.txt";

    public static void main(String[] args) throws SQLException, IOException {
        File f = findRawDir(new File("./res/raw"));
        File configFile = new File(f, CONFIG_NAME);
        writeConfigFile(configFile, classes);
    }
}
