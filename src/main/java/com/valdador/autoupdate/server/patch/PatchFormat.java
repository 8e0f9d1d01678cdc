/*
 * Maps each patch format to the handler that validates, transforms and compares versions for it;
 * handler() builds a new handler on every call.
 */
package com.valdador.autoupdate.server.patch;

import com.valdador.autoupdate.server.patch.types.PluginPatchFormat;
import com.valdador.autoupdate.server.patch.types.PlusWorkflowPatchFormat;

public enum PatchFormat {
    PLUSWORKFLOW {
        @Override
        public PatchHandler handler() {
            return new PlusWorkflowPatchFormat();
        }
    },

    PLUGIN {
        @Override
        public PatchHandler handler() {
            return new PluginPatchFormat();
        }
    };

    public abstract PatchHandler handler();

}
