/*
 * Persists one event about a patch: its type, stored by name, its time, the client name and
 * environment, free-form data, and the patch it concerns. The id is generated by the database on
 * insert.
 */
package com.valdador.autoupdate.server.event;

import com.valdador.autoupdate.server.patch.Patch;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Entity
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
public class Event {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Enumerated(EnumType.STRING)
	private EventType type;

	private Date date;

	private String client;

	private String clientEnv;

	private String data;

	/**
	 * Many events can refer to one patch, so events must be deleted before their patches are.
	 */
	@ManyToOne
	private Patch patch;

	public Event(EventType type, Date date, String client, String clientEnv, String data, Patch patch) {
		this.type = type;
		this.date = date;
		this.client = client;
		this.clientEnv = clientEnv;
		this.data = data;
		this.patch = patch;
	}
}
