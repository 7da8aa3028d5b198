/*
 * Starts ProgramRun in a fresh JVM each time, with its working folder and preference root in a
 * temporary folder, and checks what it prints. The first start reads common.properties with the
 * pro plus flag set and is given the language id fr. The second start gets no id and must take the
 * locale stored when the first one quit, so the two runs must happen in this order.
 */
package com.bc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** common.properties and the stored settings, each read at the start of a JVM of its own. */
public class EditionTest {

    /** Runs the program in the folder and gives what ProgramRun printed. */
    private String run(File folder, String languageId) throws Exception {
        // Uses the same java binary and class path as the test; a separate userRoot keeps the
        // stored settings inside the temporary folder, and the hosts file property is passed on
        // unchanged.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "-Djava.util.prefs.userRoot=" + new File(folder, "prefs"),
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), ProgramRun.class.getName(), languageId)
                .directory(folder).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        // The output is read to its end before waitFor, so a full pipe cannot stall the child
        // process.
        for (String line; (line = reader.readLine()) != null;) {
            out.append(line).append('\n');
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // The collected output is the failure message, so a non-zero exit shows what the child
        // printed.
        assertEquals(out.toString(), 0, process.exitValue());
        return out.toString();
    }

    @Test(timeout = 120000)
    public void plusFlagGivesProPlusAndQuitStoresTheLanguage() throws Exception {
        File folder = Files.createTempDirectory("edition").toFile();
        FileWriter writer = new FileWriter(new File(folder, "common.properties"));
        writer.write("barcode.pro.plus.flag=true\n");
        writer.close();

        String first = run(folder, "fr");
        // The title, node name and about text must all reflect the pro plus edition chosen by the
        // properties file.
        assertTrue(first, first.contains("title: " + ApplicationContext.APPNAME_PRO_PLUS + "\n"));
        assertTrue(first, first.contains("node: accubarcode pro plus\n"));
        assertTrue(first, first.contains("Pro Plus edition, version 3.05"));
        assertTrue(first, first.contains("Demo version"));

        // the language id stored on quit chooses the locale of the next start
        String second = run(folder, "");
        assertTrue(second, second.contains("locale: fr\n"));
    }
}
