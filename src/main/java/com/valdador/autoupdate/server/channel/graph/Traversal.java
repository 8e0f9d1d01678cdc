/*
 * Collects edges by walking a directed graph depth first from one vertex.
 */
package com.valdador.autoupdate.server.channel.graph;

import java.util.ArrayList;
import java.util.List;

import org.jgrapht.DirectedGraph;
import org.jgrapht.traverse.DepthFirstIterator;

public final class Traversal {

	/**
	 * Returns every edge reachable from the given vertex, each once
	 */
	public static <V, E> List<E> traverseEdges(DirectedGraph<V, E> graph, V start) {
		List<E> edges = new ArrayList<>();
		DepthFirstIterator<V, E> iterator = new DepthFirstIterator<>(graph, start);
		while (iterator.hasNext()) {
			// The iterator visits each reachable vertex once, beginning with start. Every edge has
			// exactly one source, so adding each visited vertex's outgoing edges lists each edge
			// once.
			edges.addAll(graph.outgoingEdgesOf(iterator.next()));
		}
		return edges;
	}

	private Traversal() {
	}
}
