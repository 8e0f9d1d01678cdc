/*
 * Authentication for a client found by its API token, granting ROLE_CLIENT.
 */
package com.valdador.autoupdate.server.security;

import com.valdador.autoupdate.server.client.Client;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;

public class ClientAuthenticationToken extends AbstractAuthenticationToken {

    private final Client client;

    public ClientAuthenticationToken(Client client) {
        super(AuthorityUtils.createAuthorityList("ROLE_CLIENT"));
        this.client = client;
        // The token is marked authenticated at once because it is built for a client that has
        // already been found, as in ClientTokenFilter.
        setAuthenticated(true);
    }

    public Client getClient() {
        return client;
    }

    @Override
    public Object getCredentials() {
        return client.getApiToken();
    }

    @Override
    public Object getPrincipal() {
        // The principal is the client's name, which Events records with each event.
        return client.getName();
    }
}
