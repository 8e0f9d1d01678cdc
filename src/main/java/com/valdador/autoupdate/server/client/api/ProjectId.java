package com.valdador.autoupdate.server.client.api;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Value;

@Value
public class ProjectId {

    @Getter(AccessLevel.NONE)
    private final String id;

    public String asString() {
        return id;
    }

    // written out: a static import of a method that Lombok generates does not compile
    public static ProjectId projectId(String id) {
        return new ProjectId(id);
    }
}
