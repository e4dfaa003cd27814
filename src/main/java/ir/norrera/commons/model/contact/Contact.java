/*
 * ORMLite row for one device contact with the phone number as primary key, so a second contact
 * with the same number maps to the same row.
 */
package ir.norrera.commons.model.contact;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A contact stored on the device, keyed by its phone number.
 */
@DatabaseTable
public class Contact {
	/**
	 * Column names exposed for query builders; the other columns take their field names.
	 */
	public static final String PHONE_NUMBER_COLUMN = "phoneNumber";
	public static final String IS_FRIEND_COLUMN = "isFriend";

	@DatabaseField(columnName = PHONE_NUMBER_COLUMN, id = true)
	private String phoneNumber;

	@DatabaseField
	private String name;

	@DatabaseField
	private String familyName;

	@DatabaseField
	private String userName;

	@DatabaseField(columnName = IS_FRIEND_COLUMN)
	private boolean isFriend;

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
}
