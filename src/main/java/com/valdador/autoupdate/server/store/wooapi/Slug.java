/*
 * Wraps a string as an immutable value that Jackson writes as the bare string and reads back
 * through the slug factory method.
 */
package com.valdador.autoupdate.server.store.wooapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Value;

@Value
public class Slug {

    @Getter(AccessLevel.NONE)
    private final String slug;

    @JsonValue public String asString() {
        return slug;
    }

    @JsonCreator public static Slug slug(String slug) {
        return new Slug(slug);
    }

}
