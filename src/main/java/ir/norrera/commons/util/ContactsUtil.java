package ir.norrera.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Picks a phone number from the device contacts and finds the contact name of a number.
 */
public class ContactsUtil {
	/**
	 * Request code of the contact picker; the result comes back to the activity's onActivityResult.
	 */
	public static final int PICK_CONTACT_REQUEST = 1122;

	private static ContactsUtil instance;

	private Context context;

	public static ContactsUtil getInstance(Context context) {
		if (instance == null)
			instance = new ContactsUtil();
		instance.context = context;
		return instance;
	}

	/**
	 * Opens the contacts' phone numbers for picking; the context must be an activity.
	 */
	public void pickContact() {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		((Activity) context).startActivityForResult(intent, PICK_CONTACT_REQUEST);
	}

	/**
	 * The picked phone number, or null when the result is not a picked contact.
	 */
	public String getPhoneNumberFromResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_CONTACT_REQUEST || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
			return null;
		return firstValue(data.getData(), ContactsContract.CommonDataKinds.Phone.NUMBER);
	}

	/**
	 * The name the device contacts hold for the number, or null when none does.
	 */
	public String getContactName(String phoneNumber) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		return firstValue(uri, ContactsContract.PhoneLookup.DISPLAY_NAME);
	}

	/**
	 * The column's value in the first row the address gives, or null when it gives none.
	 */
	private String firstValue(Uri uri, String column) {
		Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
		if (cursor == null)
			return null;
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The contact name of the number, or the number itself when it has none.
	 */
	public String getDisplayName(String phoneNumber) {
		String name = getContactName(phoneNumber);
		return name == null || name.trim().isEmpty() ? phoneNumber : name;
	}
}
