/*
 * Persists an API client: its name, API token, patch compression flag, creation time, type and
 * environments, with the environments kept in the CLIENT_ENV table keyed by the client id.
 */
package com.valdador.autoupdate.server.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Entity
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
public class Client {

    public enum Type {
        CUSTOMER, INTERNAL
    }

    @Id
    private String id;

    /**
     * Every client must have a name, and no two clients may share one.
     */
    @Column(unique = true, nullable = false)
    private String name;

    private String apiToken;

    /**
     * There is no Lombok getter here; compressPatches() below is the accessor.
     */
    @Getter(AccessLevel.NONE)
    private boolean compressPatches;

    private Date created;

    @Enumerated(EnumType.STRING)
    private Type type;

    @ElementCollection
    @CollectionTable(name = "CLIENT_ENV", joinColumns = @JoinColumn(name = "ID"))
    private List<Environment> environments = new ArrayList<>();

    public Client(String id, String name, String apiToken, boolean compressPatches, Date created, Type type,
            List<Environment> environments) {
        this.id = id;
        this.name = name;
        this.apiToken = apiToken;
        this.compressPatches = compressPatches;
        this.created = created;
        this.type = type;
        // The given environments are copied into the entity's own list rather than kept, and a
        // null list throws NullPointerException.
        this.environments.addAll(environments);
    }

    public boolean compressPatches() {
        return compressPatches;
    }
}
