/*
 * ORMLite entity for a directed, typed connection between two Node rows, with a length, a
 * line-string geometry and an optional Path. Node's departing and arriving foreign collections
 * query on the start and end columns, so an edge appears among its start node's departures and its
 * end node's arrivals. Queries and Node's annotations use the public column-name constants instead
 * of repeating the strings.
 */
package ir.norrera.zaaer.routing.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.map.model.path.Path;

@DatabaseTable
public class Edge {

    public static final String EXTUID_COLUMN = "uid";
    public static final String TYPE_COLUMN = "type";
    public static final String START_COLUMN = "start";
    public static final String END_COLUMN = "end";
    public static final String LENGTH_COLUMN = "length";
    public static final String LINESTRING_COLUMN = "lineString";
    public static final String PATH_COLUMN = "path";
    /**
     * Values for the type column; type is a plain String, so nothing here checks it against this
     * list.
     */
    public static final String TYPE_STREET = "street";
    public static final String TYPE_ROAD = "road";
    public static final String TYPE_HIGHWAY = "highway";
    public static final String TYPE_FREEWAY = "freeway";
    public static final String TYPE_AIRWAY = "airway";
    public static final String TYPE_RAILWAY = "railway";
    public static final String TYPE_PUBLIC_TRANSPORT = "publicTransport";

    /**
     * Primary key that ORMLite does not generate, so uid must be set before the row is created.
     */
    @DatabaseField(id = true, columnName = EXTUID_COLUMN)
    String uid;

    @DatabaseField(canBeNull = false, columnName = LINESTRING_COLUMN)
    String lineString;

    /**
     * As foreign fields, start and end store only the node's uid; an edge read back holds Node
     * objects with just the uid filled until they are refreshed.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = START_COLUMN)
    Node start;

    @DatabaseField(canBeNull = false, foreign = true, columnName = END_COLUMN)
    Node end;

    @DatabaseField(canBeNull = false, columnName = TYPE_COLUMN)
    String type;

    @DatabaseField(canBeNull = false, columnName = LENGTH_COLUMN)
    double length;

    /**
     * The only foreign field that may be null.
     */
    @DatabaseField(foreign = true, columnName = PATH_COLUMN)
    Path path;

    public String getLineString() {
        return lineString;
    }

    public void setLineString(String lineString) {
        this.lineString = lineString;
    }

    public Node getStart() {
        return start;
    }

    public void setStart(Node start) {
        this.start = start;
    }

    public Node getEnd() {
        return end;
    }

    public void setEnd(Node end) {
        this.end = end;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setPath(Path path) {
        this.path = path;
    }

}
