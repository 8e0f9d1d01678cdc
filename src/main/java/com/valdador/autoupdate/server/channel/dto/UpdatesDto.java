/*
 * An immutable response holding the channel's newer and older patches as PatchDto lists, built
 * either from the graph's UpdatePatches or as an empty pair.
 */
package com.valdador.autoupdate.server.channel.dto;

import com.valdador.autoupdate.server.channel.graph.UpdatePatches;
import com.valdador.autoupdate.server.patch.dto.PatchDto;
import com.valdador.autoupdate.server.util.Lists;

import java.beans.ConstructorProperties;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

@Value
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "newer", "older" })))
public final class UpdatesDto {

	private final List<PatchDto> newer;

	private final List<PatchDto> older;

	public static UpdatesDto of(UpdatePatches patches) {
		// Each UpdatePatches list is mapped element by element to a PatchDto.
		return new UpdatesDto(Lists.map(patches.getNewer(), PatchDto::new), Lists.map(patches.getOlder(), PatchDto::new));
	}

	public static UpdatesDto none() {
		return new UpdatesDto(Collections.emptyList(), Collections.emptyList());
	}
}
