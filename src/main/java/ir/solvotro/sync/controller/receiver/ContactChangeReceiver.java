/*
 * Watches the contacts provider and runs a full sync on every change. The observer is kept in a
 * static field, so it is registered at most once per process, however often registerObserver is
 * called.
 */
package ir.solvotro.sync.controller.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.provider.Contacts;

import ir.solvotro.sync.controller.api.SyncClient;

@SuppressWarnings("deprecation")
public class ContactChangeReceiver {

    private static ContactObserver observer;

    public static void registerObserver(Context context) {
        if (observer == null) {
            observer = new ContactObserver();
            // Passing true also reports changes to URIs below the people URI.
            context.getContentResolver().registerContentObserver(Contacts.People.CONTENT_URI, true, observer);
        }
    }

    static class ContactObserver extends ContentObserver {

        public ContactObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            SyncClient.syncAll();
            super.onChange(selfChange);
        }
    }
}
