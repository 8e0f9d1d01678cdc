package com.valdador.autoupdate.patch.plugin;

import lombok.Value;

/**
 * The properties of a plugin patch.
 */
public final class PluginPatchProperties {

    /** the plugin's requirements, a JSON list of {@link PluginRequirement} */
    public static final String REQUIREMENTS = "requirements";

    @Value
    public static class PluginRequirement {
        private final String id;
        private final String version;
        private final boolean mandatory;
    }

    private PluginPatchProperties() {
    }
}
