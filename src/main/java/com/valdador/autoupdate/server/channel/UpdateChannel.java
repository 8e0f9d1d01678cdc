/*
 * Wraps a persisted Channel together with its patch storage and a version graph, so it can answer
 * client update checks and accept patch uploads. checkUpdates finds the newest version reachable
 * from the client's version, walks a shortest path of patches to it, and fills in missing MD5
 * checksums by reading each stored archive. upload reuses or creates the patch for a from/to pair,
 * refuses cycles, and stores the archive through the channel format's handler. After storing, it
 * appends the patch and saves the channel.
 */
package com.valdador.autoupdate.server.channel;

import com.google.common.hash.Hashing;
import com.google.common.hash.HashingInputStream;
import com.valdador.autoupdate.server.channel.graph.ChannelGraph;
import com.valdador.autoupdate.server.patch.Patch;
import com.valdador.autoupdate.server.patch.PatchHandler;
import com.valdador.autoupdate.server.patch.Version;
import com.valdador.autoupdate.server.patch.storage.PatchStorage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import lombok.SneakyThrows;

import org.apache.commons.io.IOUtils;
import org.jgrapht.GraphPath;
import org.jgrapht.alg.DijkstraShortestPath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

public class UpdateChannel {

	private static final Logger log = LoggerFactory.getLogger(UpdateChannel.class);

	private final Channel channel;
	private final ChannelRepository channelRepository;
	private final PatchStorage storage;
	private final ChannelGraph graph;

	public UpdateChannel(Channel channel, ChannelRepository channelRepository, PatchStorage storage) {
		Assert.notNull(channel);
		Assert.notNull(storage);
		Assert.notNull(channelRepository);

		this.channel = channel;
		this.storage = storage;
		this.channelRepository = channelRepository;
		// The fields are assigned before this line, so ChannelGraph receives a fully initialised
		// instance.
		this.graph = new ChannelGraph(this);
	}

	public Channel.ChannelId id() {
		return channel.getId();
	}

	public List<Patch> getPatches() {
		// The view is read-only; patches are added only through upload.
		return Collections.unmodifiableList(channel.getPatches());
	}

	public ChannelGraph graph() {
		return graph;
	}
	public Optional<Patch> newestPatch() {
		return Optional.ofNullable(graph.findNewest());
	}

	@SneakyThrows
	public UpdatePlan checkUpdates(Version version) {
		// A version that is not a graph vertex is treated as ANY, so an unknown client version
		// gets the newest patch reachable from ANY.
		if (!graph.containsVertex(version)) {
			version = Version.ANY;
		}
		Patch newest = graph.findNewest(version);
		if (newest == null) {
			log.info("No newest version for {} in channel {}", version, channel);
			return UpdatePlan.EMPTY;
		}
		UpdatePlan plan = new UpdatePlan(newest.getToVersion());
		// The client is already at the newest target, so the plan carries that version and no
		// patches.
		if (newest.getToVersion().equals(version)) {
			log.info("No updates found from {} to {} in channel {}", version, newest.getToVersion(), channel);
			return plan;
		}
		
		
		log.info("Found newest version {} with ability to update from {} in channel {}", newest.getToVersion(), version, channel);
		GraphPath<Version, Patch> updatePath = updatePath(version, newest.getToVersion());
		for (Patch patch : updatePath.getEdgeList()) {
			plan.addPatch(patch);
			if (patch.getChecksum() == null) {
				// checksum computed lazily by reading the whole stored archive
				Resource patchArchive = storage.read(patch);
				try (HashingInputStream in = new HashingInputStream(Hashing.md5(), patchArchive.getInputStream())) {
					byte[] buffer = new byte[1000000];
					// IOUtils.read fills the buffer unless the stream ends, so a short count means
					// EOF; for example, a 2,500,000-byte archive reads 1,000,000, then 1,000,000,
					// then 500,000, and the loop stops.
					while (IOUtils.read(in, buffer) == buffer.length) {
						;
					}

					// The MD5 is set as a hex string on the patch object; nothing here persists
					// it.
					patch.setChecksum(in.hash().toString());
				}
			}
		}
		return plan;
	}

	private GraphPath<Version, Patch> updatePath(Version version, Version target) {
		DijkstraShortestPath<Version, Patch> shortestPath = new DijkstraShortestPath<>(graph, version, target);
		// If the client's version has no path to the target, the path is searched again starting
		// from ANY.
		if (shortestPath.getPath() == null) {
			shortestPath = new DijkstraShortestPath<>(graph, Version.ANY, target);
		}
		return shortestPath.getPath();
	}

	/**
	 * The method is synchronized on this instance so that concurrent uploads do not interleave the
	 * cycle check, the patch list change and the save.
	 */
	public synchronized Patch upload(Version fromVersion, Version toVersion, File patchArchive, Map<String, String> properties)
			throws IOException {
		// A patch with the same from/to pair is reused, so the new properties merge into its
		// existing ones.
		Patch patch = getPatch(fromVersion, toVersion);
		for (String key : properties.keySet()) {
			patch.addProperty(key, properties.get(key));
		}
		// Cycles are refused before anything is written to storage.
		if (graph.willCreateCycle(patch)) {
			throw new IllegalStateException("Cycle detected");
		}
		PatchHandler handler = channel.getPatchFormat().handler();
		if (handler.transforms(patchArchive)) {
			log.info("Uploading patch {} to channel {} using {}", patch.getId(), channel, handler);
			storage.store(patch, new PatchStorage.StorageOutput() {
				@Override
				public void store(OutputStream out) throws IOException {
					// The handler writes the transformed archive to storage and returns
					// properties, which are copied onto the patch.
					handler.transform(patch.asPatchMeta(), patchArchive, out).forEach(patch::addProperty);
				};
			});
			channel.getPatches().add(patch);
			channelRepository.save(channel);
		} else {
			throw new IllegalStateException("Upload content not handled by " + handler);
		}
		return patch;
	}

	/**
	 * A linear scan matches from and to versions; on no match, a new patch with a random UUID is
	 * returned that is not yet in the channel's list.
	 */
	private Patch getPatch(Version fromVersion, Version toVersion) {
		for (Patch patch : channel.getPatches()) {
			if (patch.getFromVersion().equals(fromVersion) && patch.getToVersion().equals(toVersion)) {
				return patch;
			}
		}
		return new Patch(UUID.randomUUID(), channel, fromVersion, toVersion);
	}

	public Channel getChannel() {
		return channel;
	}
}
