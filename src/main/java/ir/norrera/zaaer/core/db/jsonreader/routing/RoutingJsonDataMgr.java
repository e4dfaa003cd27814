/*
 * Reads routing node data from a JSON file on local disk during construction and parses it with
 * Gson. The constructor stores the JDBC source and then calls createNode. createNode reads
 * NODE_PATH through JsonReaderFromHDD, turns the text into a NodeListJson and iterates over its
 * NodeJson entries.
 */
package ir.norrera.zaaer.core.db.jsonreader.routing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromHDD;
import ir.norrera.zaaer.model.routing.json.NodeJson;
import ir.norrera.zaaer.model.routing.json.NodeListJson;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class RoutingJsonDataMgr {

    /**
     * The separator is File.separator, so NODE_PATH uses the platform's directory separator.
     */
    private static final String ROUTING_PATH = "routing" + File.separator;
    private static final String NODE_PATH = ROUTING_PATH + "nodeGSON.json";
    private static final String EDGE_PATH = ROUTING_PATH + "edgeGSON.json";
    private Helper helper;
    private JdbcConnectionSource connectionSource;

    public RoutingJsonDataMgr(JdbcConnectionSource connectionSource) throws IOException, JSONException {
	this.connectionSource = connectionSource;
	createNode();
    }

    private void createNode() throws IOException, JSONException {
	// A new JsonReaderFromHDD is made here, so this class has no read-mode switch.
	String node = new JsonReaderFromHDD().readFileToString(NODE_PATH);
	NodeListJson nodeJsons = createNodeFromJson(node);
	// The for-each over NodeListJson requires that type to be Iterable of NodeJson.
	for (NodeJson item : nodeJsons) {
	    
	}
    }
    
    private NodeListJson createNodeFromJson(String json) throws JSONException{
	GsonBuilder builder = new GsonBuilder();
	Gson gson = builder.create();
	NodeListJson nodeJsons = gson.fromJson(json, NodeListJson.class );
	return nodeJsons;
    }

}
