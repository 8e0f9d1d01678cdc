/*
 * Flattens a channel graph for output: its version vertices become version strings and its patch
 * edges become PatchDtos, both in the iteration order of the graph's sets.
 */
package com.valdador.autoupdate.server.channel.dto;

import com.valdador.autoupdate.server.channel.graph.ChannelGraph;
import com.valdador.autoupdate.server.patch.Version;
import com.valdador.autoupdate.server.patch.dto.PatchDto;
import com.valdador.autoupdate.server.util.Lists;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class ChannelGraphDto {

	private final List<String> versions;
	private final List<PatchDto> patches;

	public ChannelGraphDto(ChannelGraph graph) {
		this.versions = Lists.map(new ArrayList<>(graph.vertexSet()), Version::getVersion);
		this.patches = Lists.map(new ArrayList<>(graph.edgeSet()), PatchDto::new);
	}
}
