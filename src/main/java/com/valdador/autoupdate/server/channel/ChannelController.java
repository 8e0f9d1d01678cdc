/*
 * Admin-only REST endpoints under a project's channels path that fetch, list, create and delete
 * update channels and return a channel's patch graph. Each handler builds a composite channel id
 * from the path's channel and project ids, hands the work to Channels, and wraps the resulting
 * UpdateChannel in a DTO. Listing first reads the project's channel entities from the repository,
 * then resolves each one through Channels.
 */
package com.valdador.autoupdate.server.channel;

import com.valdador.autoupdate.server.channel.dto.ChannelGraphDto;
import com.valdador.autoupdate.server.channel.dto.UpdateChannelDto;
import com.valdador.autoupdate.server.channel.graph.ChannelGraph;
import com.valdador.autoupdate.server.project.Project;
import com.valdador.autoupdate.server.project.ProjectRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/projects/{projectId:.+}/channels")
@Secured("ROLE_ADMIN")
public class ChannelController {

	@Autowired
	private Channels channels;
	
	@Autowired
	private ProjectRepository projectRepo;
	
	
	@RequestMapping("/{channelId}")
	public UpdateChannelDto getChannel(@PathVariable String projectId,
			@PathVariable String channelId){
		// ChannelId.of takes the channel id first and the project id second.
		UpdateChannel channel = channels.get(Channel.ChannelId.of(channelId, projectId));
		return new UpdateChannelDto(channel);
	}
	
	@RequestMapping("")
	public List<UpdateChannelDto> getChannels(@PathVariable String projectId){
		List<UpdateChannelDto> result = new ArrayList<>();
		Project project = projectRepo.findOne(projectId);
		for(Channel chan : project.getChannels()){
			// Each entity is resolved through Channels so that the DTO wraps an UpdateChannel, the
			// same as the single-channel endpoint.
			result.add(new UpdateChannelDto(channels.get(chan.getId())));
		}
		return result;
	}

	/**
	 * This is the same path as getChannel: POST creates the channel and DELETE removes it.
	 */
	@RequestMapping(value="/{channelId}", method=RequestMethod.POST)
	public UpdateChannelDto create(@PathVariable String projectId,
			@PathVariable String channelId){
		UpdateChannel channel = channels.create(Channel.ChannelId.of(channelId, projectId));
		return new UpdateChannelDto(channel);
	}
	
	@RequestMapping(value="/{channelId}", method=RequestMethod.DELETE)
	public void delete(@PathVariable String projectId,
			@PathVariable String channelId){
		channels.remove(Channel.ChannelId.of(channelId, projectId));
	}
	
	
	@RequestMapping(value="/{channelId}/graph", method=RequestMethod.GET)
	public ChannelGraphDto graph(@PathVariable String projectId,
			@PathVariable String channelId){
		ChannelGraph graph = channels.get(Channel.ChannelId.of(channelId, projectId)).graph();
		return new ChannelGraphDto(graph);
	}
	
}
