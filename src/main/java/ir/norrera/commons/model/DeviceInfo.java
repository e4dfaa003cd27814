/*
 * ORMLite-mapped record of a device IMEI, with a generated id and a sent flag stored as a short.
 */
package ir.norrera.commons.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DeviceInfo  {
	public DeviceInfo() {

	}

	public static final String IMEI_COLUMN = "imei";
	public static final String ID_COLUMN = "id";
	public static final String IS_SENT_COLUMN = "isSent";

	@DatabaseField(columnName = IMEI_COLUMN, canBeNull = false)
	private String IMEI;

	@DatabaseField(columnName = IS_SENT_COLUMN, dataType = DataType.SHORT, canBeNull = false)
	private short isSent;

	/**
	 * Filled in by the database on insert, and stays 0 until then.
	 */
	@DatabaseField(generatedId = true, columnName = ID_COLUMN)
	private long id;

	public String getIMEI() {
		return this.IMEI;
	}

	public void setIMEI(final String iMEI) {
		this.IMEI = iMEI;
	}

	/**
	 * Any nonzero stored value reads as true.
	 */
	public Boolean getIsSent() {
		return isSent!=0;
	}

	public void setIsSent(final Boolean isSent) {
		// Stores 1 or 0. A null argument throws NullPointerException when it is unboxed.
		this.isSent = (short)(isSent?1:0);
	}

	public long getId() {
		return this.id;
	}

}
