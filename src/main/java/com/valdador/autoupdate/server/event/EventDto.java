/*
 * Flattens an Event for output, copying its fields and taking the patch id, project name and
 * channel name from the patch and its channel.
 */
package com.valdador.autoupdate.server.event;

import java.util.Date;

import lombok.Getter;

@Getter
public class EventDto {

	private final Long id;
	private final EventType type;
	private final Date date;
	private final String client;
	private final String clientEnv;
	private final String data;
	private final String patchId;
	private final String project;
	private final String channel;

	public EventDto(Event event) {
		this.id = event.getId();
		this.type = event.getType();
		this.date = event.getDate();
		this.client = event.getClient();
		this.clientEnv = event.getClientEnv();
		this.data = event.getData();
		// The event must have a patch, or this throws NullPointerException.
		this.patchId = event.getPatch().getId();
		this.project = event.getPatch().getChannel().getId().getProjectName();
		this.channel = event.getPatch().getChannel().getId().getName();
	}
}
