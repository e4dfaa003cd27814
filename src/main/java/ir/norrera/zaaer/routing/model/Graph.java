package ir.norrera.zaaer.routing.model;

import java.util.List;

/**
 * Plain in-memory holder; it has no table annotation, so it is not persisted.
 */
public class Graph {

    List<Node> nodes;

    List<Edge> edges;

    String name;

}
