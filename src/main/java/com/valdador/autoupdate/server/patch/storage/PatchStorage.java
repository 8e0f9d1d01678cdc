/*
 * Storage for patch bytes, keyed by patch and purgeable per channel. Patch content can be stored
 * from a file, from a stream, or through a StorageOutput callback, and is read back as a Resource.
 */
package com.valdador.autoupdate.server.patch.storage;

import com.valdador.autoupdate.server.channel.Channel;
import com.valdador.autoupdate.server.patch.Patch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.springframework.core.io.Resource;

public interface PatchStorage {
    void store(Patch patch, File file) throws IOException;

    void store(Patch patch, InputStream in) throws IOException;

    void store(Patch patch, StorageOutput output) throws IOException;

    Resource read(Patch patch);

    void purge(Channel.ChannelId channelId) throws IOException;

    /**
     * Lets the caller write the content directly into the stream the storage provides.
     */
    interface StorageOutput {
        void store(OutputStream out) throws IOException;
    }
}
