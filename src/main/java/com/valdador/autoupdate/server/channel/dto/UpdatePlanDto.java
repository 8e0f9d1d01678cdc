/*
 * Copies an UpdatePlan for output, with the version as a string and each patch as a PatchDto.
 */
package com.valdador.autoupdate.server.channel.dto;

import com.valdador.autoupdate.server.channel.UpdatePlan;
import com.valdador.autoupdate.server.patch.dto.PatchDto;
import com.valdador.autoupdate.server.util.Lists;

import java.util.List;

import lombok.Getter;

@Getter
public class UpdatePlanDto {

	private final String version;
	private final List<PatchDto> patches;

	public UpdatePlanDto(UpdatePlan plan) {
		// The version is null for a plan without one, such as UpdatePlan.EMPTY.
		this.version = plan.getVersion() != null ? plan.getVersion().getVersion() : null;
		this.patches = Lists.map(plan.getPatches(), PatchDto::new);
	}
}
