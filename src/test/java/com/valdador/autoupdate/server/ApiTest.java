/*
 * Base class for the integration tests that drive the application through a mock MVC with admin or
 * client credentials. Its helpers are chained by subclasses: first a project is created, then a
 * channel, then patch ZIPs are uploaded, and patchId reads the new ids back from the channel
 * listing. Project and client names get a random UUID suffix, so tests that share one application
 * context do not see each other's data. call asserts success and parses JSON. perform asserts
 * nothing, so it serves tests that check failures or raw bytes.
 */
package com.valdador.autoupdate.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The whole application on its in-memory database, called as the admin or a client would.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTest {

    /**
     * HTTP Basic credentials for user admin with password admin, encoded as the Authorization
     * header expects.
     */
    private static final String ADMIN = "Basic "
            + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8));

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected ObjectMapper mapper;

    protected static MockHttpServletRequestBuilder admin(MockHttpServletRequestBuilder request) {
        return request.header(HttpHeaders.AUTHORIZATION, ADMIN);
    }

    protected static MockHttpServletRequestBuilder client(JsonNode client, MockHttpServletRequestBuilder request) {
        // Clients authenticate with the apiToken field of the JSON that newClient returned, sent
        // as the X-Api-Token header.
        return request.header("X-Api-Token", client.get("apiToken").asText());
    }

    protected MvcResult perform(MockHttpServletRequestBuilder request) throws Exception {
        // No status is checked here, so the caller can assert a 403 or read the raw body.
        return mvc.perform(request).andReturn();
    }

    /** performs a request that must succeed and returns its JSON answer */
    protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // An empty body gives null instead of a parse error.
        return body.isEmpty() ? null : mapper.readTree(body);
    }

    protected String project(String type) throws Exception {
        // A UUID suffix makes each project name unique for every call.
        String name = "p" + UUID.randomUUID();
        call(admin(post("/projects").param("name", name).param("type", type)));
        return name;
    }

    /** a new project of the type, with a channel of the given name */
    protected String projectWithChannel(String type, String channel) throws Exception {
        String project = project(type);
        call(admin(post("/projects/" + project + "/channels/" + channel)));
        return project;
    }

    protected JsonNode newClient(boolean compressPatches, String... environments) throws Exception {
        // The body holds a random name, the compression flag, type CUSTOMER and the environments
        // as a JSON array.
        String body = mapper.writeValueAsString(mapper.createObjectNode()
                .put("name", "c" + UUID.randomUUID()).put("compressPatches", compressPatches).put("type", "CUSTOMER")
                .set("environments", mapper.valueToTree(environments)));
        return call(admin(post("/clients").contentType("application/json").content(body)));
    }

    protected MvcResult upload(String project, String channel, String from, String to, byte[] patch) throws Exception {
        // The file part must be named patch, and both versions go as form parameters; the status
        // is left for the caller to check.
        return perform(admin(fileUpload("/patches/" + project + "/" + channel + "/upload")
                .file(new MockMultipartFile("patch", "patch.zip", null, patch))
                .param("fromVersion", from).param("toVersion", to)));
    }

    /** the id of the channel's patch from one version to another */
    protected String patchId(String project, String channel, String from, String to) throws Exception {
        // Scans the channel's patches for an exact from and to match and returns the first. It
        // returns null when none matches, which tests use to show that a refused upload stored
        // nothing.
        for (JsonNode patch : call(admin(get("/projects/" + project + "/channels/" + channel))).get("patches")) {
            if (patch.get("fromVersion").asText().equals(from) && patch.get("toVersion").asText().equals(to)) {
                return patch.get("id").asText();
            }
        }
        return null;
    }

    /** a ZIP of the given entries: name, content, name, content... */
    protected static byte[] zip(String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // Arguments are read in pairs, so their count must be even. Calling zip() with no
            // arguments gives an empty archive.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        // The try block has already closed the stream, so the ZIP's closing records are in the
        // bytes.
        return bytes.toByteArray();
    }
}
