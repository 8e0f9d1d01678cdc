/*
 * Format-specific operations: whether a source file is accepted, turning it into the stored patch
 * while returning extra properties, and ordering two version strings.
 */
package com.valdador.autoupdate.server.patch;

import com.valdador.autoupdate.patch.PatchMeta;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public interface PatchHandler {
    boolean transforms(File source);

    Map<String, String> transform(PatchMeta patch, File source, OutputStream out) throws IOException;

    int compare(String version1, String version2);
}
