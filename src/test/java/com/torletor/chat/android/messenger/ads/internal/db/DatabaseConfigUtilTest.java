/*
 * Runs DatabaseConfigUtil's main in a child JVM whose working folder is a fresh temporary one with
 * res/raw, then compares the ormlite_config.txt written there with the copy under
 * src/main/res/raw, ignoring the date lines.
 */
package com.torletor.chat.android.messenger.ads.internal.db;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class DatabaseConfigUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Run from a folder with res/raw, main writes the table config that the app ships. */
    @Test
    public void mainWritesTheShippedConfig() throws Exception {
        File dir = folder.newFolder();
        new File(dir, "res/raw").mkdirs();
        // A separate process lets the working directory differ; it reuses this JVM's java binary
        // and class path and discards the output.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), DatabaseConfigUtil.class.getName())
                .directory(dir).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, process.waitFor());
        assertEquals(withoutDate(new File("src/main/res/raw/ormlite_config.txt")),
                withoutDate(new File(dir, "res/raw/ormlite_config.txt")));
    }

    private static List<String> withoutDate(File file) throws Exception {
        List<String> lines = Files.readAllLines(file.toPath());
        // These lines hold the generation date, which differs on every run.
        lines.removeIf(line -> line.startsWith("# generated on"));
        return lines;
    }
}
