/*
 * Persists a channel of a project, identified by its own name together with the project's name,
 * and owns the channel's patches; its patch format comes from the project.
 */
package com.valdador.autoupdate.server.channel;

import com.valdador.autoupdate.server.patch.Patch;
import com.valdador.autoupdate.server.patch.PatchFormat;
import com.valdador.autoupdate.server.project.Project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToMany;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Entity
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
public class Channel {

	@EmbeddedId
	private ChannelId id;

	/**
	 * MapsId fills the projectName part of the id from this project's key, so the two always
	 * agree.
	 */
	@MapsId("projectName")
	@ManyToOne
	private Project project;

	/**
	 * Patches are saved and deleted with the channel, and a patch removed from this list is
	 * deleted as well.
	 */
	@OneToMany(mappedBy = "channel", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<Patch> patches = new ArrayList<>();

	public Channel(ChannelId id, Project project) {
		this.id = id;
		this.project = project;
	}

	public PatchFormat getPatchFormat() {
		return project.getPatchFormat();
	}

	@Override
	public String toString() {
		return id.toString();
	}

	@Data
	@Embeddable
	@NoArgsConstructor
	@AllArgsConstructor(staticName = "of")
	public static class ChannelId implements Serializable {
		private String name;
		private String projectName;
	}
}
