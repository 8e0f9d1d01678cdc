/*
 * Checks patch upload and download for both project types. PLUSWORKFLOW uploads are ZIPs whose top
 * folders added/ and updated/ sort the files, and they are stored as an archive with an
 * index.json. PLUGIN uploads are jars whose plugin.json lists requirements, and they are stored
 * unchanged. Further tests cover refused uploads that leave no trace, downloads limited to
 * permitted clients with optional gzip and a logged event, and the sorted diff of a patch.
 */
package com.valdador.autoupdate.server.patch;

import com.fasterxml.jackson.databind.JsonNode;
import com.valdador.autoupdate.server.ApiTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

public class PatchesTest extends ApiTest {

    @Test
    public void storesPlusPatch3AsArchiveWithIndexAndProperties() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        // The upload is built by hand so it can pass props, which come back as the patch's
        // properties.
        perform(admin(fileUpload("/patches/" + project + "/stable/upload")
                .file(new MockMultipartFile("patch", zip("added/lib/a.jar", "a", "updated/b.txt", "b")))
                .param("fromVersion", "ANY").param("toVersion", "1").param("props", "{\"note\": \"first\"}")));
        String id = patchId(project, "stable", "ANY", "1");

        byte[] archive = perform(admin(get("/patches/download/" + id))).getResponse().getContentAsByteArray();
        // The index names the new patch id and lists paths without their folder prefix; for
        // example, added/lib/a.jar is listed as lib/a.jar.
        JsonNode index = mapper.readTree(entry(archive, "index.json"));
        assertThat(index.get("patch").get("id").asText()).isEqualTo(id);
        assertThat(index.get("added").toString()).isEqualTo("[\"lib/a.jar\"]");
        assertThat(index.get("updated").toString()).isEqualTo("[\"b.txt\"]");
        // The file itself stays in the archive under its prefixed name.
        assertThat(entry(archive, "added/lib/a.jar")).isEqualTo("a");
        JsonNode channel = call(admin(get("/projects/" + project + "/channels/stable")));
        assertThat(channel.get("patches").get(0).get("properties").get("note").asText()).isEqualTo("first");
    }

    @Test
    public void refusesWhatIsNotAPlusPatch3AndStoresNothing() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");

        // There are three refused cases: bytes that are not a ZIP, a ZIP with no known top folder,
        // and an empty ZIP.
        for (byte[] upload : new byte[][] { "not a zip".getBytes(), zip("other/a.txt", "a"), zip() }) {
            assertThatThrownBy(() -> upload(project, "stable", "ANY", "1", upload))
                    .hasMessageContaining("Upload content not handled");
        }
        // A failed upload leaves neither a patch record nor a folder on disk.
        assertThat(call(admin(get("/projects/" + project + "/channels/stable"))).get("patches").size()).isZero();
        assertThat(new File("target/test-patches/" + project + "/stable")).doesNotExist();
    }

    @Test
    public void storesPluginJarWithItsRequirements() throws Exception {
        String project = projectWithChannel("PLUGIN", "main");
        // A jar is a ZIP, so zip builds one whose plugin.json lists the requirements under
        // details.
        byte[] jar = zip("plugin.json",
                "{\"details\": {\"requirements\": [{\"id\": \"core\", \"version\": \"1.2.0\", \"mandatory\": true}]}}");
        upload(project, "main", "ANY", "1.0.0", jar);

        String id = patchId(project, "main", "ANY", "1.0.0");
        // Plugin jars are served byte for byte as uploaded.
        assertThat(perform(admin(get("/patches/download/" + id))).getResponse().getContentAsByteArray()).isEqualTo(jar);
        // The requirements property is stored as a JSON string, so it is parsed again here.
        JsonNode requirements = mapper.readTree(call(admin(get("/projects/" + project + "/channels/main")))
                .get("patches").get(0).get("properties").get("requirements").asText());
        assertThat(requirements.get(0).get("id").asText()).isEqualTo("core");
        assertThat(requirements.get(0).get("version").asText()).isEqualTo("1.2.0");
        assertThat(requirements.get(0).get("mandatory").asBoolean()).isTrue();

        // The upload to version two is refused with a message naming that version, and no patch is
        // stored.
        assertThatThrownBy(() -> upload(project, "main", "1.0.0", "two", jar)).hasMessageContaining("two");
        assertThat(patchId(project, "main", "1.0.0", "two")).isNull();
    }

    @Test
    public void downloadsToPermittedClientsCompressedWhenTheyAskAndRecordsIt() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        upload(project, "stable", "ANY", "1", zip("added/a.txt", "a"));
        String download = "/patches/download/" + patchId(project, "stable", "ANY", "1");
        JsonNode compressing = newClient(true);
        JsonNode stranger = newClient(false);
        // Only the compressing client is made a permitted client of the project.
        call(admin(put("/projects/" + project + "/permittedClients").contentType("application/json")
                .content("[\"" + compressing.get("id").asText() + "\"]")));

        byte[] plain = perform(admin(get(download))).getResponse().getContentAsByteArray();
        byte[] gzipped = perform(client(compressing, get(download).param("clientEnv", "PROD")))
                .getResponse().getContentAsByteArray();
        // The client that asked for compressed patches gets the gzip of exactly the bytes the
        // admin downloads plainly.
        assertThat(IOUtils.toByteArray(new GZIPInputStream(new ByteArrayInputStream(gzipped)))).isEqualTo(plain);

        // The client's download is logged as a PATCH_DOWNLOAD event carrying the clientEnv it
        // sent.
        JsonNode events = call(admin(get("/events").param("filter",
                "{\"patchType\": [\"PATCH_DOWNLOAD\"], \"client\": \"" + compressing.get("name").asText() + "\"}")));
        assertThat(events.get("content").get(0).get("clientEnv").asText()).isEqualTo("PROD");

        // A client left out of the permitted list gets 403.
        assertThat(perform(client(stranger, get(download))).getResponse().getStatus()).isEqualTo(403);
        assertThatThrownBy(() -> perform(admin(get("/patches/download/unknown"))))
                .hasMessageContaining("No patch with given id");
    }

    @Test
    public void diffListsSortedPaths() throws Exception {
        String project = projectWithChannel("PLUSWORKFLOW", "stable");
        // deleted.txt lists deleted paths one per line, and the blank line yields no entry.
        upload(project, "stable", "ANY", "1", zip("added/z.txt", "z", "added/a.txt", "a", "updated/u.txt", "u",
                "deleted.txt", "y.txt\n\nb.txt\n"));

        JsonNode diff = call(admin(get("/patches/" + patchId(project, "stable", "ANY", "1") + "/diff")));
        assertThat(diff.get("added").toString()).isEqualTo("[\"a.txt\",\"z.txt\"]");
        assertThat(diff.get("updated").toString()).isEqualTo("[\"u.txt\"]");
        // Each list comes back sorted, a before z and b before y, whatever order the upload had.
        assertThat(diff.get("deleted").toString()).isEqualTo("[\"b.txt\",\"y.txt\"]");
    }

    /**
     * Reads the named ZIP entry as UTF-8 text, or returns null when the archive has no such entry.
     */
    private static String entry(byte[] zip, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (entry.getName().equals(name)) {
                    return IOUtils.toString(in, "UTF-8");
                }
            }
        }
        return null;
    }
}
