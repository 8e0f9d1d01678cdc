/*
 * Implements PatchStorage on the local disk under the folder set by patch.storage.folder. The
 * store variants write a patch's file from a file, a stream or a callback, read wraps that file as
 * a Resource, and purge removes a whole channel's folder. Every path comes from file() and
 * channelFolder(), so all methods use one layout.
 */
package com.valdador.autoupdate.server.patch.storage;

import com.valdador.autoupdate.server.channel.Channel;
import com.valdador.autoupdate.server.patch.Patch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * Keeps each patch in a file: {@code <folder>/<project>/<channel>/<patch id>}.
 */
@Component
public class FilePatchStorage implements PatchStorage {
    private final File folder;

    public FilePatchStorage(@Value("${patch.storage.folder}") File folder) {
        this.folder = folder;
    }

    @Override
    public void store(Patch patch, File file) throws IOException {
        // These Commons IO calls create any missing parent folders and overwrite an existing file
        // for the same patch.
        FileUtils.copyFile(file, file(patch));
    }

    @Override
    public void store(Patch patch, InputStream in) throws IOException {
        FileUtils.copyInputStreamToFile(in, file(patch));
    }

    @Override
    public void store(Patch patch, StorageOutput output) throws IOException {
        try (OutputStream out = FileUtils.openOutputStream(file(patch))) {
            // The callback writes into the stream, and the stream is closed here even if the
            // callback throws.
            output.store(out);
        }
    }

    @Override
    public Resource read(Patch patch) {
        // The Resource is created even if no file exists for the patch.
        return new FileSystemResource(file(patch));
    }

    @Override
    public void purge(Channel.ChannelId channelId) throws IOException {
        FileUtils.deleteDirectory(channelFolder(channelId));
    }

    private File file(Patch patch) {
        return new File(channelFolder(patch.getChannel().getId()), patch.getId());
    }

    private File channelFolder(Channel.ChannelId channelId) {
        return new File(new File(folder, channelId.getProjectName()), channelId.getName());
    }
}
