/*
 * Registers the contact-change observer with the context from Helper; repeated calls register it
 * only once.
 */
package ir.solvotro.sync;

import ir.solvotro.sync.controller.receiver.ContactChangeReceiver;

import net.belnetro.helper.simple.helper.Helper;

public class SyncApplication {

    public static void registerContactObserver() {
        ContactChangeReceiver.registerObserver(Helper.getContext());
    }
}
