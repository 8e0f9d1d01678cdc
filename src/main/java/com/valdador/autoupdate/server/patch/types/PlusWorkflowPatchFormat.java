/*
 * Handles PLUSWORKFLOW patches. A source is accepted when it is a PlusPatch3 file, transform
 * converts it into an archive whose file is copied to the output with no extra properties, and
 * versions are plain integers.
 */
package com.valdador.autoupdate.server.patch.types;

import com.valdador.autoupdate.patch.PatchMeta;
import com.valdador.autoupdate.patch.plusworkflow.archive.Archive;
import com.valdador.autoupdate.patch.plusworkflow.archive.Index;
import com.valdador.autoupdate.patch.plusworkflow.pluspatch.PlusPatch3Transformer;
import com.valdador.autoupdate.server.patch.PatchHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import lombok.SneakyThrows;
import org.apache.commons.io.FileUtils;

public class PlusWorkflowPatchFormat implements PatchHandler {
    @Override
    public boolean transforms(File source) {
        return PlusPatch3Transformer.isPlusPatch3(source);
    }

    @Override
    public Map<String, String> transform(PatchMeta patch, File source, OutputStream out) throws IOException {
        // The archive is closed only after its file has been fully copied to the output.
        try (Archive archive = archive(patch, source)) {
            FileUtils.copyFile(archive.getFile(), out);
        }
        return Collections.emptyMap();
    }

    private Archive archive(PatchMeta patch, File rawPatch) throws IOException {
        PlusPatch3Transformer plusPatch = new PlusPatch3Transformer(patch, rawPatch);
        return plusPatch.transform();
    }

    @Override
    public int compare(String version1, String version2) {
        // Versions must be whole numbers, so "10" is greater than "9"; text such as "1.2" throws
        // NumberFormatException.
        return Integer.compare(Integer.parseInt(version1), Integer.parseInt(version2));
    }

    /**
     * Opens the stored archive, since it must be open before getIndex, and returns the index after
     * the archive is closed; an IOException is rethrown unchecked.
     */
    @SneakyThrows
    public Index readIndex(File patchArchive) {
        try (Archive archive = new Archive(patchArchive)) {
            archive.open();
            return archive.getIndex();
        }
    }
}
