/*
 * Stand-in for the plugin framework's descriptor (the maker's framework, served by no registry):
 * the part of plugin.json that the server reads, the plugin's requirements.
 */
package com.valdador.plugin.framework.config;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PluginDescriptor {

    private Details details = new Details();

    @Data
    public static class Details {
        private List<Requirement> requirements = new ArrayList<>();
    }

    @Data
    public static class Requirement {
        private String id;
        private String version;
        private boolean mandatory;
    }
}
