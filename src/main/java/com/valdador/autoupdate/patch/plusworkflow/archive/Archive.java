/*
 * Reads a patch archive from a ZIP file: open() opens the ZIP and parses index.json into an Index,
 * which getIndex then returns, and close() releases the ZIP. getIndex returns null until open()
 * has run, and close() before open() does nothing.
 */
package com.valdador.autoupdate.patch.plusworkflow.archive;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A PlusWorkflow patch archive: a ZIP of the entries under added/ and updated/,
 * the optional deleted.txt, and index.json.
 */
public class Archive implements Closeable {

    public static final String INDEX = "index.json";

    private final File file;
    private ZipFile zip;
    private Index index;

    public Archive(File file) {
        this.file = file;
    }

    public void open() throws IOException {
        zip = new ZipFile(file);
        ZipEntry entry = zip.getEntry(INDEX);
        if (entry == null) {
            throw new IOException("No " + INDEX + " in archive " + file);
        }
        // The entry stream is closed once parsing ends, while the ZIP itself stays open until
        // close().
        try (InputStream in = zip.getInputStream(entry)) {
            index = new ObjectMapper().readValue(in, Index.class);
        }
    }

    public Index getIndex() {
        return index;
    }

    public File getFile() {
        return file;
    }

    @Override
    public void close() throws IOException {
        if (zip != null) {
            zip.close();
        }
    }
}
