/*
 * Static startup entry point whose single step calls FCMClient.syncFcmToken.
 */
package ir.solvotro.authentication;

import ir.solvotro.authentication.controller.fcm.FCMClient;

public class AuthApplication {

    public static void init() {
        FCMClient.syncFcmToken();
    }

}
