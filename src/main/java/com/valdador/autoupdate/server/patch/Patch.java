/*
 * Persists one uploaded patch of a channel that goes from one version to another, with its
 * checksum, its upload time, and string properties stored in the PATCH_PROPERTY table. Versions
 * are stored as plain strings and returned as new Version values. asPatchMeta gives the id and
 * both versions in the shared PatchMeta form.
 */
package com.valdador.autoupdate.server.patch;

import com.valdador.autoupdate.patch.PatchMeta;
import com.valdador.autoupdate.server.channel.Channel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
public class Patch {

    @Id
    private String id;

    @ManyToOne
    private Channel channel;

    @Getter(AccessLevel.NONE)
    private String fromVersion;

    @Getter(AccessLevel.NONE)
    private String toVersion;

    @Setter
    private String checksum;

    private Date uploaded;

    @ElementCollection
    @CollectionTable(name = "PATCH_PROPERTY", joinColumns = @JoinColumn(name = "PATCH_ID"))
    @MapKeyColumn(name = "PROPERTY_KEY")
    @Column(name = "PROPERTY_VALUE")
    private Map<String, String> properties = new HashMap<>();

    public Patch(UUID id, Channel channel, Version fromVersion, Version toVersion) {
        // The id is stored as the UUID's string form, so patch ids are strings everywhere else.
        this.id = id.toString();
        this.channel = channel;
        this.fromVersion = fromVersion.getVersion();
        this.toVersion = toVersion.getVersion();
        // The upload time is set at construction, not when the row is saved.
        this.uploaded = new Date();
    }

    public Version getFromVersion() {
        return new Version(fromVersion);
    }

    public Version getToVersion() {
        return new Version(toVersion);
    }

    public void addProperty(String key, String value) {
        // If the key is already present, its value is replaced.
        properties.put(key, value);
    }

    public PatchMeta asPatchMeta() {
        return new PatchMeta(id, fromVersion, toVersion);
    }
}
