/*
 * Gives a list of NodeJson entries its own named ArrayList type.
 */
package ir.norrera.zaaer.model.routing.json;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class NodeListJson extends ArrayList<NodeJson> {

}
