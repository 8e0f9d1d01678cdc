/*
 * Checks the event log: a client reports update and rollback outcomes for a patch, and the admin
 * queries events by type, date range and case-insensitive parts of client, project and channel
 * names. Each test works in its own project and filters on it, so events left by other tests do
 * not count. report builds the client's request and query the admin's, and types reduces a result
 * page to its event types.
 */
package com.valdador.autoupdate.server.event;

import com.fasterxml.jackson.databind.JsonNode;
import com.valdador.autoupdate.server.ApiTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public class EventsTest extends ApiTest {

    @Test
    public void recordsWhatClientsReport() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        upload(project, "stable", "ANY", "1", zip("added/a.txt", "a"));
        String patch = patchId(project, "stable", "ANY", "1");
        JsonNode client = newClient(false);

        // The four report paths each become their own event type, recorded in this order after the
        // upload event.
        for (String report : new String[] { "update/success", "update/error", "rollback/success", "rollback/error" }) {
            call(client(client, report(report, patch)));
        }
        // A report for an unknown patch id is refused with an error.
        assertThatThrownBy(() -> perform(client(client, report("update/success", "unknown"))))
                .hasMessageContaining("No patch with given id");

        JsonNode events = call(admin(get("/events").param("filter", "{\"project\": \"" + project + "\"}")
                .param("sort", "id,asc")));
        // Sorting by id ascending gives the events in the order they were recorded, starting with
        // the upload.
        assertThat(types(events)).containsExactly("PATCH_UPLOAD", "UPDATE_SUCCESS", "UPDATE_ERROR",
                "ROLLBACK_SUCCESS", "ROLLBACK_ERROR");
        JsonNode last = events.get("content").get(4);
        assertThat(last.get("client").asText()).isEqualTo(client.get("name").asText());
        assertThat(last.get("clientEnv").asText()).isEqualTo("PROD");
        assertThat(last.get("data").asText()).isEqualTo("rollback/error data");
        // The admin made the upload, so its event names admin as the client.
        assertThat(events.get("content").get(0).get("client").asText()).isEqualTo("admin");
    }

    @Test
    public void queriesEventsByTypeDatesAndPartsOfNames() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        call(admin(post("/projects/" + project + "/channels/beta")));
        upload(project, "stable", "ANY", "1", zip("added/a.txt", "a"));
        upload(project, "beta", "ANY", "1", zip("added/a.txt", "a"));
        JsonNode client = newClient(false);
        call(client(client, report("update/error", patchId(project, "stable", "ANY", "1"))));
        call(client(client, report("update/success", patchId(project, "beta", "ANY", "1"))));
        // Drops the first three characters of the name and upper-cases the rest, so the filter
        // matches only a part of the project name and in a different case.
        String inProject = "\"project\": \"" + project.substring(3).toUpperCase() + "\"";

        // Two uploads and two reports make four events in the project.
        assertThat(types(query("{" + inProject + "}"))).hasSize(4);
        assertThat(types(query("{" + inProject + ", \"patchType\": [\"UPDATE_ERROR\", \"UPDATE_SUCCESS\"]}")))
                .containsExactlyInAnyOrder("UPDATE_ERROR", "UPDATE_SUCCESS");
        // TAB is part of stable but not of beta, so only the stable upload and its error report
        // match.
        assertThat(types(query("{" + inProject + ", \"channel\": \"TAB\"}")))
                .containsExactlyInAnyOrder("PATCH_UPLOAD", "UPDATE_ERROR");
        // The client filter matches only the two reports, since the uploads were made by admin.
        assertThat(types(query("{" + inProject + ", \"client\": \"" + client.get("name").asText().substring(2)
                .toUpperCase() + "\"}"))).containsExactlyInAnyOrder("UPDATE_ERROR", "UPDATE_SUCCESS");
        assertThat(types(query("{" + inProject + ", \"dateFrom\": \"2000-01-01\", \"dateTo\": \"2100-01-01\"}")))
                .hasSize(4);
        // A start date far in the future, or an end date far in the past, leaves nothing.
        assertThat(types(query("{" + inProject + ", \"dateFrom\": \"2100-01-01\"}"))).isEmpty();
        assertThat(types(query("{" + inProject + ", \"dateTo\": \"2000-01-01\"}"))).isEmpty();
        // An empty filter sets no condition, so at least the four events of this project are
        // counted.
        assertThat(query("{}").get("totalElements").asInt()).isGreaterThanOrEqualTo(4);
    }

    /**
     * Every report sends clientEnv PROD and data built from the path, for example rollback/error
     * data.
     */
    private static MockHttpServletRequestBuilder report(String report, String patchId) {
        return post("/events/" + report).param("patchId", patchId).param("clientEnv", "PROD")
                .param("data", report + " data");
    }

    private JsonNode query(String filter) throws Exception {
        // A page size of 100 keeps all of one project's events on a single page.
        return call(admin(get("/events").param("filter", filter).param("size", "100")));
    }

    private static List<String> types(JsonNode page) {
        List<String> types = new ArrayList<>();
        page.get("content").forEach(event -> types.add(event.get("type").asText()));
        return types;
    }
}
