package com.valdador.autoupdate.server.channel;

import com.valdador.autoupdate.server.patch.Patch;
import com.valdador.autoupdate.server.patch.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;

/**
 * The newest version of a channel and the patches that lead there, in order.
 */
@Getter
public class UpdatePlan {

	public static final UpdatePlan EMPTY = new UpdatePlan(null);

	private final Version version;
	private final List<Patch> patches = new ArrayList<>();

	public UpdatePlan(Version version) {
		this.version = version;
	}

	public void addPatch(Patch patch) {
		patches.add(patch);
	}

	public List<Patch> getPatches() {
		return Collections.unmodifiableList(patches);
	}
}
