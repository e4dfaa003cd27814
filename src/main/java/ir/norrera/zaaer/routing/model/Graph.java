package ir.norrera.zaaer.routing.model;

import java.util.List;

/**
 * Plain in-memory holder; it has no table annotation, so it is not persisted. DijkstraAlgorithm
 * finds shortest routes over its nodes and their departing edges.
 */
public class Graph {

    List<Node> nodes;

    List<Edge> edges;

    String name;

    public Graph(List<Node> nodes) {
        this.nodes = nodes;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    /**
     * Position of the node in getNodes(), matched by uid, since edges hold their nodes by uid only;
     * -1 when the node is not in the graph.
     */
    public int getNodeIndex(Node node) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getUid().equals(node.getUid())) return i;
        }
        return -1;
    }
}
