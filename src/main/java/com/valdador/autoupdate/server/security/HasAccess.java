/*
 * Checks access to projects in three forms: a boolean, a check that throws, and a Predicate for
 * filtering projects. Each form goes through hasAccessToProject(Project, ...).
 */
package com.valdador.autoupdate.server.security;

import com.valdador.autoupdate.server.channel.UpdateChannel;
import com.valdador.autoupdate.server.client.Client;
import com.valdador.autoupdate.server.project.Project;

import java.util.function.Predicate;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.servletapi.SecurityContextHolderAwareRequestWrapper;

/**
 * The admin has access to every project, a client to the projects that permit it.
 */
public final class HasAccess {

    public static boolean hasAccessToProject(Project project, SecurityContextHolderAwareRequestWrapper request) {
        // isUserInRole checks the ADMIN role through the request wrapper, which by default adds
        // the ROLE_ prefix.
        if (request.isUserInRole("ADMIN")) {
            return true;
        }
        Client client = ClientAuth.getAuthenticatedClient();
        // Clients are matched by id, not by object identity, and access is denied when no client
        // is authenticated.
        return client != null && project.getPermittedClients().stream()
                .anyMatch(permitted -> permitted.getId().equals(client.getId()));
    }

    public static boolean hasAccessToProject(UpdateChannel channel, SecurityContextHolderAwareRequestWrapper request) {
        return hasAccessToProject(channel.getChannel().getProject(), request);
    }

    public static void checkAccessToProject(Project project, SecurityContextHolderAwareRequestWrapper request) {
        if (!hasAccessToProject(project, request)) {
            throw new AccessDeniedException("No access to project");
        }
    }

    public static Predicate<Project> withAccessPredicate(SecurityContextHolderAwareRequestWrapper request) {
        // The predicate holds on to the request and runs the check for each project when tested.
        return project -> hasAccessToProject(project, request);
    }

    private HasAccess() {
    }
}
