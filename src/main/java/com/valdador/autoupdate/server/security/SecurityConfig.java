/*
 * Sets up Spring Security for the server's HTTP endpoints. A ClientTokenFilter built over the
 * client repository runs ahead of HTTP Basic authentication. The root path is open to everyone,
 * and every other request must be authenticated.
 */
package com.valdador.autoupdate.server.security;

import com.valdador.autoupdate.server.client.ClientRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;

@Configuration
public class SecurityConfig extends WebSecurityConfigurerAdapter {

    @Autowired
    private ClientRepository clientRepository;

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // CSRF protection is off, so POST and other unsafe requests that carry no CSRF token are
        // not rejected for that reason.
        http.csrf().disable()
                .addFilterBefore(new ClientTokenFilter(clientRepository), BasicAuthenticationFilter.class)
                .authorizeRequests()
                .antMatchers("/").permitAll()
                .anyRequest().authenticated()
                .and().httpBasic();
    }
}
