/*
 * Lazily created singleton that reads and writes Contact rows through the DAO from
 * CommonsDatabaseHelper. Updates look contacts up by phone number. Every method catches
 * SQLException, prints it and carries on, so a failed query returns null instead of throwing.
 */
package ir.norrera.commons.model.contact;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class ContactMgr   {

	private static ContactMgr instance;

	public static ContactMgr getInstance() {
		
		if( instance == null)
			instance = new ContactMgr();
		return instance;
	}

	public List<Contact> getAllContacts() {
		List<Contact> contacts = null;
		try {
			contacts = CommonsDatabaseHelper.getInstance().getContactDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return contacts;
	}
	
	public List<Contact> getFriends() {
		List<Contact> contacts = null;
		try {
			// Keeps only the rows whose isFriend column holds true.
			contacts = CommonsDatabaseHelper.getInstance().getContactDao().queryBuilder().where().eq("isFriend", true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return contacts;
	}
	public void saveContact(String name, String phoneNumber, String userName,boolean isFriend) {
		try {
			Contact contact = new Contact();
			contact.setName(name);
			// The family name is always stored empty; only the given name is kept.
			contact.setFamilyName("");
			contact.setPhoneNumber(phoneNumber);
			contact.setUserName(userName);
			contact.setFriend(isFriend);
			// createOrUpdate inserts a new row or overwrites the row with a matching id, and
			// updateContact treats the phone number as that id.
			CommonsDatabaseHelper.getInstance().getContactDao().createOrUpdate(contact);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void updateContact(String phoneNumber, String name, String userName,boolean isFriend) {
		try {
			// If no contact has this number, queryForId returns null and nothing is updated.
			Contact contact = CommonsDatabaseHelper.getInstance().getContactDao().queryForId(phoneNumber);
			if (contact == null)
				return;
			// The phone number stays as the key while the other fields are replaced, with the
			// family name blanked again.
			contact.setName(name);
			contact.setFamilyName("");
			contact.setUserName(userName);
			contact.setFriend(isFriend);
			CommonsDatabaseHelper.getInstance().getContactDao().update(contact);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
}
