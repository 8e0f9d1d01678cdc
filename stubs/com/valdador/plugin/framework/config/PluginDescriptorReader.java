/*
 * Stand-in for the plugin framework's descriptor reader (the maker's framework, served by no registry).
 * It reads plugin.json at the root of a plugin jar:
 * {"details": {"requirements": [{"id": "...", "version": "1.0.0", "mandatory": true}]}}
 */
package com.valdador.plugin.framework.config;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class PluginDescriptorReader {

    public static final String DESCRIPTOR = "plugin.json";

    public PluginDescriptor readDescriptor(File jar) throws IOException {
        try (JarFile jarFile = new JarFile(jar)) {
            ZipEntry entry = jarFile.getEntry(DESCRIPTOR);
            if (entry == null) {
                throw new IOException("No " + DESCRIPTOR + " in plugin " + jar);
            }
            try (InputStream in = jarFile.getInputStream(entry)) {
                return new ObjectMapper()
                        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                        .readValue(in, PluginDescriptor.class);
            }
        }
    }
}
