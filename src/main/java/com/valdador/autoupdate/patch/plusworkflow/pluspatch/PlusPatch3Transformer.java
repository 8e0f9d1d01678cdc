/*
 * Converts a raw PlusPatch3 ZIP into an Archive. isPlusPatch3 checks that every entry lies under
 * added/ or updated/ or is deleted.txt. transform copies each entry into a new temporary ZIP while
 * collecting the added, updated and deleted paths into an Index, which it writes last as
 * index.json. The returned Archive deletes its temporary file on close, and open() must still be
 * called on it before its index is read.
 */
package com.valdador.autoupdate.patch.plusworkflow.pluspatch;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valdador.autoupdate.patch.PatchMeta;
import com.valdador.autoupdate.patch.plusworkflow.archive.Archive;
import com.valdador.autoupdate.patch.plusworkflow.archive.Index;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Turns a raw PlusPatch3, a ZIP whose entries lie under added/ and updated/ with an optional
 * deleted.txt (one path a line), into an {@link Archive}: the same entries plus index.json.
 */
public class PlusPatch3Transformer {

    private static final String ADDED = "added/";
    private static final String UPDATED = "updated/";
    private static final String DELETED = "deleted.txt";

    private final PatchMeta patch;
    private final File rawPatch;

    public PlusPatch3Transformer(PatchMeta patch, File rawPatch) {
        this.patch = patch;
        this.rawPatch = rawPatch;
    }

    /**
     * An empty ZIP is not a PlusPatch3, and neither is one with any entry outside the three
     * allowed names; for example, an entry META-INF/x makes allMatch fail.
     */
    public static boolean isPlusPatch3(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            return zip.size() > 0 && zip.stream().map(ZipEntry::getName)
                    .allMatch(name -> name.startsWith(ADDED) || name.startsWith(UPDATED) || name.equals(DELETED));
        } catch (IOException e) {
            // A file that cannot be read as a ZIP counts as not a PlusPatch3, rather than raising
            // an error.
            return false;
        }
    }

    /**
     * Returns the archive in a temporary file, deleted when the archive is closed
     */
    public Archive transform() throws IOException {
        Index index = new Index();
        index.setPatch(patch);
        File file = File.createTempFile("patch-", ".zip");
        try (ZipFile zip = new ZipFile(rawPatch);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = zip.getInputStream(entry)) {
                    if (name.equals(DELETED)) {
                        // deleted.txt is read fully into memory so that the same bytes can be both
                        // copied and parsed; the split handles both LF and CRLF endings, each line
                        // is trimmed, and blank lines are skipped.
                        byte[] content = IOUtils.toByteArray(in);
                        out.write(content);
                        for (String line : new String(content, StandardCharsets.UTF_8).split("\\r?\\n")) {
                            if (!line.trim().isEmpty()) {
                                index.getDeleted().add(line.trim());
                            }
                        }
                    } else {
                        IOUtils.copy(in, out);
                    }
                }
                out.closeEntry();
                // Directory entries are copied but not indexed, and the prefix is stripped, so
                // added/lib/a.jar is indexed as lib/a.jar.
                if (!entry.isDirectory() && name.startsWith(ADDED)) {
                    index.getAdded().add(name.substring(ADDED.length()));
                } else if (!entry.isDirectory() && name.startsWith(UPDATED)) {
                    index.getUpdated().add(name.substring(UPDATED.length()));
                }
            }
            // index.json is written last, once every entry has filled the Index.
            out.putNextEntry(new ZipEntry(Archive.INDEX));
            out.write(new ObjectMapper().writeValueAsBytes(index));
            out.closeEntry();
        }
        return new Archive(file) {
            @Override
            public void close() throws IOException {
                super.close();
                Files.deleteIfExists(file.toPath());
            }
        };
    }
}
