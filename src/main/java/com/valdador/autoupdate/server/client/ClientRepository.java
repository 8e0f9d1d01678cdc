/*
 * Spring Data repository for clients keyed by a String id, with lookup by API token.
 */
package com.valdador.autoupdate.server.client;

import org.springframework.data.repository.CrudRepository;

public interface ClientRepository extends CrudRepository<Client, String>{

    Client findByApiToken(String apiToken);
}
