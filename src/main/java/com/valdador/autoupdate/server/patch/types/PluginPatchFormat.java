/*
 * Handles plugin patches, which are jar files. A source is accepted if it opens as a jar,
 * transform copies the jar unchanged to the output and returns the plugin's requirements as JSON
 * under one property, and versions are ordered as OSGi versions.
 */
package com.valdador.autoupdate.server.patch.types;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.valdador.autoupdate.patch.PatchMeta;
import com.valdador.autoupdate.patch.plugin.PluginPatchProperties;
import com.valdador.autoupdate.server.patch.PatchHandler;
import com.valdador.plugin.framework.config.PluginDescriptor;
import com.valdador.plugin.framework.config.PluginDescriptorReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Version;

public class PluginPatchFormat implements PatchHandler {
    @Override
    public boolean transforms(File source) {
        try {
            // Any failure to open, such as a file that is not a zip archive, makes the source
            // unacceptable; the jar is closed at once because only the open matters.
            JarFile jarFile = new JarFile(source);
            jarFile.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Map<String, String> transform(PatchMeta patch, File source, OutputStream out) throws IOException {
        // fails on a target version that is not a valid OSGi version
        Version toVersion = Version.parseVersion(patch.getToVersion());
        // Bytes are copied before the descriptor is read, so the stored patch is the uploaded jar
        // itself.
        try (FileInputStream in = new FileInputStream(source)) {
            IOUtils.copy(in, out);
        }

        ObjectMapper objectMapper = new ObjectMapper();
        // Each requirement becomes an id, version text and mandatory flag; the collected set is
        // written as a single JSON string because the returned properties hold only strings.
        PluginDescriptor descriptor = new PluginDescriptorReader().readDescriptor(source);
        return ImmutableMap.of(
                PluginPatchProperties.REQUIREMENTS,
                objectMapper.writeValueAsString(
                descriptor.getDetails()
                        .getRequirements().stream().map(
                                requirement -> new PluginPatchProperties.PluginRequirement(
                                        requirement.getId(),
                                        requirement.getVersion().toString(),
                                        requirement.isMandatory())
                        ).collect(Collectors.toSet())
        ));
    }

    @Override
    public int compare(String version1, String version2) {
        // OSGi versions compare numerically per component, so "1.10.0" is greater than "1.9.0",
        // and "1.2" equals "1.2.0" because missing parts count as zero.
        return Version.parseVersion(version1).compareTo(Version.parseVersion(version2));
    }
}
