package com.valdador.autoupdate.server.patch;

import lombok.Value;

/**
 * A version of a channel: a vertex of its graph.
 */
@Value
public class Version {

    /** the version of an installation that any patch "from ANY" applies to */
    public static final Version ANY = new Version("ANY");

    private final String version;
}
