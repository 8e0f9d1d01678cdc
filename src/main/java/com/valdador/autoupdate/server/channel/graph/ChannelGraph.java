/*
 * Models an update channel as a directed graph with versions as vertices and patches as edges,
 * always including the ANY version. The constructor builds the graph once from the channel's
 * patches. Newest-patch search walks the graph depth first and compares patches that end at
 * versions with no outgoing patch. The cycle check briefly adds a candidate patch and then removes
 * it. Available-patch listing merges traversals from a version and from ANY, ordered by the patch
 * format's comparator.
 */
package com.valdador.autoupdate.server.channel.graph;

import com.valdador.autoupdate.server.channel.UpdateChannel;
import com.valdador.autoupdate.server.patch.Patch;
import com.valdador.autoupdate.server.patch.PatchFormat;
import com.valdador.autoupdate.server.patch.PatchHandler;
import com.valdador.autoupdate.server.patch.Version;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jgrapht.alg.CycleDetector;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.traverse.DepthFirstIterator;
import org.springframework.util.Assert;

public class ChannelGraph extends DefaultDirectedGraph<Version, Patch> {

	private final UpdateChannel channel;

	public ChannelGraph(UpdateChannel channel) {
		super(Patch.class);
		Assert.notNull(channel);
		this.channel = channel;
		init();
	}

	private void init() {
		addVertex(Version.ANY);
		for (Patch patch : channel.getPatches()) {
			Version from = patch.getFromVersion();
			Version to = patch.getToVersion();
			addVertex(from);
			addVertex(to);
			// A second patch between the same two versions is not added, because this graph type
			// rejects multiple edges.
			addEdge(from, to, patch);
		}
	}

	/**
	 * Returns newest patch
	 */
	public Patch findNewest() {
		// A null source makes the depth-first walk cover the whole graph.
		return findNewest(null);
	}

	/**
	 * Finds newest patch for specified version
	 */
	public Patch findNewest(Version source) {
		// The first pass searches from the source and the second searches from ANY, seeded with
		// the first result, so a newer target reached from ANY replaces it. An unknown source
		// gives null on the first pass.
		return doFindNewest(doFindNewest(null, source), Version.ANY);
	}

	private Patch doFindNewest(Patch newest, Version source) {
		if (source != null && !containsVertex(source)) {
			return null;
		}
		DepthFirstIterator<Version, Patch> iterator = new DepthFirstIterator<>(this, source);
		while (iterator.hasNext()) {
			Version v = iterator.next();
			// Only sinks count, but all of a sink's incoming patches are compared, even ones whose
			// start was never reached. For example, from 1.0 with patches 1.0→1.5 and 1.0→2.0, the
			// sinks are 1.5 and 2.0, and the 2.0 patch wins.
			if (outgoingEdgesOf(v).isEmpty()) {
				newest = newestPatch(newest, incomingEdgesOf(v));
			}
		}
		return newest;
	}

	/**
	 * Returns whether adding specified patch as an edge will create cycle
	 */
	public boolean willCreateCycle(Patch patch) {
		Version from = patch.getFromVersion();
		Version to = patch.getToVersion();
		boolean addedFrom = false, addedTo = false, addedEdge = false;
		try {
			addedFrom = addVertex(from);
			addedTo = addVertex(to);
			// If a patch already joins these versions, no edge is added and the current graph is
			// checked as is. A patch from a version to itself makes a loop, which counts as a
			// cycle.
			addedEdge = addEdge(from, to, patch);
			CycleDetector<Version, Patch> cycleDetector = new CycleDetector<Version, Patch>(this);
			return cycleDetector.detectCycles();
		} finally {
			// restore state before modification
			if (addedEdge) {
				removeEdge(patch);
			}
			// Only vertices this call created are removed, so the graph ends as it started.
			if (addedFrom) {
				removeVertex(from);
			}
			if (addedTo) {
				removeVertex(to);
			}
		}
	}

	/**
	 * Returns patches available to update specified version
	 */
	public UpdatePatches availablePatches(Version version) {
		if (!containsVertex(version)) {
			return UpdatePatches.none();
		}
		final List<Patch> fromVersion = Traversal.traverseEdges(this, version);
		final List<Patch> fromAnyVersion = Traversal.traverseEdges(this, Version.ANY);

		// patch comparator compares `toVersion` using patch format version comparator
		final PatchHandler handler = channel.getChannel().getPatchFormat().handler();
		final Comparator<Version> versionComparator = Comparator.comparing(Version::getVersion, handler::compare);
		final Comparator<Patch> patchComparator = Comparator.comparing(Patch::getToVersion, versionComparator);

		// group them as older and newer relative to version
		Map<Boolean, List<Patch>> patches = Stream.of(fromVersion, fromAnyVersion)
				.flatMap(Collection::stream)
				.distinct() // distinct, both traversals may contain the same patches
				.filter(patch -> !patch.getToVersion().equals(version))
				.sorted(patchComparator.reversed()) // and finally sort it
				.collect(Collectors.groupingBy(p -> {
					if(version.equals(Version.ANY)) {
						return true;
					}
					// A target equal to the version by the comparator but not by value goes to
					// older. For example, from 1.0 with targets 2.0, 1.5 and 0.9, newer is [2.0,
					// 1.5] and older is [0.9], both newest first.
					return versionComparator.compare(p.getToVersion(), version) > 0;

				}));
		return new UpdatePatches(
				patches.getOrDefault(true, Collections.emptyList()), 
				patches.getOrDefault(false, Collections.emptyList())
		);
	}

	/*
	 * Finds the newest patch among the given edges and the current one
	 */
	private Patch newestPatch(Patch current, Set<Patch> edges) {
		Set<Patch> merged = new HashSet<>(edges);
		if (current != null) {
			merged.add(current);
		}
		return newestPatch(merged);
	}

	/*
	 * Finds the newest patch among the given edges
	 */
	private Patch newestPatch(Set<Patch> edges) {
		Patch newest = null;
		for (Patch patch : edges) {
			// An empty set yields null. When versions compare equal, the later upload wins, and on
			// identical upload times the result depends on set iteration order.
			newest = newest != null ? newestPatch(newest, patch) : patch;
		}
		return newest;
	}

	/*
	 * Two patches find a newest by patch format and date
	 */
	private Patch newestPatch(Patch patch1, Patch patch2) {
		PatchFormat patchFormat = channel.getChannel().getPatchFormat();
		int comparision = patchFormat.handler().compare(
				patch1.getToVersion().getVersion(), 
				patch2.getToVersion().getVersion());
		if (comparision > 0) {
			return patch1;
		} else if (comparision < 0) {
			return patch2;
		} else {
			if (patch1.getUploaded().after(patch2.getUploaded())) {
				return patch1;
			} else {
				return patch2;
			}
		}
	}

}
