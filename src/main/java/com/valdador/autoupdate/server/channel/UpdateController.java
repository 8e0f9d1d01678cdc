/*
 * Client-facing update endpoints that check a channel for an update plan or list its newer and
 * older patches relative to a given version. Access is checked per request with HasAccess against
 * the resolved channel. A denied request gets an empty plan or empty lists instead of an error.
 */
package com.valdador.autoupdate.server.channel;

import com.valdador.autoupdate.server.channel.dto.UpdatePlanDto;
import com.valdador.autoupdate.server.channel.dto.UpdatesDto;
import com.valdador.autoupdate.server.patch.Version;
import com.valdador.autoupdate.server.security.HasAccess;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.web.servletapi.SecurityContextHolderAwareRequestWrapper;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UpdateController {

	@Autowired
	private Channels channels;

	@RequestMapping(value = "/updates/{projectId:.+}/{channelId}/check", method = RequestMethod.GET)
	public UpdatePlanDto check(
			@PathVariable String projectId,
			@PathVariable String channelId, 
			@RequestParam String version,
			SecurityContextHolderAwareRequestWrapper request) {

		// The plan starts empty and is returned as-is when access is denied.
		UpdatePlan plan = UpdatePlan.EMPTY;
		UpdateChannel channel = channels.get(Channel.ChannelId.of(channelId, projectId));
		
        if (HasAccess.hasAccessToProject(channel, request)) {
        	// The raw query string becomes a Version; checkUpdates falls back to ANY when that
        	// version is not in the graph.
        	plan = channel.checkUpdates(new Version(version));
        }
		
		return new UpdatePlanDto(plan);
	}

	@RequestMapping(value = "/updates/{projectId:.+}/{channelId}", method = RequestMethod.GET)
	public UpdatesDto updates(
			@PathVariable String projectId,
			@PathVariable String channelId, 
			@RequestParam String version,
			SecurityContextHolderAwareRequestWrapper request) {
		UpdateChannel channel = channels.get(Channel.ChannelId.of(channelId, projectId));
        if (HasAccess.hasAccessToProject(channel, request)) {
        	return UpdatesDto.of(channel.graph().availablePatches(new Version(version)));
        }
        // A denied request gets two empty lists.
        return UpdatesDto.none();
	}

}
