package com.valdador.autoupdate.server.channel;

import com.valdador.autoupdate.server.event.EventRepository;
import com.valdador.autoupdate.server.patch.storage.PatchStorage;
import com.valdador.autoupdate.server.project.Project;
import com.valdador.autoupdate.server.project.ProjectRepository;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
@AllArgsConstructor
public class Channels {

	private final ChannelRepository channelRepository;
	private final ProjectRepository projectRepository;
	private final EventRepository eventRepository;
	private final PatchStorage storage;

	public UpdateChannel get(Channel.ChannelId id) {
		Channel channel = channelRepository.findOne(id);
		// A missing channel here, or a missing project in create, makes Assert throw
		// IllegalArgumentException.
		Assert.notNull(channel, "No channel " + id);
		return new UpdateChannel(channel, channelRepository, storage);
	}

	public UpdateChannel create(Channel.ChannelId id) {
		Project project = projectRepository.findOne(id.getProjectName());
		Assert.notNull(project, "No project " + id.getProjectName());
		Channel channel = channelRepository.save(new Channel(id, project));
		return new UpdateChannel(channel, channelRepository, storage);
	}

	@SneakyThrows
	@Transactional
	public void remove(Channel.ChannelId id) {
		Channel channel = channelRepository.findOne(id);
		Assert.notNull(channel, "No channel " + id);
		// Events go first because they refer to the channel's patches, which the channel delete
		// below cascades to. The channel is then taken out of the project's list so the loaded
		// project no longer holds it. The stored files are purged last, after the database rows.
		eventRepository.deleteByChannel(id.getProjectName(), id.getName());
		channel.getProject().getChannels().remove(channel);
		channelRepository.delete(channel);
		storage.purge(id);
	}
}
