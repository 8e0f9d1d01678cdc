/*
 * Checks channels through the API: creating, listing and deleting them, reading their version
 * graph, and the update check that plans the patches from a given version to the newest one. Most
 * tests make a fresh project with a channel, upload small PLUSWORKFLOW ZIPs whose entries sit
 * under added/ or updated/, and read the results back as JSON. The last test builds the channel
 * graph directly in memory, without HTTP or stored patches, to see that a cycle check leaves the
 * graph as it was.
 */
package com.valdador.autoupdate.server.channel;

import com.fasterxml.jackson.databind.JsonNode;
import com.valdador.autoupdate.server.ApiTest;
import com.valdador.autoupdate.server.channel.graph.ChannelGraph;
import com.valdador.autoupdate.server.patch.Patch;
import com.valdador.autoupdate.server.patch.PatchFormat;
import com.valdador.autoupdate.server.patch.Version;
import com.valdador.autoupdate.server.patch.storage.PatchStorage;
import com.valdador.autoupdate.server.project.Project;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.DigestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public class ChannelsTest extends ApiTest {

    @Autowired
    private ChannelRepository channelRepository;

    @Autowired
    private PatchStorage storage;

    @Test
    public void createsListsAndGetsChannelsWithTheirGraph() throws Exception {
        String project = project("PLUSWORKFLOW");
        // Creating a channel answers with the channel, and the name sits inside its id.
        assertThat(call(admin(post("/projects/" + project + "/channels/stable"))).get("id").get("name").asText())
                .isEqualTo("stable");
        call(admin(post("/projects/" + project + "/channels/beta")));
        upload(project, "stable", "ANY", "1", zip("added/a.txt", "a"));
        // The two uploads form the chain ANY to 1 to 2, so the newest patch leads to 2 and the
        // graph has those three versions.
        upload(project, "stable", "1", "2", zip("updated/a.txt", "b"));

        // The path id, name reads each channel's id.name.
        assertThat(versions(call(admin(get("/projects/" + project + "/channels"))), "id", "name"))
                .containsExactlyInAnyOrder("stable", "beta");
        JsonNode stable = call(admin(get("/projects/" + project + "/channels/stable")));
        assertThat(stable.get("patches").size()).isEqualTo(2);
        assertThat(stable.get("newestPatch").get("toVersion").asText()).isEqualTo("2");

        JsonNode graph = call(admin(get("/projects/" + project + "/channels/stable/graph")));
        assertThat(graph.get("versions").toString()).contains("\"ANY\"", "\"1\"", "\"2\"");
        assertThat(graph.get("patches").size()).isEqualTo(2);
    }

    @Test
    public void deletesChannelWithItsPatchesEventsAndFiles() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        upload(project, "stable", "ANY", "1", zip("added/a.txt", "a"));
        // The download records an event in the project, so the empty event query afterwards shows
        // that deleting the channel removed events too.
        perform(admin(get("/patches/download/" + patchId(project, "stable", "ANY", "1"))));

        call(admin(delete("/projects/" + project + "/channels/stable")));

        assertThat(call(admin(get("/projects/" + project))).get("channels").size()).isZero();
        // In tests, patch files live under target/test-patches/project/channel, and the channel's
        // folder must be gone after the delete.
        assertThat(new File("target/test-patches/" + project + "/stable")).doesNotExist();
        assertThat(call(admin(get("/events").param("filter", "{\"project\": \"" + project + "\"}")))
                .get("totalElements").asInt()).isZero();
    }

    @Test
    public void checksUpdatesAlongTheWayToTheNewestVersion() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        upload(project, "stable", "ANY", "1", zip("added/a.txt", "a"));
        upload(project, "stable", "1", "2", zip("updated/a.txt", "b"));
        upload(project, "stable", "2", "3", zip("updated/a.txt", "c"));
        String check = "/updates/" + project + "/stable/check";

        // From 1 the plan walks 1 to 2 to 3, so it lists the patches to 2 and 3 in that order and
        // names 3 as the target.
        JsonNode plan = call(admin(get(check).param("version", "1")));
        assertThat(plan.get("version").asText()).isEqualTo("3");
        assertThat(versions(plan.get("patches"), "toVersion")).containsExactly("2", "3");
        byte[] stored = perform(admin(get("/patches/download/" + plan.get("patches").get(0).get("id").asText())))
                .getResponse().getContentAsByteArray();
        // The plan's checksum is the MD5 hex of exactly the bytes the download serves.
        assertThat(plan.get("patches").get(0).get("checksum").asText()).isEqualTo(DigestUtils.md5DigestAsHex(stored));

        // At the newest version the plan still names it but holds no patches.
        plan = call(admin(get(check).param("version", "3")));
        assertThat(plan.get("version").asText()).isEqualTo("3");
        assertThat(plan.get("patches").size()).isZero();

        // Version 77 is not in the graph, so the plan starts from ANY and takes all three patches.
        assertThat(versions(call(admin(get(check).param("version", "77"))).get("patches"), "toVersion"))
                .containsExactly("1", "2", "3");

        // A fresh client that was never added to the project's permitted clients gets an empty
        // plan with a null version.
        plan = call(client(newClient(false), get(check).param("version", "1")));
        assertThat(plan.get("version").isNull()).isTrue();
        assertThat(plan.get("patches").size()).isZero();
    }

    @Test
    public void listsNewerAndOlderPatchesInTheFormatsVersionOrder() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        upload(project, "stable", "ANY", "9", zip("added/a.txt", "a"));
        upload(project, "stable", "9", "10", zip("updated/a.txt", "b"));
        upload(project, "stable", "10", "11", zip("updated/a.txt", "c"));
        // The patch to 8 hangs from ANY beside the chain through 9, so seen from 9 it counts as
        // older while 10 and 11 are newer.
        upload(project, "stable", "ANY", "8", zip("added/a.txt", "d"));

        JsonNode updates = call(admin(get("/updates/" + project + "/stable").param("version", "9")));
        // Newer patches come newest first, and 11 and 10 are compared as versions: as text they
        // would sort before 9.
        assertThat(versions(updates.get("newer"), "toVersion")).containsExactly("11", "10");
        assertThat(versions(updates.get("older"), "toVersion")).containsExactly("8");
    }

    @Test
    public void findsNewestByVersionThenUploadTime() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        upload(project, "stable", "ANY", "10", zip("added/a.txt", "a"));
        // The patch to 10 is uploaded first and the patch to 9 later, so the newest is chosen by
        // version and not by upload time.
        upload(project, "stable", "ANY", "9", zip("added/a.txt", "b"));
        String channel = "/projects/" + project + "/channels/stable";
        assertThat(call(admin(get(channel))).get("newestPatch").get("toVersion").asText()).isEqualTo("10");

        // A second patch to 10, this time from 9, ties on version, so the later upload wins and
        // newestPatch now comes from 9.
        upload(project, "stable", "9", "10", zip("updated/a.txt", "c"));
        assertThat(call(admin(get(channel))).get("newestPatch").get("fromVersion").asText()).isEqualTo("9");
    }

    @Test
    public void refusesCycleAndTakesTheWayFromAnyWhenNoneLeadsFromTheVersion() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        upload(project, "stable", "1", "2", zip("added/a.txt", "a"));
        upload(project, "stable", "ANY", "3", zip("added/a.txt", "b"));

        // With 1 to 2 in place, 2 to 1 would close a loop, so the upload fails and nothing is
        // stored.
        assertThatThrownBy(() -> upload(project, "stable", "2", "1", zip("added/a.txt", "c")))
                .hasMessageContaining("Cycle detected");
        assertThat(patchId(project, "stable", "2", "1")).isNull();

        // No path leads from 1 to the newest version 3, so the plan falls back to the single patch
        // from ANY to 3.
        JsonNode plan = call(admin(get("/updates/" + project + "/stable/check").param("version", "1")));
        assertThat(plan.get("version").asText()).isEqualTo("3");
        assertThat(versions(plan.get("patches"), "fromVersion")).containsExactly("ANY");
    }

    @Test
    public void checkingForACycleLeavesTheGraphAsItWas() throws Exception {
        // The channel and project are built in memory only, so the graph can be asked directly.
        Channel channel = new Channel(Channel.ChannelId.of("stable", "p"), new Project("p", PatchFormat.PLUSWORKFLOW));
        Patch patch = new Patch(UUID.randomUUID(), channel, Version.ANY, new Version("1"));
        // While the patch is not yet in the channel, the check finds no cycle and ANY is a vertex
        // even without any patch.
        ChannelGraph graph = new UpdateChannel(channel, channelRepository, storage).graph();
        assertThat(graph.willCreateCycle(patch)).isFalse();
        assertThat(graph.containsVertex(Version.ANY)).isTrue();

        // Once the patch belongs to the channel, a freshly built graph again sees no cycle and
        // returns that same patch as the newest.
        channel.getPatches().add(patch);
        graph = new UpdateChannel(channel, channelRepository, storage).graph();
        assertThat(graph.willCreateCycle(patch)).isFalse();
        assertThat(graph.findNewest()).isSameAs(patch);
    }

    /**
     * Follows the field path into each item and collects the text at its end; for example, the
     * path id, name gives each item's id.name.
     */
    private static List<String> versions(JsonNode items, String... path) {
        List<String> values = new ArrayList<>();
        for (JsonNode item : items) {
            for (String field : path) {
                item = item.get(field);
            }
            values.add(item.asText());
        }
        return values;
    }
}
