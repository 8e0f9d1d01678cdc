/*
 * Holds patch lists newer and older than some version; Lombok @Value makes the fields final and
 * adds a constructor, getters and equality.
 */
package com.valdador.autoupdate.server.channel.graph;

import com.valdador.autoupdate.server.patch.Patch;

import java.util.Collections;
import java.util.List;

import lombok.Value;

@Value
public class UpdatePatches {

	public static UpdatePatches none() {
		return new UpdatePatches(Collections.emptyList(), Collections.emptyList());
	}

	private final List<Patch> newer;
	private final List<Patch> older;

}
