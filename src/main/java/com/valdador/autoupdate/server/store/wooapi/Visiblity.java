/*
 * Writes the four constants as lowercase JSON strings and reads them back in any letter case; null
 * gives null, unknown keys throw.
 */
package com.valdador.autoupdate.server.store.wooapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum Visiblity {

    VISIBLE, CATALOG, SEARCH, HIDDEN;

    @JsonCreator
    public static Visiblity fromString(String key) {
        return (key == null) ? null : Visiblity.valueOf(key.toUpperCase());
    }

    @JsonValue
    public String getKey() {
        return name().toLowerCase();
    }
}
