/*
 * Collects the header comments of an EPS file into an insertion-ordered map, reading lines until
 * %%EndComments or the end of the file. Lines without the %% prefix, or without a key before a
 * colon, are skipped.
 */
package com.bc.framework.eps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the header comments (%%Key: value) of an EPS file up to %%EndComments.
 */
public class EPSFileHeadReader {
    private final Map<String, String> header = new LinkedHashMap<String, String>();

    /**
     * @param file
     *            EPS file
     * @throws IOException
     *             when the file cannot be read
     */
    public EPSFileHeadReader(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null && !line.startsWith("%%EndComments")) {
                int colon = line.indexOf(':');
                // colon > 2 demands a non-empty key: for "%%Title: Demo" the colon is at 7, giving
                // key "Title" and value "Demo"; for "%%: x" the colon is at 2 and the line is
                // dropped.
                if (line.startsWith("%%") && colon > 2) {
                    // A repeated key keeps its last value but its first position in the map.
                    header.put(line.substring(2, colon), line.substring(colon + 1).trim());
                }
            }
        } finally {
            reader.close();
        }
    }

    public boolean contains(String key) {
        return header.containsKey(key);
    }

    public String getHeaderString(String key) {
        return header.get(key);
    }

    public Map<String, String> getHeader() {
        // The live map is returned, so changes made by a caller show in later contains and
        // getHeaderString calls.
        return header;
    }
}
