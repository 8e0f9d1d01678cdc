package com.valdador.autoupdate.patch;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * What a patch is: its id and the versions it leads from and to.
 */
@Value
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "id", "fromVersion", "toVersion" })))
public class PatchMeta {
    // The @ConstructorProperties names follow the field order, so a deserializer can build this
    // immutable value through its all-args constructor.
    private final String id;
    private final String fromVersion;
    private final String toVersion;
}
