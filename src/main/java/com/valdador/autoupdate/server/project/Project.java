/*
 * Persists a project by name, with its patch format, its channels, which are saved and deleted
 * with it, and the clients permitted to use it, kept in a many-to-many join table.
 */
package com.valdador.autoupdate.server.project;

import com.valdador.autoupdate.server.channel.Channel;
import com.valdador.autoupdate.server.client.Client;
import com.valdador.autoupdate.server.patch.PatchFormat;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Entity
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
public class Project {

    @Id
    private String name;

    @Enumerated(EnumType.STRING)
    private PatchFormat patchFormat;

    @OneToMany(mappedBy = "project", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Channel> channels = new ArrayList<>();

    @ManyToMany
    private List<Client> permittedClients = new ArrayList<>();

    public Project(String name, PatchFormat patchFormat) {
        this.name = name;
        this.patchFormat = patchFormat;
    }

    public void permitClients(List<Client> clients) {
        // The permitted clients are replaced, not merged: an empty list permits no client, and the
        // given order and any duplicates are kept.
        permittedClients.clear();
        permittedClients.addAll(clients);
    }
}
