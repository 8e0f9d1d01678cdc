/*
 * Embeddable JPA value holding an environment name, which the public constructor requires to
 * contain text and stores upper-cased, so "prod" becomes "PROD".
 */
package com.valdador.autoupdate.server.client;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.springframework.util.Assert;

@Embeddable
public class Environment {

    @Column(nullable = false)
    private String name;

    Environment() {
    }

    public Environment(String name) {
        Assert.hasText(name);
        this.name = name.toUpperCase();
    }

    public String getName() {
        return this.name;
    }
}
