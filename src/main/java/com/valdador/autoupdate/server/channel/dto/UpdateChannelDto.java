/*
 * Copies an UpdateChannel for output: its id, every patch as a PatchDto, and its newest patch.
 */
package com.valdador.autoupdate.server.channel.dto;

import com.valdador.autoupdate.server.channel.Channel;
import com.valdador.autoupdate.server.channel.UpdateChannel;
import com.valdador.autoupdate.server.patch.dto.PatchDto;
import com.valdador.autoupdate.server.util.Lists;

import java.util.List;

import lombok.Getter;

@Getter
public class UpdateChannelDto {

	private final Channel.ChannelId id;
	private final List<PatchDto> patches;
	private final PatchDto newestPatch;

	public UpdateChannelDto(UpdateChannel channel) {
		this.id = channel.id();
		this.patches = Lists.map(channel.getPatches(), PatchDto::new);
		// newestPatch is null when the Optional returned by the channel is empty.
		this.newestPatch = channel.newestPatch().map(PatchDto::new).orElse(null);
	}
}
