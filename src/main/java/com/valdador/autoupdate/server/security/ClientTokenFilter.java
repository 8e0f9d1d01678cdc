/*
 * Looks up the client whose API token matches the X-Api-Token header. If there is one, it puts a
 * ClientAuthenticationToken for that client into the security context before passing the request
 * on.
 */
package com.valdador.autoupdate.server.security;

import com.valdador.autoupdate.server.client.Client;
import com.valdador.autoupdate.server.client.ClientRepository;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Authenticates a client by the token in the X-Api-Token header.
 */
public class ClientTokenFilter extends OncePerRequestFilter {

    public static final String HEADER = "X-Api-Token";

    private final ClientRepository clientRepository;

    public ClientTokenFilter(ClientRepository clientRepository) {
        this.clientRepository = clientRepository;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String token = request.getHeader(HEADER);
        // Without the header, or with a token that matches no client, the context is left
        // unchanged and the request still goes on, so later access checks decide.
        if (token != null) {
            Client client = clientRepository.findByApiToken(token);
            if (client != null) {
                SecurityContextHolder.getContext().setAuthentication(new ClientAuthenticationToken(client));
            }
        }
        chain.doFilter(request, response);
    }
}
