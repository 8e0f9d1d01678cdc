/*
 * Copies a patch for output, with both versions as strings.
 */
package com.valdador.autoupdate.server.patch.dto;

import com.valdador.autoupdate.server.patch.Patch;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class PatchDto {

    private final String id;
    private final String fromVersion;
    private final String toVersion;
    private final String checksum;
    private final Date uploaded;
    private final Map<String, String> properties;

    public PatchDto(Patch patch) {
        this.id = patch.getId();
        this.fromVersion = patch.getFromVersion().getVersion();
        this.toVersion = patch.getToVersion().getVersion();
        this.checksum = patch.getChecksum();
        this.uploaded = patch.getUploaded();
        // The properties are copied into a new map, so later changes to the entity's map do not
        // show in the DTO, and changes to the DTO's map do not reach the entity.
        this.properties = new HashMap<>(patch.getProperties());
    }
}
