/*
 * A routing graph edge from a start Node to an end Node, keyed by a uid the caller supplies. It
 * carries a type, a line geometry string, a length and an optional Path. Node finds its departing
 * and arriving edges through the start and end columns.
 */
package ir.norrera.zaaer.model.routing;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.map.model.path.Path;

@DatabaseTable
public class Edge {

	@DatabaseField(columnName = TYPE_COLUMN, canBeNull = false)
	String type;
	
	/**
	 * The only reference without canBeNull = false, so an edge may have no path.
	 */
	@DatabaseField(columnName = PATH_COLUMN, foreign = true)
	Path path;
	
	/**
	 * This primary key is not generated, so the uid must be set before the edge is created.
	 */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	String uid;
	
	@DatabaseField(columnName = LINESTRING_COLUMN, canBeNull = false)
	String lineString;
	
	/**
	 * Not auto-refreshed, so on a loaded edge the nodes carry only their uids. Node's foreign
	 * collections name these columns, so renaming them breaks that lookup.
	 */
	@DatabaseField(columnName = START_COLUMN, foreign = true, canBeNull = false)
	Node start;
	
	@DatabaseField(columnName = END_COLUMN, foreign = true, canBeNull = false)
	Node end;
	
	@DatabaseField(columnName = LENGTH_COLUMN, canBeNull = false)
	double length;

	public static final String EXTUID_COLUMN = "uid";
	public static final String START_COLUMN = "start";
	public static final String END_COLUMN = "end";
	public static final String TYPE_COLUMN = "type";
	public static final String PATH_COLUMN = "path";
	public static final String LINESTRING_COLUMN = "lineString";
	public static final String LENGTH_COLUMN = "length";
	
	/**
	 * The type column is a free string; nothing here limits it to these values.
	 */
	public static final String TYPE_HIGHWAY = "highway";
	public static final String TYPE_ROAD = "road";
	public static final String TYPE_STREET = "street";
	public static final String TYPE_FREEWAY = "freeway";
	public static final String TYPE_RAILWAY = "railway";
	public static final String TYPE_AIRWAY = "airway";
	public static final String TYPE_PUBLIC_TRANSPORT = "publicTransport";
	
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
}
