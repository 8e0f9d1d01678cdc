/*
 * Looks up the Client behind the current security context's authentication.
 */
package com.valdador.autoupdate.server.security;

import com.valdador.autoupdate.server.client.Client;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class ClientAuth {

    public static Client getAuthenticatedClient() {
        SecurityContext context = SecurityContextHolder.getContext();
        Authentication authentication = context.getAuthentication();

        // A null authentication fails instanceof, as does any other token type, so both cases
        // return null and callers must handle it.
        if (authentication instanceof ClientAuthenticationToken) {
            return ((ClientAuthenticationToken) authentication).getClient();
        } else {
            return null;
        }
    }

}
