/*
 * ORMLite entity recording an edit to a place, keyed by an extuid string. Each boolean flag is
 * stored in a SHORT column as 0 or 1, and the getters and setters convert between that and
 * boolean. The entity links to the original place and, through modifiedPoi, to an edited copy that
 * ORMLite is asked to create and load along with the edition. The original place is only linked,
 * not loaded: after a read it carries just its id.
 */
package ir.norrera.nearby.model.poi;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class POIEdition {

	/**
	 * Column names used by the annotations below; queries that name these columns should use the
	 * constants so the names stay in step.
	 */
	public static final String EXTUID_COLUMN = "extuid";
	public static final String IS_SENT_COLUMN = "isSent";
	public static final String CREATION_DATE_COLUMN = "creationDate";
	public static final String LAST_UPDATE_DATE_COLUMN = "lastUpdateDate";
	public static final String POI_COLUMN = "poi";
	public static final String MODIFIED_POI_COLUMN = "modifiedPOI";

	public static final String IS_DELETE_POI_COLUMN = "deletePoi";
	public static final String IS_UPDATE_LOCATION_COLUMN = "updateLocation";
	public static final String IS_UPDATE_NAME_COLUMN = "updateName";
	public static final String IS_UPDATE_REVIEW_SUMMARY_COLUMN = "updateReviewSummary";

	/**
	 * Primary key of the table, matching the String id type of the edition DAO.
	 */
	@DatabaseField(columnName = EXTUID_COLUMN, canBeNull = true, id = true)
	private String extuid;
	/**
	 * setSent writes only 0 or 1, while getIsSent treats any nonzero value read from a row as
	 * true.
	 */
	@DatabaseField(columnName = IS_SENT_COLUMN, canBeNull = false, dataType = DataType.SHORT)
	private short isSent;
	@DatabaseField(columnName = CREATION_DATE_COLUMN, canBeNull = false)
	private long creationDate;
	@DatabaseField(columnName = LAST_UPDATE_DATE_COLUMN, canBeNull = false)
	private long lastUpdateDate;
	@DatabaseField(columnName = IS_DELETE_POI_COLUMN, canBeNull = false, dataType = DataType.SHORT)
	private short isDeletePoi;
	@DatabaseField(columnName = IS_UPDATE_LOCATION_COLUMN, canBeNull = false, dataType = DataType.SHORT)
	private short isUpdateLocation;
	@DatabaseField(columnName = IS_UPDATE_NAME_COLUMN, canBeNull = false, dataType = DataType.SHORT)
	private short isUpdateName;
	@DatabaseField(columnName = IS_UPDATE_REVIEW_SUMMARY_COLUMN, canBeNull = false, dataType = DataType.SHORT)
	private short isUpdateReviewSummary;
	/**
	 * foreignAutoCreate asks ORMLite to insert the linked Poi when the edition is created, and
	 * foreignAutoRefresh loads its full fields whenever the edition is read.
	 */
	@DatabaseField(columnName = MODIFIED_POI_COLUMN, canBeNull = true, foreignAutoCreate = true, foreign = true, foreignAutoRefresh = true)
	private Poi modifiedPoi;
	/**
	 * Without foreignAutoRefresh, a loaded edition's poi has only its id set until it is refreshed
	 * through the Poi DAO.
	 */
	@DatabaseField(columnName = POI_COLUMN, canBeNull = true, foreign = true)
	private Poi poi;

	public String getExtuid() {
		return extuid;
	}

	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	public boolean getIsSent() {
		return isSent != 0;
	}

	/**
	 * The setters drop the Is prefix that the getters keep; each setter maps true to 1 and false
	 * to 0.
	 */
	public void setSent(boolean isSent) {
		this.isSent = (short) (isSent ? 1 : 0);
	}

	public long getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}

	public long getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(long lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public Poi getModifiedPoi() {
		return modifiedPoi;
	}

	public void setModifiedPoi(Poi modifiedPoi) {
		this.modifiedPoi = modifiedPoi;
	}

	public Poi getPoi() {
		return poi;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	public boolean getIsUpdateName() {
		return isUpdateName != 0;
	}

	public void setUpdateName(boolean isUpdateName) {
		this.isUpdateName = (short) (isUpdateName ? 1 : 0);
	}

	public boolean getIsDeletePoi() {
		return isDeletePoi != 0;
	}

	public void setDeletePoi(boolean isDeletePoi) {
		this.isDeletePoi = (short) (isDeletePoi ? 1 : 0);
	}

	public boolean getIsUpdateLocation() {
		return isUpdateLocation != 0;
	}

	public void setUpdateLocation(boolean isUpdateLocation) {
		this.isUpdateLocation = (short) (isUpdateLocation ? 1 : 0);
	}

	public boolean getIsUpdateReviewSummary() {
		return isUpdateReviewSummary != 0;
	}

	public void setUpdateReviewSummary(boolean isUpdateReviewSummary) {
		this.isUpdateReviewSummary = (short) (isUpdateReviewSummary ? 1 : 0);
	}

}
