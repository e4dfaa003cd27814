/*
 * Reads phone numbers, names, ids and photo locations from the Android contacts provider through
 * the context that Helper holds. getAllContactPhoneNumbers queries every phone row, passes each
 * number through refactorPhoneNumber, keeps only non-empty results, then sorts the list and
 * removes duplicates. The two lookup methods query the PhoneLookup filter URI with the encoded
 * number. getPhotoUri first checks that a photo data row exists before it builds the contact's
 * photo URI. Each cursor that is opened is closed once it has been read.
 */
package ir.norrera.zaaer.social.helper.resource;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

import java.util.ArrayList;
import java.util.Collections;

public class ContactHelper {

    /**
     * Expects a non-null number, since replaceAll is called on it directly. It strips dashes and
     * spaces and turns each "+98" into "0", then returns "" for numbers starting with "021" or not
     * exactly 11 characters long. For example "+98 912-345-6789" becomes "09123456789" and is
     * kept, while "+98 21 1234 5678" becomes "02112345678" and is rejected.
     */
    public static String refactorPhoneNumber(String phoneNumber) {
        String forRet = phoneNumber.replaceAll("[-]", "").replaceAll(" ","").replaceAll("[+][9][8]", "0");
        if (forRet.indexOf("021")==0 || forRet.length()!=11) {
            forRet = "";
        }
        return forRet;
    }

    public static ArrayList<String> getAllContactPhoneNumbers() {
        ArrayList<String> allContacts = new ArrayList<String>();

        ContentResolver cr = Helper.getContext().getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null, null);
        if (phones != null) {
            while (phones.moveToNext()) {
                // DATA1 holds the raw number as the user typed it, so it still needs normalising.
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                String newPhoneNumber = refactorPhoneNumber(phoneNumber);
                if (!TextUtils.isEmpty(newPhoneNumber)) {
                    allContacts.add(newPhoneNumber);
                }
            }
            phones.close();
        }
        
        // sort and drop duplicate numbers
        if (allContacts.size()>=1) {
        	// Sorting places equal numbers next to each other, so comparing each entry with the
        	// one before it is enough to drop repeats. For example [b, a, b] sorts to [a, b, b]
        	// and reduces to [a, b].
        	Collections.sort(allContacts);
        	ArrayList<String> forRet = new ArrayList<String>();
        	forRet.add(allContacts.get(0));
        	for (int i=1; i<allContacts.size(); i++) {
        		if (!allContacts.get(i-1).equals(allContacts.get(i))) {
        			forRet.add(allContacts.get(i));
        		}
        	}
        	
        	allContacts = forRet;
        }

        return allContacts;
    }

    public static String getContactNameFromPhoneNumber(String contactPhoneNumber) {
        // If no contact matches, the number itself is returned, after the same digit conversion
        // that a found name gets.
        String contactName = contactPhoneNumber;

        // Uri.encode keeps characters such as '+' intact inside the path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactPhoneNumber));
        Cursor cursor = Helper.getContext().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},null,null,null);

        if (cursor != null && cursor.moveToFirst()) {
            contactName=cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if (cursor != null) {
            cursor.close();
        }

        contactName = StringHelper.convertNumberEnToFa(contactName);
        return contactName;
    }

    public static Uri getPhotoUri(long contactId) {
        ContentResolver contentResolver = Helper.getContext().getContentResolver();

        try {
            // The selection looks for a Data row of the photo MIME type that belongs to this
            // contact. Only the row's existence is checked; its content is never read.
            Cursor cursor = contentResolver
                    .query(ContactsContract.Data.CONTENT_URI,
                            null,
                            ContactsContract.Data.CONTACT_ID
                                    + "=" + contactId + " AND "
                                    + ContactsContract.Data.MIMETYPE + "='"
                                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);

            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    // A null result means the contact has no photo row, the cursor was null, or
                    // the query threw.
                    return null; // no photo
                }
            } else {
                return null; // error in cursor process
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Builds a URI of the form contacts/<id>/photo, which the caller resolves to read the
        // image.
        Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        return Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

    public static Long getContactIdFromPhoneNumber(String phoneNumber) {

        // Stays -1 when no row matches or the cursor is null.
        long contactId = -1;

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = Helper.getContext().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Every matching row is visited, so the id returned is the one from the last row.
            do {
            	contactId = Long.parseLong(cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID)));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return contactId;
    }

}
