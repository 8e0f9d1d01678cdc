/*
 * Flattens a Client into a mutable transfer object with Lombok getters and setters, reducing each
 * embedded Environment to its already upper-cased name string.
 */
package com.valdador.autoupdate.server.client.dto;

import com.valdador.autoupdate.server.client.Client;
import com.valdador.autoupdate.server.client.Environment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClientDto {

	private String id;

	private String name;

	private String apiToken;

	private boolean compressPatches;

	private Date created;

	private Client.Type type;

	/**
	 * Initialised here so a DTO built with the no-argument constructor has an empty list rather
	 * than null.
	 */
	private List<String> environments = new ArrayList<>();

	public ClientDto() {
	}

	public ClientDto(Client client) {
		this.id = client.getId();
		this.name = client.getName();
		this.apiToken = client.getApiToken();
		this.compressPatches = client.compressPatches();
		this.created = client.getCreated();
		this.type = client.getType();
		for (Environment environment : client.getEnvironments()) {
			environments.add(environment.getName());
		}
	}
}
