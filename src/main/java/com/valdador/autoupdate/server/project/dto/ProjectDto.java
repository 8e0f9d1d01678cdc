/*
 * Flattens a Project into a response view holding its name, its patch format's constant name, its
 * channel names and its permitted clients as ClientDto objects. The no-argument constructor and
 * the setters let an instance be filled field by field instead.
 */
package com.valdador.autoupdate.server.project.dto;

import com.valdador.autoupdate.server.channel.Channel;
import com.valdador.autoupdate.server.client.Client;
import com.valdador.autoupdate.server.client.dto.ClientDto;
import com.valdador.autoupdate.server.project.Project;

import java.util.ArrayList;
import java.util.List;

public class ProjectDto {

    private String name;
    private String type;
    /**
     * Both lists start empty, so a project with no channels or no clients yields empty lists, not
     * null.
     */
    private List<String> channels = new ArrayList<>();
    private List<ClientDto> permittedClients = new ArrayList<>();

    public ProjectDto() {
    }

    public ProjectDto(Project project) {
        name = project.getName();
        // This stores the enum constant's name, which is the same form create accepts.
        type = project.getPatchFormat().name();
        for (Channel channel : project.getChannels()) {
            // Only the name part of each channel's id is kept.
            channels.add(channel.getId().getName());
        }
        for (Client client : project.getPermittedClients()) {
            permittedClients.add(new ClientDto(client));
        }
    }

    /**
     * Keeps the iteration order of the input. An empty iterable gives an empty list.
     */
    public static List<ProjectDto> from(Iterable<Project> projects) {
        List<ProjectDto> result = new ArrayList<>();
        for (Project project : projects) {
            result.add(new ProjectDto(project));
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the internal list itself, so changes made by a caller are visible in this DTO.
     */
    public List<String> getChannels() {
        return channels;
    }

    public List<ClientDto> getPermittedClients() {
        return permittedClients;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    public void setPermittedClients(List<ClientDto> permittedClients) {
        this.permittedClients = permittedClients;
    }

}
