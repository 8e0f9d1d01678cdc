/*
 * Drives the project and client HTTP endpoints through the inherited request helpers, each test
 * creating the projects and clients it checks. Admin requests create clients, set which clients a
 * project permits and delete projects. Client requests are limited to the projects that permit
 * them. Tests also check that admin-only calls are refused with 403 for a client token, and with
 * 401 for a wrong or absent token.
 */
package com.valdador.autoupdate.server.project;

import com.fasterxml.jackson.databind.JsonNode;
import com.valdador.autoupdate.server.ApiTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

public class ProjectsTest extends ApiTest {

    @Test
    public void createsClientsWithTokensAndUpperCaseEnvironments() throws Exception {
        JsonNode client = newClient(true, "prod", "test");
        assertThat(client.get("apiToken").asText()).isNotEmpty();
        // Environments given in lower case come back upper-cased and in the order given. Comparing
        // the JSON text makes that order part of the check.
        assertThat(client.get("environments").toString()).isEqualTo("[\"PROD\",\"TEST\"]");

        List<String> listed = new ArrayList<>();
        // Uses contains rather than equality, so clients made by other tests may also be listed.
        call(admin(get("/clients"))).forEach(listedClient -> listed.add(listedClient.get("id").asText()));
        assertThat(listed).contains(client.get("id").asText());
    }

    @Test
    public void adminSeesEveryProjectAndClientOnlyThosePermittingIt() throws Exception {
        String permitting = project("PLUSWORKFLOW");
        String other = project("PLUGIN");
        JsonNode client = newClient(false);
        // The body is a JSON array of client ids that the project should permit.
        call(admin(put("/projects/" + permitting + "/permittedClients").contentType("application/json")
                .content("[\"" + client.get("id").asText() + "\"]")));

        assertThat(names(call(admin(get("/projects"))))).contains(permitting, other);
        // The client's listing holds only projects that permit it, while the admin above sees
        // both.
        assertThat(names(call(client(client, get("/projects"))))).contains(permitting).doesNotContain(other);

        JsonNode project = call(client(client, get("/projects/" + permitting)));
        assertThat(project.get("type").asText()).isEqualTo("PLUSWORKFLOW");
        assertThat(project.get("permittedClients").get(0).get("name")).isEqualTo(client.get("name"));
        // Reading a non-permitting project directly is refused with 403, not just hidden from the
        // listing.
        assertThat(perform(client(client, get("/projects/" + other))).getResponse().getStatus()).isEqualTo(403);

        // A PUT with no body leaves the project with no permitted clients, as the next two checks
        // confirm.
        call(admin(put("/projects/" + permitting + "/permittedClients")));
        assertThat(call(admin(get("/projects/" + permitting))).get("permittedClients").size()).isZero();
        assertThat(names(call(client(client, get("/projects"))))).doesNotContain(permitting);
    }

    @Test
    public void clientMayNotCallAdminEndpointsAndStrangersAreUnauthorized() throws Exception {
        JsonNode client = newClient(false);
        assertThat(perform(client(client, get("/clients"))).getResponse().getStatus()).isEqualTo(403);
        assertThat(perform(client(client, post("/projects").param("name", "x").param("type", "PLUGIN")))
                .getResponse().getStatus()).isEqualTo(403);
        // A wrong token and no token both give 401, while a valid client token on an admin
        // endpoint gives 403.
        assertThat(perform(get("/projects").header("X-Api-Token", "wrong")).getResponse().getStatus()).isEqualTo(401);
        assertThat(perform(get("/projects")).getResponse().getStatus()).isEqualTo(401);
    }

    @Test
    public void deletesProjectWithItsChannelsPatchesAndEvents() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        upload(project, "stable", "ANY", "1", zip("added/a.txt", "a"));
        // The download gives the project activity that the events query after deletion must no
        // longer report.
        perform(admin(get("/patches/download/" + patchId(project, "stable", "ANY", "1"))));

        call(admin(delete("/projects/" + project)));

        assertThat(names(call(admin(get("/projects"))))).doesNotContain(project);
        // The filter parameter is a JSON object keyed by project name, and the paged result's
        // totalElements counts the matches.
        assertThat(call(admin(get("/events").param("filter", "{\"project\": \"" + project + "\"}")))
                .get("totalElements").asInt()).isZero();
    }

    /**
     * Collects each element's name, which is the form that project() returns, so results can be
     * compared with it.
     */
    private static List<String> names(JsonNode projects) {
        List<String> names = new ArrayList<>();
        projects.forEach(project -> names.add(project.get("name").asText()));
        return names;
    }
}
