/*
 * Starts the application on a random real port and checks over plain HTTP that the index page is
 * open while the projects endpoint needs a login.
 */
package com.valdador.autoupdate.server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;

import static org.assertj.core.api.Assertions.assertThat;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    public void startsAndServesTheIndexPageWithoutLoginButNothingElse() {
        ResponseEntity<String> index = rest.getForEntity("/", String.class);
        assertThat(index.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(index.getBody()).contains("Autoupdate server");

        // The request carries no credentials, so the 401 shows that /projects is guarded.
        assertThat(rest.getForEntity("/projects", String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    }
}
