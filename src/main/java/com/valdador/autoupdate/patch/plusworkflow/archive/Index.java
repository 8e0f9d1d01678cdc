package com.valdador.autoupdate.patch.plusworkflow.archive;

import com.valdador.autoupdate.patch.PatchMeta;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The index.json of an archive: the patch and the paths it adds, updates and deletes.
 */
@Data
public class Index {
    private PatchMeta patch;
    private List<String> added = new ArrayList<>();
    private List<String> updated = new ArrayList<>();
    private List<String> deleted = new ArrayList<>();
}
