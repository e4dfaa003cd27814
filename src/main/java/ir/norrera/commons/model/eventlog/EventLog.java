package ir.norrera.commons.model.eventlog;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One logged event: its type, details and the time it happened. Rows wait here until they are sent.
 */
@DatabaseTable
public class EventLog {

	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField
	private String type;

	@DatabaseField
	private String details;

	@DatabaseField
	private Date date;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * The event time in epoch milliseconds.
	 */
	public long getTimestamp() {
		return date.getTime();
	}
}
