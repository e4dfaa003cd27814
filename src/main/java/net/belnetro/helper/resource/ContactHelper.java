/*
 * Looks up device contacts by phone number and formats the phone numbers stored in the contacts.
 * Every public method except isValidNumber first checks READ_CONTACTS through PermissionHelper,
 * directly or through a private helper, and returns an empty or sentinel result when it is
 * missing. The number lookups are tried twice: once with all hyphens removed, then with the text
 * after the first hyphen prefixed by "0". The mobile-number path lists every stored number once,
 * turns local and "00" prefixes into a "+code-" form, and keeps only what libphonenumber classes
 * as MOBILE.
 */
package net.belnetro.helper.resource;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class ContactHelper {

    /**
     * Returns null when the permission is missing, the query gives no cursor, the contact has no
     * photo row, or the query throws. The query only proves that a photo row exists; the returned
     * URI is then built as the contact's URI plus the photo directory.
     */
    public static Uri getContactPhotoUri(long contactId) {
        if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) return null;
        ContentResolver resolver = Helper.getContext().getContentResolver();
        try {
            Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null,
                    ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND "
                            + ContactsContract.Data.MIMETYPE + "='"
                            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
                    null, null);
            if (cursor == null) {
                return null;
            } else if (!cursor.moveToFirst()) {
                cursor.close();
                return null; // no photo
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Uri person = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId);
        return Uri.withAppendedPath(person,
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

    /**
     * Returns -1 when the permission is missing or nothing matches. When several rows match, the
     * loop overwrites contactId each time, so the last row's id wins.
     */
    private static Long lookupContactId(String number) {
        if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) return -1L;
        long contactId = -1;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
        Cursor cursor = Helper.getContext().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        contactId = Long.parseLong(cursor.getString(cursor
                                .getColumnIndex(ContactsContract.PhoneLookup._ID)));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return contactId;
    }

    /**
     * Example: "49-1701234" is first tried as "491701234", then as "01701234". Without a hyphen,
     * indexOf gives -1, so the second try is "0" plus the whole text.
     */
    public static Long findContactId(String phoneNumberText) {
        // Strip out any hyphens
        String phoneNumber = phoneNumberText.replaceAll("-", "");
        Long contactId = lookupContactId(phoneNumber);
        if (contactId == -1) {
            phoneNumber = "0" + phoneNumberText.substring(phoneNumberText.indexOf("-") + 1);
            contactId = lookupContactId(phoneNumber);
        }
        return contactId;
    }

    /**
     * When no contact matches, the input number itself is passed to StringHelper.normalize instead
     * of a name, so callers can compare the result with the number.
     */
    private static String lookupDisplayName(String number) {
        if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) return "";
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = Helper.getContext().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null && cursor.moveToFirst())
            number = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        if (cursor != null) cursor.close();
        return StringHelper.normalize(number);
    }

    /**
     * The second lookup runs only when the first gave an empty result or one equal to number1. Its
     * result replaces the first only when it is neither empty nor equal to number2.
     */
    public static String resolveDisplayName(String number) {
        // Strip out any hyphens
        String number1 = number.replaceAll("-", "");
        String number2 = "0" + number.substring(number.indexOf("-") + 1);
        String result = lookupDisplayName(number1);
        String result2 = "";
        if (TextUtils.isEmpty(result) || result.equals(number1))
            result2 = lookupDisplayName(number2);
        return (TextUtils.isEmpty(result2) || result2.equals(number2)) ? result : result2;
    }

    /**
     * Sorting puts equal numbers next to each other, so comparing each entry with the one before
     * it is enough to drop duplicates. The result is sorted and unique, or empty.
     */
    private static ArrayList<String> getPhoneNumbers() {
        if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS))
            return new ArrayList<>();
        ArrayList<String> result = new ArrayList<>();
        ContentResolver cr = Helper.getContext().getContentResolver();
        Cursor cursor = null;
        if (cr != null) {
            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                result.add(phoneNumber);
            }
            cursor.close();
        }
        if (result.size() >= 1) {
            Collections.sort(result);
            final ArrayList<String> uniqueSortedList = new ArrayList<>();
            uniqueSortedList.add(result.get(0)); // uniqueSortedList never will be empty

            for (int i = 1; i < result.size(); i++) {
                if (!result.get(i - 1).equals(result.get(i))) {
                    uniqueSortedList.add(result.get(i));
                }
            }

            result = uniqueSortedList;
        }
        return result;
    }

    public static ArrayList<String> getFormattedMobileNumbers(int countryCode) {
        ArrayList<String> formattedNumbers = new ArrayList<>();
        for (String number : getPhoneNumbers()) {
            String formattedMobileNumber = formatMobileNumber(number, countryCode);
            if (formattedMobileNumber != null) {
                formattedNumbers.add(formattedMobileNumber);
            }
        }
        return formattedNumbers;
    }

    /**
     * Example with countryCode 49: "0170 123-4567" becomes "01701234567", skips the "00" branch,
     * then loses its leading zero to give "+49-1701234567". After the "00" branch the text starts
     * with "+", so the second branch cannot also apply.
     */
    private static String normalizeNumber(String number, int countryCode) {
        number = number.replace(" ", "").replace("-", "").replace(")", "").replace("(", "");
        if (number.indexOf("00") == 0) {
            number = number.substring(2);
            number = "+" + countryCode + "-" + number;
        }

        if (number.indexOf("0") == 0) {
            number = number.substring(1);
            number = "+" + countryCode + "-" + number;
        }

        return number;
    }

    /**
     * The number is parsed with the region for countryCode, so text still without a "+" is read as
     * a national number. Only numbers whose type is exactly MOBILE come back, as "+code-national";
     * other types and parse failures give null.
     */
    private static String formatMobileNumber(String number, int countryCode) {
        String normalized = normalizeNumber(number, countryCode);
        try {
            PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber = instance.parse(normalized, instance.getRegionCodeForCountryCode(countryCode));
            if (instance.getNumberType(phoneNumber).ordinal() == PhoneNumberUtil.PhoneNumberType.MOBILE.ordinal()) {
                return "+" + phoneNumber.getCountryCode() + "-" + phoneNumber.getNationalNumber();
            }

        } catch (NumberParseException ignored) {
        }
        return null;
    }

    /**
     * A parse failure leaves result false.
     */
    public static boolean isValidNumber(String number, int countryCode) {
        boolean result = false;
        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = instance.parse(number, instance.getRegionCodeForCountryCode(countryCode));
            result = instance.isValidNumber(phoneNumber);
        } catch (NumberParseException ignored) {
        }
        return result;
    }
}
